/*
 * Reads a transformer entry that names a Java class. The superclass first collects the parameter
 * children. This constructor then sets the type to javaClass and stores the className child's text
 * for getClassName.
 */
package com.raltetor.px.impl.xml.access.component.transformers;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.transformers.PxTransformerClassXml;
import com.raltetor.px.xml.access.component.transformers.PxTransformerXml;

/**
 * Implementation of transformer-class entry in Component descriptor
 * 
 */
public class PxTransformerClassXmlImpl extends PxTransformerXmlImpl implements
        PxTransformerClassXml {

    private String className;

    public PxTransformerClassXmlImpl(XmlElementNS obj) {
        super(obj);
        type = PxTransformerXml.TransformerType.javaClass;    
        // This needs a className child in the IP namespace: getChildElement can return null for a
        // missing child, and calling getValue on null throws NullPointerException.
        className = obj.getChildElement("className", "http://www.raltetor.com/platform_ex/Namespace/IP").getValue();
    }

    @Override
    public String getClassName() {
        return className;
    }

}
