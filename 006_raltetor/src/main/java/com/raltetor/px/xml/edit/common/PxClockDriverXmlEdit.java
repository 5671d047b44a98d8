/*
 * Extends the clock driver read view with setters for the clock name and source, and returns
 * period, pulse offset, pulse value and duration as configurable element objects.
 */
package com.raltetor.px.xml.edit.common;

import com.raltetor.px.xml.access.common.PxClockDriverXml;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;

public interface PxClockDriverXmlEdit extends PxClockDriverXml, PxDriverXmlEdit
{
    public void setClockName(String clockName);

    public void setClockSource(String clockSource);

    public PxDoubleConfigurableElementEdit getClockPeriod();

    public PxDoubleConfigurableElementEdit getClockPulseOffset();

    public PxIntegerConfigurableElement getClockPulseValue();

    public PxDoubleConfigurableElementEdit getClockPulseDuration();
}
