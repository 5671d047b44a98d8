/*
 * Single-getter contract exposing the JAXB vendor extensions element of an implementing object.
 */
package com.raltetor.px.impl.xml.access.common.internal;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPVendorExtensionsXmlImpl;

public interface HasVendorExtensions {
    public GenSPVendorExtensionsXmlImpl getVendorExtensions();
}
