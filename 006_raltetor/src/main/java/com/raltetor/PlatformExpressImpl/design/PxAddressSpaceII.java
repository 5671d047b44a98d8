/*
 * Adds address-space operations on a memory-map node: an overlap check that can fail with
 * PropertyStructureException, listing memory or address blocks, and returning the underlying node.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.px.design.AbstractMemoryMapFilter;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapNode;

public interface PxAddressSpaceII {

    public void checkOverlap(MemoryMapNode node) throws PropertyStructureException;

    PxAddressBlock[] getMemoryBlocks(Boolean includeReg);
    
    PxAddressBlock[] getAddressBlocks(boolean flatten, AbstractMemoryMapFilter filter);
     
    public MemoryMapNode getMemoryMapNode();
}
