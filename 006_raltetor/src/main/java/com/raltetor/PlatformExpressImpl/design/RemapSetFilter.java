/*
 * Decides whether a memory map node is shown, given the remap states active on its bus interface
 * in a PxRemapSet. Nodes whose data is not RemapData are always included.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpressII.design.PxRemapSet;
import com.raltetor.px.design.AbstractMemoryMapFilter;
import com.raltetor.px.design.memmap.MemoryMapData;
import com.raltetor.px.design.memmap.RemapData;
import com.raltetor.px.memmap.MemoryMapNode;

public class RemapSetFilter extends AbstractMemoryMapFilter
{
    private PxRemapSet remapSet;

    public RemapSetFilter(PxRemapSet remapSet)
    {
        this.remapSet = remapSet;
    }

    @Override
    public boolean shouldInclude(MemoryMapNode node) {
        if (node.getData() instanceof RemapData) {
            String remapState = ((RemapData)node.getData()).getState();
            PxBusInterface ifc = (((MemoryMapData) node.getData()).getBusInterface());
            // A node without a state is kept only when no remap is active on its interface; one
            // with a state is kept only when that state is active. With active states {"boot"},
            // state "boot" is included and a null state is not.
            if (remapState == null) 
                return remapSet.getActiveRemaps(ifc).isEmpty();
            else
                return remapSet.getActiveRemaps(ifc).contains(remapState);
        }
        return true;
    }
    
}
