package com.raltetor.px.xml.access.component.configurators;

/**
 * Read access to the xml data that PxTextColorXmlImpl wraps.
 */
public interface PxTextColorXml {

    /**
     * Same views and value pair of strings as PxColorXml.
     */
    public String getViews();

    public String getValue();
}
