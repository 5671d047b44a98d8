package com.raltetor.ModelExpress.ippkgr.busifc;

/**
 * Special case for mirrored slave bus interface role.
 */
public interface PxBusInterfaceRoleMirroredSlaveXmlEdit extends PxBusInterfaceRoleXmlEdit
{

}
