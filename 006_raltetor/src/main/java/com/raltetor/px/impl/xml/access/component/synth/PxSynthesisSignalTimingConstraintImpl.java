/*
 * Wraps one timing constraint. The clock name is copied as is, while clock edge and delay type are
 * optional enumerations converted from their XML string values. The edge uses the EdgeType nested
 * in PxSynthesisConstraint.
 */
package com.raltetor.px.impl.xml.access.component.synth;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPTimingConstraintXmlImpl;
import com.raltetor.px.xml.access.component.synth.PxSynthesisConstraint;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalTimingConstraint;

public class PxSynthesisSignalTimingConstraintImpl implements PxSynthesisSignalTimingConstraint {
    private String                  clockName;
    private PxSynthesisConstraint.EdgeType clockEdge;
    private DelayType               delayType;

    public PxSynthesisSignalTimingConstraintImpl(GenSPTimingConstraintXmlImpl xml) {
        clockName                           = xml.getClockName();
        // A missing clock edge leaves the field null. A present one must equal an EdgeType
        // constant name exactly, or valueOf throws IllegalArgumentException.
        clockEdge                           = xml.getClockEdge() == null
            ? null
            : PxSynthesisConstraint.EdgeType.valueOf(xml.getClockEdge().value());
        // Same rule for the delay type: null when absent, otherwise an exact DelayType constant
        // name is required.
        delayType                           = xml.getDelayType() == null
            ? null
            : DelayType.valueOf(xml.getDelayType().value());
    }

    @Override
    public String getClockName() {
        return clockName;
    }

    @Override
    public PxSynthesisConstraint.EdgeType getClockEdge() {
        return clockEdge;
    }

    @Override
    public DelayType getDelayType() {
        return delayType;
    }

}
