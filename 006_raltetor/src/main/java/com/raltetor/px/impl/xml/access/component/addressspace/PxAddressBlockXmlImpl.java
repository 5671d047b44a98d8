package com.raltetor.px.impl.xml.access.component.addressspace;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressBlockTypeXmlImpl;
import com.raltetor.px.xml.access.component.addressspace.PxAddressBlockXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpecifierXml;

/**
 *
 * This class defines the SPIRIT XML object addressBlock. It extends the common address block
 * base with the address specifier of the block.
 */
public class PxAddressBlockXmlImpl extends PxAddressBlockBaseXmlImpl implements PxAddressBlockXml {

    private PxAddressSpecifierXml addressSpecifier;

    /**
     * The base class reads size, usage, volatility, access and registers first; only the address
     * specifier is added here.
     */
    public PxAddressBlockXmlImpl(GenSPAddressBlockTypeXmlImpl xml) {
        super(xml);
        // The base address is taken from the same JAXB object that was passed to super.
        addressSpecifier = new PxAddressSpecifierXmlImpl(xml);
    }

    @Override
    public PxAddressSpecifierXml getAddressSpecifier() {
        return addressSpecifier;
    }
}
