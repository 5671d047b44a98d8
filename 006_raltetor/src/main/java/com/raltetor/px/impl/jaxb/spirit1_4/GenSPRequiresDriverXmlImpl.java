package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasBoolValue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Root element requiresDriver whose text content is a boolean flag, with an optional driverType
 * attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "value" })
@XmlRootElement(name = "requiresDriver")
public class GenSPRequiresDriverXmlImpl implements HasBoolValue {

    // Primitive boolean, so missing text content reads as false rather than null.
    @XmlValue
    protected boolean value;
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String driverType;

    @Override
    public boolean isValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(boolean value) {
        this.value = value;
    }

    /**
     * Gets the value of the driverType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDriverType() {
        // An absent attribute reads as "any", but the field stays null, so marshalling omits the
        // attribute rather than writing "any".
        if (driverType == null) {
            return "any";
        } else {
            return driverType;
        }
    }

    /**
     * Sets the value of the driverType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDriverType(String value) {
        driverType = value;
    }

}
