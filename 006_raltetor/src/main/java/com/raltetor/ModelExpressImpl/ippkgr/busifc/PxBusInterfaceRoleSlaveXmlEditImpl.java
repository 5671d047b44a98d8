/*
 * Edits the slave role of a bus interface: its list of bridges and its memory map reference.
 * Bridges are handed out as PxBridgeXmlEditImpl wrappers around the live bridge elements, so edits
 * made through them change the slave directly.
 */
package com.raltetor.ModelExpressImpl.ippkgr.busifc;

import com.raltetor.ModelExpress.ippkgr.busifc.PxBridgeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleSlaveXmlEdit;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPMemoryMapRefTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class PxBusInterfaceRoleSlaveXmlEditImpl implements
PxBusInterfaceRoleSlaveXmlEdit {
	private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();

	private GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl slaveXml;

	public PxBusInterfaceRoleSlaveXmlEditImpl(GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl slaveXml) {
		super();
		this.slaveXml = slaveXml;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleSlaveXmlEdit#addBridge(java.lang.String, boolean)
	 */
	@Override
	public PxBridgeXmlEdit addBridge(String masterRef, boolean opaque) {
		// Appends without checking for an existing bridge with the same master reference, so two
		// calls with the same arguments leave two entries. The returned wrapper edits the entry
		// just added.
		GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPBridgeXmlImpl bridgeXml = FACTORY
				.createGenSPBusInterfaceTypeXmlImplGenSPSlaveXmlImplGenSPBridgeXmlImpl();
		bridgeXml.setMasterRef(masterRef);
		bridgeXml.setOpaque(opaque);
		slaveXml.getBridge().add(bridgeXml);
		return new PxBridgeXmlEditImpl(bridgeXml);
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleSlaveXmlEdit#getBridgesList()
	 */
	@Override
	public List<PxBridgeXmlEdit> getBridgesList() {

		if (slaveXml.getBridge() == null) {
			return null;
		}

		// A new list is built on each call, but its wrappers point at the stored bridge elements.
		// Adding to or removing from the returned list does not change the slave, while editing a
		// wrapper does.
		List<PxBridgeXmlEdit> bridgeList = new ArrayList<PxBridgeXmlEdit>();

		for (int i = 0; i < slaveXml.getBridge().size(); i++) {
			bridgeList.add(new PxBridgeXmlEditImpl(slaveXml.getBridge().get(i)));
		}

		return bridgeList;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleSlaveXmlEdit#getMemoryMapRef()
	 */
	@Override
	public String getMemoryMapRef() {
		// Needs a memory map reference to be set, because the reference element is dereferenced
		// without a null check.
		return slaveXml.getMemoryMapRef().getMemoryMapRef();
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleSlaveXmlEdit#removeMemoryMapRef()
	 */
	@Override
	public void removeMemoryMapRef() {
		slaveXml.setMemoryMapRef(null);

	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleSlaveXmlEdit#setMemoryMapRef(java.lang.String)
	 */
	@Override
	public void setMemoryMapRef(String memoryMapRef) {
		// Creates a new reference element on every call, replacing any earlier one.
		GenSPMemoryMapRefTypeXmlImpl memoryMapRe = FACTORY
				.createGenSPMemoryMapRefTypeXmlImpl();
		memoryMapRe.setMemoryMapRef(memoryMapRef);
		slaveXml.setMemoryMapRef(memoryMapRe);

	}

}
