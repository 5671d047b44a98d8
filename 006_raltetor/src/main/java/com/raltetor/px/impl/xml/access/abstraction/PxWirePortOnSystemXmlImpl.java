/*
 * Adds a system group to the wire-port snapshot for an on-system wire element: the parent
 * constructor reads the shared wire fields, and this one adds the group as text.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefinitionXmlImpl;
import com.raltetor.px.xml.access.abstraction.PxWirePortOnSystemXml;

/**
 * This class provides XML access for SPIRIT 1.4
 */
public class PxWirePortOnSystemXmlImpl extends PxWirePortXmlImpl implements
        PxWirePortOnSystemXml {

    private String group;

    public PxWirePortOnSystemXmlImpl(GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPOnSystemXmlImpl xml) {
        super(xml);
        // The group is turned into text with toString, so a null group from the binding throws a
        // NullPointerException here instead of being stored as null.
        group = xml.getGroup().toString();
    }

    @Override
    public String getGroup() {
        return group;
    }
}
