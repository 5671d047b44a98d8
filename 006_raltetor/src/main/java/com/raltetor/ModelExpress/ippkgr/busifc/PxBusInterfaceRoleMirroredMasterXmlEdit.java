package com.raltetor.ModelExpress.ippkgr.busifc;

/**
 * Special case for mirrored master bus interface role.
 */
public interface PxBusInterfaceRoleMirroredMasterXmlEdit extends PxBusInterfaceRoleXmlEdit
{

}
