package com.raltetor.PlatformExpressII.design;

import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.px.design.memmap.MemoryMapData;

/**
 * <p>This interface extends the PxAddressBlock interface with methods intended to support
 * internal code only</p>
 */
public interface PxAddressBlockII extends PxAddressBlock
{   
    /**
     * Returns the memory map data behind this block, with an unconstrained type parameter.
     */
    public MemoryMapData<?> getData();
    /** Returns the address block backing this address block, if this address block is 
     * clipped.  If this address block is not clipped, then this method simply returns
     * this.
     * 
     * <p>Clipped address blocks are simply proxies for the underlying block that allow
     * attributes of the clipped block to be overridden for clipping.</p>
     * 
     * @return address block backing this address block
     */
    PxAddressBlock getUnclippedAddressBlock();
}
