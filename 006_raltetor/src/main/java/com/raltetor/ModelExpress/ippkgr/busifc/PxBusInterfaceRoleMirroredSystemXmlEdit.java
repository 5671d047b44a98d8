package com.raltetor.ModelExpress.ippkgr.busifc;

/**
 * Special case for mirrored system bus interface role.
 */
public interface PxBusInterfaceRoleMirroredSystemXmlEdit extends PxBusInterfaceRoleXmlEdit
{
	
	/**
	 * Sets the group.
	 * @param group Group.
	 */
	public void setGroup(String group);
}
