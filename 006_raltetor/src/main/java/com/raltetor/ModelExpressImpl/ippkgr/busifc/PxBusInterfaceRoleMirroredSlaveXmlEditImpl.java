/*
 * Holds a mirrored-slave role element of a bus interface behind the generic role interface. The
 * wrapper offers no operations of its own; it only keeps the element it was built with.
 */
package com.raltetor.ModelExpressImpl.ippkgr.busifc;

import com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleXmlEdit;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;

public class PxBusInterfaceRoleMirroredSlaveXmlEditImpl implements
PxBusInterfaceRoleXmlEdit {

	private GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl mirroredSlaveXml;

	public PxBusInterfaceRoleMirroredSlaveXmlEditImpl(
			GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl mirroredSlaveXml) {
		super();
		this.mirroredSlaveXml = mirroredSlaveXml;
	}

}
