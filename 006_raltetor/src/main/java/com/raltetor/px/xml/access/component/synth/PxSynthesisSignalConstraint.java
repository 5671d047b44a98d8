package com.raltetor.px.xml.access.component.synth;

/**
 * Read access to the xml data that PxSynthesisSignalConstraintImpl wraps.
 */
public interface PxSynthesisSignalConstraint {

    /**
     * Text taken from the wrapped constraint data; nothing here says whether an absent value comes
     * back as null or as empty text.
     */
    public String getId();

    public String getDescription();

    public String getName();

    public String getDisplayName();

    public PxConstraintVectorXml getVector();

    /**
     * The drive side of the constraint, given as a cell specification.
     */
    public PxSynthesisSignalDriveConstraint getDriveConstraint();

    /**
     * The load side of the constraint; it adds a count to its cell specification.
     */
    public PxSynthesisSignalLoadConstraint getLoadConstraint();

    /**
     * An array, so a signal can carry any number of timing constraints.
     */
    public PxSynthesisSignalTimingConstraint[] getTimingConstraints();
}
