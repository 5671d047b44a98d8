package com.raltetor.px.xml.access.component.memmap;

/**
 * Read access to the xml data that PxSubSpaceMapXmlImpl wraps.
 */
public interface PxSubSpaceMapXml extends PxSubSpaceMapBaseXml, PxMemoryBlockXml {
}
