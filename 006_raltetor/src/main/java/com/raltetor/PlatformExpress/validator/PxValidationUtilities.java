package com.raltetor.PlatformExpress.validator;

import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxAddressBlockII;
import com.raltetor.PlatformExpressImpl.design.PhysicalAddressSpace;
import com.raltetor.PlatformExpressImpl.design.PxAddressSpaceImpl;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceImpl;
import com.raltetor.PlatformExpressImpl.validator.PxFinalizable;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.design.memmap.MemoryMapConfigurable;
import com.raltetor.px.design.memmap.MemoryMapData;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockXml;

import java.util.ArrayList;

/**
 * Utility methods for configuration guides.
 */
public class PxValidationUtilities {

    /**
     * Get the &lt;ip:range&gt; elements that express an address block's range.
     *
     * @param addressBlock the address block
     * @return the &lt;ip:range&gt; elements
     */
    public static PxConfigurableElement[] getRangeElements(PxElement addressBlock) {
        PxElement ablock = PxDataWrapperFactoryImpl.getInternal().newWrapper(addressBlock);
        String expr;
        // A subspace map has no range of its own. The XPath follows its masterRef to the bus
        // interface, then to that interface's address space, and takes the range from that space.
        if ("ip:subspaceMap".equals(ablock.getName())) { //$NON-NLS-1$
            // a subspace map takes its range from the address space of the referenced master interface
            expr = "/*/ip:addressSpaces/ip:addressSpace[ip:name=/*/ip:busInterfaces/ip:busInterface[ip:name=current()/@ip:masterRef]/ip:master/ip:addressSpaceRef/@ip:addressSpaceRef]/ip:range"; //$NON-NLS-1$
        } else {
            // For every other element, ranges are searched anywhere below the element. The result
            // may therefore hold more than one range.
            expr = ".//ip:range"; //$NON-NLS-1$
        }
        // The cast works only because this factory returns configurable wrappers. Callers must
        // pass an element whose factory is a PxDataWrapperFactoryImpl.
        return (PxConfigurableElement[]) ((PxDataWrapperFactoryImpl)addressBlock.getFactory()).newWrapperArray(ablock.getElements(expr));
    }
    
    /**
     * Get the range specified in an address block. The range is the maximum range.
     *
     * @param addressBlock the address block to examine
     * @return the range of the block, >=0
     */
    public static long getRange(PxElement addressBlock) {
        long result = 0;
        PxElement ablock = PxDataWrapperFactoryImpl.getInternal().newWrapper(addressBlock);
        String name = ablock.getName();
        // Banks nest, so the range is computed recursively over the child blocks. Example:
        // children of 0x1000 and 0x2000 give 0x2000 when parallel and 0x3000 when serial.
        if ("ip:bank".equals(name)) { //$NON-NLS-1$
            PxElement[] childBlocks = ablock.getElements("*");                          //$NON-NLS-1$
            // Any bankAlignment value other than "parallel", including a missing one, is treated
            // as serial.
            if ("parallel".equals(ablock.getAttribute("ip:bankAlignment"))) {  //$NON-NLS-1$ //$NON-NLS-2$ //serial is assumed otherwise
                for (PxElement childBlock : childBlocks) {
                    result = Math.max(result, getRange(childBlock));
                }
            } else {
                for (PxElement childBlock : childBlocks) {
                    result += getRange(childBlock);                                      //add range of all children
                }
            }
        } else if ("ip:addressBlock".equals(name) || "ip:subspace".equals(name) || "ip:subspaceMap".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // Only the first range element is used. An empty array or a value that cannot be read
            // leaves the result at 0, so the method never throws.
            try {
                result = getRangeElements(ablock)[0].getPxInteger();
            } catch (Exception e) {
                // ignore
            }
        }
        // Names that are not handled, and banks with no children, give 0.
        return result;
    }
            
