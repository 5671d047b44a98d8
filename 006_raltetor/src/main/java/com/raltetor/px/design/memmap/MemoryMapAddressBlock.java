/*
 * Attaches an address block, plain or banked, to a memory-map node. The constructor sets the
 * node's offset and size and, relative to the enclosing slave, any scaling transform. It builds an
 * adjuster from the block size and checks the node against the map root. If any step throws
 * PropertyStructureException, it removes the node from the map. The remaining methods read the
 * block's XML for labels, descriptions, configuration elements, offset and size.
 */
package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.memmap.MemoryMapBoundsException;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.memmap.MemoryMapScale;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressBlockXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpecifierXml;
import com.raltetor.px.xml.access.component.addressspace.PxBlockSizeXml;

import java.text.MessageFormat;
import java.util.EnumSet;

public class MemoryMapAddressBlock
          extends MemoryMapData<com.raltetor.px.xml.access.component.addressspace.PxAddressBlockBaseXml>
          implements MemoryMapConfigurable
{

   /**
    * Set only for non-banked blocks whose nearest slave-or-address-space ancestor is a slave;
    * while it is null, getAddressAdjuster returns the inherited adjuster.
    */
   AddressAdjuster blockAdj;

   /**
    * Ancestor kinds that enclose a block: used to find the owning slave and to extend description.
    */
   private static final EnumSet<MemoryMapDataType> ancestorTypeSet
         = EnumSet.of(MemoryMapDataType.SLAVE, MemoryMapDataType.ADDRESS_SPACE);

   public MemoryMapAddressBlock(MemoryMapNode map,
                                com.raltetor.px.xml.access.component.addressspace.PxAddressBlockBaseXml addressBlock)
          throws PropertyStructureException
   {
      super(map, addressBlock);
      try
      {
         // Banked blocks have no base address, so they get neither a displacement nor a block
         // adjuster.
         if (!isBanked())
         {
            getMemoryMapNode().setDisplacement(readOffset());
            MemoryMapData<?> ancestor = getNearestNodeData(ancestorTypeSet);
            if (ancestor instanceof MemoryMapSlave)
            {
               int bitsInMMLau = ((MemoryMapSlave)ancestor).getMemoryMapLAU();
               blockAdj = new AddressAdjuster(this, bitsInMMLau);
            }
         }
         getMemoryMapNode().setSize(readSize());

         // super is called explicitly because the override below would return blockAdj itself; the
         // scale must relate the block to the adjuster the superclass supplies.
         AddressAdjuster slaveAdj = super.getAddressAdjuster();
         if ((blockAdj != null) && (slaveAdj != null))
         {
            PxBusInterface ifc = getBusInterface();
            if (ifc instanceof PxBusInterfaceII)
            {
               boolean  steering = ((PxBusInterfaceII)ifc).isBitSteering();
               MemoryMapScale scale = blockAdj.getScale(slaveAdj, steering);
               // Steering forces an offset of 0. Otherwise, because blockAdj was built from a
               // block and has bitOffset 0, this equals minus slaveAdj's bit offset.
               int bitOffset = steering ? 0 : blockAdj.getBitOffsetDiff(slaveAdj);
               insertTransform(null, scale, bitOffset);
            }
         }
         try
         {
            map.getRoot().checkBoundary(getMemoryMapNode());
         }
         catch (MemoryMapBoundsException e)
         {
            // A bounds failure calls map.removeMemoryBlock and is rethrown as
            // PropertyStructureException; the outer catch then also calls map.remove on the node.
            try
            {
               throw new PropertyStructureException(e.getMessage());
            }
            catch (com.raltetor.px.design.PropertyStructureException pse)
            {
               map.removeMemoryBlock(getMemoryMapNode());
               throw pse;
            }
         }         
      }
      catch (PropertyStructureException e)
      {
         map.remove(getMemoryMapNode());
         throw e;
      }
   }

   /**
    * A null descriptor counts as not banked; any descriptor other than a PxAddressBlockXml counts
    * as banked.
    */
   public boolean isBanked()
   {
      return (getData() != null) &&
             !(getData() instanceof PxAddressBlockXml);
   }

   public MemoryMapDataType getDataType()
   {
      return MemoryMapDataType.ADDRESS_BLOCK;
   }

   public com.raltetor.px.xml.access.component.addressspace.PxAddressBlockXml getAddressBlock()
   {
      // null for banked blocks; getConfigurable and readOffset check isBanked before using it.
      return isBanked() ? null : (PxAddressBlockXml)getData();
   }

   public com.raltetor.px.xml.access.component.addressspace.PxAddressBlockBaseXml getAddressBlockBase()
   {
      return getData();
   }

   /**
    * Appends "of" and the nearest slave or address-space ancestor's description; without such an
    * ancestor, only the block part is returned.
    */
   public String description()
   {
      String localResult = MessageFormat.format("address block {0}", MemMapIdentityUtil.getName(getData()));
      MemoryMapData<?> ancestor = getNearestNodeData(ancestorTypeSet);
      return ancestor == null ? localResult :
                                MessageFormat.format("{0} of {1}", localResult, ancestor.description());
   }
   
   public String getLabel() {return MemMapIdentityUtil.getName(getData());}
   
   public PxObjectXml getObjectXML() {return getData();}
   
   /**
    * With endOfRange, the range's configuration element is tried first. Otherwise, or if there is
    * none, the base address's element is returned. Banked blocks have no base address, so they
    * yield null.
    */
   public PxConfigurationElement getConfigurable(boolean endOfRange)
   {
      PxConfigurable cfgbl = getComponent();
      if (cfgbl == null)
         return null;
      if (endOfRange)
      {
         PxConfigurationElement range = cfgbl.getConfigurationElement(getAddressBlockBase().getBlockSize().getRange());
         if (range != null)
            return range;
      }
      if (isBanked())
         return null;
      return cfgbl.getConfigurationElement(getAddressBlock().getAddressSpecifier().getBaseAddress());
   }
   
   /**
    * The offset has no width, hence the null second argument to toDimension.
    */
   public MemoryMapDimension readOffset()throws PropertyStructureException
   {
      if (isBanked())
         return null;
      
      PxAddressSpecifierXml addr = getAddressBlock().getAddressSpecifier();
      return toDimension(addr.getBaseAddress(), null);
   }

   public MemoryMapDimension readSize()throws PropertyStructureException
   {
      PxBlockSizeXml size = getAddressBlockBase().getBlockSize();
      return toDimension(size.getRange(), size.getWidth());
   }

   protected AddressAdjuster getAddressAdjuster()
   {
      if (blockAdj == null)
         return super.getAddressAdjuster();
      return blockAdj;
   }
}
