package com.raltetor.ModelExpress.ippkgr.component;

import java.util.List;

/**
 * The channel interface is used to group interfaces with 
 * a secondary interface (either a monitor or duplicate).
 */
public interface PxChannelXmlEdit
{
	/**
	 * Adds bus interface reference.
	 * @param busInterfaceRef Bus interface reference.
	 */
	public void addBusInterfaceRef(String busInterfaceRef);
	/**
	 * @return The bus interface references list.
	 */
	public List<String> getBusInterfacesList();

	/**
	 * Removes bus interface.
	 * @param busInterfaceRef Bus interface reference.
	 */
	public void removeBusInterfaceRef(String busInterfaceRef);
}
