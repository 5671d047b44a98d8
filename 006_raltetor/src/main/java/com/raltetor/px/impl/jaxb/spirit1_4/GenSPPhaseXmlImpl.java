package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4>featureFloatValueType">
 *       &lt;attribute name="scope" type="{http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4}phaseScopeType" default="global" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "phase")
public class GenSPPhaseXmlImpl
        
{

    // value is a primitive float, so an empty or missing value cannot be told apart from 0.0. It
    // always starts at 0.
    @XmlValue
    protected float value;
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
    protected PhaseScopeType scope;

    /**
     * Gets the value of the value property.
     * 
     */
    public float getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Gets the value of the scope property.
     * 
     * @return
     *     possible object is
     *     {@link PhaseScopeType }
     *     
     */
    public PhaseScopeType getScope() {
        // GLOBAL is returned when the scope attribute is absent. The field stays null, so nothing
        // is written back.
        if (scope == null) {
            return PhaseScopeType.GLOBAL;
        } else {
            return scope;
        }
    }

    /**
     * Sets the value of the scope property.
     * 
     * @param value
     *     allowed object is
     *     {@link PhaseScopeType }
     *     
     */
    public void setScope(PhaseScopeType value) {
        this.scope = value;
    }

}
