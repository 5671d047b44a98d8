/*
 * Builds one memory map for a channel by merging the map of the channel's physical address space,
 * the local address-space map of each connected master, and the composite maps of channels reached
 * through those masters' bridges. The entry point is rebuildComposite. It clears the map node,
 * copies the LAU and size from the given address space, adds the physical space block, then calls
 * addConnection for each connected master.
 */
package com.raltetor.px.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpressImpl.design.PhysicalAddressSpaceImpl;
import com.raltetor.PlatformExpressImpl.design.PxAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.px.design.memmap.MemMapIdentityUtil;
import com.raltetor.px.design.memmap.MemoryMapCompositeSpace;
import com.raltetor.px.design.memmap.MemoryMapData;
import com.raltetor.px.memmap.MemoryMapBoundsException;

import java.text.MessageFormat;

public class CompositeAddressSpace extends PhysicalAddressSpaceImpl{
  
  public CompositeAddressSpace(PxChannel owner) throws PropertyStructureException{
    super(owner);
    initializeMemoryMap();
  }

  public void addConnection(PxBusInterface ifc){
    PxComponentAddressSpaceII las = 
      (PxComponentAddressSpaceII) ifc.getAddressSpace();
    // An interface without an address space adds nothing, and its bridges are not followed either.
    if (las==null){
      return;
    }
    getMemoryMapNode().addMemoryBlock(las.getMemoryMapNode());
    // Every bridge slave reached from this interface is followed to its outermost interface. The
    // composite map of that interface's channel is then nested as a block in this map.
    PxBusInterface[] bridges = 
      ((PxBusInterfaceII) ifc).getBridgeSlaves(Boolean.FALSE, true);
    for (PxBusInterface bridge : bridges){
      try{
        CompositeAddressSpace cas = 
          ((PxBusInterfaceII) bridge.getOutermostInterface()).
          getChannel().getCompositeSpace();
        getMemoryMapNode().addMemoryBlock(cas.getMemoryMapNode());
      }catch(NullPointerException c){
        // no composite space for this bridge 
      }
    }
  }
  
  public void addPAS(){
    getMemoryMapNode().addMemoryBlock(((PxAddressSpaceII )getChannel().getPhysicalAddressSpace()).getMemoryMapNode());            
  }
  
  public String getTitle(){
    String ret = "Composite";
    return ret;
  }

  public void rebuildComposite(PxAddressSpace addressSpace){
    PxBusInterface[] connectedMasters = getChannel().getConnectedMasters();
    // A map node that has not been built yet surfaces as a NullPointerException and is ignored, so
    // the rebuild starts from an empty map.
    try{
      getMemoryMapNode().clear();
    }catch(NullPointerException n){
    }
    setLAU(addressSpace.getBitsInLAU());
    try{
      setSize(addressSpace.getRange(), addressSpace.getWidth());
    } catch (MemoryMapBoundsException e){
      PxLog.exception(this, e);
    }
    // The physical address space is always added first, ahead of any master's blocks.
    addPAS();
    for (PxBusInterface connectedMaster : connectedMasters){
      addConnection(connectedMaster);
    }        
  }
  
  protected MemoryMapData createData() throws PropertyStructureException{                    
    return new MemoryMapCompositeSpace(this);
  }

  public String description(){
    return MessageFormat.format("{0} composite address space",
        MemMapIdentityUtil.identifyChannel(getChannel()));
  }
  
}
