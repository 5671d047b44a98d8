/*
 * Indexes every bus interface of a library object and rebuilds them as BusInterfaceReference
 * objects. write gathers both busInterface and exportedBusInterface children of busInterfaces,
 * converts each to a reference and emits one busIfc index element carrying the bus type, role
 * flags, name, connection, bridges and optional abstraction type. read walks those busIfc elements
 * back in document order. The bus type sits in the busIfc element's own attributes while the
 * abstraction type sits in a child, which is why the factory is given different elements for each.
 */
package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusInterfaceXml.BusInterfaceReference;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusInterfaceXml.BusInterfaceRole;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.locator.PxLibraryObjectInformationProvider;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * This class reads/writes the bus interfaces
 * 
 */
class BusIfcInfoProvider implements PxLibraryObjectInformationProvider {
    /**
     * Child name shared by write and read; both sides must agree on it.
     */
    private static final String BUS_IFC_INDEX_ELEMENT = "busIfc";

    /**
     * {@inheritDoc}
     */
    public void write(PxElement libraryObject, PxElement objectIndexElement) {
        String ns = PxSpiritUtils.getRecognizedPrefix(libraryObject);
        PxElement busIfcs = libraryObject.getChildElement(ns + "busInterfaces");
        // Plain interfaces are written before exported ones, so after read the array holds every
        // busInterface first and then every exportedBusInterface.
        if (busIfcs != null) {
            PxElement ifcs[] = busIfcs.getChildElements(ns + "busInterface");
            PxElement exportedIfcs[] = busIfcs.getChildElements(ns + "exportedBusInterface");
            write(ifcs, objectIndexElement);
            write(exportedIfcs, objectIndexElement);
        }
    }

    /**
     * One busIfc child per element, in array order; an empty array writes nothing.
     */
    private static void write(PxElement ifcs[], PxElement objectIndexElement) {

        for (PxElement ifc : ifcs) {
            BusInterfaceReference ref = new BusInterfaceReference(ifc);
            writeBusInterfaceElement(ref, objectIndexElement);
        }
    }

    /**
     * {@inheritDoc}
     */
    public HashMap<String, Object> read(VLNVT identifier, PxElement objectIndexElement) {
        // The interfaces entry is always put; an index with no busIfc children yields an empty
        // array.
        HashMap<String, Object> result = new HashMap<String, Object>();

        PxElement[] ifcs = objectIndexElement.getChildElements(BUS_IFC_INDEX_ELEMENT);
        BusInterfaceReference[] refs = new BusInterfaceReference[ifcs.length];
        for (int i = 0; i < refs.length; i++) {
            refs[i] = loadBusInterfaceReference(ifcs[i]);
        }

        result.put("PxDefaultInformationProviders_BusInterfaces", refs);
        return result;
    }

