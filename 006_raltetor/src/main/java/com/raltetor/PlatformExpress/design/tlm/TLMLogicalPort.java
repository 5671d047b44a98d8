package com.raltetor.PlatformExpress.design.tlm;

import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.RTLSignalConstraint;

import java.util.Collection;

/**
 * TLM logical port; its constraints use the same RTLSignalConstraint type as RTL ports.
 */
public interface TLMLogicalPort extends PxLogicalPort
{
    /**
     * Returns the constraints of each signal width, direction, name, and group on the logical port
     * @return Signal width constraint for the logical port
     */
    Collection<RTLSignalConstraint> getSignalConstraints();
    
}
