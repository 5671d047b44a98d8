package com.raltetor.px.impl.jaxb.ip4_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for signalValueType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="signalValueType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;group ref="{http://www.raltetor.com/platform_ex/Namespace/IP}signalValueTypeGroup" maxOccurs="2" minOccurs="2"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "signalValueType", propOrder = {
    "content"
})
public class GenIPSignalValueTypeXmlImpl {

    // The group occurs exactly twice by schema, but the list size is not checked, so callers must
    // not assume two entries.
    @XmlElementRefs({
        // Each entry is typed by its element name, value or strength, and the list keeps document
        // order for marshalling.
        @XmlElementRef(name = "value", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", type = GenIPValueXmlImpl.class),
        @XmlElementRef(name = "strength", namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", type = GenIPStrengthXmlImpl.class)
    })
    protected List<Object> content;

    /**
     * Gets the value of the content property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the content property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getContent().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link GenIPValueXmlImpl }
     * {@link GenIPStrengthXmlImpl }
     * 
     * 
     * @return
     *     The value of the content property.
     */
    public List<Object> getContent() {
        // Lazily created like the other lists, so the getter never returns null.
        if (content == null) {
            content = new ArrayList<Object>();
        }
        return this.content;
    }

}
