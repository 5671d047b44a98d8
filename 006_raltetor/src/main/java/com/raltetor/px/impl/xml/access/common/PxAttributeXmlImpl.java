/*
 * Stores an attribute's namespace, name and value and returns each one unchanged through the three
 * PxAttributeXml getters. Nothing changes them after construction.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.xml.access.common.PxAttributeXml;

/**
 * Immutable attribute read from a document: namespace, local name and value, as given.
 */
public class PxAttributeXmlImpl implements PxAttributeXml {

    private String nameSpace;
    private String name;
    private String value;

    /**
     * The arguments are stored without checks, so a null namespace, name or value comes back as
     * null from its getter.
     */
    public PxAttributeXmlImpl(String nameSpace, String name, String value) {
        this.nameSpace = nameSpace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNameSpace() {
        return nameSpace;
    }

    @Override
    public String getValue() {
        return value;
    }
}
