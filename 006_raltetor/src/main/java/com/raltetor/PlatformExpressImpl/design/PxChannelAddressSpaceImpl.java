/*
 * Address space owned by a channel. The constructor hands the channel to the physical address
 * space base class and then initializes the memory map, whose data this class supplies through
 * createData as a MemoryMapChannelSpace. Its title is the display name of the channel's component,
 * and its description names the channel through MemMapIdentityUtil.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxChannelAddressSpace;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.memmap.MemMapIdentityUtil;
import com.raltetor.px.design.memmap.MemoryMapChannelSpace;
import com.raltetor.px.design.memmap.MemoryMapData;

import java.text.MessageFormat;

public class PxChannelAddressSpaceImpl extends PhysicalAddressSpaceImpl
        implements PxChannelAddressSpace {
    
    /**
     * Constructor
     * @param owner channel owning this address space
     * @throws PropertyStructureException if property structure failure encountered
     *         while initializing the address space object
     */
    public PxChannelAddressSpaceImpl(PxChannel owner)
            throws PropertyStructureException {
        super(owner);
        initializeMemoryMap(); // initialize this AS's data
    }
    
    @Override
    public PxChannel getOwner() {
        return getChannel();
    }
    
    @Override
    public String getTitle() {
        return getOwner().getComponent().getDisplayName();
    }
    
    @Override
    public String description() {
        return MessageFormat.format("{0} address space",
                MemMapIdentityUtil.identifyChannel(getOwner()));
    }
    
    @Override
    protected MemoryMapData createData() throws PropertyStructureException {
        // Each call builds new data bound to this address space.
        return new MemoryMapChannelSpace(this);
    }
    
}
