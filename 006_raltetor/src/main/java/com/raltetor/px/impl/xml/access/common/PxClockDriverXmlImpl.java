/*
 * Builds a clock driver view from either of two generated SPIRIT 1.4 clock driver types, with the
 * type chosen by constructor overload. Each constructor wraps the period, pulse offset and pulse
 * duration as double configurable elements and turns each element's units string into a
 * DelayUnitType. It then wraps the pulse value. The overload for the other clock driver type also
 * reads a clock source, while the plain one leaves it null. Every value is read once, and the
 * getters return the stored objects.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPClockDriverXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPOtherClockDriverXmlImpl;
import com.raltetor.px.xml.access.common.PxClockDriverXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxDoubleConfigurableElement;
import com.raltetor.px.xml.access.component.synth.PxSynthesisConstraint;

/**
 * A class that represents SPIRIT's GenClockDriver.
 */
public class PxClockDriverXmlImpl implements PxClockDriverXml {
    private String clockName;

    /**
     * Set only by the GenSPOtherClockDriverXmlImpl constructor; it stays null when the plain clock
     * driver constructor is used.
     */
    private String clockSource;

    /**
     * Each unit field is stored apart from its element, so a caller needs both getters, for
     * example getClockPeriod and getClockPeriodUnits, to read a complete period.
     */
    private PxSynthesisConstraint.DelayUnitType clockPeriodUnit;

    private PxDoubleConfigurableElement clockPeriod;

    private PxSynthesisConstraint.DelayUnitType clockPulseOffsetUnit;

    private PxDoubleConfigurableElement clockPulseOffset;

    private PxConfigurabilityDescriptor clockPulseValue;

    private PxSynthesisConstraint.DelayUnitType clockPulseDurationUnit;

    private PxDoubleConfigurableElement clockPulseDuration;

    public PxClockDriverXmlImpl(GenSPClockDriverXmlImpl clockDriver) {
        clockName = clockDriver.getClockName();
        clockPeriod = new PxDoubleConfigurableElementImpl(clockDriver.getClockPeriod());
        clockPeriodUnit =
                PxSynthesisConstraint.DelayUnitType.valueOf(clockDriver.getClockPeriod().getUnits().value());

        clockPulseOffset = new PxDoubleConfigurableElementImpl(clockDriver.getClockPulseOffset());
        clockPulseOffsetUnit =
                PxSynthesisConstraint.DelayUnitType.valueOf(clockDriver.getClockPulseOffset().getUnits().value());

        // In this overload the pulse value is wrapped as a general configurability descriptor,
        // while the other overload wraps it as an integer configurable element.
        clockPulseValue = new PxConfigurabilityDescriptorImpl(clockDriver.getClockPulseValue());

        clockPulseDuration =
                new PxDoubleConfigurableElementImpl(clockDriver.getClockPulseDuration());
        clockPulseDurationUnit =
                PxSynthesisConstraint.DelayUnitType.valueOf(clockDriver.getClockPulseDuration().getUnits().value());
    }

    public PxClockDriverXmlImpl(GenSPOtherClockDriverXmlImpl clockDriver) {
        clockName = clockDriver.getClockName();
        // The clock source is copied as returned, with no default.
        clockSource = clockDriver.getClockSource();

        clockPeriod = new PxDoubleConfigurableElementImpl(clockDriver.getClockPeriod());
        clockPeriodUnit =
                PxSynthesisConstraint.DelayUnitType.valueOf(clockDriver.getClockPeriod().getUnits().value());

        clockPulseOffset = new PxDoubleConfigurableElementImpl(clockDriver.getClockPulseOffset());
        clockPulseOffsetUnit =
                PxSynthesisConstraint.DelayUnitType.valueOf(clockDriver.getClockPulseOffset().getUnits().value());

        // Wrapped as PxIntegerConfigurableElementImpl here, so the object returned by
        // getClockPulseValue has a more specific type depending on which constructor built this
        // driver.
        clockPulseValue = new PxIntegerConfigurableElementImpl(clockDriver.getClockPulseValue());

        clockPulseDuration =
                new PxDoubleConfigurableElementImpl(clockDriver.getClockPulseDuration());
        clockPulseDurationUnit =
                PxSynthesisConstraint.DelayUnitType.valueOf(clockDriver.getClockPulseDuration().getUnits().value());
    }

    @Override
    public String getClockName() {
        return clockName;
    }

    @Override
    public String getClockSource() {
        return clockSource;
    }

    @Override
    public PxDoubleConfigurableElement getClockPeriod() {
        return clockPeriod;
    }

    @Override
    public PxDoubleConfigurableElement getClockPulseOffset() {
        return clockPulseOffset;
    }

    @Override
    public PxConfigurabilityDescriptor getClockPulseValue() {
        return clockPulseValue;
    }

    @Override
    public PxDoubleConfigurableElement getClockPulseDuration() {
        return clockPulseDuration;
    }

    @Override
    public PxSynthesisConstraint.DelayUnitType getClockPeriodUnits() {
        return clockPeriodUnit;
    }

    @Override
    public PxSynthesisConstraint.DelayUnitType getClockPulseOffsetUnits() {
        return clockPulseOffsetUnit;
    }

    @Override
    public PxSynthesisConstraint.DelayUnitType getClockPulseDurationUnits() {
        return clockPulseDurationUnit;
    }
}
