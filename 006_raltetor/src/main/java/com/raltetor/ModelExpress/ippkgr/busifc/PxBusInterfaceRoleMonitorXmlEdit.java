package com.raltetor.ModelExpress.ippkgr.busifc;

/**
 * Special case for monitor bus interface role.
 */
public interface PxBusInterfaceRoleMonitorXmlEdit extends PxBusInterfaceRoleXmlEdit
{
	/**
	 * Sets interface mode.
	 * @param interfaceMode Interface mode.
	 */
	public void setInterfaceMode(String interfaceMode);
	/**
	 * Sets group.
	 * @param group Group.
	 */
	public void setGroup(String group);
	/**
	 * Removes a group attribute.
	 */
	public void removeGroup();
}
