/*
 * Presents one memory-map block as an address block. Position and size come from the block's
 * extent. Owner, bus interface, address space and static XML come from the block's data, when that
 * data is a MemoryMapData. A second object with the two extents swapped serves as the unclipped
 * view, and equality depends on the data alone.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpressII.design.PxAddressBlockII;
import com.raltetor.px.design.memmap.MemoryMapAddressBlock;
import com.raltetor.px.design.memmap.MemoryMapData;
import com.raltetor.px.memmap.MemoryMapBlock;
import com.raltetor.px.memmap.MemoryMapExtent;
import com.raltetor.px.xml.access.component.addressspace.PxAddressBlockXml;

public class PxAddressBlockImpl implements PxAddressBlockII {

    private MemoryMapData<?> data;
    private MemoryMapExtent extent;
    private MemoryMapExtent unclippedExtent;

    public PxAddressBlockImpl(MemoryMapBlock block) {
        try
        {
            // Data of any other type makes the cast fail and leaves data null. The guarded getters
            // below then return null.
            data = (MemoryMapData<?>)block.getData();
        }catch(ClassCastException cce)
        {
            data = null;
        }
        extent = block.getExtent();
        unclippedExtent = block.getUnclippedExtent();
    }

    // Builds the unclipped view: the two extents trade places.
    private PxAddressBlockImpl(MemoryMapData<?> data, MemoryMapExtent extent, MemoryMapExtent unclippedExtent ) {
        // Calling getUnclippedAddressBlock on the result swaps the extents back, which gives the
        // clipped view again.
        this.data = data;
        this.extent = unclippedExtent;
        this.unclippedExtent = extent;
    }

    @Override
    public PxBusInterface getBusInterface() {
        try
        {
            // Returns null when data is null. A NullPointerException raised inside the call is
            // turned into null as well.
            return data.getBusInterface();
        }catch(NullPointerException npe)
        {
            return null;
        }
    }

    @Override
    public PxComponent getOwner()
    {
        try
        {
            return data.getComponent();
        }catch(NullPointerException npe)
        {
            return null;
        }
    }

    @Override
    public long getAddress() {
        return extent.getAddress();
    }

    @Override
    public int getBitPosition() {
        return extent.getBitPosition();
    }

    @Override
    public long getHeight() {
        return extent.getHeight();
    }

    @Override
    public int getWidth() {
        return extent.getWidth();
    }

    @Override
    public PxAddressSpace getAddressSpace() {
        // Unlike the owner and bus-interface getters, this has no null handling, so data must be
        // set.
        return data.getAddressSpace();
    }

    @Override
    public PxAddressBlock getUnclippedAddressBlock() {
        return new PxAddressBlockImpl(data, extent, unclippedExtent);
    }

    @Override
    public MemoryMapData<?> getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if(!(o instanceof PxAddressBlockImpl))
            return false;

        final PxAddressBlockImpl pxAddressBlock = (PxAddressBlockImpl) o;

        // Extents are not compared, so a block and its unclipped view count as equal. hashCode
        // uses the data alone to stay consistent with this.
        if(!data.equals(pxAddressBlock.getData()))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        // For example, an owner named top.u0 at address 4096 prints "top.u0 @ 1000".
        return getOwner().getHierarchicalName() + " @ " + Long.toHexString(getAddress());
    }

    @Override
    public PxAddressBlockXml getStaticData() {
        try {
            // Returns null when data is not a MemoryMapAddressBlock, or is null.
            return ((MemoryMapAddressBlock)data).getAddressBlock();
        }catch(ClassCastException cce)
        {
            return null;
        } catch (NullPointerException npe) {
            return null;
        }
    }

}
