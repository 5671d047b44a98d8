/*
 * Describes an address block as a typed memory block that adds a block size and its registers, and
 * carries its own usage, volatility and access settings.
 */
package com.raltetor.px.xml.access.component.addressspace;

import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockDataXml;
import com.raltetor.px.xml.access.component.memmap.PxTypedMemoryBlock;

public interface PxAddressBlockBaseXml extends PxTypedMemoryBlock
{
  public PxBlockSizeXml getBlockSize();

  public PxRegisterXml[] getRegisters();

  public PxMemoryBlockDataXml.Usage getUsage();

  public Boolean isVolatile();

  public PxMemoryBlockDataXml.Access getAccess();
}
