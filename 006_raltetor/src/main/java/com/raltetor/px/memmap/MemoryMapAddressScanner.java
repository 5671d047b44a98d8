package com.raltetor.px.memmap;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;

/**
 * Provides the ability to scan a MemoryMap node on an address by address basis.
 * For all blocks covering the current address, bit fields can be scanned via
 * the scanner returned by <tt>createBitScanner()</tt>.
 * 
 */
public class MemoryMapAddressScanner {
    private MemoryMapNode memoryMap;
    private MemoryMapBlockScanner scanner = null;
    private MemoryMapBlock nextBlock = null;
    private TreeSet currentBlocks;
    private long startAddr;
    private MemoryMapExtent boundary;
    private MemoryMapFilter filter;

    /**
     * Orders active blocks by end address, then end bit, so first() is always the block that ends
     * soonest and culling can stop at the first survivor.
     */
    private class EndAddressSorter implements Comparator {
        /**
         * Compares two objects.
         *
         * @param o1 the first object to be compared
         * @param o2 the second object to be compared.
         * @return a negative integer, zero, or a positive integer as the
         * first object is less than, equal to, or greater than the second.<BR>
         * 
         * See: Comparator
         */
        public int compare(Object o1, Object o2) {
            int result;
            MemoryMapBlock b1 = (MemoryMapBlock)o1;
            MemoryMapBlock b2 = (MemoryMapBlock)o2;
            // End address is exclusive: a block at 0x10 with height 0x4 ends at 0x14.
            long endAddr1 = b1.getAddress() + b1.getHeight();
            long endAddr2 = b2.getAddress() + b2.getHeight();
            
            if (endAddr1 < endAddr2)
                result = -1;
            else if (endAddr1 > endAddr2)
                result = 1;
            else {
                // Compare end bit
                result = (b1.getBitPosition() + b1.getWidth()) -
                    (b2.getBitPosition() + b2.getWidth());
                if (result == 0) {
                    // If identical, then compare level in memory map
                    MemoryMapNode n1 = b1.getNode();
                    MemoryMapNode n2 = b2.getNode();
                    // Blocks reached through references to the same root compare equal, so the
                    // TreeSet keeps only one of them.
                    if (n1 instanceof MemoryMapReference &&
                        n2 instanceof MemoryMapReference &&
                        ((MemoryMapReference)n1).getReferencedRoot() ==
                        ((MemoryMapReference)n2).getReferencedRoot())
                    {
                        result = 0;
                    }
                    else if (n1.equals(n2) && n1.getParent().equals(n2.getParent())) {
                        // Same node under the same parent is ordered by level, with the higher
                        // level first.
                        result = n2.getLevel() - n1.getLevel();
                    } else {
                        // Unrelated blocks with identical ends return 1 so both stay in the set;
                        // this ordering is not symmetric.
                        result = 1;
                    }
                }
            }
            return result;
        }
    }
    private EndAddressSorter endAddressSorter = new EndAddressSorter();

    /**
     * Constructor for a MemoryMapAddressScanner which traverses the
     * address space portrayed by <i>memMap</i>, using the default filter.
     *
     * @param memMap The map to be traversed.
     * @see com.raltetor.px.memmap.MemoryMapDefaultFilter
     * @see com.raltetor.px.memmap.MemoryMapNode#createScanner
     */
    public MemoryMapAddressScanner(MemoryMapNode memMap) {
        this(memMap, new MemoryMapDefaultFilter());
    }
    
