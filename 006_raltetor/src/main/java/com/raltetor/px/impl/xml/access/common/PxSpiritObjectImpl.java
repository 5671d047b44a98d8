/*
 * Marshals a JAXB spirit object into an in-memory byte stream, using the marshaller from
 * PxSpiritObjectFactory. On a JAXBException it prints a message to standard output and returns
 * null instead of throwing.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.PlatformExpress.xml.PxSchemaDefs;
import com.raltetor.px.xml.access.PxSpiritObjectFactory;

import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXBException;

/**
 * Helper for writing JAXB spirit objects.
 */
public class PxSpiritObjectImpl implements PxSchemaDefs {

    /**
     * Marshals the given JAXB object; returns null if marshalling fails.
     */
    public static final ByteArrayOutputStream writeSpiritObject (Object jaxbSpiritObject) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            PxSpiritObjectFactory.getMarshaller().marshal(jaxbSpiritObject, outStream);
        } catch (JAXBException e) {
            System.out.println("Error writing spirit object '" + jaxbSpiritObject + "'. " + e.getMessage());
            // Callers must check for null, since no partial output is returned.
            return null;
        }

        return outStream;
    }

}
