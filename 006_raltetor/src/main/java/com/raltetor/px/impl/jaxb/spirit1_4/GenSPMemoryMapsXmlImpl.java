/*
 * Binds a root memoryMaps element as a list of memory maps. Each is a nested subclass that adds an
 * addressUnitBits element after the inherited fields.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "memoryMap"
})
@XmlRootElement(name = "memoryMaps")
public class GenSPMemoryMapsXmlImpl {

    @XmlElement(required = true)
    protected List<GenSPMemoryMapXmlImpl> memoryMap;

    public List<GenSPMemoryMapXmlImpl> getMemoryMap() {
        if (memoryMap == null) {
            memoryMap = new ArrayList<GenSPMemoryMapXmlImpl>();
        }
        return this.memoryMap;
    }


    // Extends the base memory map type. The propOrder here lists only the new field, and JAXB
    // writes it after the superclass elements.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "addressUnitBits"
    })
    public static class GenSPMemoryMapXmlImpl
        extends GenSPMemoryMapTypeXmlImpl
    {

        // Optional, with no bound checked and no default applied; null when the element is
        // missing.
        protected BigInteger addressUnitBits;

        public BigInteger getAddressUnitBits() {
            return addressUnitBits;
        }

        public void setAddressUnitBits(BigInteger value) {
            this.addressUnitBits = value;
        }
    }

}
