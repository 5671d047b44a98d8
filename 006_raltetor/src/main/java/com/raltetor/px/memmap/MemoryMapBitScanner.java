package com.raltetor.px.memmap;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;

/** 
 * Provides the ability to scan memory contents on a bit offset basis.
 * An iterator which provides the ability to iterate over bit fields
 * within the current memory blocks.  This iterator is returned from the
 * {@link MemoryMapAddressScanner#createBitScanner createBitScanner} method.
 * <p>

 * For all blocks at the current bit position, the current
 * block can be obtained via the method {@link #getCurrentBlock getCurrentBlock}
 * or as an array via the method {@link #getCurrentBlocks getCurrentBlocks}.
 * When several blocks overlap, they are ordered by their level in the
 * memory map.
 * 
 */
public class MemoryMapBitScanner {
    private TreeSet memBlocks;
    private Iterator scanner = null;
    private MemoryMapBlock nextBlock = null;
    private TreeSet currentBlocks;
    private TreeSet levelOrdered = null;
    private int startField;
    private MemoryMapExtent boundary;
    private MemoryMapNode memoryMap;

    /**
     * Orders blocks by starting bit, with level as tie break, to feed them in scan order.
     */
    private class BitfieldSorter implements Comparator {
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
            result = ((MemoryMapBlock)o1).getBitPosition() -
                ((MemoryMapBlock)o2).getBitPosition();
            if (result == 0) {
                result = compareLevel((MemoryMapBlock)o1,
                                      (MemoryMapBlock)o2);
            }
            return result;
        }
    }
    private BitfieldSorter bitfieldSorter = new BitfieldSorter();

    /**
     * Orders active blocks by end bit so first() is the field ending soonest; end bit is
     * exclusive, e.g. bit 4 width 3 ends at 7.
     */
    private class EndBitSorter implements Comparator {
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
            result = (b1.getBitPosition() + b1.getWidth()) - (b2.getBitPosition() + b2.getWidth());
            if (result == 0) {
                result = compareLevel(b1, b2);
            }
            return result;
        }
    }
    private EndBitSorter endBitSorter = new EndBitSorter();

    /**
     * Orders overlapping blocks by level alone; blocks that compare equal under it collapse into
     * one entry.
     */
    private class OverlapSorter implements Comparator {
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
            return compareLevel((MemoryMapBlock)o1,
                                (MemoryMapBlock)o2);
        }
    }
    private OverlapSorter overlapSorter = new OverlapSorter();

    /** 
     * Constructor for a MemoryMapBitScanner which traverses the bit fields
     * of the given memory blocks.
     *
     * @param blocks The memory blocks to scan.
     * @param boundary The boundary of the scanner.
     * @param memMap The memory map instance.
     */
    MemoryMapBitScanner(TreeSet blocks, MemoryMapExtent boundary,
                        MemoryMapNode memMap) {
        this.boundary = boundary;
        memoryMap = memMap;

        // Sort the blocks by starting bit position
        memBlocks = new TreeSet(bitfieldSorter);
        // A null set gives an empty scan whose first position is the boundary start or 0.
        if (blocks != null) {
            Iterator i = blocks.iterator();
            while (i.hasNext()) {
                memBlocks.add(i.next());
            }
        }

        currentBlocks = new TreeSet(endBitSorter);
    }

    /**
     * Returns the bit position in the memory map accessible by each iteration.
     * There may be multiple elements which coexist at this bit position in
     * address space. These elements are obtained via the
     * <tt>getCurrentBlocks()</tt> method.
     *
     * @return  the bit position.
     * @exception  NoSuchElementException  No more bit positions need to be
     * examined.
     */
    public int nextBitPosition() throws NoSuchElementException
    {
        int result;
        startField = previewNextBitPosition();
        // The level-ordered view is rebuilt lazily after each step, since the set of current
        // blocks changes.
        levelOrdered = null;
        if (scanner == null) {
            // Setup scanner
            scanner = memBlocks.iterator();
            if (scanner.hasNext())
                nextBlock = (MemoryMapBlock)scanner.next();
        }

        // Cull out of array all bit ranges that end on or before
        // starting bit position for this iteration.
        while (! currentBlocks.isEmpty()) {
            MemoryMapBlock block = 
                (MemoryMapBlock)currentBlocks.first();
            // Fields ending at or before the new bit position are dropped; ordering by end means
            // the first survivor ends the loop.
            if (block.getBitPosition() + block.getWidth() >
                startField)
            {
                break;
            }
            currentBlocks.pollFirst();
        }

        // Add all blocks that start at this bit position
        while (nextBlock != null &&
               (nextBlock.getBitPosition() ==
                startField)) {
            currentBlocks.add(nextBlock);
            if (scanner.hasNext())
                nextBlock = (MemoryMapBlock)
                    scanner.next();
            else
                nextBlock = null;
        }
        result = startField;
        return result;
    }

    /**
     * Advances the scanner to the given bit position.  If there are no blocks
     * in <tt>getCurrentBlocks()</tt>, this method is equivalent to the more
     * optimal <tt>nextBitPosition</tt>.
     * If there are multiple blocks, the amount of time required to seek to
     * the desired bit position is proportional to the range between the
     * last returned bit position and the new one being seeked.
     *
     * @param bitPos The bit position within memory map address range
     * to seek.
     * @return bit position of bit offset for the located <i>bitPos</i>
     * @exception  NoSuchElementException  No such bit position.
     */
    public int seek(int bitPos)
        throws NoSuchElementException
    {
        int result = startField;
        // Seeking to an earlier bit position than the last returned one is not supported.
        if (result > bitPos)
            throw new NoSuchElementException();
        try {
            while (previewNextBitPosition() <= bitPos) {
                result = nextBitPosition();
            }
        } catch(NoSuchElementException e) {
            // Exhausting blocks inside the scanned bits returns the last position reached instead
            // of failing.
            if (bitPos < getExteriorBitOffset())
                return result;
            throw e;
        }
        return result;
    }

    /**
     * Indicates whether there are more bit positions to be scanned.
     *
     * @return boolean indicating if there are more bit positions to be
     * scanned.
     */
    public boolean hasNext() {
        if (scanner == null)
            return true;
        // Any pending block counts, whether or not it lies within the boundary.
        if (nextBlock != null) {
            return true;
        }
        if (! currentBlocks.isEmpty()) {
            if (boundary == null)
                return true;
            MemoryMapBlock block = 
                (MemoryMapBlock)currentBlocks.first();
            if ((block.getBitPosition() +
                 block.getWidth()) < 
                (boundary.getBitPosition() +
                 boundary.getWidth())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return the next bit position to be returned without incrementing the index.
     *
     * @return  the bit position of next location to be seen.
     * @exception  NoSuchElementException  No more bit positions to be seen.
     */
    public int previewNextBitPosition()
        throws NoSuchElementException
    {
        // Integer.MAX_VALUE marks that no further bit position exists.
        int result = Integer.MAX_VALUE;
        if (scanner == null)
            return (boundary != null)
                ? boundary.getBitPosition() : 0;

        if (! currentBlocks.isEmpty()) {
            MemoryMapBlock block =
                (MemoryMapBlock)currentBlocks.first();
            result = block.getBitPosition() + block.getWidth();
            // Here the boundary is applied only to active block ends, before the pending block
            // start is considered.
            if (boundary != null &&
                result >= (boundary.getBitPosition() +
                           boundary.getWidth()))
            {
                result = Integer.MAX_VALUE;
            }
        }
        // A pending block start can still bring back a position even when the active ends reach
        // past the boundary.
        if (nextBlock != null)
            result = Math.min(result, nextBlock.getBitPosition());
        if (result == Integer.MAX_VALUE)
            throw new NoSuchElementException();
        return result;
    }

    /**
     * Returns the number of memory blocks which cover the current bitfield.
     *
     * @return the number of memory blocks.
     * See: com.raltetor.px.memmap.MemoryMapBlock
     */
    public int getNumberMemoryBlocks() {
        if (currentBlocks == null)
            return 0;
        return currentBlocks.size();
    }

    /**
     * Returns the number of memory blocks which cover the current bitfield
     * and do not allow overlap.
     * 
     * @return the number of non-overlapable memory blocks.
     */
    public int getNumberNonOverlapBlocks() {
        if (currentBlocks == null)
            return 0;
        Iterator it = currentBlocks.iterator();
        int result = 0;
        while (it.hasNext()) {
            MemoryMapBlock block= (MemoryMapBlock)it.next();
            if (!block.isOverlapAllowed()) {
                result++;
            }
        }
        return result;
    }

    /**
     * Returns true when there are any memory blocks in this bit position
     * that would affect the results of getCurrentBlocks.<BR>
     *
     * @return boolean true if there is any memory block.
     */
    public boolean hasMemoryBlocks() {
        if (currentBlocks == null) return false;
        return ! currentBlocks.isEmpty();
    }

    /**
     * Returns the memoryMap associated with current bit field.
     *
     * @return the MemoryMap associated with current bit field.
     */    
    public MemoryMapNode getMemoryMap() {
        return memoryMap;
    }

    /**
     * Returns the bit position just outside the boundaries of the memory
     * fields being scanned.
     *
     * @return the bit position that is just after scanned fields.
     */
    public long getExteriorBitOffset() {
        return (boundary == null)
            ? (getMemoryMap().getBitPosition() +
               getMemoryMap().getWidth())
            : (boundary.getBitPosition() +
               boundary.getWidth());
    }

    // Builds the level-ordered set of current blocks when there is overlap.
    private int updateLevelOrdered() {
        int result = getNumberMemoryBlocks();
        // A single block needs no level ordering, so the set is built only for two or more, and
        // once per step.
        if (result > 1 &&
            levelOrdered == null) {
            Iterator i = currentBlocks.iterator();
            levelOrdered = new TreeSet(overlapSorter);
            while (i.hasNext()) {
                levelOrdered.add(i.next());
            }
        }
        return result;
    }

    /**
     * Returns the memory block at the current bit position. When several
     * blocks overlap, the one ordered first by level is returned.
     * 
     * @return the current memory block, may be null
     */
    public MemoryMapBlock getCurrentBlock() {
        int numBlocks = updateLevelOrdered();
        switch (numBlocks) {
            case 0:
                return null;
            case 1:
                return (MemoryMapBlock)
                    currentBlocks.first();
            default:
                // With overlap, the block ordered first by level is returned.
                return (MemoryMapBlock)
                    levelOrdered.first();
        }
    }

    /**
     * Returns array of overlapping memory blocks ordered by level.
     *
     * @return memory blocks array, may be empty
     */
    public MemoryMapBlock[] getCurrentBlocks() {
        int numBlocks = updateLevelOrdered();
        MemoryMapBlock[] result = new MemoryMapBlock[(numBlocks > 1) ? levelOrdered.size() : numBlocks];
        // With one block the level set is never built, so the value is read from currentBlocks
        // directly.
        if (numBlocks == 1)
            result[0] = (MemoryMapBlock)currentBlocks.first();
        else if (numBlocks > 1) {
            Iterator it = levelOrdered.iterator();
            int ix = 0;
            while (it.hasNext()) {
                result[ix++] = (MemoryMapBlock)it.next();
            }
        }
        return result;
    }

    private static int compareLevel(MemoryMapBlock b1, MemoryMapBlock b2) {
        // Compare level in memory map
        MemoryMapNode n1 = b1.getNode();
        MemoryMapNode n2 = b2.getNode();
        // References to the same root count as the same level, so such blocks collapse in
        // level-ordered sets.
        if (n1 instanceof MemoryMapReference &&
            n2 instanceof MemoryMapReference &&
            ((MemoryMapReference)n1).getReferencedRoot() ==
            ((MemoryMapReference)n2).getReferencedRoot())
        {
            return 0;
        }
        else if (n1.equals(n2) && n1.getParent().equals(n2.getParent())) {
            // Same node under the same parent orders lower levels first, the reverse of the
            // address scanner's tie break.
            return n1.getLevel() - n2.getLevel();
        } else {
            // Unrelated nodes always return 1 so both remain in sorted sets; the order between
            // them follows insertion.
            return 1;
        }
    }
}
