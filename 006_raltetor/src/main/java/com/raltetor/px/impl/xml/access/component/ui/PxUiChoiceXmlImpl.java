/*
 * Reads a choice list. It takes its id from an attribute and builds one option object for each
 * namespaced child, in document order.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiChoiceElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiChoiceXml;

public class PxUiChoiceXmlImpl implements PxUiChoiceXml {

    private String id;
    private PxUiChoiceElementXml[] choiceElements;
    
    public PxUiChoiceXmlImpl(XmlElementNS xml) {
        id = xml.getAttribute("id", "http://www.raltetor.com/platform_ex/Namespace/IP");
        // The children's names are never checked: each child returned here becomes an option, so
        // the array length equals the child count.
        XmlElementNS[] childElements = xml.getChildElementsNS();
        choiceElements = new PxUiChoiceElementXml[childElements.length];
        for(int i=0; i<childElements.length; i++) {
            choiceElements[i] = new PxUiChoiceElementXmlImpl(childElements[i]);
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public PxUiChoiceElementXml[] getUiChoiceElements() {
        return choiceElements;
    }
    
}
