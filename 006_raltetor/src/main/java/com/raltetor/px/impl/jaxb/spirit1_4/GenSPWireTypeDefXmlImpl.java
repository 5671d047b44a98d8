package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasValue;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * This class is the GenSPWireTypeDefXmlImpl of the wireTypeDef Element
 * and its sub-elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "typeName",
    "typeDefinition",
    "viewNameRef"
})
@XmlRootElement(name = "wireTypeDef")
public class GenSPWireTypeDefXmlImpl {

    // JAXB fills this field directly through field access; required only marks the element
    // mandatory in the schema, so the field may still be null after unmarshalling.
    @XmlElement(required = true)
    protected GenSPWireTypeDefXmlImpl.GenSPTypeNameXmlImpl typeName;
    // Left null until first read; getTypeDefinition creates the list lazily, so read through the
    // getter rather than the field.
    protected List<String> typeDefinition;
    // Kept as JAXBElement wrappers so each entry carries its element name and namespace when
    // marshalled.
    @XmlElementRef(name = "viewNameRef", namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", type = JAXBElement.class)
    protected List<JAXBElement<String>> viewNameRef;

    /**
     * Gets the value of the typeName property.
     *
     * @return
     *     possible object is
     *     {@link GenSPWireTypeDefXmlImpl.GenSPTypeNameXmlImpl }
     *
     */
    public GenSPWireTypeDefXmlImpl.GenSPTypeNameXmlImpl getTypeName() {
        return typeName;
    }

    /**
     * Sets the value of the typeName property.
     *
     * @param value
     *     allowed object is
     *     {@link GenSPWireTypeDefXmlImpl.GenSPTypeNameXmlImpl }
     *
     */
    public void setTypeName(GenSPWireTypeDefXmlImpl.GenSPTypeNameXmlImpl value) {
        typeName = value;
    }

    /**
     * Gets the value of the typeDefinition property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the typeDefinition property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTypeDefinition().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getTypeDefinition() {
        // Creates the list on first access so callers never see null and can add to it directly.
        if (typeDefinition == null) {
            typeDefinition = new ArrayList<String>();
        }
        return typeDefinition;
    }

    /**
     * Gets the value of the viewNameRef property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the viewNameRef property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getViewNameRef().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     *
     */
    public List<JAXBElement<String>> getViewNameRef() {
        // Same lazy creation as typeDefinition; the returned list is the live backing list.
        if (viewNameRef == null) {
            viewNameRef = new ArrayList<JAXBElement<String>>();
        }
        return viewNameRef;
    }

    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;simpleType>
     *   &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *     &lt;attribute name="constrained" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
     *   &lt;/extension>
     * &lt;/simpleType>
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class GenSPTypeNameXmlImpl
        implements HasValue
    {

        // The element text content maps to this field, and the constrained attribute sits on the
        // same element.
        @XmlValue
        protected String value;
        // A Boolean rather than boolean, so an absent attribute stays null and is not written back
        // out.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Boolean constrained;

        /**
         * Gets the value of the value property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        @Override
        public String getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets the value of the constrained property.
         *
         * @return
         *     possible object is
         *     {@link Boolean }
         *
         */
        public boolean isConstrained() {
            // An absent attribute reads as false, matching the schema default, even though the
            // field stays null.
            if (constrained == null) {
                return false;
            } else {
                return constrained;
            }
        }

        /**
         * Sets the value of the constrained property.
         *
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *
         */
        public void setConstrained(Boolean value) {
            constrained = value;
        }

    }

}
