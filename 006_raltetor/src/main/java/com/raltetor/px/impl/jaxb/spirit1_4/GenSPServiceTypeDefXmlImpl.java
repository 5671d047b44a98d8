package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasValue;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Root element serviceTypeDef: a required typeName, any number of typeDefinition strings, and
 * optional parameters, marshalled in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "typeName", "typeDefinition", "parameters" })
@XmlRootElement(name = "serviceTypeDef")
public class GenSPServiceTypeDefXmlImpl {

    // Required in the schema but not enforced; may be null after construction.
    @XmlElement(required = true)
    protected GenSPTypeNameXmlImpl typeName;
    // Null until first read; the getter creates the list lazily.
    protected List<String> typeDefinition;
    protected GenSPParametersXmlImpl parameters;

    /**
     * Gets the value of the typeName property.
     * 
     * @return possible object is {@link GenSPServiceTypeDefXmlImpl.GenSPTypeNameXmlImpl }
     * 
     */
    public GenSPTypeNameXmlImpl getTypeName() {
        return typeName;
    }

    /**
     * Sets the value of the typeName property.
     * 
     * @param value allowed object is {@link GenSPServiceTypeDefXmlImpl.GenSPTypeNameXmlImpl }
     * 
     */
    public void setTypeName(GenSPTypeNameXmlImpl value) {
        typeName = value;
    }

    /**
     * Gets the value of the typeDefinition property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the typeDefinition property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getTypeDefinition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getTypeDefinition() {
        // Returns the live list; an empty list marshals as no typeDefinition elements.
        if (typeDefinition == null) {
            typeDefinition = new ArrayList<String>();
        }
        return typeDefinition;
    }

    /**
     * Gets the value of the parameters property.
     * 
     * @return possible object is {@link GenSPServiceTypeDefXmlImpl.GenSPParametersXmlImpl }
     * 
     */
    public GenSPParametersXmlImpl getParameters() {
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     * 
     * @param value allowed object is {@link GenSPServiceTypeDefXmlImpl.GenSPParametersXmlImpl }
     * 
     */
    public void setParameters(GenSPParametersXmlImpl value) {
        parameters = value;
    }

    // Wrapper for the parameter list; the list is required in the schema, but the getter yields an
    // empty one when none was read.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "parameter" })
    public static class GenSPParametersXmlImpl {

        @XmlElement(required = true)
        protected List<GenSPNameValuePairTypeXmlImpl> parameter;

        /**
         * Gets the value of the parameter property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you
         * make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE>
         * method for the parameter property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getParameter().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link GenSPNameValuePairTypeXmlImpl }
         * 
         * 
         */
        public List<GenSPNameValuePairTypeXmlImpl> getParameter() {
            // Lazy creation keeps the getter from ever returning null.
            if (parameter == null) {
                parameter = new ArrayList<GenSPNameValuePairTypeXmlImpl>();
            }
            return parameter;
        }

    }

    // A type name with optional constrained and implicit flags as attributes; separate from the
    // same-named nested class in GenSPServiceTypeXmlImpl.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class GenSPTypeNameXmlImpl implements HasValue {

        @XmlValue
        protected String value;
        // Both flags are nullable so an absent attribute is not written back as false.
        @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
        protected Boolean constrained;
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
         * Gets the value of the constrained property.
         * 
         * @return possible object is {@link Boolean }
         * 
         */
        public boolean isConstrained() {
            // Absent reads as false, the same as an explicit false.
            if (constrained == null) {
                return false;
            } else {
                return constrained;
            }
        }

        /**
         * Sets the value of the constrained property.
         * 
         * @param value allowed object is {@link Boolean }
         * 
         */
        public void setConstrained(Boolean value) {
            constrained = value;
        }

        /**
         * Gets the value of the implicit property.
         * 
         * @return possible object is {@link Boolean }
         * 
         */
        public boolean isImplicit() {
            // Absent reads as false, the same as an explicit false.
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
