package com.raltetor.px.impl.jaxb.spirit1_4;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the driveConstraint root element, with a single required cellSpecification
 * child. Unmarshalling can still leave it null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cellSpecification"
})
@XmlRootElement(name = "driveConstraint")
public class GenSPDriveConstraintXmlImpl
{

    @XmlElement(required = true)
    protected GenSPCellSpecificationXmlImpl cellSpecification;

    /**
     * Gets the value of the cellSpecification property.
     * 
     * @return
     *     possible object is
     *     {@link GenSPCellSpecificationXmlImpl }
     *     
     */
    public GenSPCellSpecificationXmlImpl getCellSpecification() {
        return cellSpecification;
    }

    /**
     * Sets the value of the cellSpecification property.
     * 
     * @param value
     *     allowed object is
     *     {@link GenSPCellSpecificationXmlImpl }
     *     
     */
    public void setCellSpecification(GenSPCellSpecificationXmlImpl value) {
        this.cellSpecification = value;
    }

}
