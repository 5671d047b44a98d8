/*
 * Exposes one bridge element of a slave bus interface for reading and editing. Every getter and
 * setter goes straight to the wrapped element, so changes show up in the owning slave's XML at
 * once.
 */
package com.raltetor.ModelExpressImpl.ippkgr.busifc;

import com.raltetor.ModelExpress.ippkgr.busifc.PxBridgeXmlEdit;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;

public class PxBridgeXmlEditImpl implements PxBridgeXmlEdit {
	
	/**
	 * This is the element itself, not a copy. The slave role's addBridge and getBridgesList hand
	 * the same element to each wrapper they create, so two wrappers over one bridge see each
	 * other's edits.
	 */
	private GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPBridgeXmlImpl bridge;

	public PxBridgeXmlEditImpl(GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPBridgeXmlImpl bridge) {
		super();
		this.bridge = bridge;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBridgeXmlEdit#getMasterRef()
	 */
	@Override
	public String getMasterRef() {
		return bridge.getMasterRef();
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBridgeXmlEdit#getOpaque()
	 */
	@Override
	public boolean getOpaque() {
		return bridge.isOpaque();
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBridgeXmlEdit#setMasterRef(java.lang.String)
	 */
	@Override
	public void setMasterRef(String masterIfcName) {
		bridge.setMasterRef(masterIfcName);

	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBridgeXmlEdit#setOpaque(boolean)
	 */
	@Override
	public void setOpaque(boolean opaque) {
		bridge.setOpaque(opaque);
	}

}
