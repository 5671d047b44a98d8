package com.raltetor.px.xml.access.component.busifc;

/**
 * Read access to the xml data that PxBusInterfaceRoleMirrorMasterImpl wraps.
 */
public interface PxBusInterfaceRoleMirrorMaster extends PxBusInterfaceRoleXml {
}
