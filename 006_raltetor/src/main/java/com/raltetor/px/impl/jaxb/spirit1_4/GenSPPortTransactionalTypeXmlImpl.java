package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Declaration for a transactional port.
 * 
 * <p>Java class for portTransactionalType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="portTransactionalType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="transTypeDef" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}transTypeDefType" minOccurs="0"/>
 *         &lt;element name="service">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="initiative" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}nonEmptyStringType"/>
 *                   &lt;element name="serviceTypeDefs" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}serviceTypeDefsType" minOccurs="0"/>
 *                   &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}vendorExtensions" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="access" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="portAccessType" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}nonEmptyStringType" minOccurs="0"/>
 *                   &lt;element name="portAccessHandle" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}nonEmptyStringType" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="connection" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="maxConnections" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" default="0" minOccurs="0"/>
 *                   &lt;element name="minConnections" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" default="1" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}allLogicalInitiativesAllowed"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "portTransactionalType", propOrder = {
    "transTypeDef",
    "service",
    "access",
    "connection"
})
public class GenSPPortTransactionalTypeXmlImpl
{

    // transTypeDef is optional and is null when it is absent.
    protected GenSPTransTypeDefXmlImpl transTypeDef;
    // service is required by the schema but may be null on objects built in code.
    @XmlElement(required = true)
    protected GenSPServiceXmlImpl service;
    // access and connection are optional wrapper elements. Each is null when its element is
    // missing, so callers must handle null before reading their children.
    protected GenSPAccessXmlImpl access;
    protected GenSPConnectionXmlImpl connection;
    // This is a boxed Boolean, so an absent attribute stays null and is left out on marshal.
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
    protected Boolean allLogicalInitiativesAllowed;

    /**
     * Gets the value of the transTypeDef property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPTransTypeDefXmlImpl }
     *     
     */
    public GenSPTransTypeDefXmlImpl getTransTypeDef() {
        return transTypeDef;
    }

    /**
     * Sets the value of the transTypeDef property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPTransTypeDefXmlImpl }
     *     
     */
    public void setTransTypeDef(GenSPTransTypeDefXmlImpl value) {
        this.transTypeDef = value;
    }

    /**
     * Gets the value of the service property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPServiceXmlImpl }
     *     
     */
    public GenSPServiceXmlImpl getService() {
        return service;
    }

    /**
     * Sets the value of the service property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPServiceXmlImpl }
     *     
     */
    public void setService(GenSPServiceXmlImpl value) {
        this.service = value;
    }

    /**
     * Gets the value of the access property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPAccessXmlImpl }
     *     
     */
    public GenSPAccessXmlImpl getAccess() {
        return access;
    }

    /**
     * Sets the value of the access property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPAccessXmlImpl }
     *     
     */
    public void setAccess(GenSPAccessXmlImpl value) {
        this.access = value;
    }

    /**
     * Gets the value of the connection property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPConnectionXmlImpl }
     *     
     */
    public GenSPConnectionXmlImpl getConnection() {
        return connection;
    }

    /**
     * Sets the value of the connection property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPConnectionXmlImpl }
     *     
     */
    public void setConnection(GenSPConnectionXmlImpl value) {
        this.connection = value;
    }

