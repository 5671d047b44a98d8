package com.raltetor.px.xml.access.component.busifc;

/**
 * Read access to the xml data that PxBusInterfaceRoleMirrorSystemImpl wraps.
 */
public interface PxBusInterfaceRoleMirrorSystem extends PxBusInterfaceRoleXml {

    /**
     * Only a group string, the same single getter that PxBusInterfaceRoleSystem has.
     */
    public String getGroup();
}
