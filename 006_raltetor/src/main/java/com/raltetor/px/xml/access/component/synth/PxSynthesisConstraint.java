package com.raltetor.px.xml.access.component.synth;

/**
 * Representation of a set of common enum types used
 * with the IPSynthesis schema.
 * <p>
 */
public interface PxSynthesisConstraint {
    /**
     * These lowercase names double as the schema's attribute tokens, so they must not be renamed
     * or recased.
     */
    enum DelayUnitType { ps, ns }
    enum DelayType { min, max }
    enum CapacitanceUnitType { ff, pf }
    enum EdgeType { rise, fall }
    enum PathType { setup, hold }
}
