package com.raltetor.ModelExpress.ippkgr.busifc;

/**
 * Special case for system bus interface role.
 */
public interface PxBusInterfaceRoleSystemXmlEdit extends PxBusInterfaceRoleXmlEdit
{
	/**
	 * Sets the group.
	 * @param group Group.
	 */
	public void setGroup(String group);
}
