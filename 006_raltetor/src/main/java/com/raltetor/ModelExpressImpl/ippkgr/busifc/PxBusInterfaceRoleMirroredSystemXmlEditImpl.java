/*
 * Lets a caller set the group of a mirrored-system role element of a bus interface. The wrapper
 * keeps no state besides that element, and setGroup writes straight through to it, replacing any
 * previous group.
 */
package com.raltetor.ModelExpressImpl.ippkgr.busifc;

import com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleMirroredSystemXmlEdit;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;

public class PxBusInterfaceRoleMirroredSystemXmlEditImpl implements
		PxBusInterfaceRoleMirroredSystemXmlEdit {

	private GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSystemXmlImpl mirroredSystemXml;

	public PxBusInterfaceRoleMirroredSystemXmlEditImpl(
			GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSystemXmlImpl mirroredSystemXml) {
		super();
		this.mirroredSystemXml = mirroredSystemXml;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleMirroredSystemXmlEdit#setGroup(java.lang.String)
	 */
	@Override
	public void setGroup(String group) {
		mirroredSystemXml.setGroup(group);
	}
}
