/*
 * Builds a root node with no parent whose size is a base address range. Its height is the
 * configured range, its width is the largest int value, and clipping is turned on. The range comes
 * either from a configurability descriptor resolved against the component or from a literal value.
 * A parse failure is reported as a PropertyStructureException that carries the descriptor id or
 * "range".
 */
package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.memmap.MemoryMapRoot;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.text.MessageFormat;

/**
 * MemoryMapBaseRange sets the span of a base address.
 */
public class MemoryMapBaseRange extends MemoryMapData<PxConfigurabilityDescriptor> 
{
   //**********************************************************************************************
   // Constructors
   //**********************************************************************************************

   public MemoryMapBaseRange(PxConfigurabilityDescriptor range) throws PropertyStructureException
   {
      // Passing no parent leaves the MemoryMapRoot from createNode detached.
      super(null, range);
      try
      {
         // The height is the configured range, so 0x1000 gives a node 0x1000 addresses tall; the
         // width is Integer.MAX_VALUE.
         getMemoryMapNode().setSize(readRange(), Integer.MAX_VALUE);
         getMemoryMapNode().setClip(true);
      }
      catch (NumberFormatException e)
      {
         // Wraps a parse failure of the configured value, tagged with the descriptor's id.
         throw new PropertyStructureException(e, getData().getId());
      }
   }

   public MemoryMapBaseRange(long range) throws PropertyStructureException
   {
      // There is no descriptor here, so getData is null and errors are tagged "range" instead of
      // with an id.
      super(null, null);
      try
      {
         getMemoryMapNode().setSize(range, Integer.MAX_VALUE);
         getMemoryMapNode().setClip(true);
      }
      catch (NumberFormatException e)
      {
         throw new PropertyStructureException(e, "range");
      }
   }

   //**********************************************************************************************
   // MemoryMapData specializations
   //**********************************************************************************************
   
   @Override
   public MemoryMapDataType getDataType()
   {
      return MemoryMapDataType.BASE_ADDRESS_RANGE;
   }

   //**********************************************************************************************
   // Implementation of ModelSourceBBaseDesignObject and specializations
   //**********************************************************************************************
   
   @Override
   public String getLabel()
   {
      return "base address range";
   }

   @Override
   public String description()
   {
      return MessageFormat.format("base address range of {0}", 
         MemMapIdentityUtil.identify(getBusInterface()));
   }

   //**********************************************************************************************
   // Instance Methods
   //**********************************************************************************************

   /**
    * Return the configured range of the base address
    */
   private long readRange() throws NumberFormatException
   {
      PxConfigurable owner = getComponent();
      // Resolves the descriptor's value in the context of getComponent(). A malformed value throws
      // NumberFormatException, which the constructor converts.
      return PxConfigUtility.getLongValue(owner, getData());
   }

   @Override
   protected MemoryMapNode createNode()
   {
      // A MemoryMapBaseAddress later takes this node over as its own.
      return new MemoryMapRoot();
   }
}
