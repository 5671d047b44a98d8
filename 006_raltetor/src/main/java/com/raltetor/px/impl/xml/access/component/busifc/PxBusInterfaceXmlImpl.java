/*
 * Builds a read-only view of one JAXB bus interface element, resolving its bus and abstraction
 * identifiers, role, port maps, bit steering and bits-in-LAU value into fields once in the
 * constructor. Configurability descriptors are gathered through PxConfigurabilityRegistry:
 * preInitialize opens a collecting list, and the constructor closes it as its last step and stores
 * what was registered as the configurables array. Port maps can then be looked up by physical or
 * logical port name.
 */
package com.raltetor.px.impl.xml.access.component.busifc;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityRegistry;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectCreator;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;
import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for {@link GenSPBusInterfaceTypeXmlImpl}.
 */
public class PxBusInterfaceXmlImpl
extends PxObjectXmlImpl
implements PxBusInterfaceXml {

  private PxConfigurabilityDescriptor[] configurables;
  private VLNVT busType;
  private VLNVT abstractionType;
  private PxBusInterfaceRoleXml busInterfaceMode;
  private Boolean isConnectionRequired;
  private PxPortMapXml[] portMaps;
  private PxConfigurabilityDescriptor bitSteering;
  private BitSteering bitSteeringType;
  private Integer bitsInLau;

  public PxBusInterfaceXmlImpl (GenSPBusInterfaceTypeXmlImpl xml) {
    super(xml);

    // The bus type goes through the bus-specific identifier helper, while the abstraction type
    // uses the generic one tagged with the abstraction definition object type; each stays null
    // when its element is absent.
    busType = (xml.getBusType() == null) ? null : XmlUtils.getBusIdentifier(xml.getBusType());
    abstractionType = (xml.getAbstractionType() == null) ? null :
      XmlUtils.getIdentifier(xml.getAbstractionType(), SpiritObjectTypes.ABSTRACTION_DEF.toString());
    busInterfaceMode = PxBusInterfaceRoleXmlImpl.getBusInterfaceMode(xml);

    isConnectionRequired = xml.isConnectionRequired();
    // An absent flag is treated as false, so isConnectionRequired never returns null.
    if (isConnectionRequired == null ) {
      isConnectionRequired = Boolean.FALSE;
    }

    portMaps = getPxPortMapXmls(xml.getPortMaps());

    bitSteering =
      (xml.getBitSteering() == null) ? null : new PxConfigurabilityDescriptorImpl(xml.getBitSteering());
    // Derived only when a bit steering element exists. Its enumerated value string is mapped by
    // name through valueOf, which throws IllegalArgumentException if no BitSteering constant
    // matches.
    bitSteeringType =
      (bitSteering == null) ? null : BitSteering.valueOf(xml.getBitSteering().getValue().value());
    bitsInLau = (xml.getBitsInLau() == null) ? null : xml.getBitsInLau().intValue();

    // This must stay after every descriptor is built, because closing the list opened in
    // preInitialize ends the collection; the collected descriptors become the configurables array.
    List<PxConfigurabilityDescriptor> list = PxConfigurabilityRegistry.closeConfigList();
    configurables = list.toArray(new PxConfigurabilityDescriptor[list.size()]);
  }

  @Override
  protected void preInitialize() {
    // Opens the registry list that the constructor closes at its end.
    PxConfigurabilityRegistry.openConfigList();
  }

  /**
   * Create PxBusInterfaceXmlImpl.
   *
   * @return {@link PxBusInterfaceXml}
   */
  public static PxBusInterfaceXml createNew() {
    // Starts from an empty JAXB object, so the optional fields come out null and the
    // connection-required flag comes out false.
    return new PxBusInterfaceXmlImpl(
        new ObjectFactory().createGenSPBusInterfaceTypeXmlImpl()
        );
  }

  /**
   * Get an array of PxPortMapXmlImpl information.
   *
   * @param xml representation of the busInterface port maps
   *
   * @return port map information
   */
  private static PxPortMapXml[] getPxPortMapXmls(GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl xml) {
    // Supplies the two callbacks that load uses: getList pulls the raw port map elements from the
    // container, and create wraps each one as a PxPortMapXmlImpl.
    List<PxPortMapXml> list = new ObjectCreator<GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl, GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl, PxPortMapXml>() {
      public PxPortMapXml create(GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl xml) {
        return new PxPortMapXmlImpl(xml);
      }

      public List<GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl> getList(GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl xml) {
        return xml.getPortMap();
      }
    }.load(xml);
    return list.toArray(new PxPortMapXml[list.size()]);
  }

  public VLNVT getBusType() {
    return busType;
  }

  public VLNVT getAbstractionType() {
    return abstractionType;
  }

  public PxBusInterfaceRoleXml getBusInterfaceMode() {
    return busInterfaceMode;
  }

  public Boolean isConnectionRequired() {
    return isConnectionRequired;
  }

  public PxPortMapXml[] getPortMaps() {
    return portMaps;
  }

  /**
   * Shared zero-length result, so the lookups below return an empty array rather than null when
   * nothing matches.
   */
  private static final PxPortMapXml[] EMPTY = new PxPortMapXml[0];

  /**
   * Returns every map whose physical port name equals the argument, in stored order. For maps
   * named a, b, a, a lookup of "a" returns two entries. A null name throws NullPointerException
   * once any map is checked.
   */
  public PxPortMapXml[] getPortMapsFromPhysical(String physicalName) {
    if (getPortMaps() == null) {
      return EMPTY;
    }
    ArrayList<PxPortMapXml> list = new ArrayList<PxPortMapXml>();
    for (PxPortMapXml map : getPortMaps()) {
      if (physicalName.equals(map.getPhysicalPortName())) {
        list.add(map);
      }
    }
    if (list.isEmpty()) {
      return EMPTY;
    }
    return list.toArray(new PxPortMapXml[list.size()]);
  }

  /**
   * Same filter as the physical lookup, but on the logical (bus) port name.
   */
  public PxPortMapXml[] getPortMapsFromLogical(String logicalName) {
    if (getPortMaps() == null) {
      return EMPTY;
    }
    ArrayList<PxPortMapXml> list = new ArrayList<PxPortMapXml>();
    for (PxPortMapXml map : getPortMaps()) {
      if (logicalName.equals(map.getLogicalPortName())) {
        list.add(map);
      }
    }
    if (list.isEmpty()) {
      return EMPTY;
    }
    return list.toArray(new PxPortMapXml[list.size()]);
  }

  public PxConfigurabilityDescriptor getBitSteering() {
    return bitSteering;
  }

  public BitSteering getBitSteeringType() {
    return bitSteeringType;
  }

  public Integer getBitsInLau() {
    return bitsInLau;
  }

  public PxConfigurabilityDescriptor[] getConfigurables() {
    return configurables;
  }

}
