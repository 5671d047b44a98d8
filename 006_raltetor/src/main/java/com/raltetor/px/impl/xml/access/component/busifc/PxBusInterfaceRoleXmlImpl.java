package com.raltetor.px.impl.xml.access.component.busifc;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleXml;

/**
 * Wrapper class for BusInterfaceMode corresponding to busMode on the busInterface
 */
public class PxBusInterfaceRoleXmlImpl implements PxBusInterfaceRoleXml
{
   private InterfaceRole role;

   @Override
   public InterfaceRole getRole()
   {
      return role;
   }

   /**
    * Subclass constructors call this first so that every role wrapper reports its kind.
    */
   public void setRole(InterfaceRole role)
   {
      this.role = role;
   }

   /**
    * Picks the wrapper from the first non-null mode, checked in this order: master,
    * mirroredMaster, mirroredSlave, mirroredSystem, monitor, slave, then system. If several modes
    * are set, the earlier one wins; with none set, as in a new empty element, it returns null.
    */
   public static PxBusInterfaceRoleXml getBusInterfaceMode(GenSPBusInterfaceTypeXmlImpl gBusInterfaceXml)
   {
      PxBusInterfaceRoleXml busInterfaceMode = null;
      if(gBusInterfaceXml.getMaster() != null)
      {
         busInterfaceMode = new PxBusInterfaceRoleMasterImpl(gBusInterfaceXml.getMaster());
      }
      else if(gBusInterfaceXml.getMirroredMaster() != null)
      {
         busInterfaceMode = new PxBusInterfaceRoleMirrorMasterImpl(gBusInterfaceXml.getMirroredMaster());
      }
      else if(gBusInterfaceXml.getMirroredSlave() != null)
      {
         busInterfaceMode = new PxBusInterfaceRoleMirrorSlaveImpl(gBusInterfaceXml.getMirroredSlave());
      }
      else if(gBusInterfaceXml.getMirroredSystem() != null)
      {
         busInterfaceMode = new PxBusInterfaceRoleMirrorSystemImpl(gBusInterfaceXml.getMirroredSystem());
      }
      else if(gBusInterfaceXml.getMonitor() != null)
      {
         busInterfaceMode = new PxBusInterfaceRoleMonitorImpl(gBusInterfaceXml.getMonitor());
      }
      else if(gBusInterfaceXml.getSlave() != null)
      {
         busInterfaceMode = new PxBusInterfaceRoleSlaveImpl(gBusInterfaceXml.getSlave());
      }
      else if(gBusInterfaceXml.getSystem() != null)
      {
         busInterfaceMode = new PxBusInterfaceRoleSystemImpl(gBusInterfaceXml.getSystem());
      }

      return busInterfaceMode;
   }
}
