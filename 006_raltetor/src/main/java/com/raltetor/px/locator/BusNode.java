/*
 * Wraps a DOM element of a bus tree and registers itself as that element's user data, so
 * navigation reads the wrappers back from elements. Parents and children come back as null unless
 * BusNode objects were built for those elements too. The bus identifier is read from the element
 * once, at construction.
 */
package com.raltetor.px.locator;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;

public class BusNode {
    Element element;
    BusNode reference;
    private VLNVT identifier;

    BusNode(Element ele) {
        this.element = ele;
        XMLDocument.setUserData(ele, this);
        this.identifier = VLNVTFactoryImpl.getVLNVTIdentifier(this.element,
                SpiritObjectTypes.BUS_DEFINITION.toString());
    }

    public VLNVT getBusIdentifier() {
        return this.identifier;
    }

    public int getBridgeCount() {
        try {
            // Counts this element and its busBridge ancestors, so a bridge inside another bridge
            // gives 2; an XPath error is logged and gives 0.
            return (int) XMLDocument.evalXPath(element,
                    "count(ancestor-or-self::busBridge)").num();
        } catch (TransformerException e) {
            PxLog.exception(this, e);
            return 0;
        }
    }

    public BusNode getParent() {
        return (BusNode) XMLDocument.getUserData(this.element.getParentNode());
    }

    public BusNode getBridge() {
        String name = this.element.getLocalName();
        if (name.equals("busBridge"))
            return this;
        if (name.equals("busRoot"))
            return null;
        // Recurses upward until it meets a busBridge, which is returned, or a busRoot, which gives
        // null.
        return this.getParent().getBridge();
    }

    public BusNode[] getChildren() {
        Element[] children = XMLDocument.getChildElements(this.element);
        BusNode[] result = new BusNode[children.length];
        for (int i = 0; i < children.length; i++) {
            result[i] = (BusNode) XMLDocument.getUserData(children[i]);
        }
        return result;
    }

    public BusNode getReference() {
        return this.reference;
    }

}
