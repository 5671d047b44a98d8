/*
 * Read-only view of a clock driver, one of the PxDriverXml kinds beside the default-value and
 * single-shot drivers.
 */
package com.raltetor.px.xml.access.common;

import com.raltetor.px.xml.access.component.synth.PxSynthesisConstraint;

/**
 * Read access to the xml data that PxClockDriverXmlImpl wraps.
 */
public interface PxClockDriverXml extends PxDriverXml {

    public String getClockName();

    public String getClockSource();

    /**
     * The double carries no unit; read the matching unit from getClockPeriodUnits.
     */
    public PxDoubleConfigurableElement getClockPeriod();

    public PxDoubleConfigurableElement getClockPulseOffset();

    /**
     * Unlike period, offset and duration, the pulse value is a general descriptor rather than a
     * double element.
     */
    public PxConfigurabilityDescriptor getClockPulseValue();

    public PxDoubleConfigurableElement getClockPulseDuration();

    /**
     * Each of the three unit getters pairs with one double element above.
     */
    public PxSynthesisConstraint.DelayUnitType getClockPeriodUnits();

    public PxSynthesisConstraint.DelayUnitType getClockPulseOffsetUnits();

    public PxSynthesisConstraint.DelayUnitType getClockPulseDurationUnits();
}
