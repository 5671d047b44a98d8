/*
 * Holds the base address of any JAXB memory block exposed through IsMemoryBlock, wrapped once as a
 * configurability descriptor.
 */
package com.raltetor.px.impl.xml.access.component.addressspace;

import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.impl.xml.access.common.internal.IsMemoryBlock;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpecifierXml;

public class PxAddressSpecifierXmlImpl implements PxAddressSpecifierXml {
    private PxConfigurabilityDescriptor baseAddress;

    /**
     * Accepting the IsMemoryBlock interface lets any JAXB type that offers getBaseAddress share
     * this one constructor.
     */
    public PxAddressSpecifierXmlImpl(IsMemoryBlock xml) {
        baseAddress = new PxConfigurabilityDescriptorImpl(xml.getBaseAddress());
    }

    @Override
    public PxConfigurabilityDescriptor getBaseAddress() {
        return baseAddress;
    }
}
