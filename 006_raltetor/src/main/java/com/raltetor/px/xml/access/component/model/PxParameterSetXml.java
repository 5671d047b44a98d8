package com.raltetor.px.xml.access.component.model;

import com.raltetor.px.xml.access.common.PxObjectXml;

/**
 * Read access to the xml data that PxParameterSetXmlImpl wraps.
 */
public interface PxParameterSetXml extends PxObjectXml {

    /**
     * The id and type are plain strings, with no typed parse.
     */
    public String getId();

    public String getType();
}
