package com.raltetor.px.xml.access.component.memmap;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

/**
 * Read access to the xml data that PxMemoryMapXmlImpl wraps.
 */
public interface PxMemoryMapXml extends PxBasicMemoryMap {

    public PxMemoryRemapXml[] getMemoryRemaps();

    /**
     * Boxed Integer, so null is possible, and unboxing it without a check throws.
     */
    public Integer getBitsInLau();

    public PxConfigurabilityDescriptor[] getConfigurables();
}
