/*
 * Reads the base address or the range of a bus interface from the first opaque block of its memory
 * map. Both public methods go through getNodeAttr with a selector constant, and an interface with
 * no memory map or no opaque block yields 0.
 */
package com.raltetor.px.hdl;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.px.common.Assert;
import com.raltetor.px.design.MemMapFilterFactory;
import com.raltetor.px.memmap.MemoryMapBlockScanner;
import com.raltetor.px.memmap.MemoryMapNode;

public class DecodeAddressExpression {
    /**
     * Selector values passed to getNodeAttr to choose the block's address or its height.
     */
    private static final int addressAttr = 0;
    private static final int rangeAttr = 1;

    private static long getNodeAttr(PxBusInterface ifc,
                                    int type) throws PxDesignException {
        // get address or range of interface
        long val = 0;
        final MemoryMapNode mmap = ((PxBusInterfaceII)ifc).getMemoryMap();
        if (mmap != null) {
            int blkCount = 0;
            // The scanner is built with the opaque filter, so only blocks that filter passes are
            // seen, and only the first is read.
            final MemoryMapBlockScanner blk = mmap.
                                              createScanner(MemMapFilterFactory.
                getOpaqueFilter());
            if (blk.hasNext()) {
                if (++blkCount > 1)
                    throw PxDesignException.newException(
                        "Unable to handle multiple blocks in bus interface" +
                        ((PxBusInterfaceII) ifc).getUniqueIdentifier());
                // Each branch consumes the one block with nextBlock; any other selector is
                // reported through pxAssert.
                switch (type) {
                    case addressAttr:
                        // @todo - what to do for local pin address mapping?!?
                        val = blk.nextBlock().getAddress();
                        break;
                    case rangeAttr:
                        val = blk.nextBlock().getHeight();
                        break;
                    default:
                        Assert.pxAssert(false, "Unexpected case=" + type);

                }
            }
        }
        return val;
    }

    public static long getBaseAddress(PxBusInterface ifc) throws
        PxDesignException {
        // Gives 0 both for a block at address 0 and for an interface without a memory map, so this
        // value alone cannot tell them apart.
        return getNodeAttr(ifc, addressAttr);
    }

    public static long getRange(PxBusInterface ifc) throws PxDesignException {
        // The range is the block's height, or 0 when there is no memory map or no block.
        return getNodeAttr(ifc, rangeAttr);
    }
}
