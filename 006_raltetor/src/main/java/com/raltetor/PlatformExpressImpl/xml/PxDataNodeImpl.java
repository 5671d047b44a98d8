package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements the PxDataNode wrapper interface
 * 
 */
public class PxDataNodeImpl implements PxDataNode {
    /**
     * Null when built with no argument or with a null PxElement.
     */
    private Element element;

    /**
     * Create a {@code PxDataNodeImpl} wrapping the given XML Element.
     * @param element XML Element is wrapped
     */
    public PxDataNodeImpl(Element element) {
        this.element = element;
    }

    /**
     * Create a {@code PxDataNodeImpl} wrapping the document element of the given document.
     * @param doc XML Document whose document element is wrapped
     */
    public PxDataNodeImpl(Document doc) {
        // A document without a root element leaves the wrapped element null.
        this.element = doc.getDocumentElement();
    }

    /**
     * Create a {@code PxDataNodeImpl} wrapping the XML Element corresponding to the given {@code PxElement}
     * @param pxElement {@code PxElement} whose XML Element is wrapped
     */
    public PxDataNodeImpl(PxElement pxElement) {
        if (pxElement != null) {
            // The data node of the PxElement must be a DOM Element, or this cast fails.
            this.element = (Element)pxElement.getDataNode(); 
        }      
    }
    
    /**
     * Create a {@code PxDataNodeImpl} wrapping nothing. subtypes may override or intitialize 
     * to provide something substantive.
     */
    public PxDataNodeImpl() {
        
    }

    @Override
    public Object getDataNode() {
        return element;
    }

    @Override
    public Object getEditableDataNode() {
        // Edits go to the same element that is read; no separate copy is made.
        return getDataNode();
    }
}
