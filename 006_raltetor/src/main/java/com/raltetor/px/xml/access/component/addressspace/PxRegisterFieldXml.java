/*
 * Describes a bit field inside a register: where it starts, how wide it is, its access mode and
 * the named values it may hold.
 */
package com.raltetor.px.xml.access.component.addressspace;

import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockDataXml;

public interface PxRegisterFieldXml extends PxObjectXml
{
  /**
   * The offset is a primitive int, while the width is a configurable element.
   */
  public int getBitOffset();
  public PxIntegerConfigurableElement getBitWidth();
  public PxMemoryBlockDataXml.Access getAccess();
  public PxRegisterFieldValue[] getValues();
}
