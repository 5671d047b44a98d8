/*
 * Snapshots the text value and implicit flag of a generated SPIRIT 1.4 type-name element at
 * construction and returns them unchanged.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPServiceTypeXmlImpl;
import com.raltetor.px.xml.access.abstraction.PxTypeNameXml;

/**
 * This class provides XML access for SPIRIT 1.4
 */
public class PxTypeNameXmlImpl implements PxTypeNameXml {

    private String  value;
    private Boolean implicit;

    public PxTypeNameXmlImpl(GenSPServiceTypeXmlImpl.GenSPTypeNameXmlImpl xml) {
        value = xml.getValue();
        // No default is applied here, unlike the qualifier classes, so isImplicit returns null
        // whenever the binding gives null.
        implicit = xml.isImplicit();
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public Boolean isImplicit() {
        return implicit;
    }
}
