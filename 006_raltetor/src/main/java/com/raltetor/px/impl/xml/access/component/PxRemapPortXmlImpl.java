/*
 * Copies a generated remap-port binding into a plain port name reference and an int index.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPRemapStatesXmlImpl.GenSPRemapStateXmlImpl.GenSPRemapPortXmlImpl;
import com.raltetor.px.xml.access.component.PxRemapPortXml;

public class PxRemapPortXmlImpl implements PxRemapPortXml {

    private String portNameRef;
    private int    portIndex;

    public PxRemapPortXmlImpl(GenSPRemapPortXmlImpl xml) {

        portNameRef = xml.getPortNameRef();
        // An absent index is stored as -1, so callers test for -1 instead of null; an index of 3
        // stays 3.
        portIndex = xml.getPortIndex() == null ? -1 : xml.getPortIndex().intValue();
    }

    @Override
    public String getPortNameRef() {
        return portNameRef;
    }

    @Override
    public int getPortIndex() {
        return portIndex;
    }
}
