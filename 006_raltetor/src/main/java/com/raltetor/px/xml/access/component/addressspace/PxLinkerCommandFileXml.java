/*
 * Read-only view of a linker command file, whose name, switch and enabled state are configurable.
 */
package com.raltetor.px.xml.access.component.addressspace;

import com.raltetor.px.xml.access.common.PxBoolConfigurableElement;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxObjectXml;

/**
 * Read access to the xml data that PxLinkerCommandFileXmlImpl wraps.
 */
public interface PxLinkerCommandFileXml extends PxObjectXml {

    public PxConfigurabilityDescriptor getFileName();

    public PxConfigurabilityDescriptor getCommandLineSwitch();

    /**
     * Returns a PxBoolConfigurableElement, not a boolean; read the flag with getBoolValue.
     */
    public PxBoolConfigurableElement isEnabled();

    /**
     * Generators come as an array of strings, while the configurator is a single string.
     */
    public String[] getGeneratorRefs();

    public String getConfiguratorRef();
}
