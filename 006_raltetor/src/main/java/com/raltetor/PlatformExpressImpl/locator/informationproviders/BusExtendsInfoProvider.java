/*
 * Copies a library object's optional extends reference into an extends child of the index element
 * and reads it back as a bus-definition identifier under a fixed map key. When the source has no
 * extends child, write adds nothing and read returns an empty map. setIdentifierAttributes is
 * package-visible and is reused by DecoderBusInfoProvider, and a subclass reuses write and the
 * EXTENDS name.
 */
package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.locator.PxLibraryObjectInformationProvider;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * This class reads/writes the extends element
 * 
 */
class BusExtendsInfoProvider implements PxLibraryObjectInformationProvider {
    /**
     * Protected so AbstractionExtendsInfoProvider reads the same child name this class writes.
     */
    protected static final String EXTENDS = "extends";

    /**
     * {@inheritDoc}
     */
    public void write(PxElement libraryObject, PxElement objectIndexElement) {
        // The prefix returned for this source is prepended when searching the source, while the
        // index child is added without it.
        String ns = PxSpiritUtils.getRecognizedPrefix(libraryObject);
        PxElement extendsElement = libraryObject.getChildElement(ns + EXTENDS);
        if (extendsElement != null) {
            PxElement extendsIndexElement = objectIndexElement.addChild(EXTENDS);
            setIdentifierAttributes(extendsIndexElement, extendsElement);
        }
    }

    /**
     * Copies vendor, library and name unconditionally, reading each in the source element's own
     * namespace; version is copied only when it has non-white content, so a blank version leaves
     * the attribute absent.
     */
    static void setIdentifierAttributes(PxElement dst, PxElement src) {
        String namespaceURI = src.getNamespaceURI();
        dst.setAttribute("vendor", src.getAttribute(namespaceURI, "vendor"));
        dst.setAttribute("library", src.getAttribute(namespaceURI, "library"));
        dst.setAttribute("name", src.getAttribute(namespaceURI, "name"));
        String version = src.getAttribute(namespaceURI, "version");
        if (StringUtility.isValidNonWhiteString(version)) {
            dst.setAttribute("version", version);
        }

    }

    /**
     * {@inheritDoc}
     */
    public Map<String, Object> read(VLNVT identifier, PxElement objectIndexElement) {

        HashMap<String, Object> result = new HashMap<String, Object>();
        PxElement extendsElement = objectIndexElement.getChildElement(EXTENDS);

        if (extendsElement != null) {
            VLNVT extendsId = VLNVTFactoryImpl.getVLNVTIdentifier((Element) extendsElement.getDataNode(), SpiritObjectTypes.BUS_DEFINITION.toString());
            result.put("PxDefaultInformationProviders_BusExtends", extendsId);
        }
        return result;
    }

}
