/*
 * Reads one option of a choice list. It keeps the text and help attributes from the IP namespace
 * and the element's own text content as the option value.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiChoiceElementXml;

public class PxUiChoiceElementXmlImpl implements PxUiChoiceElementXml {

    private String text;
    private String help;
    private String value;
    
    public PxUiChoiceElementXmlImpl(XmlElementNS xml) {
        text = xml.getAttribute("text", "http://www.raltetor.com/platform_ex/Namespace/IP");
        help = xml.getAttribute("help", "http://www.raltetor.com/platform_ex/Namespace/IP");
        // The value comes from the element body, not from an attribute.
        value = xml.getValue();
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getHelp() {
        return help;
    }

    @Override
    public String getValue() {
       return value;
    }

}
