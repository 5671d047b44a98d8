/*
 * Wraps a JAXB register field, copying its bit offset, bit width, access and enumerated values
 * once in the constructor. The values list is converted through an ObjectLoader into
 * PxRegisterFieldValueImpl objects, and the getters return the stored results unchanged.
 */
package com.raltetor.px.impl.xml.access.component.addressspace;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPFieldTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxIntegerConfigurableElementImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;
import com.raltetor.px.xml.access.component.addressspace.PxRegisterFieldValue;
import com.raltetor.px.xml.access.component.addressspace.PxRegisterFieldXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockDataXml;

import java.util.List;

/**
 *
 * This class defines the SPIRIT XML object field.
 * The fields and methods in the class represent the elements found in the field
 * section of an xml file.
 */
public class PxRegisterFieldXmlImpl extends PxObjectXmlImpl implements PxRegisterFieldXml {

    private int bitOffset;
    private PxIntegerConfigurableElement bitWidth;
    private PxMemoryBlockDataXml.Access access;
    private PxRegisterFieldValue[] values;

    /**
     *
     * @param field
     *            the GenSPFieldTypeXml xml object
     */
    public PxRegisterFieldXmlImpl(GenSPFieldTypeXmlImpl field) {
        super(field);
        // The bit offset is read without a null check and stored as a primitive int, so a field
        // without a bit offset fails here with a NullPointerException.
        bitOffset = field.getBitOffset().intValue();
        bitWidth = new PxIntegerConfigurableElementImpl(field.getBitWidth());
        // Access is looked up from the JAXB value's text via Access.getValue. A missing access
        // stays null, while missing values become an empty array.
        access = field.getAccess() == null ? null : PxMemoryBlockDataXml.Access.getValue(field.getAccess().value());
        values = field.getValues() == null ? new PxRegisterFieldValue[0] : getPxRegisterFieldValues(field.getValues());
    }

    /**
     * load invokes the anonymous create() once per JAXB value, and the list is then copied into an
     * array of exactly its size, so an empty result list gives an empty array.
     */
    private static PxRegisterFieldValue[] getPxRegisterFieldValues(List<GenSPFieldTypeXmlImpl.GenSPValuesXmlImpl> xml) {
        List<PxRegisterFieldValue> list = new ObjectLoader<GenSPFieldTypeXmlImpl.GenSPValuesXmlImpl, PxRegisterFieldValue>() {
            @Override
            public PxRegisterFieldValue create(GenSPFieldTypeXmlImpl.GenSPValuesXmlImpl xml) {
                return new PxRegisterFieldValueImpl(xml);
            }
        }.load(xml);
        return list.toArray(new PxRegisterFieldValue[list.size()]);
    }

    @Override
    public int getBitOffset() {
        return bitOffset;
    }

    @Override
    public PxIntegerConfigurableElement getBitWidth() {
        return bitWidth;
    }

    @Override
    public PxMemoryBlockDataXml.Access getAccess() {
        return access;
    }

    @Override
    public PxRegisterFieldValue[] getValues() {
        return values;
    }
}
