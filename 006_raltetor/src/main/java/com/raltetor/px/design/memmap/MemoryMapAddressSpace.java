/*
 * Represents a component address space as the root of its own memory map. One adjuster built from
 * the space supplies both the size set on the node and the value of readSize. The node is a
 * MemoryMapRoot with clipping switched on.
 */
package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.memmap.MemoryMapRoot;

import java.text.MessageFormat;

/**
 * Data associated with address space node.
 * 
 */
public class MemoryMapAddressSpace 
      extends MemoryMapData<PxComponentAddressSpace>
{   
   /**
    * This initializer runs after super(null, aSpace) returns and before the constructor body,
    * which reads adj. The PropertyStructureException it can throw is why the constructor declares
    * that exception.
    */
   private AddressAdjuster adj = new AddressAdjuster(getComponentAddressSpace());
   
   public MemoryMapAddressSpace(PxComponentAddressSpace aSpace) 
         throws PropertyStructureException
   {
      super(null, aSpace);
      getMemoryMapNode().setSize(adj.getAddressRange(), adj.getDataWidth());
      getMemoryMapNode().setClip(true);
   }

   public MemoryMapDataType getDataType()
   {
      return MemoryMapDataType.ADDRESS_SPACE;
   }

   public String getLabel()
   {
      return MemMapIdentityUtil.getName(getComponentAddressSpace().getStaticData());
   }

   public String description()
   {
      return MessageFormat.format("address space {0} of {1}", 
            getComponentAddressSpace().getName(),
            MemMapIdentityUtil.identify(getComponent()));
   }
   
   public PxAddressSpace getAddressSpace()
   {
      return getData();
   }
   
   public PxComponentAddressSpace getComponentAddressSpace()
   {
      return getData();
   }
   
   public PxComponent getComponent()
   {
      return getComponentAddressSpace().getOwner();
   }
   
   public PxBusInterface getBusInterface()
   {
      return null;
   }
   
   /**
    * Address-space data gets a MemoryMapRoot rather than an ordinary node.
    */
   protected MemoryMapNode createNode()
   {
      return new MemoryMapRoot();
   }
   
   protected AddressAdjuster getAddressAdjuster()
   {
      return adj;
   }
   
   /**
    * Built fresh from adj on each call, matching the size the constructor set on the node.
    */
   public MemoryMapDimension readSize()
   {
      return new MemoryMapDimension(adj.getAddressRange(), adj.getDataWidth());
   }   
}
