/*
 * Wraps a JAXB address block or banked block in read-only accessors, copying block size, usage,
 * volatility, access and registers out of it once in the constructor. Both constructors run the
 * same steps against their own JAXB type, and the private helper turns the JAXB register list into
 * a register array. Absent single values stay null, except volatility, which defaults to false. An
 * absent register list becomes an empty array.
 */
package com.raltetor.px.impl.xml.access.component.addressspace;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressBlockTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBankedBlockTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.component.addressspace.PxAddressBlockBaseXml;
import com.raltetor.px.xml.access.component.addressspace.PxBlockSizeXml;
import com.raltetor.px.xml.access.component.addressspace.PxRegisterXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockDataXml;
import com.raltetor.px.xml.access.component.memmap.PxTypedMemoryBlock;

import java.util.List;

/**
 *
 * This class defines the common part of the SPIRIT XML address block and banked block objects.
 * It holds the block size, usage, volatility, access and registers of the block.
 */
public class PxAddressBlockBaseXmlImpl extends PxObjectXmlImpl implements PxAddressBlockBaseXml {

    private PxBlockSizeXml blockSize;
    private PxRegisterXml[] registers;
    private PxMemoryBlockDataXml.Usage usage;
    private Boolean isVolatile;
    private PxMemoryBlockDataXml.Access access;

    /**
     *
     * @param xml
     *            the GenSPAddressBlockTypeXmlImpl xml object
     */
    public PxAddressBlockBaseXmlImpl(GenSPAddressBlockTypeXmlImpl xml) {
        super(xml);
        blockSize = new PxBlockSizeXmlImpl(xml);
        // Usage is matched on the JAXB value's text through valueOf, while access goes through
        // Access.getValue; a null JAXB value skips the lookup and leaves the field null.
        usage = xml.getUsage() == null ? null : PxMemoryBlockDataXml.Usage.valueOf(xml.getUsage().value());
        isVolatile = xml.isVolatile();
        // Because the field is set only in the constructors and both apply this default,
        // isVolatile() never returns null.
        if (isVolatile == null) {
            isVolatile = Boolean.FALSE;
        }
        access = xml.getAccess() == null ? null : PxMemoryBlockDataXml.Access.getValue(xml.getAccess().value());
        // A null JAXB list yields an empty array, so callers can iterate getRegisters() without a
        // null check.
        registers = xml.getRegister() == null ? new PxRegisterXml[0] : getPxRegisterXmls(xml.getRegister());
    }

    /**
     *
     * @param xml
     *            the GenSPBankedBlockTypeXmlImpl xml object
     */
    public PxAddressBlockBaseXmlImpl(GenSPBankedBlockTypeXmlImpl xml) {
        super(xml);
        blockSize = new PxBlockSizeXmlImpl(xml);
        usage = xml.getUsage() == null ? null : PxMemoryBlockDataXml.Usage.valueOf(xml.getUsage().value());
        isVolatile = xml.isVolatile();
        if (isVolatile == null) {
            isVolatile = Boolean.FALSE;
        }
        access = xml.getAccess() == null ? null : PxMemoryBlockDataXml.Access.getValue(xml.getAccess().value());
        registers = xml.getRegister() == null ? new PxRegisterXml[0] : getPxRegisterXmls(xml.getRegister());
    }

    /**
     * The anonymous ObjectLoader supplies create(), which load uses to build one PxRegisterXmlImpl
     * per JAXB register; the resulting list is then copied into an array of exactly its size.
     */
    private static PxRegisterXml[] getPxRegisterXmls(List<GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl> xml) {
        List<PxRegisterXml> list = new ObjectLoader<GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl, PxRegisterXml>() {
            @Override
            public PxRegisterXml create(GenSPBankedBlockTypeXmlImpl.GenSPRegisterXmlImpl xml) {
                return new PxRegisterXmlImpl(xml);
            }
        }.load(xml);
        return list.toArray(new PxRegisterXml[list.size()]);
    }

    @Override
    public PxBlockSizeXml getBlockSize() {
        return blockSize;
    }

    @Override
    public PxMemoryBlockDataXml.Usage getUsage() {
        return usage;
    }

    @Override
    public Boolean isVolatile() {
        return isVolatile;
    }

    @Override
    public PxMemoryBlockDataXml.Access getAccess() {
        return access;
    }

    @Override
    public PxRegisterXml[] getRegisters() {
        return registers;
    }

    /**
     * Returns the Address kind whichever constructor built the object.
     */
    @Override
    public PxTypedMemoryBlock.MemoryBlockType getType() {
        return PxTypedMemoryBlock.MemoryBlockType.Address;
    }

}
