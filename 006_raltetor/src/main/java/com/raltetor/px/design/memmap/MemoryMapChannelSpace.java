/*
 * Makes a channel's address space the root of its own memory map tree and answers the ancestor
 * queries of nodes below it. By default, nodes below find their address space, component, bus
 * interface and address adjuster by walking up to the nearest MemoryMapData. This class answers
 * with the channel's space, the channel's component and null for the bus interface. It creates the
 * AddressAdjuster on first request and keeps it for later calls.
 */
package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxChannelAddressSpace;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.memmap.MemoryMapRoot;
import com.raltetor.px.xml.access.component.PxChannelXml;

import java.text.MessageFormat;

/**
 * MemoryMapChannelSpace represents the address space of a channel
 */
public class MemoryMapChannelSpace extends MemoryMapData<PxChannelAddressSpace>
{
   //**********************************************************************************************
   // Instance Fields
   //**********************************************************************************************
   
   private AddressAdjuster adj;
   
   //**********************************************************************************************
   // Constructors
   //**********************************************************************************************
   
   public MemoryMapChannelSpace(PxChannelAddressSpace aSpace) throws PropertyStructureException
   {
      // With no parent, the node is a fresh MemoryMapRoot from createNode.
      super(null, aSpace);
   }

   //**********************************************************************************************
   // MemoryMapData specializations
   //**********************************************************************************************
   
   @Override
   public MemoryMapDataType getDataType()
   {
      return MemoryMapDataType.CHANNEL;
   }
   
   //**********************************************************************************************
   // Implementation of MemMapBaseElement and specializations
   //**********************************************************************************************
   
   @Override
   public String getLabel()
   {
      // The label comes from the channel's static XML, and there is no label without it.
      PxChannelXml objDesc = getData().getOwner().getStaticData();
      if (objDesc == null) return null;
      
      // The display name is preferred; the plain name is used only when no display name is set.
      return objDesc.getDisplayName() == null ? objDesc.getName() : objDesc.getDisplayName();
   }
   
   @Override
   public String description()
   {
      return MessageFormat.format("address space of {0}", 
         MemMapIdentityUtil.identifyChannel(getChannel()));
   }

   //**********************************************************************************************
   // Implementation of MemoryMapData specializations
   //**********************************************************************************************
   
   @Override
   public PxAddressSpace getAddressSpace()
   {
      return getData();
   }
   
   public PxChannel getChannel()
   {
      return getData().getOwner();
   }

   @Override
   public PxComponent getComponent()
   {
      // A space with no owning channel reports no component.
      return getChannel() == null ? null : getChannel().getComponent();
   }

   //**********************************************************************************************
   // Implementation of nested MemoryMapData specializations
   //**********************************************************************************************
   
   @Override
   public PxBusInterface getBusInterface()
   {
      // Descendants that use the default ancestor walk stop here and also get null.
      return null;
   }
   
   //**********************************************************************************************
   // Internal methods
   //**********************************************************************************************

   @Override
   protected MemoryMapNode createNode() 
   {
      return new MemoryMapRoot();
   }
   
   /** Return the address adjuster of this address space, created on first use */
   @Override
   protected AddressAdjuster getAddressAdjuster()
   {
      // Created once and cached in adj; if creation failed, adj stays null and the next call tries
      // again.
      if (adj == null)
      {
         try
         {
            adj = new AddressAdjuster(getAddressSpace());
         }
         catch (PropertyStructureException e)
         {
            // The failure is logged rather than thrown, and this call returns null.
            PxLog.exception(null, e);
         }
      }
      return adj;
   }
}
