package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for otherClocks complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="otherClocks">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}otherClockDriver" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "otherClocks", propOrder = {
    "otherClockDriver"
})
public class GenSPOtherClocksXmlImpl {

    // The schema needs at least one otherClockDriver. The list starts as null until it is
    // accessed, and an empty list still breaks that rule.
    @XmlElement(required = true)
    protected List<GenSPOtherClockDriverXmlImpl> otherClockDriver;

    /**
     * Gets the value of the otherClockDriver property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the otherClockDriver property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOtherClockDriver().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenSPOtherClockDriverXmlImpl }
     * 
     * 
     */
    public List<GenSPOtherClockDriverXmlImpl> getOtherClockDriver() {
        // Lazy creation means the getter never returns null. The returned list is the live backing
        // list.
        if (otherClockDriver == null) {
            otherClockDriver = new ArrayList<GenSPOtherClockDriverXmlImpl>();
        }
        return this.otherClockDriver;
    }

}
