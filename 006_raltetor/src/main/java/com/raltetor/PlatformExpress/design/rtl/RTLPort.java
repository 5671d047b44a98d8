/*
 * Extends the generic port with RTL data: a direction, a bit vector, a driver, a default value and
 * synthesis signal constraints, plus a flag telling whether all logical directions are allowed.
 */
package com.raltetor.PlatformExpress.design.rtl;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;

/**
 * This class represents an RTL-specific IP-XACT port on a component.
 */
public interface RTLPort extends PxPort
{
    /**
     * One of IN, OUT, INOUT or PHANTOM.
     */
    public RTLDirection getDirection();

    public PxVector getVector();

    public PxDriver getDriver();

    public String getDefaultValue();

    public PxSynthesisSignalConstraint[] getSynthesisSignalConstraints();

    /**
     * The only setter here, and it can fail with PxDesignException.
     */
    public void setDefaultValue(String defaultValue) throws PxDesignException;

    public boolean isAllLogicalDirectionsAllowed();
    
}
