/*
 * Common base for memory blocks that reports which of three kinds a block is: an address block, a
 * bank or a sub-space map.
 */
package com.raltetor.px.xml.access.component.memmap;

import com.raltetor.px.xml.access.common.PxObjectXml;

public interface PxTypedMemoryBlock extends PxObjectXml
{
  /**
   * Enumeration of the MemoryBlockType
   * 
   */
  enum MemoryBlockType {
      Address, Bank, SubSpaceMap;
  }
  
  public MemoryBlockType getType();
}
