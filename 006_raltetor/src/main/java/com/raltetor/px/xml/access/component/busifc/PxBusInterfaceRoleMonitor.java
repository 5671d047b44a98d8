/*
 * Bus interface role that adds the mode being watched and a group name.
 */
package com.raltetor.px.xml.access.component.busifc;

public interface PxBusInterfaceRoleMonitor extends PxBusInterfaceRoleXml
{
  /**
   * Has the same values as InterfaceRole except monitor.
   */
  enum InterfaceType {
    
      master,
      slave,
      system,
      mirroredMaster,
      mirroredSlave,
      mirroredSystem;
      
  }
  public InterfaceType getBusInterfaceMode();
  public String getGroup();
}
