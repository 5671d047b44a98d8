/*
 * Places the address space of a master interface inside the enclosing slave or address space
 * memory map. The constructor resolves the master from the subspace map's master reference, keeps
 * that master's address space node, and then initializes this data's node, which createNode
 * supplies as that same node rather than a new one. Non-banked maps (PxSubSpaceMapXml data) are
 * displaced by their base address; banked maps read no base address here.
 */
package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpecifierXml;
import com.raltetor.px.xml.access.component.memmap.PxSubSpaceMapBaseXml;
import com.raltetor.px.xml.access.component.memmap.PxSubSpaceMapXml;

import java.text.MessageFormat;
import java.util.EnumSet;

public class MemoryMapSubspace extends MemoryMapData<PxSubSpaceMapBaseXml> implements MemoryMapConfigurable
{

	/**
	 * Holds the master's address space node only from its lookup in the constructor until
	 * createNode, which returns it and clears it.
	 */
	private MemoryMapNode referencedAS;
	private static final EnumSet<MemoryMapDataType> ancestorTypeSet = EnumSet.of(MemoryMapDataType.SLAVE, MemoryMapDataType.ADDRESS_SPACE);

	public MemoryMapSubspace( MemoryMapNode parent,  PxSubSpaceMapBaseXml subspace) throws PropertyStructureException {
		super(subspace);
		MemoryMapNode temp = parent;
		MemoryMapData<?> parentData  = null;
		// Starts at parent itself and stops at the first node whose data is MemoryMapData;
		// parentData stays null if no node up the chain has any.
		while (parentData == null && temp != null) {
			if (temp.getData() instanceof MemoryMapData) {
				parentData = (MemoryMapData<?>) temp.getData();
			}
			else {
				temp = temp.getParent();
			}
		}

		// Attempt to resolve the master  
		String masterRef = subspace.getMasterRef();
		if ( ! StringUtility.isValidNonWhiteString(masterRef)) {
			throw new PropertyStructureException("subspace map needs to reference a master interface");
		}
		
		PxBusInterface master = null;
		
		// So search the enclosing context
		// The enclosing context could be the slave data or it could be the address space data
		MemoryMapData<?> ancestor = (parentData == null) ? null : parentData.getNearestNodeData( ancestorTypeSet);
		
		MemoryMapDataType ancestorType = (ancestor==null) ? null : ancestor.getDataType();
		// Under a slave, the master must be one of the slave interface's bridges whose id equals
		// masterRef; no match, or a role other than 0 (the master role), is an error.
		if (ancestorType == MemoryMapDataType.SLAVE) {
			// Must be a master opaquely bridged by the enclosing slave.
			PxBusInterface ifc = (parentData==null) ? null : parentData.getBusInterface();
			PxBusInterface[] bridges = (ifc==null) ? new PxBusInterface[0] : ifc.getBridges(1L);
			for (PxBusInterface bridge : bridges) {
				if (masterRef.equals(bridge.getId())) {
					master =  bridge;
					break;
				}
			}
			// role 0 is the master role
			if (master == null || master.getRole() != 0) {
				throw new PropertyStructureException(MessageFormat.format("cannot find opaque bridged master {0}", masterRef));
			}
		} else if (ancestorType == MemoryMapDataType.ADDRESS_SPACE) {
			// Under an address space, the master is looked up with masterRef on the owning
			// component.
			master = parentData.getComponent().getBusInterface(masterRef);
			if (master == null || master.getRole() != 0) {
				throw new PropertyStructureException(MessageFormat.format("cannot find referenced master {0}", masterRef));
			}

		}


		PxComponentAddressSpace aspace = master.getAddressSpace();
		if (aspace == null) {
			throw new PropertyStructureException(MessageFormat.format("bus interface {0} does not have an address space.",master.getHierarchicalName()));
		}
		
		// Set before the node is initialized, since createNode hands back this node.
		referencedAS = ((PxComponentAddressSpaceII) aspace).getMemoryMapNode();
		initializeMemoryMapNode( parent);

		MemoryMapDimension offset = null;
		if (!isBanked()) {
			try {
				PxAddressSpecifierXml addr= getSubspaceMap().getAddressSpecifier();
				offset = toDimension(addr.getBaseAddress(), null);
			} catch (PropertyStructureException e) {
				// Detaches the just-initialized node so a subspace with an unreadable base address
				// leaves no entry under parent.
				parent.remove( getMemoryMapNode());
				throw e;
			}
		}
		long windowOffset = 0;
		long windowRange = 0;
		
		if (windowOffset != 0 || windowRange != 0) {
			if (isBanked()) {
				getMemoryMapNode().setDisplacement(offset);
			}
			else {
				long range = aspace.getRange();
				if (windowOffset != 0) range -= windowOffset;
				if (windowRange != 0 && windowRange < range) range = windowRange;
				MemoryMapDimension dim = new MemoryMapDimension( range, Integer.MAX_VALUE);
				MemoryMapNode clipNode = getMemoryMapNode().insertTransformBlock();
				clipNode.setSize(dim);
				clipNode.setClip( true);
				clipNode.setData(offset);
				getMemoryMapNode().setDisplacement(-windowOffset,0);
			}
		}
		else {
			// Places the referenced address space at the base address; for banked maps offset is
			// still null.
			getMemoryMapNode().setDisplacement(offset);
		}
		
	}
	
	/**
	 * Banked means the data is a PxSubSpaceMapBaseXml other than PxSubSpaceMapXml; null data
	 * counts as not banked.
	 */
	public boolean isBanked () {
		return getData() != null && !(getData() instanceof PxSubSpaceMapXml);
	}

	@Override
	public MemoryMapDataType getDataType() {
		return MemoryMapDataType.SUBSPACE_MAP;
	}


	@Override
	public PxConfigurationElement getConfigurable(boolean endOfRange) {
		PxConfigurable cfgbl = getComponent();
		// Banked maps have no base address, so they, like a missing component, give no
		// configuration element.
		if (cfgbl == null || isBanked()) return null;
		return cfgbl.getConfigurationElement( getSubspaceMap().getAddressSpecifier().getBaseAddress());
	}

	public PxSubSpaceMapXml getSubspaceMap() {
		return isBanked() ? null : (PxSubSpaceMapXml) getData();
	}

	public PxSubSpaceMapBaseXml getSubspaceMapBase() {
		return getData();
	}

	@Override
	public String description() {
		String localResult = MessageFormat.format( "subspace map {0}", MemMapIdentityUtil.getName(getSubspaceMap()));

		// When a slave ancestor exists, the result reads "subspace map N of " followed by that
		// slave's description.
		MemoryMapData<?> ancestor = getNodeData( MemoryMapDataType.SLAVE);

		return (ancestor==null) ? localResult : MessageFormat.format("{0} of {1}", localResult, ancestor.description());
	}

	@Override
	public String getLabel() {
		return MemMapIdentityUtil.getName(getSubspaceMap());
	}

	@Override
	public PxObjectXml getObjectXML() {
		return getData();
	}

	/**
	 * A subspace map binds a segment from the slave in effect to the referenceAS. 
	 */
	@Override
	protected MemoryMapNode createNode() {
		// Returns the shared address space node instead of building one; clearing the field makes
		// any later call return null.
		MemoryMapNode result = referencedAS;
		referencedAS = null;
		return result;
	}

}
