/*
 * Mirrors an abstractor's description into a compact index element and rebuilds it from that
 * index. write takes the abstractor mode and its optional group, the abstracted bus type and each
 * abstractor interface from the spirit-prefixed source, and writes them as attributes plus busType
 * and abstractorIfc children. read reverses this into an AbstractorMode object and an array of
 * AbstractorInterfaceReference, each under its own map key. The bus type is written once on the
 * index and shared by every interface: write passes it into each reference and read passes it back
 * when reloading them, so read needs the busType child that write adds.
 */
package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxAbstractorImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusInterfaceXml;
import com.raltetor.PlatformExpressImpl.locator.PxLibraryObjectInformationProvider;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * This class reads/writes information related to abstractors
 * 
 */
class AbstractorInfoProvider implements PxLibraryObjectInformationProvider {
	/**
	 * Names of the index attributes and children; read looks up the same names write sets, so a
	 * change here moves both sides together.
	 */
	private static final String BUS_IFC_INDEX_ELEMENT = "abstractorIfc";
	private static final String BUS_TYPE_INDEX_ELEMENT = "busType";
	private static final String INTERFACE_NAME = "interfaceName";
	private static final String ABSTRACTOR_MODE = "abstractorMode";

	/**
     * {@inheritDoc}
     */
	public void write(PxElement libraryObject, PxElement objectIndexElement) {

		// abstractor mode
		PxElement abstractorModeElem = libraryObject.getChildElement("spirit:abstractorMode");
		// The literal spirit: prefix is used here, and spirit:abstractorMode, spirit:busType and
		// spirit:abstractorInterfaces are each dereferenced without a null check, so the source
		// must contain all three.
		String abstractorMode = abstractorModeElem.getValue();
		String abstractorModeGroup = abstractorModeElem.getAttribute("spirit:group");

		objectIndexElement.setAttribute(ABSTRACTOR_MODE, abstractorMode);
		
		// The group is written only when it has non-white content, so read may find it absent and
		// passes whatever getAttribute returns for it straight into AbstractorMode.
		if (StringUtility.isValidNonWhiteString(abstractorModeGroup)) {
			objectIndexElement.setAttribute("group", abstractorModeGroup);
		}
		
		// The bus type that is being abstracted
		PxElement busTypeElem = libraryObject.getChildElement("spirit:busType");
		// The bus type is parsed as a bus-definition identifier and re-emitted through writeVLNVT,
		// so the index holds plain vendor, library, name and version attributes.
		VLNVT busType = VLNVTFactoryImpl.getVLNVTIdentifier((Element) busTypeElem.getDataNode(),
                SpiritObjectTypes.BUS_DEFINITION.toString());
        PxElement busTypeIndex = objectIndexElement.addChild(BUS_TYPE_INDEX_ELEMENT);
        writeVLNVT(busType, busTypeIndex);

		// Abstractor interfaces
		PxElement abstractorInterfacesElem = libraryObject.getChildElement("spirit:abstractorInterfaces");
		PxElement ifcs[] = abstractorInterfacesElem.getChildElements("spirit:abstractorInterface");
		// The bus type is passed down because each interface reference is constructed against it.
		write(ifcs, objectIndexElement, busType);
	}

    /**
     * Adds one abstractorIfc child per source interface, in source order, each with an
     * interfaceName attribute and an abstractionType child; an empty array adds nothing.
     */
    private void write(PxElement ifcs[], PxElement objectIndexElement, VLNVT busType) {

        for (PxElement ifc : ifcs) {
        	
        	PxBusInterfaceXml.AbstractorInterfaceReference ref = new PxBusInterfaceXml.AbstractorInterfaceReference(
        			ifc, busType);
        	
            PxElement busIfc = objectIndexElement.addChild(BUS_IFC_INDEX_ELEMENT);
            busIfc.setAttribute(INTERFACE_NAME, ref.getName());
            	
            PxElement abstractionTypeElem = busIfc.addChild("abstractionType");
            VLNVT abstractionType = ref.getAbstractionType();
            writeVLNVT(abstractionType, abstractionTypeElem);
        }
    }
    
	/**
	 * Always writes vendor, library and name, substituting an empty string whenever
	 * isValidNonWhiteString rejects the part, so those attributes exist for read; version is
	 * written only when it is non-null and isValidString accepts it, and is otherwise left off.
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
    
    /**
     * {@inheritDoc}
     */
    public Map<String, Object> read(VLNVT identifier, PxElement objectIndexElement) {

        // Both entries are always put; an index with no abstractorIfc children yields an empty
        // interfaces array rather than a missing entry.
        HashMap<String, Object> result = new HashMap<String, Object>();
        
        // Abstractor modes
        String abstractorMode = objectIndexElement.getAttribute(ABSTRACTOR_MODE);
        String systemGroup = objectIndexElement.getAttribute("group");
        PxAbstractorImpl.AbstractorMode abstractorModeObj = 
        	new PxAbstractorImpl.AbstractorMode(abstractorMode, systemGroup);
        result.put("PxDefaultInformationProviders_AbstractorMode", abstractorModeObj);
        
        // Bus type being abstracted
        PxElement busTypeElem = objectIndexElement.getChildElement(BUS_TYPE_INDEX_ELEMENT);
        // The busType child is dereferenced directly, so it must be present.
        VLNVT busType = VLNVTFactoryImpl.getVLNVTIdentifier((Element) busTypeElem.getDataNode(),
                SpiritObjectTypes.BUS_DEFINITION.toString());
        
        // Abstractor interfaces
        PxElement[] ifcs = objectIndexElement.getChildElements(BUS_IFC_INDEX_ELEMENT);
        // Array order follows the abstractorIfc children, which write emitted in source order.
        PxBusInterfaceXml.AbstractorInterfaceReference[] refs = new PxBusInterfaceXml.AbstractorInterfaceReference[ifcs.length];
		for (int i = 0; i < refs.length; i++) {
			refs[i] = loadAbstractorIfc(ifcs[i], busType);
		}
		result.put("PxDefaultInformationProviders_AbstractorInterfaces", refs);
        
        return result;
    }
    
    
    /**
     * Rebuilds one interface from its abstractorIfc element; the abstractionType child is required
     * here, unlike in BusIfcInfoProvider, and the bus type comes from the caller.
     */
    private PxBusInterfaceXml.AbstractorInterfaceReference loadAbstractorIfc(PxElement indexBusInterfaceElement, VLNVT busType) {

        PxElement abstractionElem = indexBusInterfaceElement.getChildElement("abstractionType");
        VLNVT abstractionType = VLNVTFactoryImpl.getVLNVTIdentifier((Element) abstractionElem.getDataNode(), SpiritObjectTypes.ABSTRACTION_DEF.toString());
		String busIfcName = indexBusInterfaceElement.getAttribute(INTERFACE_NAME);
		
        return new PxBusInterfaceXml.AbstractorInterfaceReference(busType, abstractionType, busIfcName);
        
    }
}
