/*
 * Represents the system mode of a bus interface, tagging the role as system and keeping the group
 * name read from the element.
 */
package com.raltetor.px.impl.xml.access.component.busifc;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleSystem;

/**
 * Wrapper class for the BusInterfaceRole of an System element
 */
public class PxBusInterfaceRoleSystemImpl extends PxBusInterfaceRoleXmlImpl implements PxBusInterfaceRoleSystem
{

   private String group;

   public PxBusInterfaceRoleSystemImpl(GenSPBusInterfaceTypeXmlImpl.GenSPSystemXmlImpl gSystemXml)
   {
      super.setRole(InterfaceRole.system);

      // The group is copied as is, and no default applies.
      this.group = gSystemXml.getGroup();
   }

   @Override
   public String getGroup()
   {
      return group;
   }

}
