package com.raltetor.px.xml.access.component.busifc;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

/**
 * Read access to the xml data that PxBusInterfaceRoleMirrorSlaveImpl wraps.
 */
public interface PxBusInterfaceRoleMirrorSlave extends PxBusInterfaceRoleXml {

    /**
     * Each remap address is a descriptor tagged with a state string.
     */
    public PxRemapAddress[] getRemapAddresses();

    public PxConfigurabilityDescriptor getRange();
}
