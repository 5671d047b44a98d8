/*
 * Base reader for transformer entries. Its constructor turns each parameter child in the IP
 * namespace into a name-value object, keeping document order, and getParameters exposes them. It
 * does not set the transformer type, so each subclass assigns type after calling this constructor.
 */
package com.raltetor.px.impl.xml.access.component.transformers;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.impl.xml.access.common.PxNameValueXmlImpl;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.component.transformers.PxTransformerXml;

public class PxTransformerXmlImpl implements PxTransformerXml {

    /**
     * Set only by subclass constructors, so it stays null on a plain instance of this class, and
     * getType then returns null.
     */
    protected PxTransformerXml.TransformerType type;
    private PxNameValueXml[] parameters;
    
    public PxTransformerXmlImpl(XmlElementNS obj) {
        XmlElementNS[] parameterElements = 
            obj.getChildElements("parameter", "http://www.raltetor.com/platform_ex/Namespace/IP");
        // The array is sized to the number of matched children, so an element with no parameter
        // children gives a zero-length array.
        this.parameters = new PxNameValueXml[parameterElements.length];
        for(int i=0; i<parameterElements.length; i++) {
            parameters[i] = 
                new PxNameValueXmlImpl(parameterElements[i]);
        }       
    }

    @Override
    public PxTransformerXml.TransformerType getType() {        
        return type;
    }

    @Override
    public PxNameValueXml[] getParameters() {
        // Returns the field itself, so a caller that writes into the array changes what later
        // calls see.
        return parameters;
    }
}