    /**
     * Constructor for a MemoryMapAddressScanner which traverses the
     * address space portrayed by <i>memMap</i>.
     * In the process of navigating the <i>memMap</i>, types of nodes to
     * be included or excluded are controlled by the <i>filter</i> passed.
     *
     * @param memMap The map to be traversed.
     * @param filter The filter to use when traversing <i>memMap</i>.
     * @see com.raltetor.px.memmap.MemoryMapNode#createScanner
     */
    public MemoryMapAddressScanner(MemoryMapNode memMap,
                                   MemoryMapFilter filter) {
        this.filter = filter;
        memoryMap = memMap;
        // With a null map no set is created; every scanning method then reports no elements, and
        // the block counts return zero.
        if (memMap == null)
            return;
        // A map without a size has no boundary, and blocks are then not clipped to its local
        // extent.
        boundary = (memMap.getSize() == null)
            ? null : memMap.getLocalExtent();
        currentBlocks = new TreeSet(endAddressSorter);
    }

    /**
     * Returns the current address in the memory map accessible by each
     * iteration. There may be multiple elements which coexist at this
     * address. These elements are scanned via the bit scanner returned by
     * <tt>createBitScanner()</tt>.
     *
     * @return  the address.
     * @exception  NoSuchElementException  No more address.
     */
    public long nextAddress()
        throws NoSuchElementException
    {
        long result;
        if (getMemoryMap() == null)
            throw new NoSuchElementException();
        // Computed before the scanner is set up, so the first call returns the boundary start or
        // 0.
        startAddr = previewNextAddress();
        if (scanner == null) {
            // Setup scanner
            scanner = getMemoryMap().createScanner(filter);
            if (scanner.hasNext())
                nextBlock = scanner.nextBlock();
        }

        // Cull out of array all address ranges that end on or before
        // starting address for this iteration.
        while (! currentBlocks.isEmpty()) {
            MemoryMapBlock block = (MemoryMapBlock)currentBlocks.first();
            if (block.getAddress() + block.getHeight() > startAddr)
                break;
            // Polled, not removed by key: the order is not symmetric for unrelated blocks with
            // identical ends, so a lookup could miss the block and the loop would never end.
            currentBlocks.pollFirst();
        }

        // Add all nodes that start at this address
        while (nextBlock != null &&
               nextBlock.getAddress() == startAddr) {
            // Blocks extending past the boundary end are skipped entirely rather than clipped, but
            // the block scanner still advances past them.
            if (boundary == null
                || (nextBlock.getAddress() + nextBlock.getHeight() <=
                    boundary.getAddress() + boundary.getHeight()))
            {
                currentBlocks.add(nextBlock);
            }
            if (scanner.hasNext())
                nextBlock = scanner.nextBlock();
            else
                nextBlock = null;
        }
        result = startAddr;
        return result;
    }

    /**
     * Advances the scanner to the given address. If there are no current
     * blocks, this method is equivalent to the more optimal <tt>nextAddress</tt>.
     * If there are multiple blocks, the amount of time required to seek to
     * the desired address is proportional to the address range between the
     * last returned address and the new address being seeked.
     *
     * @param address the address within memory map address range to seek.
     * @return the last address reached that is not beyond <i>address</i>.
     * @exception  NoSuchElementException  No such address.
     */
    public long seek(long address)
        throws NoSuchElementException
    {
        long result = startAddr;
        // Seeking backward before the last returned address is not supported.
        if (getMemoryMap() == null || result > address)
            throw new NoSuchElementException();
        try {
            while (previewNextAddress() <= address) {
                result = nextAddress();
            }
        } catch(NoSuchElementException e) {
            // Running out of blocks inside the map's bounds is not an error; the last address
            // reached is returned.
            if (address < getExteriorAddress())
                return result;
            throw e;
        }
        return result;
    }

