package com.raltetor.px.xml.access.component.ui;

/**
 * Read access to the xml data that PxUiTextXmlImpl wraps.
 */
public interface PxUiTextXml extends PxUiElementXml {

    /**
     * Text shown by this element.
     */
    public String getValue();
}
