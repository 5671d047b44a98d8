package com.raltetor.PlatformExpressII.design;

import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxAddressSpace;

/**
 * <p>This interface extends the PxAddressSpace interface with methods for calculating
 * address blocks</p>
 */
public interface PxAddressSpaceExp extends PxAddressSpace
{
    /**
     * Returns a new array of PxAddressBlock objects.
     * 
     * @param virtual if true calculate virtual address blocks,
     *                  if false calculate physical address blocks
     * @param remapSet to apply to remapping of address destinations, if any
     * @return array of address blocks
     */
    public PxAddressBlock[] getAddressBlocks(boolean virtual, PxRemapSet remapSet);
    
}
