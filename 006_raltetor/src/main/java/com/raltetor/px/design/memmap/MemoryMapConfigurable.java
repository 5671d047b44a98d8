package com.raltetor.px.design.memmap;

import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;

/**
 * MemoryMapConfigurable provides the configuration element behind a memory map element. 
 */
public interface MemoryMapConfigurable
{
   /**
    * Get the configuration element of this memory map element. 
    * @param endOfRange  
    *        Select base or end if this corresponds to a range.
    *        <code>false</code> should be used for non-ranges.
    */
   PxConfigurationElement getConfigurable(boolean endOfRange);
}
