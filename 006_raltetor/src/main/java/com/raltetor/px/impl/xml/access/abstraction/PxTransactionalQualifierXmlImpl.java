/*
 * Copies the address and data qualifier flags of a transactional port from a generated SPIRIT 1.4
 * binding object once, in the constructor, and returns them through the interface getters.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefinitionXmlImpl;
import com.raltetor.px.xml.access.abstraction.PxTransactionalQualifierXml;

/**
 * This class provides XML access for SPIRIT 1.4
 */
public class PxTransactionalQualifierXmlImpl implements PxTransactionalQualifierXml {

    private Boolean address;
    private Boolean data;

    public PxTransactionalQualifierXmlImpl(GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPQualifierXmlImpl xml) {
        // A missing attribute comes back from the binding as null and is stored as false, so
        // neither getter returns null.
        address = xml.isIsAddress();
        if (address == null)
            address = false;
        data = xml.isIsData();
        if (data == null)
            data = false;
    }

    @Override
    public Boolean isAddress() {
        return address;
    }

    @Override
    public Boolean isData() {
        return data;
    }
}
