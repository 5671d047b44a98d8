/*
 * Holds a named link between two bus interfaces, keeping the name in a PxNameGroupImpl, and tells
 * which interface is at the other end.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxBusInterface;

public class PxInterconnectionImpl {

	private PxNameGroupImpl nameGroup;
	private PxBusInterface ifc1;
	private PxBusInterface ifc2;
	
	PxInterconnectionImpl(String name, PxBusInterface ifc1, PxBusInterface ifc2) {
		nameGroup = new PxNameGroupImpl(name);
		this.ifc1 = ifc1;
		this.ifc2 = ifc2;
	}

	/**
	 * @return Returns the nameGroupImpl.
	 */
	public PxNameGroupImpl getNameGroupImpl() {
		return nameGroup;
	}

	public PxBusInterface[] getConnections() {
		return new PxBusInterface[] {ifc1, ifc2};
	}

	/**
	 * Tries reference identity before equals, ifc1 first. Returns null if ifc matches neither end.
	 * If both ends are one interface, that same interface is returned.
	 */
	public PxBusInterface getOtherConnection(PxBusInterface ifc) {
		if (ifc == ifc1) {
        	return ifc2;
		}
        else if (ifc == ifc2) {
        	return ifc1;
		}
        else if (ifc1.equals(ifc)) {
        	return ifc2;
		}
        else if (ifc2.equals(ifc)) {
        	return ifc1;
		}
		return null;
	}

}
