/*
 * Represents the mirrored system mode of a bus interface, keeping its role and the group name
 * copied from the element.
 */
package com.raltetor.px.impl.xml.access.component.busifc;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMirrorSystem;

/**
 * Wrapper class for the BusInterfaceRole of an Mirror System element
 */
public class PxBusInterfaceRoleMirrorSystemImpl extends PxBusInterfaceRoleXmlImpl implements PxBusInterfaceRoleMirrorSystem
{
   private String group;

   public PxBusInterfaceRoleMirrorSystemImpl(GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSystemXmlImpl gMirrorSystemXml)
   {
      super.setRole(InterfaceRole.mirroredSystem);
      // The group is stored as given, with no default.
      this.group = gMirrorSystemXml.getGroup();
   }

   @Override
   public String getGroup()
   {
      return group;
   }
}
