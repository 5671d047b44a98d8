/*
 * Copies one port map entry into fixed fields: the physical (component) port name, the logical
 * (bus) port name and an optional vector for each side. Both constructors apply the same mapping
 * to two different JAXB port map types. Each requires both the physical and the logical port
 * elements to be present, because their names are read without null checks.
 */
package com.raltetor.px.impl.xml.access.component.busifc;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.xml.access.component.common.PxVectorXmlImpl;
import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;
import com.raltetor.px.xml.access.component.common.PxVectorXml;

/**
 * Implements access to the bus interface port map.
 */
public class PxPortMapXmlImpl implements PxPortMapXml {

  private String componentPortName;
  private String busPortName;
  private PxVectorXml physicalVector;
  /**
   * Kept as the implementation type, and its getter returns that type, unlike the physical vector.
   */
  private PxVectorXmlImpl logicalVector;

  public PxPortMapXmlImpl(GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl xml) {
    componentPortName = xml.getPhysicalPort().getName();
    busPortName = xml.getLogicalPort().getName();
    if (xml.getPhysicalPort().getVector() != null) {
      physicalVector = new PxVectorXmlImpl(xml.getPhysicalPort().getVector());
    } else {
      physicalVector = null;
    }
    if (xml.getLogicalPort().getVector() != null) {
      logicalVector = new PxVectorXmlImpl(xml.getLogicalPort().getVector());
    } else {
      logicalVector = null;
    }
  }

  /**
   * Same mapping as the bus interface constructor, for port maps that belong to an abstractor bus
   * interface.
   */
  public PxPortMapXmlImpl(GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl xml) {
    componentPortName = xml.getPhysicalPort().getName();
    busPortName = xml.getLogicalPort().getName();
    if (xml.getPhysicalPort().getVector() != null) {
      physicalVector = new PxVectorXmlImpl(xml.getPhysicalPort().getVector());
    } else {
      physicalVector = null;
    }
    if (xml.getLogicalPort().getVector() != null) {
      logicalVector = new PxVectorXmlImpl(xml.getLogicalPort().getVector());
    } else {
      logicalVector = null;
    }
  }

  public String getPhysicalPortName() {
    return componentPortName;
  }

  public String getLogicalPortName() {
    return busPortName;
  }

  public PxVectorXml getPhysicalVector() {
    return physicalVector;
  }

  public PxVectorXmlImpl getLogicalVector() {
    return logicalVector;
  }

}
