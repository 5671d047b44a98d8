package com.raltetor.px.design.memmap;

/**
 * MemoryMapDataType enumerates the kinds of data in a {@link MemoryMapData} objects.
 */
public enum MemoryMapDataType
{
   /**
    * Values are compared by identity in ancestor searches; adding a value does not change existing
    * lookups.
    */
   ADDRESS_SPACE, ADDRESS_BLOCK, SUBSPACE_MAP, BANK, MASTER, SLAVE, SLAVE_MIRROR, BASE_ADDRESS, BASE_ADDRESS_RANGE, 
      REMAP, CHANNEL, COMPOSITE;
}
