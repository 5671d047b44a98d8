package com.raltetor.px.impl.jaxb.ip4_0;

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
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>boolean">
 *       &lt;attribute ref="{http://www.raltetor.com/platform_ex/Namespace/IP}driverType"/>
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
@XmlRootElement(name = "requiresDriver")
public class GenIPRequiresDriverXmlImpl implements HasBoolValue
{
    // A primitive boolean cannot tell an absent or empty value from false; both read as false.
    @XmlValue
    protected boolean value;
    @XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String driverType;
       
    // Implements HasBoolValue, using the is-prefix for a primitive boolean.
    @Override
    public boolean isValue()
    {
        return value;
    }

    public void setValue(boolean value)
    {
        this.value = value;
    }

    /**
     * Gets the value of the driverType property, "any" if it is not set.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDriverType() {
        // An absent attribute is reported as "any", but the field stays null, so marshalling still
        // omits the attribute.
        if (driverType == null) {
            return "any";
        } else {
            return driverType;
        }
    }

    /**
     * Sets the value of the driverType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDriverType(String value) {
        this.driverType = value;
    }

}
