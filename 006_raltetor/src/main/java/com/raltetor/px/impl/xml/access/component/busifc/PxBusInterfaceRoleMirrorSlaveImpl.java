/*
 * Represents the mirrored slave mode of a bus interface and holds its remap addresses and range
 * from the optional base addresses element. Remap entries are wrapped one by one through an object
 * loader and stored in an array. With no base addresses, the array is empty and the range is null,
 * so getRemapAddresses never returns null from this path.
 */
package com.raltetor.px.impl.xml.access.component.busifc;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMirrorSlave;
import com.raltetor.px.xml.access.component.busifc.PxRemapAddress;

import java.util.List;

/**
 * Wrapper class for the BusInterfaceRole of an Mirror Slave element
 */
public class PxBusInterfaceRoleMirrorSlaveImpl extends PxBusInterfaceRoleXmlImpl implements PxBusInterfaceRoleMirrorSlave
{
   private PxRemapAddress[] remapAddresses;
   private PxConfigurabilityDescriptor range;

   public PxBusInterfaceRoleMirrorSlaveImpl(GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl gMirrorSlaveXml)
   {
      super.setRole(InterfaceRole.mirroredSlave);

      // Both fields come from the same base addresses element, so each branch sets them together.
      if(gMirrorSlaveXml.getBaseAddresses() == null){
         this.remapAddresses = new PxRemapAddress[0];
         this.range = null;
      }
      else
      {
         this.remapAddresses = getPxConfigurableElements(gMirrorSlaveXml.getBaseAddresses().getRemapAddress());
         // When base addresses exist, the range is always wrapped in a new descriptor.
         this.range = new PxConfigurabilityDescriptorImpl(gMirrorSlaveXml.getBaseAddresses().getRange());
      }
   }

   /**
    * Turns each generated remap address into a PxRemapAddressImpl through an anonymous
    * ObjectLoader whose create handles one element. The loaded list is then copied into an array
    * sized to it, so the array length equals the list length.
    */
   private static PxRemapAddress[] getPxConfigurableElements(List<GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl.GenSPRemapAddressXmlImpl> xml)
   {
      ObjectLoader<GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl.GenSPRemapAddressXmlImpl,PxRemapAddress> loader = new ObjectLoader<GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl.GenSPRemapAddressXmlImpl,PxRemapAddress>()
      {
         @Override
         public PxRemapAddress create(GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl.GenSPRemapAddressXmlImpl gRemapAddress)
         {
            return new PxRemapAddressImpl(gRemapAddress);
         }
      };

      List<PxRemapAddress> list = loader.load(xml);
      return list.toArray(new PxRemapAddress[list.size()]);
   }

   @Override
   public PxRemapAddress[] getRemapAddresses()
   {
      return remapAddresses;
   }

   @Override
   public PxConfigurabilityDescriptor getRange()
   {
      return range;
   }

}
