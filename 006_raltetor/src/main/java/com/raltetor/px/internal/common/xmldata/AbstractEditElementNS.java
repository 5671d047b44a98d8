/*
 * Funnels every plain, namespace-aware and editable lookup of the edit interface through a few
 * abstract NS methods. A subclass therefore implements child, parent, add and attribute handling
 * once, and every narrower interface type is served from the same edit element. Name-only calls
 * pass null namespace and prefix, which stands for the no-namespace form.
 */
package com.raltetor.px.internal.common.xmldata;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;

public abstract class AbstractEditElementNS 
    implements XmlEditElementNS {
    
    public XmlEditElement getChildEditElement(String name) {
        return this.getChildEditElementNS(name);
    }

    public XmlElement getChildElement(String name) {
        return this.getChildEditElementNS(name);
    }
    
    public XmlElementNS getChildElementNS(String name) {
        return this.getChildEditElementNS(name);
    }
    
    public XmlElementNS getChildElement(String qname, String nsUrl) {
        return this.getChildEditElement(qname, nsUrl);
    }
    
    public XmlElement[] getChildElements() {
        return this.getChildEditElementsNS();
    }
    
    public XmlElementNS[] getChildElementsNS() {
        return this.getChildEditElementsNS();
    }
    
    public XmlEditElement[] getChildEditElements() {
        return this.getChildEditElementsNS();
    }
    
    public XmlElement[] getChildElements(String name) {
        return this.getChildEditElementsNS(name);
    }
    
    public XmlElementNS[] getChildElementsNS(String name) {
        return this.getChildEditElementsNS(name);
    }
    
    public XmlEditElement[] getChildEditElements(String name) {
        return this.getChildEditElementsNS(name);
    }
    
    public XmlElementNS[] getChildElements(String qname, String nsUrl) {
        return this.getChildEditElements(qname, nsUrl);
    }
    
    /**
     * All three parent getters resolve through getParentEditElementNS, so overriding that one
     * method changes them all.
     */
    public XmlElement getParentElement() {
        return this.getParentEditElementNS();
    }
    
    public XmlElementNS getParentElementNS() {
        return this.getParentEditElementNS();
    }
    
    public XmlEditElement getParentEditElement() {
        return this.getParentEditElementNS();
    }
    
    /**
     * addChild and addChildNS both end in the three-argument addChild with null namespace and
     * prefix, so a name-only add creates a child outside any namespace.
     */
    public XmlEditElement addChild(String name) 
            throws XmlException {
        return addChildNS( name);
    }
    
    public XmlEditElementNS addChildNS(String name) 
            throws XmlException {
        return this.addChild( name, null, null);
    }
    
    /**
     * A name-only set stores the attribute under the no-namespace key, because null namespace and
     * prefix are passed for it.
     */
    public void setAttribute(String name, String value) 
        throws XmlException {
        this.setAttribute(name, null, null, value);
    }
    
    /**
     * Removes only the no-namespace attribute of that name; a namespaced attribute with the same
     * local name stays.
     */
    public void removeAttribute(String name)
        throws XmlException {
        this.removeAttribute(name, null);
    }
}
