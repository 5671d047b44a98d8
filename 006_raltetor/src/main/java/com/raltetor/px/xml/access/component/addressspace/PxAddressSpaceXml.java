/*
 * Describes an address space by its block size, the bits in one addressable unit, its executable
 * images and a local memory map.
 */
package com.raltetor.px.xml.access.component.addressspace;

import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.memmap.PxBasicMemoryMap;

public interface PxAddressSpaceXml extends PxObjectXml
{
  /**
   * Values used to define endianess
   * 
   */
  enum Endianness {
    big,
    little
  }
 
  public PxBlockSizeXml getBlockSize();
  public Integer getAddressUnitBits();
  public PxExecutableImageXml[] getExecutableImages();
  public PxBasicMemoryMap getLocalMemoryMap();
}
