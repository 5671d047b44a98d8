/*
 * Represents the master mode of a bus interface: it tags the role as master and keeps the
 * referenced address space name and its base address, both read once in the constructor.
 */
package com.raltetor.px.impl.xml.access.component.busifc;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMaster;

/**
 * Wrapper class for the BusInterfaceRole of an Master busMode element
 */
public class PxBusInterfaceRoleMasterImpl extends PxBusInterfaceRoleXmlImpl implements PxBusInterfaceRoleMaster
{
   private String addressSpaceRef;
   private PxConfigurabilityDescriptor baseAddress;

   public PxBusInterfaceRoleMasterImpl(GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl gMasterXml)
   {
      // The role is stored through the base class setter, and getRole on the base class returns
      // it.
      super.setRole(InterfaceRole.master);

      // Name and base address both live under the address space reference, so without it both stay
      // null. With it, the base address is wrapped only when present.
      if(gMasterXml.getAddressSpaceRef() == null)
      {
         this.addressSpaceRef = null;
         this.baseAddress = null;
      }
      else
      {
         this.addressSpaceRef = gMasterXml.getAddressSpaceRef().getAddressSpaceRef();
         this.baseAddress = gMasterXml.getAddressSpaceRef().getBaseAddress() == null ? null : new PxConfigurabilityDescriptorImpl(gMasterXml.getAddressSpaceRef().getBaseAddress());
      }
   }

   @Override
   public String getAddressSpaceRef()
   {
      return addressSpaceRef;
   }

   @Override
   public PxConfigurabilityDescriptor getBaseAddress()
   {
      return baseAddress;
   }

}
