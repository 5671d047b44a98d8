/*
 * Adds the remap state string to the configurability data handled by the superclass. The
 * constructor is package-private, so only code in this package can build one from a remap address
 * element.
 */
package com.raltetor.px.impl.xml.access.component.busifc;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxConfigurabilityDescriptorImpl;
import com.raltetor.px.xml.access.component.busifc.PxRemapAddress;

/**
 * Implementation class for definition interface.
 */
public class PxRemapAddressImpl
  extends PxConfigurabilityDescriptorImpl
  implements PxRemapAddress {

  private String state;

  PxRemapAddressImpl(GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl.GenSPRemapAddressXmlImpl xml) {
    super(xml);
    state = xml.getState();
  }

  /**
   * @see PxRemapAddress#getState
   */
  public String getState() {
    return state;
  }

}