    /**
     * Find an address space location for a memory block within an address space.
     *
     * @param aspace the address space to search
     * @param start the starting search location
     * @param size the size of the resulting block.
     * @param alignment the desired alignment
     * @param pageAlign if <code>true</code>, then start the block on a boundary that is a multiple of its alignment OR is the
     * start of a memory page.
     * @param itemToIgnore a parameter to ignore in determining locations; useful when reconfiguring existing blocks. Can be
     * <code>null</code>.
     * @param caller the component calling this method. Used for configuration exceptions
     * @return the location for the new block
     * @throws PxConfigurationException if the block cannot be placed
     */
    public static long findUnusedBlock(PxAddressSpace aspace, long start, long size, long alignment, boolean pageAlign,
                                       PxMemoryBlockXml itemToIgnore, PxComponent caller)
      throws PxConfigurationException {
        
        PxAddressSpaceImpl as = null;
        // A physical space delegates to its channel's composite space, so placement accounts for
        // every block mapped on that channel. Any other space must be a PxAddressSpaceImpl, or the
        // cast fails.
        if (aspace instanceof PhysicalAddressSpace) {
            as = ((PhysicalAddressSpace)aspace).getChannel().getCompositeSpace();
        } else {
            as = (PxAddressSpaceImpl)aspace;
        }
        return as.findUnusedBlock(start, size, alignment, pageAlign, itemToIgnore, caller);
    }
    
    
    /**
     * Make sure that all address blocks for an address space are validly aligned.
     *
     * @param aspace the address space
     * @param ifc the bus interface to inspect 
     * @param alignment alignment to ensure
     * @param pageAlign <code>true</code> if aligned blocks also start on page boundaries
     * @throws PxConfigurationException if the address blocks are invalidly aligned.
     */
    public static void checkMemoryMap(PxAddressSpace aspace, PxBusInterface ifc, long alignment, boolean pageAlign)
      throws PxConfigurationException {
        ((PxBusInterfaceImpl)ifc).validateMemoryMap();
        
        // This follows the same resolution as findUnusedBlock, so both methods check against the
        // same composite space.
        PxAddressSpaceImpl as = null;
        if (aspace instanceof PhysicalAddressSpace) {
            as = ((PhysicalAddressSpace)aspace).getChannel().getCompositeSpace();
        } else {
            as = (PxAddressSpaceImpl)aspace;
        }
        as.checkMemoryMap(ifc, alignment, pageAlign);
    }
    
    /**
     * Finalize configuration of a design object. If the object is finalizable, finalization will occur.
     *
     * @param pxModel the object to finalize. Can be null (ignored)
     * @throws PxConfigurationException if finalization fails
     */
    public static void finalizeConfiguration(PxDataNode pxModel)
      throws PxConfigurationException {
        // A null model, or one that is not finalizable, is silently ignored.
        if (pxModel instanceof PxFinalizable) {
            ((PxFinalizable)pxModel).finalizeConfiguration();
        } 
    }

    /**
     * Get all address blocks of an address space that belong to a slave bus interface.
     *
     * @param aspace the address space
     * @param busInterface the bus interface
     * @return the address blocks for that interface. The array will be zero-length if the interface is not a slave.
     */
    public static PxAddressBlock[] getAddressBlocks(PxAddressSpace aspace, PxBusInterface busInterface){
        // The check for a non-slave interface comes before the space is touched, so a non-slave
        // gets an empty array even if aspace is null.
        if(!busInterface.isSlave()){
            return new PxAddressBlock[0];
        }
        PxAddressBlock[] all = aspace.getAddressBlocks();
        ArrayList<PxAddressBlock> result = new ArrayList<PxAddressBlock>(all.length);
        for (PxAddressBlock block : all) {
            // Blocks are matched by reference identity, not by equals, so the caller must pass the
            // same interface instance the blocks hold.
            if (block.getBusInterface() == busInterface) {
                result.add(block);
            }
        }
        return result.toArray(new PxAddressBlock[result.size()]);
    }

    /**
     * Get a configuration element for the start or end of the address block.
     *
     * @param addressBlock the block to examine
     * @param endOfRange if <code>true</code>, return the end; otherwise return the start
     * @return the configuration element, or <code>null</code> if the block's data is not configurable
     */
    public static PxConfigurationElement getAddressBlockConfigurable(PxAddressBlock addressBlock, boolean endOfRange) {
            // The cast assumes every address block is a PxAddressBlockII. Any other implementation
            // throws ClassCastException.
            MemoryMapData data = ((PxAddressBlockII)addressBlock).getData();
            if (data instanceof MemoryMapConfigurable) {
                    return ((MemoryMapConfigurable)data).getConfigurable(endOfRange);
            } else {
                    return null;
            }
    }
    
}
