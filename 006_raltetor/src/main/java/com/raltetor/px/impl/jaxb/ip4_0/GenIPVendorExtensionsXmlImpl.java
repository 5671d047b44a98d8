package com.raltetor.px.impl.jaxb.ip4_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the vendorExtensions element: a container for any vendor specific elements.
 *
 * <pre>
 * &lt;element name="vendorExtensions">
 *   &lt;complexType>
 *     &lt;sequence>
 *       &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
 *     &lt;/sequence>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "any"
})
@XmlRootElement(name = "vendorExtensions")
public class GenIPVendorExtensionsXmlImpl {

    // Elements of a known root element are unmarshalled into their bound class, all others are
    // kept as DOM Elements.
    @XmlAnyElement(lax = true)
    protected List<Object> any;

    /**
     * Gets the value of the any property: the live list, created on first use.
     */
    public List<Object> getAny() {
        // The field may be null after construction, so read it only through this getter. There is
        // no setter: content is added or removed by editing the returned list.
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

}
