package com.raltetor.PlatformExpressII.design;

import com.raltetor.PlatformExpress.design.PxBusInterface;

import java.util.Set;

/**
 * Answers which remap states apply to a bus interface given the components it connects to.
 */
public interface PxRemapSet
{
	/**
	 * Returns the active remap state(s) of the specified bus interface. If there are no
	 * remap states declared on the bus interface or if the specified bus interface is
	 * <code>null</code> then an empty set will be returned. If one or more remap states are
	 * declared on the specified bus interface then the set will contain the states that
	 * are active on the specified interface.
	 */
	public Set<String> getActiveRemaps(PxBusInterface busIfc);
}
