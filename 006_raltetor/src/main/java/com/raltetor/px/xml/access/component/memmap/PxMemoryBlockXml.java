package com.raltetor.px.xml.access.component.memmap;

import com.raltetor.px.xml.access.component.addressspace.PxAddressSpecifierXml;

/**
 * A block of a memory map (address block, bank or subspace map) with its address.
 */
public interface PxMemoryBlockXml extends PxTypedMemoryBlock {

    /**
     * Adds only the address specifier to the typed block data.
     */
    public PxAddressSpecifierXml getAddressSpecifier();
}
