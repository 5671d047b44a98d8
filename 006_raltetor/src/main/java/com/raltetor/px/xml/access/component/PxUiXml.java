package com.raltetor.px.xml.access.component;

import com.raltetor.px.xml.access.component.ui.PxUiChoiceXml;
import com.raltetor.px.xml.access.component.ui.PxUiFormXml;
import com.raltetor.px.xml.access.component.ui.PxUiIconXml;

/**
 * Read access to the xml data that PxUiXmlImpl wraps.
 */
public interface PxUiXml {

    /**
     * There is one icon, but forms and choices come as arrays.
     */
    public PxUiIconXml getUiIcon();

    public PxUiFormXml[] getUiForms();

    public PxUiChoiceXml[] getUiChoices();
}
