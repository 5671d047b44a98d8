package com.raltetor.px.impl.jaxb.ip4_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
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
 *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}language" maxOccurs="unbounded"/>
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
    "language"
})
@XmlRootElement(name = "languages")
public class GenIPLanguagesXmlImpl {

    // The schema demands at least one language, but JAXB does not enforce this on unmarshal unless
    // a schema is set, so the list may arrive empty or null.
    @XmlElement(required = true)
    protected List<GenIPLanguageXmlImpl> language;

    /**
     * Gets the value of the language property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the language property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getLanguage().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link GenIPLanguageXmlImpl }
     * 
     * 
     * @return
     *     The value of the language property.
     */
    public List<GenIPLanguageXmlImpl> getLanguage() {
        // The list is created lazily, so a document with no language elements leaves the field
        // null until this getter runs; callers always get a non-null list.
        if (language == null) {
            language = new ArrayList<>();
        }
        // This is the live list, so adding or removing entries changes what is marshalled.
        return this.language;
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
     *       &lt;sequence maxOccurs="unbounded">
     *         &lt;element ref="{http://www.raltetor.com/platform_ex/Namespace/IP}parameter"/>
     *       &lt;/sequence>
     *       &lt;attribute ref="{http://www.raltetor.com/platform_ex/Namespace/IP}name use="required""/>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "parameter"
    })
    public static class GenIPLanguageXmlImpl {

        // With no annotation, field access still binds this as an element named parameter in the
        // class's default namespace.
        protected List<GenIPNameValuePairTypeXmlImpl> parameter;
        // The attribute is bound in the IP namespace, so an unqualified name attribute in the
        // input is not picked up here.
        @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String name;

        /**
         * Gets the value of the parameter property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the parameter property.
         * 
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getParameter().add(newItem);
         * </pre>
         * 
         * 
         * <p>Objects of the following type(s) are allowed in the list
         * {@link GenIPNameValuePairTypeXmlImpl }
         * 
         * 
         * @return
         *     The value of the parameter property.
         */
        public List<GenIPNameValuePairTypeXmlImpl> getParameter() {
            // This stays null until first read, so an element with no parameters unmarshals with a
            // null field.
            if (parameter == null) {
                parameter = new ArrayList<>();
            }
            return this.parameter;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setName(String value) {
            this.name = value;
        }

    }

}
