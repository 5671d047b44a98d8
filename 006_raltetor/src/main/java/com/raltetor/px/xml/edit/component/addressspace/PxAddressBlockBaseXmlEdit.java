/*
 * Editable address block: the name and endianness are set directly, the block size and memory
 * block data come back as nested edit objects, and registers are handled through a list plus an
 * add method.
 */
package com.raltetor.px.xml.edit.component.addressspace;

import com.raltetor.px.xml.access.component.addressspace.PxAddressBlockBaseXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpaceXml;
import com.raltetor.px.xml.edit.common.PxList;
import com.raltetor.px.xml.edit.component.memmap.PxMemoryBlockDataXmlEdit;

public interface PxAddressBlockBaseXmlEdit extends PxAddressBlockBaseXml
{
    void setName(String name);

    PxBlockSizeXmlEdit getBlockSize();

    void setEndianness(PxAddressSpaceXml.Endianness endianness);

    PxMemoryBlockDataXmlEdit getMemoryBlockData();

    PxList<PxRegisterXmlEdit> getRegisterList();

    PxRegisterXmlEdit addRegister();
}
