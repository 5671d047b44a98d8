/*
 * Single-getter contract exposing the JAXB parameters element of an implementing object.
 */
package com.raltetor.px.impl.xml.access.common.internal;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPParametersXmlImpl;

public interface HasParameters {
    public GenSPParametersXmlImpl getParameters();
}
