package com.raltetor.px.xml.access.component.configurators;

/**
 * Read access to the xml data that PxColorXmlImpl wraps.
 */
public interface PxColorXml {

    /**
     * Views is a single string, not an array of view names.
     */
    public String getViews();

    public String getValue();
}
