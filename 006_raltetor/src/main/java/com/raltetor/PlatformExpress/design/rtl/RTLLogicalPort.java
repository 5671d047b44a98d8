package com.raltetor.PlatformExpress.design.rtl;

import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.RTLSignalConstraint;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;

import java.util.Collection;

/**
 * An RTL logical port with signal constraints in two forms: synthesis constraints and
 * RTLSignalConstraint.
 */
public interface RTLLogicalPort extends PxLogicalPort
{
    /**
     * Indicates whether this port is a clock.
     *
     * @return true iff this port is a clock.
     */
    @Override
	boolean isClock();

    /**
     * Indicates whether this port is a reset.
     *
     * @return true iff this port is a reset.
     */
    @Override
	boolean isReset();

    /**
     * Returns the constraints of each signal width, direction, name, and group on the logical port
     * 
     * @return Signal width constraint for the logical port
     */
    Collection< PxSynthesisSignalConstraint > getSynthesisSignalConstraints();
    
    /**
     * Returns the constraints of each signal width, direction, name, and group on the logical port
     * 
     * @return Signal width constraint for the logical port
     */
    Collection< RTLSignalConstraint > getSignalConstraints();
}
