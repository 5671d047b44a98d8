package com.raltetor.px.xml.access.component.configurators;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

/**
 * Read access to the xml data that PxIconXmlImpl wraps.
 */
public interface PxIconXml {

    public String getViews();

    /**
     * Resolve uses the enum nested in PxConfigurabilityDescriptor.
     */
    public PxConfigurabilityDescriptor.Resolve getResolve();

    public String getValue();

    public String getId();
}
