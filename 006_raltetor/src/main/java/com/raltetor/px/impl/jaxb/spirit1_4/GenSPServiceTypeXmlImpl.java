package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasValue;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * serviceType binding: initiative, one or more typeName entries, then optional vendor extensions,
 * in that element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceType", propOrder = { "initiative", "typeName", "vendorExtensions" })
public class GenSPServiceTypeXmlImpl implements HasVendorExtensions {

    // defaultValue applies only to an empty element during unmarshalling; a never-set field stays
    // null here and the getter returns it unchanged.
    @XmlElement(required = true, defaultValue = "requires")
    protected String initiative;
    // Required list that may be null until the getter creates it.
    @XmlElement(required = true)
    protected List<GenSPTypeNameXmlImpl> typeName;
    protected GenSPVendorExtensionsXmlImpl vendorExtensions;

    /**
     * Gets the value of the initiative property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getInitiative() {
        return initiative;
    }

    /**
     * Sets the value of the initiative property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setInitiative(String value) {
        initiative = value;
    }

    /**
     * Gets the value of the typeName property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the typeName property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getTypeName().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link GenSPServiceTypeXmlImpl.GenSPTypeNameXmlImpl }
     * 
     * 
     */
    public List<GenSPTypeNameXmlImpl> getTypeName() {
        // Never returns null; the returned list is the stored one, so additions are kept.
        if (typeName == null) {
            typeName = new ArrayList<GenSPTypeNameXmlImpl>();
        }
        return typeName;
    }

    /**
     * Gets the value of the vendorExtensions property.
     * 
     * @return possible object is {@link GenSPVendorExtensionsXmlImpl }
     * 
     */
    @Override
    public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
        return vendorExtensions;
    }

    /**
     * Sets the value of the vendorExtensions property.
     * 
     * @param value allowed object is {@link GenSPVendorExtensionsXmlImpl }
     * 
     */
    public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
        vendorExtensions = value;
    }

    // Type name with only an implicit flag; differs from the nested type-name class in
    // GenSPServiceTypeDefXmlImpl, which also has a constrained flag.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class GenSPTypeNameXmlImpl implements HasValue {

        @XmlValue
        protected String value;
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Boolean implicit;

        /**
         * Gets the value of the value property.
         * 
         * @return possible object is {@link String }
         * 
         */
        @Override
        public String getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets the value of the implicit property.
         * 
         * @return possible object is {@link Boolean }
         * 
         */
        public boolean isImplicit() {
            // Absent attribute reads as false; the field stays null so marshalling still omits it.
            if (implicit == null) {
                return false;
            } else {
                return implicit;
            }
        }

        /**
         * Sets the value of the implicit property.
         * 
         * @param value allowed object is {@link Boolean }
         * 
         */
        public void setImplicit(Boolean value) {
            implicit = value;
        }

    }

}
