/*
 * Checks and records where slave bus interfaces sit on an indexed connector, where each slave slot
 * owns a fixed window of addresses. initialize reads the window size and start offset from the
 * guide parameters and the slot count from the connector. preset and validateSettings then walk a
 * component down to its interfaces on this connector. Validation turns a slave's single block
 * address into a slot number and writes that number into the interface's index element, so
 * initialize must run first.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.util.PxNumberFormatException;
import com.raltetor.PlatformExpress.util.PxUtility;
import com.raltetor.PlatformExpress.validator.PxConfigurationException;
import com.raltetor.PlatformExpress.validator.PxGuideData;
import com.raltetor.PlatformExpress.validator.PxValidationUtilities;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;

public class IndexAddressHook extends AddressCoercion {
    private long offset = 0;
    private long capacity = 0;

	@Override
    public void initialize(PxGuideData data) throws PxConfigurationException {
		super.initialize( data);
		pageAlign = false;
		String addrInterval = data.getParameter( "addressInterval");
		String offs = data.getParameter( "addressOffset");
		// A missing or unparseable interval leaves align at 0, which the check below rejects; an
		// unparseable offset quietly becomes 0.
		try {
			align = PxUtility.convertEngrStringToLong( addrInterval);
		} catch ( PxNumberFormatException e) {
			align = 0;
		}
		try {
			offset = PxUtility.convertEngrStringToLong( offs);
		} catch ( PxNumberFormatException e) {
			offset = 0;
		}
		if ( align == 0) {
			throw PxConfigurationException.newException( "Address interval must be a nonzero number");
		}
		// Example: interval 0x1000 with offset 0x3000 passes, while offset 0x3800 leaves a
		// remainder of 0x800 and is rejected.
		if ( offset % align > 0) {
			throw PxConfigurationException.newException( "Address offset must be a multiple of address interval");
		}
		PxChannel2 connector = getConnector();
		// If the connector cannot report a slave capacity, capacity keeps its earlier value (0 on
		// a fresh hook), and isIndexable then rejects every target.
		try {
			capacity = connector.getSlaveCapacity();
		} catch ( RuntimeException e2) {
		}
	}

	/**
	 * Indexable only when the connector has at least one slave slot and the target is a slave bus
	 * interface; a target of another type fails the cast and yields false.
	 */
	private boolean isIndexable( PxDataNode target) {
		if ( capacity < 1) {
			return false;
		}
		try {
			PxBusInterface ifc = (PxBusInterface) target;
			return ifc.isSlave();
		} catch ( RuntimeException e) {
		}
		return false;
	}

	@Override
    public void preset(PxDataNode target) {
		if ( target instanceof PxBusInterface && isIndexable( target)) {
		    super.preset(target);
		} else if ( target instanceof PxComponent) {
			PxBusInterface [] ifcs = ((PxComponent) target).getBusInterfaces();
			PxChannel2 myConnector = getConnector();
			for ( int i = 0; i < ifcs.length; i++) {
				PxChannel2 connector = ((PxBusInterfaceII) ifcs[i]).getChannel();
				if ( connector == myConnector) {
					preset( ifcs[i]);
				}
			}
		}
	}

	@Override
    public void validateSettings( PxDataNode target) throws PxConfigurationException {
		PxChannel2 myConnector = getConnector();
		// Components recurse into their interfaces on this connector, and each interface then goes
		// through the indexable branch.
		if ( target instanceof PxComponent) {
			PxBusInterface [] ifcs = ((PxComponent) target).getBusInterfaces();
			for ( int i = 0; i < ifcs.length; i++) {
				PxChannel2 connector = ((PxBusInterfaceII) ifcs[i]).getChannel();
				if ( connector == myConnector) {
					validateSettings( ifcs[i]);
				}
			}
		} else if ( isIndexable( target)) {
		    super.validateSettings( target);
		    PxBusInterface ifc = (PxBusInterface) target;
			PxAddressBlock [] mm = PxValidationUtilities.getAddressBlocks( myConnector.getPhysicalAddressSpace(), ifc);
			if ( mm.length == 0) {
				throw PxConfigurationException.newException( "Connection does not have an address");
			}
			// Every block must share the first block's address and fit in the rest of its slot.
			// Example: interval 0x1000, offset 0x4000, address 0x5800 sits 0x800 into slot 1, so a
			// block of height 0x900 reaches 0x1100 and fails.
			long addr = mm[ 0].getAddress();
			for ( int i = 0; i < mm.length; i++) {
				if ( mm[ i].getAddress() != addr) {
					throw PxConfigurationException.newException( "Connection has multiple addresses");
				}
				if ( mm[ i].getHeight() + ( addr - offset) % align > align) {
					throw PxConfigurationException.newException( "Address block exceeds allotment on bus", 
							PxValidationUtilities.getAddressBlockConfigurable( mm[ i], true));
				}
			}
			long adjusted = addr - offset;
			if ( adjusted < 0) {
				throw PxConfigurationException.newException( "Address must be 0x" + Long.toHexString( offset) + " or larger", 
						PxValidationUtilities.getAddressBlockConfigurable( mm[ 0], false));
			}
			// Continuing the example, (0x5800 - 0x4000) / 0x1000 gives slot 1; with capacity 4 the
			// highest allowed address is 0x1000 * 3 + 0x4000 = 0x7000.
			long index = adjusted / align;
			if ( index >= capacity) {
				throw PxConfigurationException.newException( "Address must be 0x" + Long.toHexString( align * ( capacity - 1) + offset) + " or smaller", 
						PxValidationUtilities.getAddressBlockConfigurable( mm[ 0], false));
			}
			// The slot number is stored in the target's index element, in the spirit namespace for
			// Spirit documents and ip otherwise, and the element is added when absent.
			PxElement root = factory.newWrapper( target);
			String ns = "ip:";
			if ( PxSpiritUtils.isSpirit( root)) {
				ns = "spirit:";
			}
			PxElement indexEle = root.getElement( ns + "index");
			if ( indexEle == null) {
				try {
					indexEle = root.addChild( ns + "index");
				} catch (PxXMLException e) {
					throw PxConfigurationException.newException( "Bus interface " + ifc.getName() + " of " + ifc.getOwner().getIdentifier().toString() + " has no index field and is not configurable.");
				}
			}
			indexEle.setValue( Long.toString( index));
		}
	}
}
