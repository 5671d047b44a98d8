/*
 * Binds a root loadConstraint element pairing a required cell specification with an optional
 * count.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cellSpecification",
    "count"
})
@XmlRootElement(name = "loadConstraint")
public class GenSPLoadConstraintXmlImpl {

    @XmlElement(required = true)
    protected GenSPCellSpecificationXmlImpl cellSpecification;
    // The default of 3 is applied only when the element is present but empty during unmarshalling.
    // When the element is missing, the field stays null.
    @XmlElement(defaultValue = "3")
    protected BigInteger count;

    public GenSPCellSpecificationXmlImpl getCellSpecification() {
        return cellSpecification;
    }

    public void setCellSpecification(GenSPCellSpecificationXmlImpl value) {
        this.cellSpecification = value;
    }

    // Returns null rather than 3 when no count element was read, so callers must supply their own
    // fallback.
    public BigInteger getCount() {
        return count;
    }

    public void setCount(BigInteger value) {
        this.count = value;
    }

}
