/*
 * Holds memory map data for a slave-side mirror bus interface with two adjusters: its own, built
 * from the interface, and the inherited one, which getChannelAdjuster exposes so slave data can
 * build the mirror-to-channel transform.
 */
package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapNode;

public class MemoryMapSlaveMirror extends MemoryMapData<PxBusInterface>
{

	/**
	 * Adjusts the "unbridged mirror -> channel" segment
	 */
	private AddressAdjuster mirrorAdj;


	public MemoryMapSlaveMirror(MemoryMapNode parent, PxBusInterface mirror) throws PropertyStructureException {
		super(parent, mirror);
		
		// getBusInterface returns the data handed to super, so this must come after the super
		// call.
		mirrorAdj = new AddressAdjuster(getBusInterface());
	}

	@Override
	public MemoryMapDataType getDataType() {
		return MemoryMapDataType.SLAVE_MIRROR;
	}

	@Override
	public String getLabel() {
		return getData().getName();
	}

	@Override
	public PxBusInterface getBusInterface() {
		return getData();
	}

	@Override
	public PxComponent getComponent() {
		return (getData() == null) ? null : getData().getOwner();
	}

	@Override
	protected AddressAdjuster getAddressAdjuster() {
		return mirrorAdj;
	}

	/**
	 * Retrieve the adjuster for the channel.
	 * @return the channel address adjuster
	 */
	AddressAdjuster getChannelAdjuster() {
		// Calls the base method to get past the override above, which returns mirrorAdj.
		return super.getAddressAdjuster();
	}

}
