/*
 * Wraps a load constraint. At construction the cell specification is resolved into a cell-class or
 * cell-function object, and the count is kept as the BigInteger the generated element supplies.
 */
package com.raltetor.px.impl.xml.access.component.synth;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPLoadConstraintXmlImpl;
import com.raltetor.px.xml.access.component.synth.PxSynthesisCellSpecification;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalLoadConstraint;

import java.math.BigInteger;

public class PxSynthesisSignalLoadConstraintImpl implements PxSynthesisSignalLoadConstraint {
    private PxSynthesisCellSpecification        cellSpecification;
    private BigInteger                          count;

    public PxSynthesisSignalLoadConstraintImpl(GenSPLoadConstraintXmlImpl xml) {
        cellSpecification =
            PxSynthesisCellSpecificationImpl.getCellSpecification(xml
                    .getCellSpecification());
        // Stored as given, with no range check; BigInteger keeps arbitrarily large counts exact.
        count = xml.getCount();
    }

    @Override
    public PxSynthesisCellSpecification getCellSpecification() {
        return cellSpecification;
    }

    @Override
    public BigInteger getCount() {
        return count;
    }
}
