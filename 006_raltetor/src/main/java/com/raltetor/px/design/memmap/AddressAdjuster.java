/*
 * Captures the addressing geometry of one side of a memory-map connection: bits per addressable
 * unit (LAU), data width, address range and data bit offset. Each constructor fills these fields
 * from a different source: an address space, a bus interface, or an address block paired with a
 * memory-map LAU. The comparison methods take the side being mapped toward and derive an address
 * scale, a width scale, a clip size and a bit-offset difference. getScale and getClipSize return
 * null when nothing needs changing.
 */
package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpressImpl.design.AddressDataBits;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.memmap.MemoryMapScale;
import com.raltetor.px.xml.access.component.addressspace.PxBlockSizeXml;

class AddressAdjuster
{
    private int lau;
    private int dataWidth;
    private long addressRange;
    private int bitOffset;

    /**
     * Component address spaces take width and range from the block size in their static data,
     * converted by MemoryMapDataUtil.toDimension against the owning component. Other spaces use
     * getWidth and getRange directly. bitOffset stays 0.
     */
    AddressAdjuster(PxAddressSpace aspace)throws PropertyStructureException
    {
        lau = aspace.getBitsInLAU();
        if (aspace instanceof PxComponentAddressSpace)
        {
            PxComponentAddressSpace cspace = (PxComponentAddressSpace)aspace;
            PxBlockSizeXml size = cspace.getStaticData().getBlockSize();
            MemoryMapDimension dim = MemoryMapDataUtil.toDimension(cspace.getOwner(), size.getRange(), size.getWidth());
            dataWidth = dim.getWidth();
            addressRange = dim.getHeight();
        }
        else
        {
            dataWidth = aspace.getWidth();
            addressRange = aspace.getRange();
        }
    }

    /**
     * Design exceptions from reading the abstraction definition are rethrown as
     * PropertyStructureException with the same message; lau is read only after all three bit
     * values were obtained.
     */
    AddressAdjuster(PxBusInterface ifc)throws PropertyStructureException
    {
        try
        {
            AddressDataBits adbits = new AddressDataBits(ifc.getAbstractionDefinition());
            dataWidth = adbits.getDataBitWidth(ifc);
            addressRange = adbits.getAddressRange(ifc);
            bitOffset = adbits.getDataBitOffset(ifc);
        }
        catch (PxDesignException e) {throw new PropertyStructureException(e.getMessage());}
        lau = ((PxBusInterfaceII)ifc).getBitsInLAU();
    }

    /**
     * Width and range come from the block's size. lau comes from the caller rather than the block,
     * and bitOffset stays 0.
     */
    AddressAdjuster(MemoryMapAddressBlock block, int bitsInMMLau)throws PropertyStructureException
    {
        MemoryMapDimension dim = block.readSize();
        addressRange = dim.getHeight();
        dataWidth = dim.getWidth();
        lau = bitsInMMLau;
    }

    public int getBitsInLAU() {return lau;}
    public int getDataWidth() {return dataWidth;}
    public long getAddressRange() {return addressRange;}
    public int getBitOffset() {return bitOffset;}
    /**
     * With bit steering, or when either width or LAU is 0, the scale is the LAU ratio alone. LAUs
     * of 8 and 32 give 4, inverted to 0.25 when the target's LAU is the larger; a zero LAU leaves
     * 1.0. Otherwise the scale is (this LAU × target width) / (this width × target LAU), after
     * rounding each width up to whole LAUs. A width of 32 toward 64, both with 8-bit LAUs, gives
     * 8·64/(32·8) = 2.0.
     */
    public double getAddressScale(AddressAdjuster towardAddrSpace, boolean useBitSteering)
    {
        double result = 1.0;
        if ((useBitSteering) || (getDataWidth() == 0) || (towardAddrSpace.getDataWidth() == 0) ||
            (getBitsInLAU() == 0) || (towardAddrSpace.getBitsInLAU() == 0))
        {
            int minLau = Math.min(getBitsInLAU(), towardAddrSpace.getBitsInLAU());
            int maxLau = Math.max(getBitsInLAU(), towardAddrSpace.getBitsInLAU());
            if (minLau > 0)
            {
                result = Math.ceil(maxLau / minLau);
                if (towardAddrSpace.getBitsInLAU() > getBitsInLAU())
                    result = 1.0 / result;
            }
        }
        else
        {
            // Rounds the width up to a multiple of the LAU: a width of 12 with an 8-bit LAU
            // becomes 16.
            int normalWidth = ((getDataWidth() + (getBitsInLAU()-1)) / getBitsInLAU()) * getBitsInLAU();
            int normalTASWidth = ((towardAddrSpace.getDataWidth() + (towardAddrSpace.getBitsInLAU()-1)) / towardAddrSpace.getBitsInLAU()) *
                                  towardAddrSpace.getBitsInLAU();

            result = ((double)getBitsInLAU() * normalTASWidth) / ((double)normalWidth * (double)towardAddrSpace.getBitsInLAU());
        }
        return result;
    }

