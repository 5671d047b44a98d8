package com.raltetor.px.xml.access.component.memmap;

/**
 * Read access to the xml data that PxMemoryRemapXmlImpl wraps.
 */
public interface PxMemoryRemapXml extends PxBasicMemoryMap {

    /**
     * The state is a plain string, in the same form that PxRemapAddress.getState uses.
     */
    public String getState();
}
