/*
 * Describes a component bus interface: its bus and abstraction types, its role, and the port maps
 * that tie physical ports to logical ones. It also gives bit steering, configurable items and the
 * bits in one addressable unit.
 */
package com.raltetor.px.xml.access.component.busifc;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxObjectXml;

public interface PxBusInterfaceXml extends PxObjectXml 
{

  enum BitSteering {
    on,
    off
  }

  public VLNVT getBusType();
  public VLNVT getAbstractionType();
  public PxBusInterfaceRoleXml getBusInterfaceMode();
  public Boolean isConnectionRequired();
  public PxPortMapXml[] getPortMaps();
  /**
   * Both lookups return arrays, so one port name can match several port maps.
   */
  public PxPortMapXml[] getPortMapsFromPhysical(String physPortName);
  public PxPortMapXml[] getPortMapsFromLogical(String logPortName);
  /**
   * Bit steering is given twice: as a configurable descriptor here, and as the on or off enum
   * value below.
   */
  public PxConfigurabilityDescriptor getBitSteering();
  public BitSteering getBitSteeringType();
  public PxConfigurabilityDescriptor[] getConfigurables();
  public Integer getBitsInLau();
}