    /**
     * Only bit steering rescales the width, by target width over own width: 32 toward 64 gives
     * 2.0. Without steering, a narrower width is clipped in getClipSize instead.
     */
    public double getWidthScale(AddressAdjuster towardAddrSpace, boolean useBitSteering)
    {
        double result = 1.0;
        if ((useBitSteering) && (towardAddrSpace.getDataWidth() != getDataWidth()) &&
            (towardAddrSpace.getDataWidth() != 0) && (getDataWidth() != 0))
            result = (double)towardAddrSpace.getDataWidth() / getDataWidth();
        return result;
    }

    /**
     * null means neither the address nor the width changes; otherwise both factors are carried in
     * one MemoryMapScale.
     */
    public MemoryMapScale getScale(AddressAdjuster towardAddrSpace, boolean useBitSteering)
    {
        double addrScale = getAddressScale(towardAddrSpace, useBitSteering);
        double widthScale = getWidthScale(towardAddrSpace, useBitSteering);

        if ((addrScale == 1.0) && (widthScale == 1.0))
            return null;
        else
            return new MemoryMapScale(addrScale, widthScale);
    }

    /**
     * An address range of 1 counts as unbounded. Otherwise the range is scaled into target units
     * and rounded up. If the result is still below the target's range, the clip height is this
     * side's unscaled range: range 1024 at scale 0.25 gives 256, below a target range of 4096, so
     * addrClip is 1024. The width is clipped only without steering, when it is positive and
     * narrower than the target. null means neither axis is clipped.
     */
    public MemoryMapDimension getClipSize(AddressAdjuster towardAddrSpace, boolean useBitSteering)
    {
        long addrClip=Long.MAX_VALUE;
        int widthClip=Integer.MAX_VALUE;  

        long effectiveHeight = (getAddressRange() == 1) ? Long.MAX_VALUE :
                                    (long)Math.ceil(getAddressRange()*getAddressScale(towardAddrSpace, useBitSteering));

        if (effectiveHeight < towardAddrSpace.getAddressRange())
            addrClip = getAddressRange();

        if ((useBitSteering == false) && (getDataWidth() > 0)
               && (getDataWidth() < towardAddrSpace.getDataWidth()))
           widthClip = getDataWidth();

        if ((addrClip == Long.MAX_VALUE) && (widthClip == Integer.MAX_VALUE))
            return null;
        else
            return new MemoryMapDimension(addrClip, widthClip);
    }

    /**
     * Positive when this side's data starts at a higher bit than the target's.
     */
    public int getBitOffsetDiff(AddressAdjuster towardAddrSpace)
    {
        return getBitOffset()-towardAddrSpace.getBitOffset();
    }

    /**
     * Compares all four geometry fields; hashCode combines the same four, so equal adjusters hash
     * equally.
     */
    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (obj instanceof AddressAdjuster)
        {
            AddressAdjuster adj = (AddressAdjuster)obj;
            if (lau != adj.lau) return false;
            if (dataWidth != adj.dataWidth) return false;
            if (addressRange != adj.addressRange) return false;
            if (bitOffset != adj.bitOffset) return false;
            return true;
        }
        else
            return false;
    }

    public int hashCode()
    {
        // Ranges above Integer.MAX_VALUE are shifted right 31 bits before narrowing, so their
        // upper bits still reach the hash.
        int addrHash = (int)addressRange;
        if (addressRange > Integer.MAX_VALUE)
            addrHash = (int)(addressRange >> 31);
        return lau + dataWidth + addrHash + bitOffset;
    }
}
