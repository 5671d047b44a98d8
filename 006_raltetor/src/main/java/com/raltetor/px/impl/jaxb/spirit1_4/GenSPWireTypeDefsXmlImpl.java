package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is the GenSPWireTypeDefsXmlImpl of the wireTypeDefs
 * Element and its sub-elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "wireTypeDef"
})
@XmlRootElement(name = "wireTypeDefs")
public class GenSPWireTypeDefsXmlImpl {

    // Every wireTypeDef child element is collected here in document order; the list is created
    // lazily by the getter.
    @XmlElement(required = true)
    protected List<GenSPWireTypeDefXmlImpl> wireTypeDef;

    /**
     * Gets the value of the wireTypeDef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the wireTypeDef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWireTypeDef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPWireTypeDefXmlImpl }
     * 
     * 
     */
    public List<GenSPWireTypeDefXmlImpl> getWireTypeDef() {
        // Created on first access so an empty wireTypeDefs still returns a usable, modifiable
        // list.
        if (wireTypeDef == null) {
            wireTypeDef = new ArrayList<GenSPWireTypeDefXmlImpl>();
        }
        return wireTypeDef;
    }

}
