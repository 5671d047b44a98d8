package com.raltetor.px.xml.access.component.ui;

/**
 * Read access to the xml data that PxUiChoiceXmlImpl wraps.
 */
public interface PxUiChoiceXml {

    public String getId();

    /**
     * Entries in the order held by the wrapped data.
     */
    public PxUiChoiceElementXml[] getUiChoiceElements();
}
