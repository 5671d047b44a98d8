package com.raltetor.PlatformExpress.configurable;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.util.List;
import java.util.Map;

/**
 * Base interface of Px objects that can be configured.
 * 
 */
public interface PxConfigurable {
    /**
     * @return the configurable elements of this configurable object
     */
    public List<PxConfigurationElement> getConfigurationElements();

    /**
     * @param ds
     * @return the configuration element which reflect
     *         the value of the given property
     */
    public PxConfigurationElement getConfigurationElement(PxConfigurabilityDescriptor ds);

    /**
     * @return a mapping of Configuration IDs to the static configuration
     *         descriptors
     */
    public Map<String, PxConfigurabilityDescriptor> getConfigIDMap();

    /**
     * @return a PxConfigurationElement associated with the given ID
     */
    public PxConfigurationElement getConfigurationElement(String configId);

    /**
     * @return this configurable's editor
     */
    public PxConfigEditingContext getConfigEditor();

}
