package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Named type driverType, not a root element, so it is only read or written inside an enclosing
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "driverType", propOrder = {
    "defaultValue",
    "clockDriver",
    "singleShotDriver"
})
public class GenSPDriverTypeXmlImpl
{

    // All three children are optional and separately settable. The class does not enforce that
    // only one is set, and any that are set are written in propOrder order.
    protected GenSPDefaultValueXmlImpl defaultValue;
    protected GenSPClockDriverXmlImpl clockDriver;
    protected GenSPSingleShotDriverXmlImpl singleShotDriver;

    /**
     * Gets the value of the defaultValue property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPDefaultValueXmlImpl }
     *     
     */
    public GenSPDefaultValueXmlImpl getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPDefaultValueXmlImpl }
     *     
     */
    public void setDefaultValue(GenSPDefaultValueXmlImpl value) {
        this.defaultValue = value;
    }

    /**
     * Gets the value of the clockDriver property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPClockDriverXmlImpl }
     *     
     */
    public GenSPClockDriverXmlImpl getClockDriver() {
        return clockDriver;
    }

    /**
     * Sets the value of the clockDriver property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPClockDriverXmlImpl }
     *     
     */
    public void setClockDriver(GenSPClockDriverXmlImpl value) {
        this.clockDriver = value;
    }

    /**
     * Gets the value of the singleShotDriver property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPSingleShotDriverXmlImpl }
     *     
     */
    public GenSPSingleShotDriverXmlImpl getSingleShotDriver() {
        return singleShotDriver;
    }

    /**
     * Sets the value of the singleShotDriver property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPSingleShotDriverXmlImpl }
     *     
     */
    public void setSingleShotDriver(GenSPSingleShotDriverXmlImpl value) {
        this.singleShotDriver = value;
    }

}
