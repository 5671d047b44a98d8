package com.raltetor.px.xml.access.component.synth;

import java.math.BigInteger;

/**
 * Read access to the xml data that PxSynthesisSignalLoadConstraintImpl wraps.
 */
public interface PxSynthesisSignalLoadConstraint {

    public PxSynthesisCellSpecification getCellSpecification();

    /**
     * BigInteger, so a count of any size is held without overflow.
     */
    public BigInteger getCount();
}
