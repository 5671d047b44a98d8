/*
 * Mirrors one memory bank, or a group of banks, from the component XML as a node in the memory map
 * tree. The constructor attaches the node under the given parent and places a single bank at its
 * configured base address. It then builds a child node for each contained block through
 * addSubBlocks. Children are laid out in list order: stacked by height in the address direction,
 * or side by side by width in the bit direction when the group's alignment is parallel. A group
 * has no base address of its own, so only single banks get a displacement or a configuration
 * element.
 */
package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.memmap.MemoryMapExtent;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressBlockBaseXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpecifierXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBankXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBankedBanksXml;
import com.raltetor.px.xml.access.component.memmap.PxSubSpaceMapBaseXml;
import com.raltetor.px.xml.access.component.memmap.PxTypedMemoryBlock;

import java.text.MessageFormat;
import java.util.EnumSet;

/**
 * MemoryMapBank changes the displacement according to the extent of each bank.
 */
public class MemoryMapBank extends MemoryMapData<PxMemoryBankedBanksXml> implements MemoryMapConfigurable
{
   //**********************************************************************************************
   // Constants
   //**********************************************************************************************

   /**
    * Ancestor data types whose description qualifies the description of this bank.
    */
   private static final EnumSet<MemoryMapDataType> ancestorTypeSet = 
      EnumSet.of(MemoryMapDataType.SLAVE, MemoryMapDataType.ADDRESS_SPACE);
   
   //**********************************************************************************************
   // Constructors
   //**********************************************************************************************
   
   public MemoryMapBank(MemoryMapNode map, PxMemoryBankedBanksXml bank) throws PropertyStructureException
   {
      // Creates a node, adds it under map and sets this as its data, so the node exists before a
      // displacement is set or sub-blocks are added beneath it.
      super(map, bank);
      
      // A group has no address specifier to read, and readOffset would return null for it.
      if (!isBanked())
      {
         try
         {
            getMemoryMapNode().setDisplacement(readOffset());
         }
         catch (PropertyStructureException e)
         {
            // The super constructor has already added this bank's node to map, so remove is called
            // with that node before the exception is rethrown.
            map.remove(getMemoryMapNode());
            throw e;
         }
      }

      // Child blocks are built last; a PropertyStructureException thrown by a child passes out of
      // this constructor without the removal done above.
      addSubBlocks();
   }

   //**********************************************************************************************
   // Internal Methods
   //**********************************************************************************************
   
   /** Return <code>true</code> if this is a group of banks rather than a single bank */
   public boolean isBanked()
   {
      // A group is any non-null data that is not the single-bank subtype PxMemoryBankXml; null
      // data counts as a single bank.
      return getData() != null && !(getData() instanceof PxMemoryBankXml);
   }
   
   //**********************************************************************************************
   // MemoryMapData specializations
   //**********************************************************************************************
   
   @Override
   public MemoryMapDataType getDataType()
   {
      return MemoryMapDataType.BANK;
   }

   //**********************************************************************************************
   // Public Methods 
   //**********************************************************************************************

   /** Return this as a single bank, null if this is a group of banks */
   public PxMemoryBankXml getBank()
   {
      // Casts only when isBanked is false, which means the data is either a PxMemoryBankXml or
      // null.
      return isBanked() ? null : (PxMemoryBankXml) getData();
   }
   
   /** Return containing banks */
   public PxMemoryBankedBanksXml getBankBase()
   {
      return getData();
   }
   
   //**********************************************************************************************
   // Implementation of ModelSourceBBaseDesignObject and specializations
   //**********************************************************************************************
   
   @Override
   public String description()
   {
      // For example, a bank named B0 under a slave gives "bank B0 of " followed by the slave's own
      // description.
      String localResult = MessageFormat.format("bank {0}", MemMapIdentityUtil.getName(getData()));
      // The search starts at this node, whose type BANK is not in the set, so enclosing banks are
      // passed over until a slave or address space is found.
      MemoryMapData ancestor = getNearestNodeData(ancestorTypeSet);
      return ancestor == null ? localResult : 
          MessageFormat.format("{0} of {1}", localResult, ancestor.description());
   }

   @Override
   public String getLabel()
   {
      return MemMapIdentityUtil.getName(getData());
   }
   
   @Override
   public PxObjectXml getObjectXML()
   {
      return getData();
   }
   
   //**********************************************************************************************
   // Implementation of MemoryMapConfigurable
   //**********************************************************************************************

   @Override
   public PxConfigurationElement getConfigurable(boolean endOfRange)
   {
      // endOfRange is not used, because a bank exposes only the configuration element of its base
      // address.
      PxConfigurable cfgbl = getComponent();
      // Returns null when no component is found above this node, or when this is a group, which
      // has no base address.
      if (cfgbl == null || isBanked()) return null;
      return cfgbl.getConfigurationElement(getBank().getAddressSpecifier().getBaseAddress());
   }
   
   //**********************************************************************************************
   // Internal Methods
   //**********************************************************************************************
   
   private void addSubBlocks() throws PropertyStructureException
   {
      //set containing block offsets
      long addrOffset = 0;
      int bitOffset = 0;
      
      // Each child's position depends on the extents of all the blocks that come before it in this
      // list.
      for (PxTypedMemoryBlock block : getBankBase().getBlocks())
      {
         MemoryMapData<?> addedBlock = null;
         // Block types other than these three leave addedBlock null, so the block is skipped and
         // the offsets do not advance.
         switch (block.getType())
         {
         case Address:
            addedBlock = new MemoryMapAddressBlock(getMemoryMapNode(), (PxAddressBlockBaseXml)block);
            break;
         case Bank:
            // A nested bank runs this same constructor, so its own sub-blocks are laid out before
            // its extent is read below.
            addedBlock = new MemoryMapBank(getMemoryMapNode(), (PxMemoryBankedBanksXml)block);
            break;
         case SubSpaceMap:
            addedBlock = new MemoryMapSubspace(getMemoryMapNode(), (PxSubSpaceMapBaseXml)block);
            break;
         }
         
         if (addedBlock != null)
         {
            MemoryMapNode addedNode = addedBlock.getMemoryMapNode();
            MemoryMapExtent nodeExtent = addedNode.getExtent();
        
            // The child goes at the running offsets, which are 0 and 0 for the first placed block.
            addedNode.setDisplacement(addrOffset, bitOffset);
        
            // Example: three blocks of height 0x100, 0x200 and 0x80 laid out serially get address
            // offsets 0, 0x100 and 0x300. Two parallel blocks of width 16 get bit offsets 0 and 16
            // and share the same addresses.
            if (getBankBase().getBankAllignment() == PxMemoryBankedBanksXml.BankAllignment.parallel)
            {
               bitOffset += nodeExtent.getWidth();
            }
            else
            {
               addrOffset += nodeExtent.getHeight();
            }
         }
      }
   }
   
   /**
    * Return the base address offset of this bank relative to the address space root of its
    * containing slave
    * @return address offset of bank, null if this is a group of banks
    * @throws PropertyStructureException
    */
   public MemoryMapDimension readOffset() throws PropertyStructureException
   {
      // A group returns null instead of throwing, so callers must check the result before using
      // it.
      if (isBanked())
         return null;
      
      PxAddressSpecifierXml addr = getBank().getAddressSpecifier();
      // The base address becomes the height part of the dimension, with a bit width of 0.
      // toDimension throws PropertyStructureException for a negative or unparsable value.
      return toDimension(addr.getBaseAddress(), null);
   }
}
