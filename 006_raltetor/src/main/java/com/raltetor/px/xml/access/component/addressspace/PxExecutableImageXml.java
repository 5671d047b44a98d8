package com.raltetor.px.xml.access.component.addressspace;

import com.raltetor.px.xml.access.common.PxObjectXml;

/**
 * Read access to the xml data that PxExecutableImageXmlImpl wraps.
 */
public interface PxExecutableImageXml extends PxObjectXml {

    public String getId();

    public String getImageType();

    public String getFileName();

    public PxLanguageToolsXml getLanguageTools();

    /**
     * File sets are referenced by string, not returned as PxFileSetXml objects.
     */
    public String[] getFileSetRefs();
}
