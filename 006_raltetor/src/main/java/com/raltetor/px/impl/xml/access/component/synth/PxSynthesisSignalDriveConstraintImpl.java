/*
 * Wraps a drive constraint by resolving its cell specification once, at construction.
 * PxSynthesisCellSpecificationImpl.getCellSpecification turns it into a cell-class or
 * cell-function object, and the getter returns that resolved object.
 */
package com.raltetor.px.impl.xml.access.component.synth;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDriveConstraintXmlImpl;
import com.raltetor.px.xml.access.component.synth.PxSynthesisCellSpecification;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalDriveConstraint;

public class PxSynthesisSignalDriveConstraintImpl implements PxSynthesisSignalDriveConstraint {
    private PxSynthesisCellSpecification        cellSpecification;

    public PxSynthesisSignalDriveConstraintImpl(GenSPDriveConstraintXmlImpl xml) {
        cellSpecification =
            PxSynthesisCellSpecificationImpl.getCellSpecification(xml
                    .getCellSpecification());
    }

    @Override
    public PxSynthesisCellSpecification getCellSpecification() {
        return cellSpecification;
    }

}
