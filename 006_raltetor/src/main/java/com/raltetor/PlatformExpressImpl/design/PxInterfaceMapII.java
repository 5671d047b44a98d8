/*
 * Exposes a pair of bus interfaces: an original and its replacement.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxBusInterface;

public interface PxInterfaceMapII {
	public PxBusInterface getOriginalBusInterface();

	public PxBusInterface getReplacementBusInterface();

}
