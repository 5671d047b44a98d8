package com.raltetor.px.xml.access.component.addressspace;

import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockXml;

/**
 * Read access to the xml data that PxAddressBlockXmlImpl wraps.
 */
public interface PxAddressBlockXml extends PxAddressBlockBaseXml, PxMemoryBlockXml {
}
