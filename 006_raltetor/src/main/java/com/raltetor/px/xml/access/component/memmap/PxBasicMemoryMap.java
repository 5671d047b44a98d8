package com.raltetor.px.xml.access.component.memmap;

/**
 * Wrapper which merges the IP-XACT MemoryMap and local MemoryMap types in one simple structure.
 * 
 */
public interface PxBasicMemoryMap
{
  /**
   * All the memory Blocks retrieved from the PX_MEMORY_MAP.
   * 
   * @return an array containing the memory blocks belonging to this Memory Map. 
   */
  public PxMemoryBlockXml[] getMemoryBlocks();

  /**
   * Name, display name and description of the merged map.
   */
  public String getName();
  public String getDisplayName();
  public String getDescription();
}
