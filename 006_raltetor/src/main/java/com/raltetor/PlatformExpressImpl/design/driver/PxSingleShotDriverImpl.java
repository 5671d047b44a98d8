/*
 * Represents a port's single-shot driver, defined by an offset, a value and a duration, each held
 * as a configurable descriptor from the XML. Each getter resolves its descriptor again through the
 * base class's getValue helpers. Equality and hashing use only these resolved values.
 */
package com.raltetor.PlatformExpressImpl.design.driver;

import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxDoubleConfigurableElement;
import com.raltetor.px.xml.access.common.PxSingleShotDriverXml;

public class PxSingleShotDriverImpl extends PxDriverImpl {

    private final PxDoubleConfigurableElement offset;

    private final PxConfigurabilityDescriptor value;

    private final PxDoubleConfigurableElement duration;

    public PxSingleShotDriverImpl(PxSingleShotDriverXml singleShotDriverXml, PxDesignPart owner, String name) {
        super(name, owner, SINGLE_SHOT);
        offset = singleShotDriverXml.getSingleShotOffset();
        value = singleShotDriverXml.getSingleShotValue();
        duration = singleShotDriverXml.getSingleShotDuration();
    }

    public Double getOffset() {
        return getValue(offset);
    }

    /**
     * This no-argument getValue resolves the value descriptor through the inherited String helper.
     */
    public String getValue() {
        return getValue(value);
    }

    public Double getDuration() {
        return getValue(duration);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || !(o instanceof PxSingleShotDriverImpl)) 
            return false;

        PxSingleShotDriverImpl that = (PxSingleShotDriverImpl) o;

        // The driver name and owner are not compared, so drivers on different ports with the same
        // resolved settings are equal.
        if (!isSameDriver(that)) return false;
        return true;
    }

    /**
     * Calls equals on this driver's resolved duration, offset and value, so those must be
     * non-null.
     */
    public boolean isSameDriver(PxSingleShotDriverImpl that) {
        if (!(getDuration().equals(that.getDuration()))) return false;
        if (!getOffset().equals(that.getOffset())) return false;
        if (!getValue().equals(that.getValue())) return false;
        return true;
    }

    /**
     * Built from the same resolved fields as equals, so it changes when the configuration changes.
     */
    @Override
    public int hashCode() {
        int result = getOffset().hashCode();
        result = 31 * result + getValue().hashCode();
        result = 31 * result + getDuration().hashCode();
        return result;
    }
}
