/*
 * Makes a composite address space, reached through a channel, the root of its own memory map tree.
 * Nodes below it ask their ancestors for their address space, component and bus interface. This
 * class answers with the composite space itself, the channel's component and a null bus interface.
 * Its label and description come from the channel. Unlike the channel space, it keeps no
 * AddressAdjuster of its own and leaves that request to the inherited ancestor walk.
 */
package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.px.design.CompositeAddressSpace;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.memmap.MemoryMapRoot;

import java.text.MessageFormat;

/**
 * MemoryMapCompositeSpace represents an address space shared among active channels, potentially a
 * virtual address space
 */
public class MemoryMapCompositeSpace extends MemoryMapData<CompositeAddressSpace>
{
   //**********************************************************************************************
   // Constructors
   //**********************************************************************************************
   
   public MemoryMapCompositeSpace(CompositeAddressSpace aSpace) throws PropertyStructureException
   {
      // Passing no parent makes the MemoryMapRoot from createNode the top of a separate tree.
      super(null, aSpace);
   }

   //**********************************************************************************************
   // MemoryMapData specializations
   //**********************************************************************************************
   
   @Override
   public MemoryMapDataType getDataType()
   {
      return MemoryMapDataType.COMPOSITE;
   }
   
   //**********************************************************************************************
   // Implementation of MemMapBaseElement and specializations
   //**********************************************************************************************
   
   @Override
   public String getLabel()
   {
      // The label is the name of the channel's static XML data.
      return MemMapIdentityUtil.getName(getData().getChannel().getStaticData());
   }
   
   @Override
   public String description()
   {
      return MessageFormat.format("composite address space of {0}", 
         MemMapIdentityUtil.identifyChannel(getData().getChannel()));
   }

   //**********************************************************************************************
   // Implementation of MemoryMapData specializations
   //**********************************************************************************************
   
   @Override
   public PxAddressSpace getAddressSpace()
   {
      return getData();
   }
   
   /**
    * Returns the same object as getAddressSpace, typed as the composite space.
    */
   public CompositeAddressSpace CompositeAddressSpace()
   {
      return getData();
   }

   @Override
   public PxComponent getComponent()
   {
      // The component is the one that owns the composite space's channel.
      return getData().getChannel().getComponent();
   }

   //**********************************************************************************************
   // Implementation of nested MemoryMapData specializations
   //**********************************************************************************************
   
   @Override
   public PxBusInterface getBusInterface()
   {
      // Descendants that ask their ancestors for a bus interface find none at this level.
      return null;
   }
   
   //**********************************************************************************************
   // Internal methods
   //**********************************************************************************************

   @Override
   protected MemoryMapNode createNode() 
   {
      // A root node, because this space is built with no parent in the memory map.
      return new MemoryMapRoot();
   }
}
