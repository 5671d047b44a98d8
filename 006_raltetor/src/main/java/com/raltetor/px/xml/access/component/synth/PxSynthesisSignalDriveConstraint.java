package com.raltetor.px.xml.access.component.synth;

/**
 * Read access to the xml data that PxSynthesisSignalDriveConstraintImpl wraps.
 */
public interface PxSynthesisSignalDriveConstraint {

    /**
     * The cell that drives the constrained signal.
     */
    public PxSynthesisCellSpecification getCellSpecification();
}
