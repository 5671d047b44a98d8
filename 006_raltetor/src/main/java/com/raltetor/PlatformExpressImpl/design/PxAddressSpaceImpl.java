package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.util.PxUtility;
import com.raltetor.PlatformExpress.validator.PxConfigurationException;
import com.raltetor.PlatformExpressII.design.PxAddressSpaceExp;
import com.raltetor.PlatformExpressII.design.PxRemapSet;
import com.raltetor.px.design.AbstractMemoryMapFilter;
import com.raltetor.px.design.InsufficientSpaceException;
import com.raltetor.px.design.MemMapFilterFactory;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.memmap.MemoryMapAddressBlock;
import com.raltetor.px.design.memmap.MemoryMapBank;
import com.raltetor.px.design.memmap.MemoryMapConfigurable;
import com.raltetor.px.design.memmap.MemoryMapData;
import com.raltetor.px.design.memmap.MemoryMapDataType;
import com.raltetor.px.design.memmap.MemoryMapSubspace;
import com.raltetor.px.memmap.Dumpable;
import com.raltetor.px.memmap.Identifiable;
import com.raltetor.px.memmap.MemoryMapAddressScanner;
import com.raltetor.px.memmap.MemoryMapBitScanner;
import com.raltetor.px.memmap.MemoryMapBlock;
import com.raltetor.px.memmap.MemoryMapBlockScanner;
import com.raltetor.px.memmap.MemoryMapBoundsException;
import com.raltetor.px.memmap.MemoryMapFilter;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.memmap.MemoryMapRoot;
import com.raltetor.px.xml.access.component.addressspace.PxAddressBlockXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBankXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockDataXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockXml;
import com.raltetor.px.xml.access.component.memmap.PxSubSpaceMapXml;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * This class provides all methods required for manipulating
 * an address space.
 */