    private static BusInterfaceReference loadBusInterfaceReference(PxElement indexBusInterfaceElement) {

        // The busIfc element itself carries vendor, library, name and version as written by
        // writeVLNVT, so it is passed to the factory directly.
        VLNVT busType = VLNVTFactoryImpl.getVLNVTIdentifier((Element) indexBusInterfaceElement.getDataNode(), SpiritObjectTypes.BUS_DEFINITION.toString());
        String roleString = indexBusInterfaceElement.getAttribute("role");
        String connection = indexBusInterfaceElement.getAttribute("connection");
        String systemGroup = indexBusInterfaceElement.getAttribute("systemGroup");
        String busIfcName = indexBusInterfaceElement.getAttribute("busInterfaceName");
        // Boolean.parseBoolean returns false for anything but a case-insensitive "true", including
        // null, so a missing flag reads as false.
        boolean isMonitor = Boolean.parseBoolean(indexBusInterfaceElement.getAttribute("isMonitor"));
        boolean isTemplate = Boolean.parseBoolean(indexBusInterfaceElement.getAttribute("isTemplate"));

        // Bridge names keep the order of the bridge children, which writeBusInterfaceElement
        // emitted in the reference's order.
        PxElement[] bridgeElements = indexBusInterfaceElement.getChildElements("bridge");
        String bridges[] = new String[bridgeElements.length];
        for (int i = 0; i < bridgeElements.length; i++) {
            bridges[i] = bridgeElements[i].getAttribute("interfaceRef");
        }

        PxElement abstractionElem = indexBusInterfaceElement.getChildElement("abstractionType");
        // Stays null when no abstractionType child was written, matching the null check on the
        // write side.
        VLNVT abstractionType = null;

        if (abstractionElem != null) {
            abstractionType = VLNVTFactoryImpl.getVLNVTIdentifier((Element) abstractionElem.getDataNode(), SpiritObjectTypes.ABSTRACTION_DEF.toString());
        }

        // systemGroup is written only when non-blank, so here it is whatever getAttribute returns
        // for a missing attribute.
        BusInterfaceRole role = new BusInterfaceRole(roleString, isMonitor, systemGroup, isTemplate);

        return new BusInterfaceReference(busType, abstractionType, busIfcName, connection, bridges, role);
    }

    /**
     * Role, connection and busInterfaceName are set as given, and the two flags are written as
     * "true" or "false" text so parseBoolean reads them back unchanged.
     */
    private static void writeBusInterfaceElement(BusInterfaceReference busInterfaceReference, PxElement component) {

        PxElement bus = component.addChild(BUS_IFC_INDEX_ELEMENT);

        VLNVT busType = busInterfaceReference.getBusType();
        writeVLNVT(busType, bus);

        bus.setAttribute("role", busInterfaceReference.getRole().getRoleString());
        bus.setAttribute("connection", busInterfaceReference.getConnection());
        bus.setAttribute("busInterfaceName", busInterfaceReference.getBusIfcName());
        bus.setAttribute("isMonitor", new Boolean(busInterfaceReference.getRole().isMonitor()).toString());
        bus.setAttribute("isTemplate", new Boolean(busInterfaceReference.getRole().isTemplate()).toString());

        String systemGroup = busInterfaceReference.getRole().getSystemGroup();
        if (StringUtility.isValidNonWhiteString(systemGroup)) {
            bus.setAttribute("systemGroup", systemGroup);
        }

        // getBridges must return a non-null array; an empty one adds no bridge children.
        for (int i = 0; i < busInterfaceReference.getBridges().length; i++) {
            String bridgeName = busInterfaceReference.getBridges()[i];
            PxElement bridge = bus.addChild("bridge");
            bridge.setAttribute("interfaceRef", bridgeName);
        }

        VLNVT abstractionType = busInterfaceReference.getAbstractionType();
        if (abstractionType != null) {
            PxElement abstractionTypeElem = bus.addChild("abstractionType");
            writeVLNVT(abstractionType, abstractionTypeElem);
        }
    }

    /**
     * Same conversion as in AbstractorInfoProvider: a rejected vendor, library or name becomes an
     * empty attribute, and version is written only when non-null and accepted by isValidString.
     */
    private static void writeVLNVT(VLNVT type, PxElement element) {
        if (StringUtility.isValidNonWhiteString(type.getVendor())) {
            element.setAttribute("vendor", type.getVendor());
        } else {
            element.setAttribute("vendor", "");
        }

        if (StringUtility.isValidNonWhiteString(type.getLibrary())) {
            element.setAttribute("library", type.getLibrary());
        } else {
            element.setAttribute("library", "");
        }

        if (StringUtility.isValidNonWhiteString(type.getName())) {
            element.setAttribute("name", type.getName());
        } else {
            element.setAttribute("name", "");
        }

        String version = type.getVersion();
        if (version != null && version != null && StringUtility.isValidString(version)) {
            element.setAttribute("version", version);
        }
    }

}
