/*
 * Single-getter contract exposing a memory block's JAXB base address element.
 */
package com.raltetor.px.impl.xml.access.common.internal;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBaseAddressXmlImpl;

public interface IsMemoryBlock {
    public GenSPBaseAddressXmlImpl getBaseAddress();
}
