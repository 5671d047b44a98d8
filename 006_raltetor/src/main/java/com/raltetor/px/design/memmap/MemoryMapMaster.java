package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxChannelAddressSpace;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpressImpl.design.PxAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.memmap.MemoryMapScale;

/**
 * Memory map data for a master bus interface; its node carries the master's displacement plus,
 * when connected to a mirror, the channel address space's map.
 */
public class MemoryMapMaster extends MemoryMapData<PxBusInterface>
{

	/**
	 * Adjuster of the connected mirror interface; null if the master is not connected to a mirror.
	 */
	private AddressAdjuster mirrorAdj;



	/**
	 * Transforms are added in order master, mirror, channel; each one converts between adjacent
	 * adjuster views.
	 */
	public MemoryMapMaster(MemoryMapNode parent, PxBusInterface ifc) throws PropertyStructureException {
		super(parent, ifc);


		// (1) Account for displacement from the Master's address space to its mirror.
		AddressAdjuster masterAdj = new AddressAdjuster(ifc);

		// (2) Get the mirror
		PxBusInterface mirror = ifc.getOutermostInterface().getConnectedBusInterface();

		// A connected interface that is not a mirror is dropped, so the channel block is never
		// attached for it.
		if (mirror != null) {
			if ( mirror.isMirror()) {
				mirrorAdj = new AddressAdjuster(mirror);
			}
			else {
				mirror = null;
			}
		}

		// If there is an address space attached then account for the displacement from that to the mirror
		AddressAdjuster aspaceAdj = super.getAddressAdjuster();

		// Set the corner offset as a height (type long) and a little-endian hierarchical bit offset (type int).
		// First, let's get the address space offset of the enclosing interface. This might not be a mirror.
		long addrOffset = ((PxBusInterfaceII) ifc).getAddressSpaceOffset().getHeight();
		// Second, get the bit offset from the enclosing interface.
		int bitOffset = masterAdj.getBitOffset();

		// Displacement is only set when non-zero, so an undisplaced node keeps its default.
		if (addrOffset != 0L || bitOffset != 0) {
			getMemoryMapNode().setDisplacement(addrOffset, bitOffset);
		}
		// A transform is inserted only when the address space view differs from the master view.
		if (aspaceAdj != null && !aspaceAdj.equals(masterAdj)) {
			// The steering is appropriate since we're going from the master view being transformed to the source view
			boolean steering = ((PxBusInterfaceII) getBusInterface()).isBitSteering();

			MemoryMapScale scale = masterAdj.getScale(aspaceAdj, steering);
			MemoryMapDimension clip = masterAdj.getClipSize(aspaceAdj, steering);
			insertTransform(clip, scale, 0);
		}


		// Without a mirror or a channel address space the master map holds only its own
		// transforms.
		PxChannel channel = (mirror == null) ? null : mirror.getConnectingChannel();
		PxChannelAddressSpace chAs = (channel == null) ? null : channel.getAddressSpace();
		if(chAs == null) {
			return;
		}
		// add the channel address space's memory map into the master's memory map as a sort of unnamed reference
		MemoryMapNode chAsRoot = ((PxAddressSpaceII) chAs).getMemoryMapNode();
		// A channel address space with no memory map node is skipped rather than referenced.
		if (chAsRoot == null) return;

		// add the mirror displacement as a transform, if necessary
		MemoryMapNode chAsParent = getMemoryMapNode();

		// mirrorAdj is non-null here because reaching this line required a mirror, which sets it.
		if (!mirrorAdj.equals(masterAdj)) {
			// Need to compensate for the mirror displacement

			// Get the displacement in bits with the appropriate sense for the little-endian displacement.
			bitOffset = mirrorAdj.getBitOffsetDiff(masterAdj);

			// The scale and clip width are independent from the bit-ness.
			MemoryMapScale scale = mirrorAdj.getScale(masterAdj, false);
			MemoryMapDimension clip = mirrorAdj.getClipSize(masterAdj, false);

			// The mirror transform becomes the parent, so the channel block is attached beneath
			// it.
			chAsParent = addTransform(chAsParent, clip, scale, bitOffset);
		}
		// The various displacement, sizing and scaling have been taken care of, let's attach the mirror
		MemoryMapNode chAsRef = chAsParent.addMemoryBlock(chAsRoot);

		// Finally, apply (if necessary) the address size, data width and/or stride difference.
		AddressAdjuster channelAdj = null;
		// Only MemoryMapData roots carry an adjuster; any other root leaves channelAdj null and no
		// adjustment is applied.
		if (chAsRoot.getData() instanceof MemoryMapData) channelAdj = ((MemoryMapData<?>) chAsRoot.getData()).getAddressAdjuster();


		// Equality is tested before the null check; a null channelAdj is filtered by the second
		// condition.
		if (!mirrorAdj.equals(channelAdj) && (channelAdj != null)) {
			// The steering is appropriate since we're going from the mirror view (bridged view actually) to the channel view
			boolean steering = ((PxBusInterfaceII) mirror).isBitSteering();

			MemoryMapScale scale = channelAdj.getScale(mirrorAdj, steering);
			MemoryMapDimension clip = channelAdj.getClipSize(mirrorAdj, steering);
			// With bit steering the bit offset is forced to zero; only the scale and clip carry
			// the difference.
			bitOffset = steering ? 0 : channelAdj.getBitOffsetDiff(mirrorAdj);

			// Parameters are written only when at least one of them has an effect.
			if ((scale != null) || (clip != null) || (bitOffset != 0)) {
				setTransformParameters(chAsRef, clip, scale, bitOffset);
			}
		}

	}

	@Override
	public MemoryMapDataType getDataType() {
		return MemoryMapDataType.MASTER;
	}

	@Override
	public String getLabel() {
		return getBusInterface().getName();
	}

	@Override
	public PxBusInterface getBusInterface() {
		return getData();
	}

	@Override
	public PxComponent getComponent() {
		return (getBusInterface() == null) ? null : getBusInterface().getOwner();
	}

	@Override
	public PxAddressSpace getAddressSpace() {
		return getBusInterface().getAddressSpace();
	}

	@Override
	protected AddressAdjuster getAddressAdjuster() {
		// Returns the mirror's adjuster, null when unconnected, not the master's own.
		return mirrorAdj;
	}

}
