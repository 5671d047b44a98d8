package com.raltetor.px.impl.xml.access.component.common;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxIntegerConfigurableElementImpl;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;
import com.raltetor.px.xml.access.component.common.PxVectorXml;

/**
 * Represents a vector that is defined by the index of the left bound and the right bound, where each
 * bound is considered to be part of the vector. The vector can specify a part of the model to which
 * the vector applies.
 */
public class PxVectorXmlImpl implements PxVectorXml {

  private PxIntegerConfigurableElement left;
  private PxIntegerConfigurableElement right;

  /**
   * Both bounds are wrapped without null checks and count as part of the vector, so left 7 and
   * right 0 span 8 bits.
   */
  public PxVectorXmlImpl(GenSPVectorXmlImpl xml) {
    left = new PxIntegerConfigurableElementImpl(xml.getLeft());
    right = new PxIntegerConfigurableElementImpl(xml.getRight());
  }

  /**
   * The generated JAXB classes give each nested vector its own type, so every constructor repeats
   * the same bound mapping.
   */
  public PxVectorXmlImpl(GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl xml) {
    left = new PxIntegerConfigurableElementImpl(xml.getLeft());
    right = new PxIntegerConfigurableElementImpl(xml.getRight());
  }

  public PxVectorXmlImpl(GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl xml) {
    left = new PxIntegerConfigurableElementImpl(xml.getLeft());
    right = new PxIntegerConfigurableElementImpl(xml.getRight());
  }

  public PxIntegerConfigurableElement getLeft() {
    return left;
  }

  public PxIntegerConfigurableElement getRight() {
    return right;
  }
}
