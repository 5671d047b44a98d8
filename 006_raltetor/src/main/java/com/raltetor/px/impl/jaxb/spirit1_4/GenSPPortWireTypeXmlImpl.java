package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the schema type portWireType; fields are read and written directly, and
 * propOrder fixes the order of child elements on marshalling, so reordering it changes the emitted
 * XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "portWireType", propOrder = { "direction", "vector", "wireTypeDefs", "driver", "constraintSets" })
public class GenSPPortWireTypeXmlImpl {

    // Marked required in the schema, but nothing here enforces it; a null direction is accepted by
    // the setter and returned as-is.
    @XmlElement(required = true)
    protected ComponentPortDirectionType direction;
    protected GenSPVectorXmlImpl vector;
    protected GenSPWireTypeDefsXmlImpl wireTypeDefs;
    protected GenSPDriverTypeXmlImpl driver;
    protected GenSPConstraintSetsXmlImpl constraintSets;
    // Kept as a nullable Boolean so an absent attribute stays absent on output, instead of being
    // written as false.
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
    protected Boolean allLogicalDirectionsAllowed;

    /**
     * Gets the value of the direction property.
     * 
     * @return possible object is {@link ComponentPortDirectionType }
     * 
     */
    public ComponentPortDirectionType getDirection() {
        return direction;
    }

    /**
     * Sets the value of the direction property.
     * 
     * @param value allowed object is {@link ComponentPortDirectionType }
     * 
     */
    public void setDirection(ComponentPortDirectionType value) {
        direction = value;
    }

    /**
     * Gets the value of the vector property.
     * 
     * @return possible object is {@link GenSPVectorXmlImpl }
     * 
     */
    public GenSPVectorXmlImpl getVector() {
        return vector;
    }

    /**
     * Sets the value of the vector property.
     * 
     * @param value allowed object is {@link GenSPVectorXmlImpl }
     * 
     */
    public void setVector(GenSPVectorXmlImpl value) {
        vector = value;
    }

    /**
     * Gets the value of the wireTypeDefs property.
     * 
     * @return possible object is {@link GenSPWireTypeDefsXmlImpl }
     * 
     */
    public GenSPWireTypeDefsXmlImpl getWireTypeDefs() {
        return wireTypeDefs;
    }

    /**
     * Sets the value of the wireTypeDefs property.
     * 
     * @param value allowed object is {@link GenSPWireTypeDefsXmlImpl }
     * 
     */
    public void setWireTypeDefs(GenSPWireTypeDefsXmlImpl value) {
        wireTypeDefs = value;
    }

    /**
     * Gets the value of the driver property.
     * 
     * @return possible object is {@link GenSPDriverTypeXmlImpl }
     * 
     */
    public GenSPDriverTypeXmlImpl getDriver() {
        return driver;
    }

    /**
     * Sets the value of the driver property.
     * 
     * @param value allowed object is {@link GenSPDriverTypeXmlImpl }
     * 
     */
    public void setDriver(GenSPDriverTypeXmlImpl value) {
        driver = value;
    }

    /**
     * Gets the value of the constraintSets property.
     * 
     * @return possible object is {@link GenSPConstraintSetsXmlImpl }
     * 
     */
    public GenSPConstraintSetsXmlImpl getConstraintSets() {
        return constraintSets;
    }

    /**
     * Sets the value of the constraintSets property.
     * 
     * @param value allowed object is {@link GenSPConstraintSetsXmlImpl }
     * 
     */
    public void setConstraintSets(GenSPConstraintSetsXmlImpl value) {
        constraintSets = value;
    }

    /**
     * Gets the value of the allLogicalDirectionsAllowed property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public boolean isAllLogicalDirectionsAllowed() {
        // An absent attribute reads as false, so callers cannot tell "not present" from "false"
        // through this getter.
        if (allLogicalDirectionsAllowed == null) {
            return false;
        } else {
            return allLogicalDirectionsAllowed;
        }
    }

    /**
     * Sets the value of the allLogicalDirectionsAllowed property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setAllLogicalDirectionsAllowed(Boolean value) {
        allLogicalDirectionsAllowed = value;
    }

}
