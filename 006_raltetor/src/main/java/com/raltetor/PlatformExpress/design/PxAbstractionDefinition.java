package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;

public interface PxAbstractionDefinition
{
    VLNVT getId();
    
    VLNVT getBusType();
    
    PxBusDefinition getBusDefinition() throws PxDesignException;
    
    PxAbstractionDefinition getExtends() throws PxDesignException;
    
	/**
	 * @return array of logical ports associated with bus 
	 */
	PxLogicalPort[] getLogicalPorts();

	/**
	 * @param name
	 * @return logical port of the given name 
	 */
	PxLogicalPort getLogicalPort(String name);
	
	/**
	 * Tells whether the bus carries addresses.
	 */
	boolean isAddressable();
}
