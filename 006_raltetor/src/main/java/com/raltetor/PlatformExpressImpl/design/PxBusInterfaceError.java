/*
 * Represents a bus interface in an error state. It keeps an error message, an interface identifier
 * and the bus type, and overrides the queries of PxBusInterfaceImpl with neutral answers: role 0,
 * no mirror or monitor, empty bridge and signal-map arrays, and null address space and definition.
 * One constructor wraps an existing interface and copies its error message. The other is built
 * directly from an owner, bus type, identifier and message.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxSignalMap;
import com.raltetor.px.design.PxProperty;

import java.util.ArrayList;
import java.util.Collection;

public class PxBusInterfaceError extends PxBusInterfaceImpl implements PxDesignError
{
	final private String errorMessage;
	final private String busInterfaceId;
	final private VLNVT busType;

	/**
	 * inner must also implement PxDesignError, because its error message is read through that
	 * cast.
	 */
	public PxBusInterfaceError(final PxComponent owner, final PxBusInterface inner)
	{
		super(inner, owner, PxHierUtilities.getHierNameForName(owner, inner.getName()));
		busType = inner.getBusId();
		errorMessage = ((PxDesignError)inner).getErrorMessage();
		// Example: owner display name "cpu0" and interface "ahb" give the identifier "cpu0_ahb".
		busInterfaceId = owner.getDisplayName() + "_" + inner.getName();

	}

	public PxBusInterfaceError(final PxComponent owner,
							   final VLNVT busType,
							   final String busIfcId,
							   final String errorMessage)
			throws PxDesignException
	{
		super(owner, busIfcId);
		busInterfaceId = busIfcId;
		this.errorMessage = errorMessage;
		this.busType = busType;
	}

	@Override
	public String getErrorMessage()
	{
		return errorMessage;
	}

	@Override
	public VLNVT getBusId()
	{
		return busType;
	}

	@Override
	public int getRole()
	{
		return 0;
	}

	@Override
	public boolean isMirror()
	{
		return false;
	}

	@Override
	public boolean isMonitor()
	{
		return false;
	}

	@Override
	public String getSystemGroup()
	{
		return "";
	}

	@Override
	public PxBusInterface[] getBridgeSlaves()
	{
		return new PxBusInterface[0];
	}

	@Override
	public PxBusInterface[] getBridgeMasters(final Boolean opaque)
	{
		return new PxBusInterface[0];
	}

	@Override
	public PxComponentAddressSpace getAddressSpace()
	{
		return null;
	}

	@Override
	public boolean isConnectionRequired()
	{
		return false;
	}

	@Override
	public PxProperty getDefinition()
	{
		return null;
	}

	/**
	 * A new empty list is returned on each call, whatever logical name is given.
	 */
	@Override
	public Collection<PxPort> getMappedSignals(String logicalName) {
		return new ArrayList<PxPort>();
	}

	@Override
	public PxSignalMap[] getSignalMaps() {
		return new PxSignalMap[0];
	}
}
