package com.raltetor.px.design;

import com.raltetor.px.design.memmap.MemoryMapData;
import com.raltetor.px.design.memmap.MemoryMapDataType;
import com.raltetor.px.design.memmap.MemoryMapSubspace;
import com.raltetor.px.memmap.MemoryMapFilter;
import com.raltetor.px.memmap.MemoryMapNode;

/**
 * A Factory class that provides access to various memory map filters.
 */
public class MemMapFilterFactory
    implements ElementNameConstants
{

    /**
     * Filter that stops at data blocks and accepts everything.  Use this 
     * filter to traverse a memory map data hierarchically without going 
     * beyond data block level.
     */
    private static final MemoryMapFilter dataBlockFilter;

    /**
     * Filter that stops at data blocks and memory spaces and accepts everything.
     * Use this filter to traverse memory map data hierarchically without going
     * beyond memory space level.
     */
    private static final MemoryMapFilter opaqueFilter;

    /**
     * Filter that stops at data blocks and memory spaces that occupy at least
     * one localy assigned byte and accepts everything.  Use this filter to 
     * traverse memory map data hierarchically without going beyond memory
     * spaces that occupy at least one byte (the smallest allocation size) 
     * of memory.
     */
    private static final MemoryMapFilter extentFilter;

    /**
     * The three filters hold no state, so one shared instance of each serves every caller and each
     * getter always returns that same object.
     */
    static
    {
        dataBlockFilter = new DataBlockFilter();
        opaqueFilter = new OpaqueFilter();
        extentFilter = new ExtentFilter();
    }

    /**
     * Return a filter that stops at data block but accepts all others.
     *
     * @return a <code>MemoryMapFilter</code> instance.
     */
    public static MemoryMapFilter getDataBlockFilter()
    {
        return dataBlockFilter;
    }

    /**
     * Return a filter that stops at data block and memory space but accepts 
     * all others.
     *
     * @return a <code>MemoryMapFilter</code> instance.
     */
    public static MemoryMapFilter getOpaqueFilter()
    {
        return opaqueFilter;
    }

    /**
     * Return a filter that stops at data block and non-zero size memory space 
     * nodes but accepts all others.
     *
     * @return the extent filter.
     */
    public static MemoryMapFilter getExtentFilter()
    {
        return extentFilter;
    }

    /**
     * Accept any node but stops at data blocks
     */
    private static class DataBlockFilter
        implements MemoryMapFilter
    {
        // Ensure that filter never instantiated outside this factory
        private DataBlockFilter()
        {
        }
        /**
         * Stop at data blocks.
         * @param node the node to be examined
         * @return <code>true</code> if data type is address block, 
         * <code>false</code> otherwise.
         */
        public boolean isLeaf(MemoryMapNode node)
        {
            boolean result = false;
            // Nodes whose data is not MemoryMapData are never leaves here, whatever they hold.
            if (node.getData() instanceof MemoryMapData)
            {
                MemoryMapDataType dataType =
                    ((MemoryMapData) node.getData()).getDataType();
                // Only ADDRESS_BLOCK stops the descent; every other data type lets traversal
                // continue into children.
                result = dataType == MemoryMapDataType.ADDRESS_BLOCK;
            }
            return result;
        }
        /**
         * Accept everything.
         * @param node the node to be examined
         * @return <code>true</code>
         */
        public boolean shouldInclude(MemoryMapNode node)
        {
            // Inclusion never depends on the node, so this filter only shapes how deep traversal
            // goes, never which nodes are reported.
            return true;
        }
    }

    /**
     * Accept everything but stop at data blocks and memory spaces.
     */
    private static class OpaqueFilter
        extends DataBlockFilter
    {
        private OpaqueFilter()
        {
        }
        /**
         * Stop at data blocks and memory spaces.
         * @param node the node to be examined
         * @return <code>true</code> if data type is address block or if 
         * node data is an instance of <code>MemoryMapSubspace</code>,
         * <code>false</code> otherwise.
         */
        public boolean isLeaf(MemoryMapNode node)
        {
            // Checking the parent first keeps address blocks as leaves even when their data is not
            // a MemoryMapSubspace.
            if (super.isLeaf(node))
            {
                // super class parent already considered data blocks leaf nodes
                return true;
            }
            // objects that are instances of MemoryMapSubspace include
            // address space, memory space, memory space alias and sparse
            // memory space
            return node.getData()instanceof MemoryMapSubspace;
        }
        /**
         * Accept everything.
         * @param node the node to be examined
         * @return <code>true</code>
         */
        public boolean shouldInclude(MemoryMapNode node)
        {
            return true;
        }
    }

    /**
     * Accept everything but stop at data blocks and memory spaces with a 
     * height of 0.
     */
    private static class ExtentFilter
        extends OpaqueFilter
    {
        // Ensure that this filter never instantiated outside this factory
        private ExtentFilter()
        {
        }
        /**
         * Stops at any node that's considered by opaque (super class) filter
         * as a leaf node if that node's local height is not equal to 0.
         * @param node the node to be examined
         * @return <code>true</code> if and only if both the following are true:  
         * (a) opaque filter also considers the node a leaf node and
         * (b) the node height is not 0.
         */
        public boolean isLeaf(MemoryMapNode node)
        {
            // A subspace with zero assigned local height is not a leaf, so traversal descends into
            // it; only subspaces occupying at least one local unit stop it. Subclasses relying on
            // the address block case also depend on this height being non-zero.
            return super.isLeaf(node) && node.getAssignedLocalHeight() != 0;
        }
    }
}
