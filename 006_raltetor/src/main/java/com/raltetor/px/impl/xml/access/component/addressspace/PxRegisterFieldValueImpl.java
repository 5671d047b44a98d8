/*
 * Copies the name, value and description of one register field values entry into its own fields
 * when it is built. After that, reads never go back to the JAXB object.
 */
package com.raltetor.px.impl.xml.access.component.addressspace;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFieldTypeXmlImpl;
import com.raltetor.px.xml.access.component.addressspace.PxRegisterFieldValue;

/**
 * Snapshot of one named value of a register field, read from its JAXB element at construction.
 */
public class PxRegisterFieldValueImpl implements PxRegisterFieldValue {

    private String name;
    private String value;
    private String description;

    /**
     * All three properties are read here, once. Changes made to xml later do not show up through
     * the getters.
     */
    public PxRegisterFieldValueImpl(GenSPFieldTypeXmlImpl.GenSPValuesXmlImpl xml) {
        name = xml.getName();
        value = xml.getValue();
        description = xml.getDescription();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
