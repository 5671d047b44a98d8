package com.raltetor.px.memmap;

/**
 * Returned by the scanner to provide access to a specific instance of a memory
 * map node through which scanning performed, complete with the accumulated
 * transformations from the root of memory map to the node represented by
 * this node.
 * 
 * @see com.raltetor.px.memmap.MemoryMapBitScanner
 * @see com.raltetor.px.memmap.MemoryMapAddressScanner
 * @see com.raltetor.px.memmap.MemoryMapBlockScanner
 * 
 */
public class MemoryMapBlock {
    private MemoryMapNode node;
    private MemoryMapExtent extent;
    /**
     * Extents are computed lazily from node and path and cached; the path is fixed, so the cache
     * stays valid.
     */
    private MemoryMapExtent unclipped;
    private MemoryMapPath path;

    /**
     * Unrestricted constructor for MemoryMapBlock.
     * 
     * @param node The node represented by this block.
     * @param path The path through which this node was reached.
     */
    MemoryMapBlock(MemoryMapNode node, MemoryMapPath path) {
        this.node = node;
        this.path = path;
    }

    /**
     * Get method for node property.  This is the node on which scanning
     * was performed.
     *
     * @return the node on which scanning was performed.
     */
    public MemoryMapNode getNode() {
        return node;
    }

    /**
     * Get method for extent property.  This is the effective extent of this
     * block.
     *
     * @return MemoryMapExtent representing extent.
     */
    public MemoryMapExtent getExtent() {
        if (extent == null) {
            // The extent reflects every transformation along the path from the map root to this
            // node.
            extent = node.getTransformedLocalExtent(path);
        }
        return extent;
    }

    /**
     * Get method for unclipped extent property.  This is the effective extent
     * of this block before any clipping was applied.
     *
     * @return MemoryMapExtent representing extent.
     */
    public MemoryMapExtent getUnclippedExtent() {
        if (unclipped == null) {
            unclipped = node.getPartiallyTransformedLocalExtent(path);
            // When clipping made no difference the clipped instance is shared, so both getters
            // return the same object.
            if (unclipped.equals(getExtent()))
                unclipped = extent;
        }
        return unclipped;
    }

    /**
     * Get method for address property.  This reflects any transformations
     * specified by the path chosen to reach this node.
     *
     * @return The effective address. 
     */
    public long getAddress() {
        return getExtent().getAddress();
    }

    /**
     * Get method for bitPosition property.  This reflects any transformations
     * specified by the path chosen to reach this node.
     *
     * @return The effective bit position. 
     */
    public int getBitPosition() {
        return getExtent().getBitPosition();
    }

    /**
     * Get method for height property.  This reflects any transformations
     * specified by the path chosen to reach this node.
     *
     * @return The effective height. 
     */
    public long getHeight() {
        return getExtent().getHeight();
    }

    /**
     * Get method for width property.  This reflects any transformations
     * specified by the path chosen to reach this node.
     *
     * @return The effective width.
     */
    public int getWidth() {
        return getExtent().getWidth();
    }

    /**
     * Get method for the property <tt>data</tt>.
     * Returns the opaque data stored on the node of this block.
     *
     * @return Object representing the data, may be null.
     */    
    public Object getData() {
        return getNode().getData();
    }

    /**
     * Indicates whether overlap is allowed by the node contained by this
     * block, or by any of the nodes on the path through which it was reached.
     *
     * @return boolean true if overlap is allowed.
     * @see com.raltetor.px.memmap.MemoryMapNode#isOverlapAllowed
     */
    public boolean isOverlapAllowed() {
        // Overlap is allowed if the node or any node on its path allows it.
        return getNode().isOverlapAllowed() || isOverlapAllowed(path);
    }

    /**
     * Walks the path upward until its parent is null; a null path permits no overlap.
     */
    private static boolean isOverlapAllowed(MemoryMapPath path) {
        if (path == null)
            return false;
        return path.getTop().isOverlapAllowed() ||
            isOverlapAllowed(path.getParent());
    }
}