public abstract class PxAddressSpaceImpl
implements PxAddressSpaceExp, PxAddressSpaceII, Dumpable, Identifiable
{
    /**
     * The MemoryMapNode representing the blocks in this address space.
     */
    private MemoryMapRoot memoryMapNode;

    /**
     * The bit width of a logical location, stored separately here for clarity.
     */
    private int bitsInLau;

    /**
     * Return the addressable unit size in bits.
     * @return the bit width of the adressable unit.
     */
    @Override
	public int getBitsInLAU() {
        return bitsInLau;
    }

    /**
     * Initialize the bit width of this address space.
     * @param lau
     */
    public void setLAU(int lau) {
        bitsInLau = lau;
    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxAddressSpace#getRange()
     */
    @Override
	public long getRange() {
        // A missing map reports a range of zero instead of failing.
        return getMemoryMapNode() == null ? 0 : getMemoryMapNode().getHeight();
    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxAddressSpace#getWidth()
     */
    @Override
	public int getWidth() {
        // A missing map reports a width of zero instead of failing.
        return getMemoryMapNode() == null ? 0 : getMemoryMapNode().getWidth();
    }
    
    /**
     * Returns the title of this address space.
     */
    @Override
	abstract public String getTitle();

    /**
     * Implementation of getAddressBlocks methods.
     * @param filter filter selecting the address blocks
     * @return an array of address blocks selected by the filter.
     */
    protected PxAddressBlock[] getAddressBlocks(MemoryMapFilter filter)
    {
        // Assumes the map has been initialized; a null map throws here.
        MemoryMapBlockScanner scan = getMemoryMapNode().createScanner(filter);
        ArrayList<PxAddressBlock> list = new ArrayList<PxAddressBlock>();
        while (scan.hasNext())
        {
            MemoryMapBlock block = scan.nextBlock();
            PxAddressBlock data = new PxAddressBlockImpl(block);
            list.add(data);
        }
        return list.toArray(new PxAddressBlock[list.size()]);
    }

    /**
     * Returns a set of all non-overlapping blocks within this address space.
     * Each block will have an address and extent that are valid for this
     * address space.
     * @param opaque if true, data blocks, banks, and references are treated as opaque.
     * If false, these nodes are relayed to the subcomponent to return aggregated addresses
     * to reveal their internal contents.
     * @return an array of address blocks within this address space.
     */
    @Override
	public PxAddressBlock[] getAddressBlocks(boolean opaque)
    {
        // Opaque mode keeps data blocks, banks and references whole; otherwise their contents are
        // expanded into the result.
        MemoryMapFilter mmFilter = opaque ? MemMapFilterFactory.getOpaqueFilter() :
            MemMapFilterFactory.getDataBlockFilter();
        return getAddressBlocks(mmFilter);
    }

    /**
     * Returns a set of all non-overlapping blocks within this address space,
     * selected by a filter.
     * @param opaque if true, data blocks, banks, and references are treated as opaque.
     * If false, these nodes are relayed to the subcomponent to return aggregated addresses
     * to reveal their internal contents.
     * @param remapSet selects blocks to be included for refs with remaps.
     * If null, the blocks are returned as by getAddressBlocks(opaque).
     * @return an array of address blocks within this address space.
     */
    @Override
	public PxAddressBlock[] getAddressBlocks(boolean opaque, PxRemapSet remapSet)
    {
        if (remapSet == null)
            return getAddressBlocks(opaque);
        // The filter limits the blocks returned for references that carry remaps.
        return getAddressBlocks(opaque, new RemapSetFilter(remapSet));
    }

    /**
     * Returns a set of all non-overlapping opaque blocks within this address
     * space.  Each block will have an address and extent that are valid for this
     * address space.
     * @return an array of address blocks within this address space.
     */
    @Override
	public PxAddressBlock[] getAddressBlocks()
    {
        return getAddressBlocks(true);
    }

    /**
     * Returns a set of all non-overlapping blocks within this address space.
     * Each block will have an address and extent that are valid for this
     * address space.
     * @param opaque if true, data blocks, banks, and references are treated as opaque.
     * If false, these nodes are relayed to the subcomponent to return aggregated addresses
     * to reveal their internal contents.
     * @param filter the filter used to limit the returned blocks.
     * @return an array of address blocks within this address space.
     */
    @Override
	public PxAddressBlock[] getAddressBlocks(boolean opaque, AbstractMemoryMapFilter filter)
    {
        // This changes the opaque setting on the caller's filter, so a filter shared between calls
        // keeps the last value set.
        filter.setOpaque(opaque);
        return getAddressBlocks(filter);
    }

    /**
     * Implementation class for PxAddressSpace.getMemoryBlocks
     */
    private static class MemoryFilter extends AbstractMemoryMapFilter
    {
        private Boolean readOnly;

        MemoryFilter(Boolean readOnly)
        {
            this.readOnly = readOnly;
        }

        /**
         * @see com.raltetor.px.design.AbstractMemoryMapFilter#shouldInclude(com.raltetor.px.memmap.MemoryMapNode)
         */
        @Override
		public boolean shouldInclude(MemoryMapNode node)
        {
            // Only address-block data is tested; any other node is kept.
            if (node.getData() instanceof MemoryMapData)
            {
                MemoryMapData data = (MemoryMapData)node.getData();
                if (data.getDataType() == MemoryMapDataType.ADDRESS_BLOCK)
                {
                    PxAddressBlockXml addressBlock =
                        ((MemoryMapAddressBlock)(data)).getAddressBlock();

                    // We only want blocks of usage memory
                    PxMemoryBlockDataXml.Usage usage =
                        addressBlock.getUsage();
                    // Blocks whose usage is anything other than memory are always excluded,
                    // whatever readOnly says.
                    if (usage != PxMemoryBlockDataXml.Usage.memory)
                    {
                        return false;
                    }

                    // If read_only attribute exists, then check it again attribute of block
                    if (readOnly != null)
                    {
                        PxMemoryBlockDataXml.Access access = addressBlock.getAccess();
                        // True keeps only read_only blocks; false keeps every access except
                        // read_only, so write-only blocks also pass.
                        if ((boolean)readOnly)
                        {
                            // Only want read_only items, return true if this is so
                            if (access != PxMemoryBlockDataXml.Access.read_only)
                            {
                                return false;
                            }
                        }
                        else
                        {
                            // Only want read_write, yet block is read_only, return false
                            if (access == PxMemoryBlockDataXml.Access.read_only)
                            {
                                return false;
                            }
                        }
                    }
                }
            }
            // If nothing asked us to eliminate this block, then keep it.
            return true;
        }
    }

    /**
     * Returns a set of all non-overlapping blocks of type memory.  If the
     * argument <code>readOnly</code> is not null, then it further limits the
     * returned blocks to have the read_only attribute either true or false
     * depending on the value of <code>readOnly</code>.
     * @param readOnly if null does not check, if true gets only memory blocks with
     * read_only access.
     * @return an array of address blocks within this address space.
     */
    @Override
	public PxAddressBlock[] getMemoryBlocks(Boolean readOnly)
    {
        // The blocks are expanded so that memory inside banks and references is also checked.
        return getAddressBlocks(false, new MemoryFilter(readOnly));
    }

    /**
     * Return the starting address of the first unused block of the given size.
     * @param start starting address for search.
     * @param size size of block to look for
     * @param alignment required alignment within address map.
     * @param pageAlign true to require blocks be aligned with their power-of-two size.
     * @param block the memory block being placed, or null to treat any occupied space as in use
     * @return the starting address for the block
     * @throws PxConfigurationException the offending property if a completely unoccupied space cannot
     * be found of the indicated size, alignmentb, and starting point.
     */
	public long findUnusedBlock(long start, long size, long alignment, boolean pageAlign,
            PxMemoryBlockXml block, PxComponent comp) throws PxConfigurationException
    {
        try
        {
            // Counts free addresses gathered since the last occupied address; lastAddress marks
            // where that run began.
            long consecutive = 0;
            long lastAddress = 0;
            long result = start;
            // With size 0 this holds the largest block found so far, and the search tries to beat
            // it.
            long maxsize = 0;
            long base = start;
            long factor = alignment;
            MemoryMapAddressScanner scan = new MemoryMapAddressScanner(
                    getMemoryMapNode(), MemMapFilterFactory.getOpaqueFilter());
            if (pageAlign)
            {
                // Page alignment uses the larger power of two of the size and the alignment; for
                // example, size 0x3000 with alignment 0x100 gives 0x4000.
                factor = Math.max(getPow2Align(size),getPow2Align(alignment));
            }
            try
            {
                // seek and nextAddress signal the end of the map with NoSuchElementException,
                // which is the only way out of this loop apart from the early return.
                scan.seek(start);
                while (true)
                {
                    // Leaving this block skips the free-space accounting for the current address.
                    scanAddress:
                    {
                        if (scan.hasNonOverlapBlocks())
                        {
                            if (block == null)
                            {
                                // With no block given, any non-overlap occupant makes the address
                                // count as used.
                                consecutive = 0;
                                break scanAddress;
                            }
                            MemoryMapBitScanner bs = scan.createBitScanner();
                            while (bs.hasNext())
                            {
                                bs.nextBitPosition();
                                MemoryMapBlock[] blocks = bs.getCurrentBlocks();
                                for (MemoryMapBlock mmblock : blocks)
                                {
                                    MemoryMapData data = null;
                                    if (!mmblock.isOverlapAllowed())
                                    {
                                        // Data that is not MemoryMapData is treated as a conflict.
                                        try
                                        {
                                            data = (MemoryMapData) (mmblock.getData());
                                        } catch (ClassCastException e)
                                        {}
                                        // Occupants from another component, or with unknown data,
                                        // always break the free run.
                                        if ((data == null) ||
                                                (comp != data.getComponent()))
                                        {
                                            consecutive = 0;
                                            break scanAddress;
                                        }
                                        else
                                        {
                                            switch (block.getType())
                                            {
                                            case Address:
                                                if (data.getDataType() ==
                                                    MemoryMapDataType.ADDRESS_BLOCK)
                                                {
                                                    MemoryMapAddressBlock abdata =
                                                        (MemoryMapAddressBlock)data;
                                                    // Names are compared by reference, so only the same
                                                    // name object counts as the block's own existing
                                                    // placement.
                                                    if (abdata.getAddressBlock().
                                                            getName() !=
                                                            block.getName())
                                                    {
                                                        consecutive = 0;
                                                        break scanAddress;
                                                    }
                                                }
                                                else {
                                                    consecutive = 0;
                                                    break scanAddress;
                                                }
                                                break;
                                            default:
                                                consecutive = 0;
                                                break scanAddress;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // get the next address from the scanner
                        long nextAddr = scan.hasNext() ? scan.previewNextAddress() : scan.getExteriorAddress();
                        long curSize = nextAddr - base;
                        // If the consecutive count is 0, then set the new last address.
                        if (consecutive == 0)
                            lastAddress = base;
                        consecutive += curSize;
                        // With size 0 the goal is one more than the best so far, so that each
                        // larger free run is looked at.
                        long targetSize = size > 0 ? size : (maxsize+1);
                        if (consecutive >= targetSize)
                        {
                            // if size is 0, we had to consider all free spaces, so we need to go
                            // through and test if the block actually fits where we thought it did.
                            if (size == 0 && pageAlign)
                            {

                                // adjust gives a power of two at least double the run when the run
                                // is not a power of two, for example 0x3000 becomes 0x8000; the
                                // halving loop then finds the largest aligned power-of-two block
                                // that fits.
                                long adjSize = adjust(consecutive);
                                while (adjSize > maxsize)
                                {
                                    long adjAddr = alignAddr(lastAddress,adjSize);
                                    // A candidate smaller than the required alignment, or one that
                                    // runs past the end of the free run, is halved and tried
                                    // again.
                                    if (adjSize < factor || (adjAddr + adjSize) > nextAddr)
                                    {
                                        adjSize = adjSize >> 1;
                                    }
                                    else
                                    {
                                        result = adjAddr;
                                        maxsize = adjSize;
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                long adjAddr = alignAddr(lastAddress, factor);
                                // The aligned start must still leave targetSize addresses before
                                // the next occupied address.
                                if ((adjAddr + targetSize) <= nextAddr)
                                {
                                    result = adjAddr;
                                    if (size > 0)
                                    {
                                        // With a nonzero size, the first fitting address wins.
                                        return result;
                                    }
                                    // With size 0, the search keeps going to look for a larger
                                    // free run.
                                    maxsize = consecutive;
                                }
                            }
                        }
                    }
                    base = scan.nextAddress();
                }
            }
            catch (NoSuchElementException e)
            {
                //loop escape
                if (maxsize == 0)
                    throw new InsufficientSpaceException();
                return result;
            }
        }
        catch (InsufficientSpaceException e)
        {
            // The allocation failure is reported using the requested size, written in engineering
            // notation.
            throw PxConfigurationException.newException("Unable to allocate address block of requested size " +
                    PxUtility.convertLongToEngrString(size), e);
        }
    }

    /**
     * Check the given associated memory.  Throw a PxConfigurationException if
     * an invalid property is being defined.
     * @param ifc
     * @param align the required alignment
     * @throws PxConfigurationException on the first overlapping block encountered
     */
	public void checkMemoryMap(PxBusInterface ifc, long align, boolean pageAlign)
    throws PxConfigurationException
    {
        MemoryMapNode mm = ((PxBusInterfaceII)ifc).getMemoryMap();
        // Master interfaces and interfaces without a memory map are not checked.
        if (mm != null && !ifc.isMaster())
        {
            try
            {
                checkOverlap(mm,align,pageAlign);
            }
            catch (PropertyStructureException e)
            {
                PxConfigurationElement prop = e.getConfigElement();
                // The structure error is rethrown as a configuration error that keeps the
                // offending property.
                throw PxConfigurationException.newException(e.getMessage(),prop,e);
            }
        }
    }

    /**
     * Check the given memory map to see if it is inside the current memory map
     * address space range.
     * @param map the map to check
     * @param align the align value to check against, and alignment of zero skips the check.
     * @param pageAlign additionally require alignment to the block's power-of-two size.
     * @throws PropertyStructureException on the first overlapping block encountered
     */
    private void checkOverlap(MemoryMapNode map, long align, boolean pageAlign) throws PropertyStructureException
    {
        if (map == null) return;

        MemoryMapNode root = getMemoryMapNode();
        MemoryMapAddressScanner ascan =
            new MemoryMapAddressScanner(root, MemMapFilterFactory.getOpaqueFilter());
        MemoryMapBlockScanner bscan = map.createScanner(MemMapFilterFactory.getOpaqueFilter());

        while (bscan.hasNext())
        {
            MemoryMapBlock block = bscan.nextBlock();
            // Blocks that may overlap still have their alignment checked but are never tested for
            // conflicts.
            if (block.isOverlapAllowed())
            {
                checkAlignment(block, align, pageAlign);
            }
            else
            {
                long addr = block.getAddress();
                long endAddr = addr+block.getHeight();
                try
                {
                    // The scanner is reused across blocks; a failed seek, such as a backward seek,
                    // falls back to a fresh scanner.
                    ascan.seek(addr);
                }
                catch (NoSuchElementException e)
                {
                    ascan = new MemoryMapAddressScanner(
                            root, MemMapFilterFactory.getOpaqueFilter());
                    try
                    {
                        ascan.seek(addr);
                    }
                    catch (NoSuchElementException e1)
                    {
                        // A failed seek on a fresh scanner is ignored.
                    }
                }
                while(true)
                {
                    // More than one memory block at an address means a possible conflict; each bit
                    // position is then checked for two or more non-overlap blocks.
                    if (ascan.getNumberMemoryBlocks() > 1)
                    {
                        MemoryMapBitScanner fscan = ascan.createBitScanner();
                        while (fscan.hasNext())
                        {
                            fscan.nextBitPosition();
                            if (fscan.getNumberNonOverlapBlocks() > 1)
                            {
                                findInOverlap(block, fscan.getCurrentBlocks());
                            }
                        }
                    }
                    if (ascan.hasNext())
                    {
                        long next = ascan.nextAddress();
                        // Keeps stepping through addresses until the end of this block.
                        if (next < endAddr)
                            continue;
                    }
                    break;
                }
                checkAlignment(block, align, pageAlign);
            }
        }
    }

    /**
     * Accessor for MemoryMapRoot
     * @return The memory map node
     */
    @Override
	public MemoryMapNode getMemoryMapNode()
    {
        return this.memoryMapNode;
    }

    /**
     * Check if this block has the proper alignment.
     * @param block data block to check.
     * @param align byte address that is the alignment check value, or 0 to skip
     * @throws PropertyStructureException if the block is not aligned.
     */
    private static void checkAlignment(MemoryMapBlock block, long align, boolean pageAlign)
    throws PropertyStructureException
    {
        long alignment = pageAlign ?
                Math.max(getPow2Align(block.getHeight()),getPow2Align(align)) : align;
        // An alignment of zero, possible only without pageAlign, skips the check.
        if (alignment > 0)
        {
            // Are we on the specified alignment
            if (block.getAddress() % alignment != 0)
            {
                // If we are at the end of a clip, then base this off the clip.
                if (block.getUnclippedExtent().getAddress()%alignment == 0)
                {
                    return;
                }
                MemoryMapData myData = (MemoryMapData)(block.getData());
                PxConfigurationElement offendingProp = null;
                if (myData instanceof MemoryMapConfigurable)
                {
                    offendingProp = ((MemoryMapConfigurable)myData).getConfigurable(false);
                    // Under page alignment, when no ordinary property is found, the alternative
                    // configurable is used instead.
                    if (offendingProp == null && pageAlign)
                    {
                        offendingProp = ((MemoryMapConfigurable)myData).getConfigurable(true);
                    }
                }
                String message;
                // The message names the block size when the block's own size set the alignment.
                if (pageAlign && block.getHeight() >= align)
                {
                    message = "Address must be a multiple of the block size 0x" + Long.toHexString(alignment);
                }
                else
                {
                    message = "Address must be a multiple of 0x" +
                    Long.toHexString(alignment);
                }
                throwPropException(offendingProp,message);
            }
        }
    }

    /**
     * find the offending property, and throw a property structure exception with
     * the offending property.
     * @param block the overlapping block;
     * @param blocks
     * @throws PropertyStructureException
     */
    private static void findInOverlap(MemoryMapBlock block, MemoryMapBlock[] blocks)
    throws PropertyStructureException
    {
        for (int i=0;i<blocks.length;++i)
        {
            // Finds this same block among the ones that collide by matching both its data and its
            // extent.
            if (blocks[i].getData() == block.getData() &&
                    blocks[i].getExtent().equals(block.getExtent()))
            {
                // Propagate the address based on the addresses of here and next
                long addr = block.getAddress();

                // Find the offending property -- and any sibling with an instance name
                MemoryMapData myData = (MemoryMapData)(block.getData());
                // The block next to it in the array is taken as the other party in the conflict;
                // an array with one entry would fail here.
                MemoryMapBlock other = i > 0 ? blocks[i-1] : blocks[i+1];
                MemoryMapData otherData = (MemoryMapData)(other.getData());
                // A conflict inside the same component names no other instance.
                String otherInstance = otherData.getComponent() == myData.getComponent() ? null :
                    otherData.getComponent().getDisplayName();
                PxConfigurationElement offendingProp = null;
                if (myData instanceof MemoryMapConfigurable)
                {
                    offendingProp = ((MemoryMapConfigurable)myData).getConfigurable(false);
                }
                long currentAddr = Math.max(addr,other.getAddress());
                if (otherInstance != null && offendingProp != null)
                    {} // keep the current offending prop
                else {
                    // Within one component, the other block's property is blamed when it starts
                    // later or when this block has no property.
                    if (otherInstance == null && (currentAddr > addr || offendingProp == null))
                    {
                        PxConfigurationElement trialProp = null;
                        if (otherData instanceof MemoryMapConfigurable)
                        {
                            trialProp = ((MemoryMapConfigurable)otherData).getConfigurable(false);
                        }
                        if (trialProp != null) {
                            offendingProp = trialProp;
                        }
                    }
                    if (offendingProp == null && currentAddr > addr)
                    {
                        if (myData instanceof MemoryMapConfigurable)
                        {
                            offendingProp = ((MemoryMapConfigurable)myData).getConfigurable(true);
                        }
                    }
                }
                long offset = block.getAddress()-addr;
                String addrText = Long.toHexString(currentAddr+offset);
                String message;
                if (otherInstance == null)
                {
                    message = "Conflict at address 0x" + addrText;
                    Long.toHexString(currentAddr);
                }
                else
                {
                    message = "Conflict with " + otherInstance + " at 0x" + addrText;
                }
                throw new PropertyStructureException(offendingProp, message, true);
            }
        }
    }

    /**
     * @see PxAddressSpaceII#checkOverlap(com.raltetor.px.memmap.MemoryMapNode)
     */
    @Override
	public void checkOverlap(MemoryMapNode map)
            throws PropertyStructureException {
        // An alignment of 1 is always met, so only overlaps are reported.
        checkOverlap(map,1,false);
    }

    /**
     * @param prop the offending property
     * @param message the error message
     */
    private static void throwPropException(PxConfigurationElement prop,
                                           String message)
    throws PropertyStructureException
    {
        throw new PropertyStructureException(prop, message, true);
    }

    private static long getPow2Align(long size)
    {
        long result = 1;
        // Sizes of zero or less, or above 2^62, give 1; otherwise the result is the smallest power
        // of two that is at least size, for example 5 gives 8.
        if (size > 0 && size <= (1L << 62))
        {
            for (result = 1; result < size; result <<= 1);
        }
        return result;
    }

    private static long alignAddr(long base, long alignment)
    {
        // Rounds up to the next multiple, for example base 0x1234 with alignment 0x100 gives
        // 0x1300.
        if (alignment <= 0) return base;
        long r = base%alignment;
        return (r == 0 ? base : base + (alignment-r));
    }

    private static long adjust(long size)
    {
        long result = 1;
        while (result < size) result <<= 1;
        // A size that is not a power of two gets double the next power: 5 gives 16, while 8 stays
        // 8.
        if (result > size) result <<= 1;
        return result;
    }

    /**
     * Add the memory blocks of the array to the current memory map. All errors are captured, and
     * processed, with the first error found being thrown at the end of processing.
     *
     * @param map Map to which we are adding blocks
     * @param memBlocks Array of memory objects to addBlocks
     * @throws PropertyStructureException
     */
    public static void addBlocks(MemoryMapNode map,
                                 PxMemoryBlockXml[] memBlocks)
    throws PropertyStructureException
    {
        // Every block is tried, so one bad block does not stop the others from being added; only
        // the first error is thrown.
        PropertyStructureException savedException = null;
        for (PxMemoryBlockXml memBlock : memBlocks)
        {
            try
            {
                // Any other block type is skipped without notice.
                switch (memBlock.getType())
                {
                case Address:
                    new MemoryMapAddressBlock(map, (PxAddressBlockXml)memBlock);
                    break;
                case Bank:
                    new MemoryMapBank(map, (PxMemoryBankXml)memBlock);
                    break;
                case SubSpaceMap:
                    new MemoryMapSubspace(map, (PxSubSpaceMapXml)memBlock);
                    break;
                }
            }
            catch (PropertyStructureException e)
            {
                if (savedException == null) savedException = e;
            }
        }
        if (savedException != null) throw savedException;
    }

    /**
     * Initializes the address expansion tree, including any automatic nodes.
     */
    protected void initializeMemoryMap()
    throws PropertyStructureException
    {
        // May be called only once; the root is taken from the node of the data that the subclass
        // creates.
        assert memoryMapNode == null;
        MemoryMapData data = createData();
        memoryMapNode = (MemoryMapRoot)(data.getMemoryMapNode());
    }

    /**
     * Method to set the size and width on an address space.
     *
     * @param range The range of the address space (number of Lau's in the address space)
     * @param width The width of a Lau (in bits)
     */
    public void setSize(long range, int width) throws MemoryMapBoundsException
    {
        // Assumes initializeMemoryMap has already run; clipping is turned on after resizing.
        getMemoryMapNode().setSize(range,width);
        getMemoryMapNode().setClip(true);
    }

    /**
     * Create the data to be provided to the map (i.e. space map, subspace data)
     * and create any other blocks that must be made directly.
     * @return the created data
     */
    abstract protected MemoryMapData createData()
    throws PropertyStructureException;

    /**
     * Dump this address block.
     */
    @Override
	public void dump(PrintStream stream, String indent) {
        stream.println(indent+getTitle());
    }
}
