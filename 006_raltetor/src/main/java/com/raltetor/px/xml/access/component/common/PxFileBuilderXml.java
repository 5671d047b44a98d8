package com.raltetor.px.xml.access.component.common;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxObjectXml;

/**
 * Read access to the xml data that PxFileBuilderXmlImpl wraps.
 */
public interface PxFileBuilderXml extends PxObjectXml {

    /**
     * The file type is plain text, while the command and flags are descriptors.
     */
    public String getFileType();

    public PxConfigurabilityDescriptor getCommand();

    public PxConfigurabilityDescriptor getFlags();
}
