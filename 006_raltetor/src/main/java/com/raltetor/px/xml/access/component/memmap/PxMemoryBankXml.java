package com.raltetor.px.xml.access.component.memmap;

/**
 * Read access to the xml data that PxMemoryBankXmlImpl wraps.
 */
public interface PxMemoryBankXml extends PxMemoryBankedBanksXml, PxMemoryBlockXml {
}
