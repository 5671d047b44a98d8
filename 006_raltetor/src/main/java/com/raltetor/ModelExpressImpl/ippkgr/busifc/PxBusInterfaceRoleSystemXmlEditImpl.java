/*
 * Lets a caller set the group of a system role element of a bus interface. setGroup writes
 * straight to the wrapped element and overwrites any earlier group.
 */
package com.raltetor.ModelExpressImpl.ippkgr.busifc;

import com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleSystemXmlEdit;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;

public class PxBusInterfaceRoleSystemXmlEditImpl implements
		PxBusInterfaceRoleSystemXmlEdit {

	private GenSPBusInterfaceTypeXmlImpl.GenSPSystemXmlImpl systemXml;

	public PxBusInterfaceRoleSystemXmlEditImpl(GenSPBusInterfaceTypeXmlImpl.GenSPSystemXmlImpl systemXml) {
		super();
		this.systemXml = systemXml;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleSystemXmlEdit#setGroup(java.lang.String)
	 */
	@Override
	public void setGroup(String group) {
		systemXml.setGroup(group);
	}
}
