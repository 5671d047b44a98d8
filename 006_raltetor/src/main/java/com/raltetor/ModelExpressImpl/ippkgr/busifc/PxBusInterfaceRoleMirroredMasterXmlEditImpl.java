/*
 * Holds a mirrored-master role element of a bus interface behind the generic role interface. The
 * wrapper offers no operations of its own; it only keeps the element it was built with.
 */
package com.raltetor.ModelExpressImpl.ippkgr.busifc;

import com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleXmlEdit;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;

public class PxBusInterfaceRoleMirroredMasterXmlEditImpl implements
		PxBusInterfaceRoleXmlEdit {

	private GenSPBusInterfaceTypeXmlImpl.GenSPMirroredMasterXmlImpl mirroredMasterXml;

	public PxBusInterfaceRoleMirroredMasterXmlEditImpl(
			GenSPBusInterfaceTypeXmlImpl.GenSPMirroredMasterXmlImpl mirroredMasterXml) {
		super();
		this.mirroredMasterXml = mirroredMasterXml;
	}

}
