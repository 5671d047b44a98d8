/*
 * Describes a register, possibly repeated over several dimensions, with its offset, size,
 * volatility, access, reset value and mask, and the bit fields it is split into.
 */
package com.raltetor.px.xml.access.component.addressspace;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxLongConfigurableElement;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockDataXml;

import java.math.BigInteger;

public interface PxRegisterXml extends  PxObjectXml
{
  /**
   * Dimensions use BigInteger, so counts are not bounded by the int or long range.
   */
  public BigInteger[] getDimensions();
  /**
   * The offset comes back as a String, not a number, so callers must parse it themselves.
   */
  public String getAddressOffset();
  public PxLongConfigurableElement getSize();
  public Boolean isVolatile();
  public PxMemoryBlockDataXml.Access getAccess();
  public PxConfigurabilityDescriptor getResetValue();
  public PxConfigurabilityDescriptor getResetMask();
  public PxRegisterFieldXml[] getFields();
}
