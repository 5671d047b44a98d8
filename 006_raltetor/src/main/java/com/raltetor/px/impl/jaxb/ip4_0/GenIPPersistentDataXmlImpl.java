package com.raltetor.px.impl.jaxb.ip4_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>Java class for the persistentInstanceData element: the configuration data that a design
 * keeps for itself or for one of its instances, held as any elements.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "any"
})
@XmlRootElement(name = "persistentInstanceData")
public class GenIPPersistentDataXmlImpl {

    // With lax set, an element whose root is bound to a known class becomes that class, and any
    // other element is kept as a DOM Element.
    @XmlAnyElement(lax = true)
    protected List<Object> any;
    // Keeps the element's attributes (such as ip:id and ip:resolve) across a read and write.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the any property: the live list, created on first use.
     */
    public List<Object> getAny() {
        // The field may be null after construction, so read it only through this getter. There is
        // no setter: callers change the content by editing the returned list directly.
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

}