    /**
     * Gets the value of the allLogicalInitiativesAllowed property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isAllLogicalInitiativesAllowed() {
        // When the attribute is absent, false is reported. The field stays null, so this method
        // cannot tell an explicit false from no attribute at all.
        if (allLogicalInitiativesAllowed == null) {
            return false;
        } else {
            return allLogicalInitiativesAllowed;
        }
    }

    /**
     * Sets the value of the allLogicalInitiativesAllowed property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAllLogicalInitiativesAllowed(Boolean value) {
        this.allLogicalInitiativesAllowed = value;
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
     *       &lt;sequence>
     *         &lt;element name="portAccessType" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}nonEmptyStringType" minOccurs="0"/>
     *         &lt;element name="portAccessHandle" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}nonEmptyStringType" minOccurs="0"/>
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
        "portAccessType",
        "portAccessHandle"
    })
    public static class GenSPAccessXmlImpl
    {

        // Both children are optional. The schema declares them as non-empty strings, but no check
        // of that is made here.
        protected String portAccessType;
        protected String portAccessHandle;

        /**
         * Gets the value of the portAccessType property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPortAccessType() {
            return portAccessType;
        }

        /**
         * Sets the value of the portAccessType property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPortAccessType(String value) {
            this.portAccessType = value;
        }

        /**
         * Gets the value of the portAccessHandle property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPortAccessHandle() {
            return portAccessHandle;
        }

        /**
         * Sets the value of the portAccessHandle property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPortAccessHandle(String value) {
            this.portAccessHandle = value;
        }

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
     *       &lt;sequence>
     *         &lt;element name="maxConnections" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" default="0" minOccurs="0"/>
     *         &lt;element name="minConnections" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" default="1" minOccurs="0"/>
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
        "maxConnections",
        "minConnections"
    })
    public static class GenSPConnectionXmlImpl
    {

        // The defaultValue only applies when the element is present but empty during unmarshal. An
        // absent element leaves the field null, and the getters do not substitute 0 or 1.
        @XmlElement(defaultValue = "0")
        protected BigInteger maxConnections;
        // The schema type is positiveInteger, yet its default here is 1 while maxConnections
        // defaults to 0. Values are not range-checked by the setters.
        @XmlElement(defaultValue = "1")
        protected BigInteger minConnections;

        /**
         * Gets the value of the maxConnections property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getMaxConnections() {
            return maxConnections;
        }

        /**
         * Sets the value of the maxConnections property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setMaxConnections(BigInteger value) {
            this.maxConnections = value;
        }

        /**
         * Gets the value of the minConnections property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getMinConnections() {
            return minConnections;
        }

        /**
         * Sets the value of the minConnections property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setMinConnections(BigInteger value) {
            this.minConnections = value;
        }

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
     *       &lt;sequence>
     *         &lt;element name="initiative" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}nonEmptyStringType"/>
     *         &lt;element name="serviceTypeDefs" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}serviceTypeDefsType" minOccurs="0"/>
     *         &lt;element ref="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}vendorExtensions" minOccurs="0"/>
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
        "initiative",
        "serviceTypeDefs",
        "vendorExtensions"
    })
    public static class GenSPServiceXmlImpl
        implements HasVendorExtensions
    {

        // initiative is required by the schema and is held as a plain string with no whitespace
        // collapsing.
        @XmlElement(required = true)
        protected String initiative;
        // serviceTypeDefs and vendorExtensions are optional and are null when they are absent.
        protected GenSPServiceTypeDefsXmlImpl serviceTypeDefs;
        protected GenSPVendorExtensionsXmlImpl vendorExtensions;

        /**
         * Gets the value of the initiative property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getInitiative() {
            return initiative;
        }

        /**
         * Sets the value of the initiative property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setInitiative(String value) {
            this.initiative = value;
        }

        /**
         * Gets the value of the serviceTypeDefs property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPServiceTypeDefsXmlImpl }
         *     
         */
        public GenSPServiceTypeDefsXmlImpl getServiceTypeDefs() {
            return serviceTypeDefs;
        }

        /**
         * Sets the value of the serviceTypeDefs property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPServiceTypeDefsXmlImpl }
         *     
         */
        public void setServiceTypeDefs(GenSPServiceTypeDefsXmlImpl value) {
            this.serviceTypeDefs = value;
        }

        /**
         * Gets the value of the vendorExtensions property.
         * 
         * @return
         *     possible object is
         *     {@link GenSPVendorExtensionsXmlImpl }
         *     
         */
        public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
            return vendorExtensions;
        }

        /**
         * Sets the value of the vendorExtensions property.
         * 
         * @param value
         *     allowed object is
         *     {@link GenSPVendorExtensionsXmlImpl }
         *     
         */
        public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
            this.vendorExtensions = value;
        }

    }

}
