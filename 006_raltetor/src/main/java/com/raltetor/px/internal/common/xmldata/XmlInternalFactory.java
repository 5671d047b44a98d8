/*
 * Deep-copies an element tree into nodes built by an XmlElementFactory, and creates SAX handlers
 * that build trees through such a factory. A copy reads the source element's name, namespace,
 * prefix and attributes, then asks the factory for a new node under the given parent. It then
 * recurses into each child with that node as parent, and sets the text last. Namespace-aware
 * sources keep namespace data on the element and its attributes, while plain sources get null
 * namespace and prefix.
 */
package com.raltetor.px.internal.common.xmldata;

import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlSaxHandler;
import com.raltetor.px.impl.common.xmldata.util.XmlSaxHandlerImpl;

public class XmlInternalFactory {

    public static XmlElement copy(XmlElement elem, XmlElementFactory factory)
    	throws XmlException {
    	// A null parent makes the copy a root.
    	return copy(elem, null, factory);
    }
    
    public static XmlElement copy(XmlElement elem, XmlElement parent, XmlElementFactory factory) {
        String elemName = elem.getName();
        String nsURL = null;
        String prefix = null;
        AttributeData[] attrData = null;
        if (elem instanceof XmlElementNS) {
            nsURL = ((XmlElementNS) elem).getNamespaceURL();
            prefix = ((XmlElementNS) elem).getPrefix();
            // Copy attributes
            XmlQName[] attrs = ((XmlElementNS) elem).getAttributeQNames();
            attrData = new AttributeData[attrs.length];
            for (int i = 0; i < attrs.length; i++) {
                XmlQName qname = attrs[i];
                attrData[i] = new AttributeData(
                    qname.getLocalName(),
                    qname.getNamespaceURL(),
                    qname.getPrefix(),
                    ((XmlElementNS) elem).getAttribute(qname.getLocalName(), qname.getNamespaceURL()));
            }
        }
        else {
            String[] attrs = elem.getAttributeNames();
            attrData = new AttributeData[attrs.length];
            for (int i = 0; i < attrs.length; i++) {
                attrData[i] = new AttributeData(
                    attrs[i], 
                    null,
                    null,
                    elem.getAttribute(attrs[i])
                );
            }
        }
        
        // The node has to exist before the children are copied, because each recursive call passes
        // it to them as their parent.
        XmlElement result = factory.newElement(parent, nsURL, elemName, prefix, attrData);
        
        // Children are copied in the order the source returns them, each one as a full subtree
        // before the next starts.
        if (elem instanceof XmlElementNS) {
            XmlElementNS[] children = ((XmlElementNS) elem).getChildElementsNS();
            for (XmlElementNS child : children) {
                copy(child, result, factory);
            }
        }
        else {
            XmlElement[] children = elem.getChildElements();
            for (XmlElement child : children) {
                copy(child, result, factory);
            }
        }
        String value = elem.getValue();
        // Null text is skipped, so the factory is asked to set text only when the source has some,
        // and only after all children exist.
        if (value != null) {
            factory.setText(result, value);
        }
        return result;
    }

    public static XmlSaxHandler newSaxHandler(
    	XmlElementFactory eleFactory,
    	boolean nsAware, boolean editable) 
    {
		// The factory and both flags are handed on unchanged.
		return new XmlSaxHandlerImpl(nsAware, editable, eleFactory);
	}

}
