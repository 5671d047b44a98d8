/*
 * Editable address space that combines vendor extension, parameter list and description editing
 * with setters for the name, bitsInLau and endianness, and lists of executable images and local
 * memory blocks that each have an add method.
 */
package com.raltetor.px.xml.edit.component.addressspace;

import com.raltetor.px.xml.access.component.addressspace.PxAddressSpaceXml;
import com.raltetor.px.xml.access.component.memmap.PxTypedMemoryBlock;
import com.raltetor.px.xml.edit.common.PxDescriptionXmlEdit;
import com.raltetor.px.xml.edit.common.PxList;
import com.raltetor.px.xml.edit.common.PxParameterListXmlEdit;
import com.raltetor.px.xml.edit.common.PxVendorExtensionsXmlEdit;
import com.raltetor.px.xml.edit.component.memmap.PxMemoryBlockXmlEdit;

public interface PxAddressSpaceXmlEdit extends PxAddressSpaceXml, PxVendorExtensionsXmlEdit,
        PxParameterListXmlEdit, PxDescriptionXmlEdit
{
    void setName(String name);

    PxBlockSizeXmlEdit getBlockSize();

    void setBitsInLau(Integer bitsInLau);

    /**
     * Endianness here is the PxAddressSpaceXml type, which is also what
     * PxAddressBlockBaseXmlEdit.setEndianness takes.
     */
    void setEndianness(Endianness endianness);

    PxList<PxExecutableImageXmlEdit> getExecutableImageList();

    PxExecutableImageXmlEdit addExecutableImage();

    PxList<PxMemoryBlockXmlEdit> getLocalMemoryBlockList();

    /**
     * The caller chooses which kind of memory block is added through the
     * PxTypedMemoryBlock.MemoryBlockType argument.
     */
    PxMemoryBlockXmlEdit addMemoryBlock(PxTypedMemoryBlock.MemoryBlockType memoryBlockType);
}
