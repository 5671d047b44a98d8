/*
 * Edits the monitor role of a bus interface: its group and its interface mode. Each call writes
 * directly to the wrapped element, so the last call for a field wins.
 */
package com.raltetor.ModelExpressImpl.ippkgr.busifc;

import com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleMonitorXmlEdit;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;

public class PxBusInterfaceRoleMonitorXmlEditImpl implements
		PxBusInterfaceRoleMonitorXmlEdit {

	private GenSPBusInterfaceTypeXmlImpl.GenSPMonitorXmlImpl monitorXml;

	public PxBusInterfaceRoleMonitorXmlEditImpl(GenSPBusInterfaceTypeXmlImpl.GenSPMonitorXmlImpl monitorXml) {
		super();
		this.monitorXml = monitorXml;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleMonitorXmlEdit#removeGroup()
	 */
	@Override
	public void removeGroup() {
		// The group is set to null, which gives the same result as calling setGroup(null).
		monitorXml.setGroup(null);
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleMonitorXmlEdit#setGroup(java.lang.String)
	 */
	@Override
	public void setGroup(String group) {
		monitorXml.setGroup(group);
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleMonitorXmlEdit#setInterfaceMode(java.lang.String)
	 */
	@Override
	public void setInterfaceMode(String mode) {
		monitorXml.setInterfaceMode(mode);
	}
}
