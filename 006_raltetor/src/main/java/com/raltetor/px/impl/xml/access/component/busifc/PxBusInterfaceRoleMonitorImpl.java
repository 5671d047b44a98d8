/*
 * Represents the monitor mode of a bus interface, storing the monitored interface mode and its
 * group, both read once in the constructor.
 */
package com.raltetor.px.impl.xml.access.component.busifc;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMonitor;

/**
 * Wrapper class for the BusInterfaceRole of an Monitor element
 */
public class PxBusInterfaceRoleMonitorImpl extends PxBusInterfaceRoleXmlImpl implements PxBusInterfaceRoleMonitor
{
   private InterfaceType busInterfaceMode;
   private String group;

   public PxBusInterfaceRoleMonitorImpl(GenSPBusInterfaceTypeXmlImpl.GenSPMonitorXmlImpl gMonitorXml)
   {
      super.setRole(InterfaceRole.monitor);

      // The element's interface mode is converted to InterfaceType through its valueOf.
      this.busInterfaceMode = InterfaceType.valueOf(gMonitorXml.getInterfaceMode());
      // The group is optional and copied as is.
      this.group = gMonitorXml.getGroup() == null ? null : gMonitorXml.getGroup();
   }

   @Override
   public InterfaceType getBusInterfaceMode()
   {
      return busInterfaceMode;
   }

   @Override
   public String getGroup()
   {
      return group;
   }
}
