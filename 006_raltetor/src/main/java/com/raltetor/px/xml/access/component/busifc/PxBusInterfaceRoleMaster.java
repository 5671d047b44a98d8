package com.raltetor.px.xml.access.component.busifc;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

/**
 * Read access to the xml data that PxBusInterfaceRoleMasterImpl wraps.
 */
public interface PxBusInterfaceRoleMaster extends PxBusInterfaceRoleXml {

    /**
     * The address space is named by string, not returned as a PxAddressSpaceXml.
     */
    public String getAddressSpaceRef();

    public PxConfigurabilityDescriptor getBaseAddress();
}
