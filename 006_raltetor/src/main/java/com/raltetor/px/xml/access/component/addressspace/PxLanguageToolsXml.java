/*
 * Read-only view of the tools for an executable image: file builders, plus a linker, its flags and
 * its command file.
 */
package com.raltetor.px.xml.access.component.addressspace;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;

/**
 * Read access to the xml data that PxLanguageToolsXmlImpl wraps.
 */
public interface PxLanguageToolsXml {

    public PxFileBuilderXml[] getFileBuilders();

    /**
     * Linker and linker flags are configurable descriptors, not plain strings.
     */
    public PxConfigurabilityDescriptor getLinker();

    public PxConfigurabilityDescriptor getLinkerFlags();

    public PxLinkerCommandFileXml getLinkerCommandFile();
}
