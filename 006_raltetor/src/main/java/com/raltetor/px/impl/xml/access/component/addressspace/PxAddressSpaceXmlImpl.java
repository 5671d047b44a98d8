/*
 * Wraps a JAXB addressSpace element, reading its block size, address unit bits, executable images
 * and optional local memory map once in the constructor and returning them unchanged through the
 * getters. Executable images are built through an ObjectCreator whose getList pulls the JAXB list
 * from the address space and whose create wraps each entry. The local memory map and address unit
 * bits stay null when the JAXB element lacks them.
 */
package com.raltetor.px.impl.xml.access.component.addressspace;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressSpacesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPExecutableImageXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectCreator;
import com.raltetor.px.impl.xml.access.component.memmap.PxBasicMemoryMapImpl;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpaceXml;
import com.raltetor.px.xml.access.component.addressspace.PxBlockSizeXml;
import com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml;
import com.raltetor.px.xml.access.component.memmap.PxBasicMemoryMap;

import java.util.List;

/**
 *
 * This class represents a SPIRIT addressSpace element.
 * The properties and elements should be retrieved using the get methods.
 * <br>
 * Elements that are not present in the xml are returned as null by the respective get methods.
 */
public class PxAddressSpaceXmlImpl extends PxObjectXmlImpl implements PxAddressSpaceXml {

    private PxBlockSizeXml blockSize;
    private PxExecutableImageXml[] executableImages;
    private PxBasicMemoryMap localMemoryMap;
    /**
     * Boxed so that an absent addressUnitBits element can be reported as null instead of a default
     * number.
     */
    private Integer addressUnitBits;

    public PxAddressSpaceXmlImpl(GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl xml) {
        super(xml);
        blockSize = new PxBlockSizeXmlImpl(xml);
        // Without this check intValue() would be called on null; when the element is absent the
        // field keeps its default null.
        if (xml.getAddressUnitBits() != null)
            addressUnitBits = xml.getAddressUnitBits().intValue();
        executableImages = getPxExecutableImageXmls(xml);
        localMemoryMap = (xml.getLocalMemoryMap() == null) ? null : new PxBasicMemoryMapImpl(xml.getLocalMemoryMap());
    }

    /**
     * Unlike the helpers that receive a JAXB list, this one passes the whole address space and
     * lets getList fetch the executable images inside load, so no null check on that list is made
     * here.
     */
    private static PxExecutableImageXml[] getPxExecutableImageXmls(GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl xml) {
        List<PxExecutableImageXml> list = new ObjectCreator<GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl, GenSPExecutableImageXmlImpl, PxExecutableImageXml>() {
            @Override
            public PxExecutableImageXml create(GenSPExecutableImageXmlImpl xml) {
                return new PxExecutableImageXmlImpl(xml);
            }

            @Override
            public List<GenSPExecutableImageXmlImpl> getList(GenSPAddressSpacesXmlImpl.GenSPAddressSpaceXmlImpl xml) {
                return xml.getExecutableImage();
            }
        }.load(xml);
        return list.toArray(new PxExecutableImageXml[list.size()]);
    }

    @Override
    public PxBlockSizeXml getBlockSize() {
        return blockSize;
    }

    @Override
    public Integer getAddressUnitBits() {
        return addressUnitBits;
    }

    @Override
    public PxExecutableImageXml[] getExecutableImages() {
        return executableImages;
    }

    @Override
    public PxBasicMemoryMap getLocalMemoryMap() {
        return localMemoryMap;
    }
}
