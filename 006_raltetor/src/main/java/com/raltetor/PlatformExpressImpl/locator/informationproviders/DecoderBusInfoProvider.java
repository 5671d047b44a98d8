/*
 * Records a decoder's ip:type reference as a bus index element and reads it back as an identifier
 * under a decoder-bus key. The attributes are copied with
 * BusExtendsInfoProvider.setIdentifierAttributes, so a blank version is left off. Without ip:type,
 * write adds nothing and read returns an empty map.
 */
package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.locator.PxLibraryObjectInformationProvider;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * This class reads/writes the decoder bus type
 * 
 */
class DecoderBusInfoProvider implements PxLibraryObjectInformationProvider {
    private static final String BUS = "bus";

    /**
     * {@inheritDoc}
     */
    public void write(PxElement libraryObject, PxElement objectIndexElement) {
        PxElement typeElement = libraryObject.getChildElement("ip:type");
        if (typeElement != null) {
            PxElement bus = objectIndexElement.addChild(BUS);
            BusExtendsInfoProvider.setIdentifierAttributes(bus, typeElement);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, Object> read(VLNVT identifier, PxElement objectIndexElement) {

        HashMap<String, Object> result = new HashMap<String, Object>();
        PxElement busElement = objectIndexElement.getChildElement(BUS);

        if (busElement != null) {
            // Rebuilt with the abstraction-definition object type, not the bus-definition type
            // BusExtendsInfoProvider uses.
            VLNVT busId = VLNVTFactoryImpl.getVLNVTIdentifier((Element) busElement.getDataNode(), SpiritObjectTypes.ABSTRACTION_DEF.toString());
            result.put("PxDefaultInformationProviders_DecoderBus", busId);
        }
        return result;
    }

}
