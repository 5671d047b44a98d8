package com.raltetor.px.xml.access.component.busifc;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

/**
 * Read access to the xml data that PxRemapAddressImpl wraps.
 */
public interface PxRemapAddress extends PxConfigurabilityDescriptor {

    /**
     * The state is a string, in the same form that PxMemoryRemapXml.getState returns.
     */
    public String getState();
}
