/*
 * Wraps the range and width of an address space, address block or banked block, with one
 * constructor per JAXB type, each building both values once.
 */
package com.raltetor.px.impl.xml.access.component.addressspace;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressBlockTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressSpacesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBankedBlockTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.impl.xml.access.common.PxIntegerConfigurableElementImpl;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;
import com.raltetor.px.xml.access.component.addressspace.PxBlockSizeXml;

public class PxBlockSizeXmlImpl implements PxBlockSizeXml {

    /**
     * Declared as the broader descriptor type so it can hold either a
     * PxConfigurabilityDescriptorImpl or a PxIntegerConfigurableElementImpl, depending on which
     * constructor ran.
     */
    private PxConfigurabilityDescriptor range;
    private PxIntegerConfigurableElement width;

    public PxBlockSizeXmlImpl(GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl xml) {
        // For an address space the range is wrapped as a general configurability descriptor, while
        // the two block constructors wrap it as an integer configurable element; width is an
        // integer element in every case.
        range = new PxConfigurabilityDescriptorImpl(xml.getRange());
        width = new PxIntegerConfigurableElementImpl(xml.getWidth());
    }

    public PxBlockSizeXmlImpl(GenSPAddressBlockTypeXmlImpl xml) {
        range = new PxIntegerConfigurableElementImpl(xml.getRange());
        width = new PxIntegerConfigurableElementImpl(xml.getWidth());
    }

    public PxBlockSizeXmlImpl(GenSPBankedBlockTypeXmlImpl xml) {
        range = new PxIntegerConfigurableElementImpl(xml.getRange());
        width = new PxIntegerConfigurableElementImpl(xml.getWidth());
    }

    @Override
    public PxConfigurabilityDescriptor getRange() {
        return range;
    }

    @Override
    public PxIntegerConfigurableElement getWidth() {
        return width;
    }
}
