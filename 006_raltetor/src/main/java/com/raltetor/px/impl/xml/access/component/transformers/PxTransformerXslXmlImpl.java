/*
 * Reads a transformer entry backed by an XSLT style sheet. The superclass collects the parameters,
 * then this constructor sets the type to xslt and keeps the styleSheet child's text for
 * getStyleSheet.
 */
package com.raltetor.px.impl.xml.access.component.transformers;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.transformers.PxTransformerXml;
import com.raltetor.px.xml.access.component.transformers.PxTransformerXslXml;

/**
 * Implementation of transformer-xslt entry in Component descriptor
 * 
 */
public class PxTransformerXslXmlImpl extends PxTransformerXmlImpl implements
        PxTransformerXslXml {

    private String styleSheet;

    public PxTransformerXslXmlImpl(XmlElementNS obj) {
        super(obj);       
        type = PxTransformerXml.TransformerType.xslt;    
        // The styleSheet child is required: a missing one makes getChildElement return null, and
        // the chained getValue call then throws.
        styleSheet = obj.getChildElement("styleSheet", "http://www.raltetor.com/platform_ex/Namespace/IP").
                getValue();
    }

    @Override
    public String getStyleSheet() {
        return styleSheet;
    }
}