    /**
     * Indicates whether the current memory map node has more addresses in its
     * address space to be explored.
     * 
     * @return boolean indicating if there are any remaining addresses
     */
    public boolean hasNext() {
        if (getMemoryMap() == null)
            return false;
        if (scanner == null)
            return true;
        // A pending block counts only if it fits inside the boundary, matching the filter used
        // when adding blocks.
        if (nextBlock != null) {
            if (boundary == null)
                return true;
            if ((nextBlock.getAddress() + nextBlock.getHeight()) <=
                (boundary.getAddress() + boundary.getHeight()))
            {
                return true;
            }
        }
        if (! currentBlocks.isEmpty()) {
            if (boundary == null)
                return true;
            MemoryMapBlock block =
                (MemoryMapBlock)currentBlocks.first();
            // The strict comparison treats a block ending exactly at the boundary end as finished.
            if ((block.getAddress() +
                 block.getHeight()) < 
                (boundary.getAddress() +
                 boundary.getHeight())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return the next address to be returned without incrementing the index.
     *
     * @return  the address.
     * @exception  NoSuchElementException  No more address.
     */
    public long previewNextAddress()
        throws NoSuchElementException
    {
        // Long.MAX_VALUE marks that neither an active block end nor a pending start exists.
        long result = Long.MAX_VALUE;
        if (getMemoryMap() == null)
            throw new NoSuchElementException();
        if (scanner == null)
            return (boundary != null)
                ? boundary.getAddress() : 0;
        if (! currentBlocks.isEmpty()) {
            MemoryMapBlock block =
                (MemoryMapBlock)currentBlocks.first();
            result = block.getAddress() + block.getHeight();
        }
        // The next address is whichever comes first: the earliest end of an active block or the
        // start of the next block.
        if (nextBlock != null)
            result = Math.min(result, nextBlock.getAddress());
        // Addresses at or past the boundary end count as exhausted.
        if (boundary != null &&
            result >= (boundary.getAddress() + boundary.getHeight()))
        {
            result = Long.MAX_VALUE;
        }
        if (result == Long.MAX_VALUE)
            throw new NoSuchElementException();
        return result;
    }

    /**
     * Returns the number of memory blocks that include the given address.
     *
     * @return the number of memory blocks.
     */
    public int getNumberMemoryBlocks() {
        if (currentBlocks == null) return 0;
        return currentBlocks.size();
    }

    /**
     * Indicates whether there are any memory blocks which comprise the
     * address value at the current index.
     * 
     * @return boolean indicating whether there are any memory blocks.
     */
    public boolean hasMemoryBlocks() {
        if (currentBlocks == null)
            return false;
        return ! currentBlocks.isEmpty();
    }

    /**
     * Indicates whether there are any memory blocks which comprise the
     * address value at the current index, which do not allow overlap.
     * 
     * @return boolean indicating whether there are any non-overlapable memory
     * blocks.
     * @see com.raltetor.px.memmap.MemoryMapBlock#isOverlapAllowed
     */
    public boolean hasNonOverlapBlocks() {
        if (this.hasMemoryBlocks()) {
            Iterator it = currentBlocks.iterator();
            while (it.hasNext()) {
                MemoryMapBlock block= (MemoryMapBlock)it.next();
                if (!block.isOverlapAllowed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns an iterator which provides the ability to iterate over bit
     * fields within the current memory blocks representing the current
     * address in the address space.
     * 
     * @return MemoryMapBitScanner.
     * @see com.raltetor.px.memmap.MemoryMapBitScanner
     */
    public MemoryMapBitScanner createBitScanner() {
        // The bit scanner copies the current blocks into its own sets, so later address steps do
        // not change it.
        return new MemoryMapBitScanner(currentBlocks, boundary, getMemoryMap());
    }

    /**
     * Returns the memoryMap associated with this scanner.
     *
     * @return the memoryMap property of this scanner.
     */
    public MemoryMapNode getMemoryMap() {
        return memoryMap;
    }

    /**
     * Returns the first address after the boundary of the scanned map.
     * When the map has no size, this is the first address after the extent
     * of <i>getMemoryMap()</i> under the filter.
     *
     * @return the address that is just after the scanned bounds.
     */
    public long getExteriorAddress() {
        if (boundary == null) {
            // Without a boundary, the extent is computed from the map under the filter on each
            // call.
            MemoryMapExtent extent = getMemoryMap().getExtent(filter);
            return extent.getAddress() + extent.getHeight();
        } else {
            return boundary.getAddress() + boundary.getHeight();
        }
    }
}
