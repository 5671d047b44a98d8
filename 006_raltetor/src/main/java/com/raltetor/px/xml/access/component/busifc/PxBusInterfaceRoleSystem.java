package com.raltetor.px.xml.access.component.busifc;

/**
 * Read access to the xml data that PxBusInterfaceRoleSystemImpl wraps.
 */
public interface PxBusInterfaceRoleSystem extends PxBusInterfaceRoleXml {

    /**
     * Adds only a group string to PxBusInterfaceRoleXml.
     */
    public String getGroup();
}
