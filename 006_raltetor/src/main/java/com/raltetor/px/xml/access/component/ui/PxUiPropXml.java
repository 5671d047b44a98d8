package com.raltetor.px.xml.access.component.ui;

/**
 * Read access to the xml data that PxUiPropXmlImpl wraps.
 */
public interface PxUiPropXml extends PxUiElementXml {

    /**
     * Refers to a property by its id rather than holding the property itself.
     */
    public String getPropId();
}
