/*
 * Configurable bus interface reduced to its abstraction identifier, signal maps, owning abstract
 * component and name.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;

public interface PxAbstractBusInterface extends PxConfigurable
{
	VLNVT getAbstractionId();
	PxSignalMap[] getSignalMaps();
	PxAbstractComponent getOwner();
	String getName();
}
