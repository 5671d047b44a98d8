/*
 * Collects the UI description of a component from one XML element: an optional icon plus any
 * number of forms and choices, each wrapped in its own Impl class. Everything is built in the
 * constructor, and the getters return the stored objects.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.impl.xml.access.component.ui.PxUiChoiceXmlImpl;
import com.raltetor.px.impl.xml.access.component.ui.PxUiFormXmlImpl;
import com.raltetor.px.impl.xml.access.component.ui.PxUiIconXmlImpl;
import com.raltetor.px.xml.access.component.PxUiXml;
import com.raltetor.px.xml.access.component.ui.PxUiChoiceXml;
import com.raltetor.px.xml.access.component.ui.PxUiFormXml;
import com.raltetor.px.xml.access.component.ui.PxUiIconXml;

public class PxUiXmlImpl implements PxUiXml {
    
    private PxUiIconXml uiIcon;
    private PxUiFormXml[] uiForms;
    private PxUiChoiceXml[] uiChoices;

    public PxUiXmlImpl(XmlElementNS xml) {
        
        XmlElementNS e = xml.getChildElement("uiIcon", "http://www.raltetor.com/platform_ex/Namespace/IP");
        // With no uiIcon child, uiIcon stays null, so getUiIcon callers must handle null.
        uiIcon = e == null ? null : new PxUiIconXmlImpl(e);
        
        // Forms keep the order of their uiForm children; with none, uiForms is a zero-length
        // array, not null.
        XmlElementNS[] elements = xml.getChildElementsNS("uiForm");
        uiForms = new PxUiFormXml[elements.length];
        for (int i = 0; i < elements.length; i++) {
            uiForms[i] = new PxUiFormXmlImpl(elements[i]);
        }
        
        // Reusing elements is harmless because the forms loop has already finished; choices follow
        // the same ordering and empty-array rules.
        elements = xml.getChildElementsNS("uiChoice");
        uiChoices = new PxUiChoiceXml[elements.length];
        for (int i = 0; i < elements.length; i++) {
            uiChoices[i] = new PxUiChoiceXmlImpl(elements[i]);
        }
    }

    @Override
    public PxUiIconXml getUiIcon() {
        return uiIcon;
    }

    @Override
    public PxUiFormXml[] getUiForms() {
        return uiForms;
    }

    @Override
    public PxUiChoiceXml[] getUiChoices() {
        return uiChoices;
    }
    
}
