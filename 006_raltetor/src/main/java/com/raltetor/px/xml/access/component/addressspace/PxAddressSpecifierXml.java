package com.raltetor.px.xml.access.component.addressspace;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

/**
 * Read access to the xml data that PxAddressSpecifierXmlImpl wraps.
 */
public interface PxAddressSpecifierXml {

    /**
     * Returns a descriptor, the same type that PxBusInterfaceRoleMaster.getBaseAddress returns.
     */
    public PxConfigurabilityDescriptor getBaseAddress();
}
