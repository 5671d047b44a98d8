/*
 * Represents the slave mode of a bus interface: the role, the referenced memory map name, bridge
 * references and file set ref groups. The constructor reads each part once. Missing bridge or
 * group lists become empty arrays, and a missing memory map reference becomes null. Two private
 * helpers each wrap one generated element per entry through an ObjectLoader and copy the result
 * into an array sized to the list.
 */
package com.raltetor.px.impl.xml.access.component.busifc;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.impl.xml.access.component.common.PxFileSetRefGroupXmlImpl;
import com.raltetor.px.xml.access.component.busifc.PxBridgeRefXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleSlave;
import com.raltetor.px.xml.access.component.common.PxFileSetRefGroupXml;

import java.util.List;

/**
 * Wrapper class for the BusInterfaceRole of an Slave element
 */
public class PxBusInterfaceRoleSlaveImpl extends PxBusInterfaceRoleXmlImpl implements PxBusInterfaceRoleSlave
{
   private String memoryMapRef;
   private PxBridgeRefXml[] bridges;
   private PxFileSetRefGroupXml[] fileSetGroups;

   public PxBusInterfaceRoleSlaveImpl(GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl gSlaveXml)
   {
      super.setRole(InterfaceRole.slave);

      // The memory map name sits inside a reference element, so a missing element yields null
      // instead of a dereference failure.
      this.memoryMapRef = gSlaveXml.getMemoryMapRef() == null ? null : gSlaveXml.getMemoryMapRef().getMemoryMapRef();
      // Each bridge becomes a PxBridgeRefXmlImpl holding the bridge's master ref and opaque flag.
      this.bridges = gSlaveXml.getBridge() == null ? new PxBridgeRefXml[0] : getPxBridgeRefXmls(gSlaveXml.getBridge());
      this.fileSetGroups = gSlaveXml.getFileSetRefGroup() == null ? new PxFileSetRefGroupXml[0] : getPxFileSetRefGroupXmls(gSlaveXml.getFileSetRefGroup());
   }

   /**
    * Creates one PxFileSetRefGroupXmlImpl per generated group through an anonymous loader, then
    * copies the list into an array of its exact size.
    */
   private static PxFileSetRefGroupXml[] getPxFileSetRefGroupXmls(List<GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPFileSetRefGroupXmlImpl> xml)
   {
      ObjectLoader<GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPFileSetRefGroupXmlImpl, PxFileSetRefGroupXml> loader = new ObjectLoader<GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPFileSetRefGroupXmlImpl, PxFileSetRefGroupXml>()
      {
         @Override
         public PxFileSetRefGroupXml create(GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPFileSetRefGroupXmlImpl gFileSetRefGroupXml)
         {
            return new PxFileSetRefGroupXmlImpl(gFileSetRefGroupXml);
         }
      };

      List<PxFileSetRefGroupXml> list = loader.load(xml);
      return list.toArray(new PxFileSetRefGroupXml[list.size()]);
   }

   /**
    * Follows the same pattern for bridges: one wrapper per bridge element, with the loaded list
    * copied in its order into an array.
    */
   private static PxBridgeRefXml[] getPxBridgeRefXmls(List<GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPBridgeXmlImpl> xml)
   {
      ObjectLoader<GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPBridgeXmlImpl, PxBridgeRefXml> loader = new ObjectLoader<GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPBridgeXmlImpl, PxBridgeRefXml>()
      {
         @Override
         public PxBridgeRefXml create(GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl.GenSPBridgeXmlImpl gBridgeXml)
         {
            return new PxBridgeRefXmlImpl(gBridgeXml);
         }
      };

      List<PxBridgeRefXml> list = loader.load(xml);
      return list.toArray(new PxBridgeRefXml[list.size()]);
   }

   @Override
   public String getMemoryMapRef()
   {
      return memoryMapRef;
   }

   @Override
   public PxBridgeRefXml[] getBridges()
   {
      return bridges;
   }

   @Override
   public PxFileSetRefGroupXml[] getFileSetGroups()
   {
      return fileSetGroups;
   }

}
