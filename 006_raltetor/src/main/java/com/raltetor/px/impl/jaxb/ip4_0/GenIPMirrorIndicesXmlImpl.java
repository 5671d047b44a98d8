package com.raltetor.px.impl.jaxb.ip4_0;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}mirrorIndex" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "mirrorIndex"
})
@XmlRootElement(name = "mirrorIndices")
public class GenIPMirrorIndicesXmlImpl {

    // Zero entries are allowed, so an empty mirrorIndices element leaves this field null.
    protected List<GenIPMirrorIndexXmlImpl> mirrorIndex;

    /**
     * Gets the value of the mirrorIndex property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mirrorIndex property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMirrorIndex().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link GenIPMirrorIndexXmlImpl }
     * 
     * 
     * @return
     *     The value of the mirrorIndex property.
     */
    public List<GenIPMirrorIndexXmlImpl> getMirrorIndex() {
        // The list is created on first access so callers never see null; it is the same live list
        // that is marshalled.
        if (mirrorIndex == null) {
            mirrorIndex = new ArrayList<>();
        }
        return this.mirrorIndex;
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute ref="{http://www.raltetor.com/platform_ex/Namespace/IP}connectionRef"/>
     *       &lt;attribute ref="{http://www.raltetor.com/platform_ex/Namespace/IP}index"/>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class GenIPMirrorIndexXmlImpl {

        /**
         * Both attributes are optional, so either getter may return null for a parsed element.
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String connectionRef;
        /**
         * BigInteger holds the index without overflow, but a null result means the attribute was
         * absent, not zero.
         */
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
        protected BigInteger index;

        /**
         * Gets the value of the connectionRef property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getConnectionRef() {
            return connectionRef;
        }

        /**
         * Sets the value of the connectionRef property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setConnectionRef(String value) {
            this.connectionRef = value;
        }

        /**
         * Gets the value of the index property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getIndex() {
            return index;
        }

        /**
         * Sets the value of the index property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setIndex(BigInteger value) {
            this.index = value;
        }

    }

}
