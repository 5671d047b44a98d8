/*
 * Maps the four plain XmlElement accessors for children and parent onto their namespace-aware
 * counterparts, so a subclass implements only the NS versions and both views stay consistent.
 */
package com.raltetor.px.internal.common.xmldata;

import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;

public abstract class AbstractElementNS implements XmlElementNS {
    
    public XmlElement getChildElement(String name) {
        return this.getChildElementNS(name);
    }
    
    public XmlElement[] getChildElements() {
        return this.getChildElementsNS();
    }
    
    public XmlElement[] getChildElements(String name) {
        return this.getChildElementsNS(name);
    }
    
    public XmlElement getParentElement() {
        return this.getParentElementNS();
    }
}
