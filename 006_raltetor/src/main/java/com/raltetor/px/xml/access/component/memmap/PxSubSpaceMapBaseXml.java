package com.raltetor.px.xml.access.component.memmap;

import com.raltetor.px.xml.access.common.PxObjectXml;

/**
 * Read access to the xml data that PxSubSpaceMapBaseXmlImpl wraps.
 */
public interface PxSubSpaceMapBaseXml extends PxObjectXml, PxTypedMemoryBlock {

    /**
     * The master is referenced by string, not returned as an interface object.
     */
    public String getMasterRef();

    public PxTypedMemoryBlock.MemoryBlockType getType();
}
