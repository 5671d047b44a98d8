/*
 * Represents a port's clock driver. It keeps the configurable descriptors and unit enums read from
 * the driver XML. Each Double or String getter resolves its descriptor again through the base
 * class against the owner's component, so the values follow the current configuration. Equality
 * and hashing use these resolved values, the units and the clock name, but not the name held by
 * the base class.
 */
package com.raltetor.PlatformExpressImpl.design.driver;

import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.px.xml.access.common.PxClockDriverXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxDoubleConfigurableElement;
import com.raltetor.px.xml.access.component.synth.PxSynthesisConstraint;

public class PxClockDriverImpl extends PxDriverImpl {

    /**
     * Clock name from the XML. It is separate from the base name, which is the signal name passed
     * in by the factory.
     */
    private final String name;

    private final PxDoubleConfigurableElement clockPeriod;

    private final PxSynthesisConstraint.DelayUnitType clockPeriodUnit;

    private final PxDoubleConfigurableElement clockPulseDuration;

    private final PxSynthesisConstraint.DelayUnitType clockPulseDurationUnit;

    private final PxDoubleConfigurableElement clockPulseOffset;

    private final PxSynthesisConstraint.DelayUnitType clockPulseOffsetUnit;

    private final PxConfigurabilityDescriptor clockPulseValue;

    /**
     * The name parameter goes to the base class, while this.name is read from the XML clock name.
     */
    public PxClockDriverImpl(PxClockDriverXml driverXml, PxDesignPart owner, String name) {
        super(name, owner, CLOCK);
        this.name = driverXml.getClockName();
        clockPeriod = driverXml.getClockPeriod();
        clockPeriodUnit = driverXml.getClockPeriodUnits();
        clockPulseDuration = driverXml.getClockPulseDuration();
        clockPulseDurationUnit = driverXml.getClockPulseDurationUnits();
        clockPulseOffset = driverXml.getClockPulseOffset();
        clockPulseOffsetUnit = driverXml.getClockPulseOffsetUnits();
        clockPulseValue = driverXml.getClockPulseValue();
    }

    /**
     * Example: with XML clock name "clk", getName returns "clk" even when the signal name differs.
     * With no clock name, it returns the signal name.
     */
    @Override
    public String getName() {
        // If name is not null, then it takes priority. If not
        // then the default is used.
        if (name != null) return name;
        else return super.getName();
    }

    /**
     * Resolved on each call via PxConfigUtility.getDoubleValue, so the result can change when the
     * component's configuration changes.
     */
    public Double getClockPeriod() {
        return getValue(clockPeriod);
    }

    public PxSynthesisConstraint.DelayUnitType getClockPeriodUnit() {
        return clockPeriodUnit;
    }

    public Double getClockPulseDuration() {
        return getValue(clockPulseDuration);
    }

    public PxSynthesisConstraint.DelayUnitType getClockPulseDurationUnit() {
        return clockPulseDurationUnit;
    }

    public Double getClockPulseOffset() {
        return getValue(clockPulseOffset);
    }

    public PxSynthesisConstraint.DelayUnitType getClockPulseOffsetUnit() {
        return clockPulseOffsetUnit;
    }

    /**
     * Returns the pulse value as the string resolved from its configuration descriptor.
     */
    public String getClockPulseValue() {
        return getValue(clockPulseValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || !(o instanceof PxClockDriverImpl))
            return false;

        PxClockDriverImpl that = (PxClockDriverImpl) o;

        // The base name is not compared, so two ports with the same clock settings and no clock
        // name are equal.
        if (!isSameDriver(that)) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;

        return true;
    }

    /**
     * Units are compared with !=, which is enough for enum constants and also matches two nulls.
     * Values are compared with equals on this driver's resolved values, which must therefore be
     * non-null.
     */
    public boolean isSameDriver(PxClockDriverImpl that) {
        if (!(getClockPeriod().equals(that.getClockPeriod()))) return false;
        if (clockPeriodUnit != that.clockPeriodUnit) return false;
        if (!(getClockPulseDuration().equals(that.getClockPulseDuration()))) return false;
        if (clockPulseDurationUnit != that.clockPulseDurationUnit) return false;
        if (!(getClockPulseOffset().equals(that.getClockPulseOffset()))) return false;
        if (clockPulseOffsetUnit != that.clockPulseOffsetUnit) return false;
        if (!(getClockPulseValue().equals(that.getClockPulseValue()))) return false;

        return true;
    }

    /**
     * Hashes the same fields that equals compares, with the multiplier 31. Because the values are
     * resolved when the hash is computed, a configuration change alters the hash of a driver
     * already stored in a hashed collection.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + getClockPeriod().hashCode();
        result = 31 * result + (clockPeriodUnit != null ? clockPeriodUnit.hashCode() : 0);
        result = 31 * result + getClockPulseDuration().hashCode();
        result = 31 * result + (clockPulseDurationUnit != null ? clockPulseDurationUnit.hashCode() : 0);
        result = 31 * result + getClockPulseOffset().hashCode();
        result = 31 * result + (clockPulseOffsetUnit != null ? clockPulseOffsetUnit.hashCode() : 0);
        result = 31 * result + getClockPulseValue().hashCode();
        return result;
    }
}
