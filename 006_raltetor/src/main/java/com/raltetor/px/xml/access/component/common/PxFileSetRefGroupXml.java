package com.raltetor.px.xml.access.component.common;

/**
 * Read access to the xml data that PxFileSetRefGroupXmlImpl wraps.
 */
public interface PxFileSetRefGroupXml {

    public String getGroup();

    /**
     * File sets are referenced by string and grouped under one group name.
     */
    public String[] getFileSetsRef();
}
