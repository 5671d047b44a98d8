/*
 * Holds the constraints of one abstraction definition port, bound by JAXB to the
 * abstractionDefPortConstraintsType schema type: any number of timing constraints plus at most one
 * drive and one load constraint. JAXB reads and writes the fields directly, and propOrder keeps
 * the elements in schema order.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/*

   <xs:complexType name="abstractionDefPortConstraintsType">
      <xs:sequence>
         <xs:element ref="spirit:timingConstraint" minOccurs="0" maxOccurs="unbounded" />
         <xs:element minOccurs="0" ref="spirit:driveConstraint" />
         <xs:element minOccurs="0" ref="spirit:loadConstraint" />
      </xs:sequence>
   </xs:complexType>

 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractionDefPortConstraintsType", propOrder = {
        "timingConstraint",
        "driveConstraint",
        "loadConstraint"
})
public class GenSPAbstractionDefPortConstraintsTypeXmlImpl {
    // Null until first use; getTimingConstraint() creates it, and there is no setter.
    protected List<GenSPTimingConstraintXmlImpl> timingConstraint;
    // Null when the optional element is absent, and the same holds for loadConstraint.
    protected GenSPDriveConstraintXmlImpl driveConstraint;
    protected GenSPLoadConstraintXmlImpl loadConstraint;

    public List<GenSPTimingConstraintXmlImpl> getTimingConstraint() {
        if (timingConstraint == null) {
            // Because the list is created here, callers add entries to the returned live list
            // rather than setting one.
            timingConstraint = new ArrayList<>();
        }
        return timingConstraint;
    }

    public GenSPDriveConstraintXmlImpl getDriveConstraint() {
        return this.driveConstraint;
    }

    public void setDriveConstraint(GenSPDriveConstraintXmlImpl p_drivConstraint) {
        this.driveConstraint = p_drivConstraint;
    }

    public GenSPLoadConstraintXmlImpl getLoadConstraint() {
        return this.loadConstraint;
    }

    public void setLoadConstraint(GenSPLoadConstraintXmlImpl p_loadConstraint) {
        this.loadConstraint = p_loadConstraint;
    }
}
