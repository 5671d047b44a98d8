package com.raltetor.px.xml.access.component.busifc;

public interface PxBusInterfaceRoleXml
{
  /**
   * Special values used to configure the Role attribute.
   */
  enum InterfaceRole {
    master,
    slave,
    system,
    mirroredMaster,
    mirroredSlave,
    mirroredSystem,
    monitor,
  }

  
  public InterfaceRole getRole();
}
