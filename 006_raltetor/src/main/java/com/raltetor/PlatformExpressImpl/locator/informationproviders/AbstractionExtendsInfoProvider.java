/*
 * Reuses the inherited write, which copies the source's extends reference into an extends child of
 * the index element, and overrides read so the stored reference is rebuilt as an
 * abstraction-definition identifier rather than a bus-definition one.
 */
package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * This class reads/writes the extends element
 * 
 */
public class AbstractionExtendsInfoProvider extends BusExtendsInfoProvider {
    /**
     * {@inheritDoc}
     */
    public Map<String, Object> read(VLNVT identifier, PxElement objectIndexElement) {

        HashMap<String, Object> result = new HashMap<String, Object>();
        PxElement extendsElement = objectIndexElement.getChildElement(EXTENDS);

        if (extendsElement != null) {
            VLNVT extendsId = VLNVTFactoryImpl.getVLNVTIdentifier((Element) extendsElement.getDataNode(), SpiritObjectTypes.ABSTRACTION_DEF.toString());
            // The key is the same one BusExtendsInfoProvider.read uses; only the object type
            // handed to the factory differs.
            result.put("PxDefaultInformationProviders_BusExtends", extendsId);
        }
        return result;
    }
}
