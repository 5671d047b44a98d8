package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpressImpl.design.PhysicalAddressSpace;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.memmap.MemoryMapReference;
import com.raltetor.px.memmap.MemoryMapRoot;
import com.raltetor.px.memmap.MemoryMapScale;
import com.raltetor.px.xml.access.component.memmap.PxMemoryMapXml;

import java.util.List;

/**
 * Memory map data for a slave interface; its node transforms from the slave view back through the
 * mirror to the channel.
 */
public class MemoryMapSlave extends MemoryMapData<PxBusInterface>
{

	/**
	 * Adjuster of this slave interface.
	 */
	private AddressAdjuster slaveAdj;
	/**
	 * Bits per logical address unit from the interface's memory map data, 8 when absent.
	 */
	int mmBitsInLau;

	public MemoryMapSlave(MemoryMapNode parent, PxBusInterface ifc) throws PropertyStructureException {
		super(parent, ifc);

		// First, add the address adjuster to the backbone...
		// This is going slave => mirror

		// 0. Get the adjuster for the address space.
		slaveAdj = new AddressAdjuster(ifc);

		// Bits per logical address unit of the memory map (defaults to 8).
		mmBitsInLau = readMemMapLau();
		
		// 1. Retrieve the mirror from the part this is bridged from.
		MemoryMapNode mirror = ascendToMirror();
		
		// 2. Now add back all the information to incorporate the mirror's memory map. 
		MemoryMapData<?> mirrorData = (mirror==null) ? null: (MemoryMapData<?>) mirror.getData();
		// Without a mirror node no transforms are inserted and the slave keeps only its own view.
		if ( mirrorData != null ) { 
			// 2a. Expand the mirror into the slave_mirror -> channel adjuster section. 
			AddressAdjuster channelAdj = null;

			// Find the channel adjuster
			if (mirrorData instanceof MemoryMapSlaveMirror)
				channelAdj = ((MemoryMapSlaveMirror) mirrorData).getChannelAdjuster();
			AddressAdjuster mirrorAdj = mirrorData.getAddressAdjuster();		
							
			// The channel step is inserted first, so the slave step from 2b sits between it and
			// this node.
			if (channelAdj != null && !mirrorAdj.equals(channelAdj)) {
				boolean steering = ((PxBusInterfaceII) mirrorData.getBusInterface()).isBitSteering();
	
				// Fall back to the bit steering of the physical address space
				if (!steering && mirrorData.getAddressSpace() instanceof PhysicalAddressSpace ) {
					// The interface's own steering flag takes precedence; the physical address
					// space only adds steering when the interface has none.
					steering = ((PhysicalAddressSpace) mirrorData.getAddressSpace()).isBitSteering();
				}
					
				MemoryMapScale scale = mirrorAdj.getScale(channelAdj, steering);
				MemoryMapDimension clip = mirrorAdj.getClipSize(channelAdj, steering);
				// Steering replaces the bit offset, so it is zero in that case.
				int bitOffset = steering ? 0 : mirrorAdj.getBitOffsetDiff(channelAdj);

				insertTransform(clip, scale, bitOffset);
			}

			// 2b. Expand the last step into the mirror -> slave_adj section.
			MemoryMapDimension clip = slaveAdj.getClipSize(mirrorAdj, false);
			MemoryMapScale scale = slaveAdj.getScale(mirrorAdj, false);
			int bitOffset = slaveAdj.getBitOffsetDiff(mirrorAdj);

			// This step is always inserted when a mirror exists, even if the adjusters are equal.
			insertTransform(clip, scale, bitOffset);
		}


	}

	@Override
	public MemoryMapDataType getDataType() {
		return MemoryMapDataType.SLAVE;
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

	public int getMemoryMapLAU() { return mmBitsInLau; } 
	/**
	 * The memory map node for the Slave goes...
	 * <Root>
	 * 	-> view of this slave (all the transforms, splits and block refs to the address space memory map)
	 * 	-> the mirror data (compensate for the mirror displacement, referring to the mirror's memory map)
	 * 	-> the channel data (if mirror data or slave view have not been bridged all the way through)
	 * 	-> the address space node (for the channel or for any mirror adapters)
	 * So we only need to find the mirror ifc and the mirror data node. 
	 * @return the mirror's node, or null, if something is too broken.
	 */
	public MemoryMapNode ascendToMirror() {
		// Walks parents, jumping from each root to its first reference, until a slave mirror node
		// is found.
		MemoryMapNode node = getMemoryMapNode();
		
		while (node != null) {
			
			if (node.getData() instanceof MemoryMapSlaveMirror) {
				return node;
			}

			if (node instanceof  MemoryMapRoot) {
				List<MemoryMapReference> refs = ((MemoryMapRoot) node).getReferences();
				// A root without references ends the walk with null.
				node  = refs.isEmpty() ? null : refs.get(0);
			}
			else {
				node = node.getParent();
			}
		}
		return null;
	}

	private int readMemMapLau() {
		if ( getBusInterface() instanceof PxBusInterfaceII) {
			PxMemoryMapXml mmData = ((PxBusInterfaceII) getBusInterface()).getMemoryMapData();
			if ( mmData != null && mmData.getBitsInLau() != null)
				return mmData.getBitsInLau();
		}
		// Default width of a logical address unit when the interface gives none.
		return 8;
	}
	
	@Override
	protected AddressAdjuster getAddressAdjuster() {
		return slaveAdj;
	}

}
