package com.raltetor.ModelExpress.ippkgr.busifc;

import java.util.List;

/**
 * Special case for slave bus interface role.
 */
public interface PxBusInterfaceRoleSlaveXmlEdit extends PxBusInterfaceRoleXmlEdit
{
	/**
	 * Sets memory map reference.
	 * @param memoryMapRef Memory map reference.
	 */
	public void setMemoryMapRef(String memoryMapRef);
	/**
	 * Gets memory map reference.
	 * @return Memory map reference.
	 */
	public String getMemoryMapRef();
	/**
	 * Removes memory map ref.
	 */
	public void removeMemoryMapRef();
	/**
	 * Adds a bridge.
	 * @param masterRef Master reference.
	 * @param opaque Bridge opaque.
	 * @return New bridge.
	 */
	public PxBridgeXmlEdit addBridge(String masterRef, boolean opaque);
	/**
	 * @return Bridges list.
	 */
	public List<PxBridgeXmlEdit> getBridgesList();
}
