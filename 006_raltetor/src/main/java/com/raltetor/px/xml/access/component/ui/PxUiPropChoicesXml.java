package com.raltetor.px.xml.access.component.ui;

/**
 * Read access to the xml data that PxUiPropChoicesXmlImpl wraps.
 */
public interface PxUiPropChoicesXml extends PxUiElementXml {

    /**
     * Start and end of the choice range, both as unparsed text.
     */
    public String getStart();

    public String getEnd();
}
