/*
 * Reads an empty placeholder element. It reuses all base layout parsing and only sets the element
 * type to Empty afterwards.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiEmptyXml;

public class PxUiEmptyXmlImpl extends PxUiElementXmlImpl implements
        PxUiEmptyXml {

    public PxUiEmptyXmlImpl(XmlElementNS xml) {
        super(xml);
        elementType = PxUiElementXml.ElementType.Empty;
    }

}
