/*
 * Records a generator chain's presentation details into an object index element and reads them
 * back as a map. write stores three things: a visible marker child taken from the fixed
 * spirit:vendorExtensions/ip:presentation path, a label attribute, and an actionName attribute
 * from the prefixed actionName parameter. read turns those back into entries whose keys start with
 * PxDefaultInformationProviders_Generator.
 */
package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.locator.PxLibraryObjectInformationProvider;
import com.raltetor.px.common.utility.StringUtility;

import java.util.HashMap;
import java.util.Map;

class GeneratorPresentationInfoProvider implements PxLibraryObjectInformationProvider {
    private static final String VISIBLE = "visible";

    private static final String LABEL = "label";

    private static final String ACTION_NAME = "actionName";

    @Override
    public void write(final PxElement libraryObject, final PxElement objectIndexElement) {
        final PxElement presentationElement = getPresentationElement(libraryObject);
        final PxElement actionNameParameter = getActionNameParam(libraryObject);

        // The visible marker is added whenever a presentation element exists, even one without a
        // displayLabel, so visibility and label are set independently.
        if (presentationElement != null) {
            objectIndexElement.addChild(VISIBLE);

            // The displayLabel lookup uses the prefix recognized on the presentation element
            // itself, not the one on the library object.
            PxElement label = presentationElement.getChildElement(PxSpiritUtils
                .getRecognizedPrefix(presentationElement) + "displayLabel");
            if (label != null) {
                objectIndexElement.setAttribute(LABEL, label.getValue());
            }
        }

        if (actionNameParameter != null) {
            objectIndexElement.setAttribute(ACTION_NAME, actionNameParameter.getValue());
        }
    }

    private static PxElement getActionNameParam(final PxElement libraryObject) {
        final String ns = PxSpiritUtils.getRecognizedPrefix(libraryObject);
        // Selects the prefixed parameter child whose prefixed name attribute equals actionName;
        // write treats a null result as no action name.
        PxElement actionNameParameter =
                libraryObject.getElement(ns + "parameter[@" + ns + "name='actionName']");

        return actionNameParameter;
    }

    private static PxElement getPresentationElement(final PxElement libraryObject) {
        // These tag names are fixed literals, not built from the recognized prefix, so only these
        // exact names are matched.
        PxElement vendorExtensions = libraryObject.getChildElement("spirit:vendorExtensions");
        if (vendorExtensions != null) {
            return vendorExtensions.getChildElement("ip:presentation");
        }

        return null;
    }

    @Override
    public Map<String, Object> read(VLNVT identifier, PxElement objectIndexElement) {
        Map<String, Object> result = new HashMap<String, Object>();
        PxElement visible = objectIndexElement.getChildElement(VISIBLE);
        String actionName = objectIndexElement.getAttribute(ACTION_NAME);
        String label = objectIndexElement.getAttribute(LABEL);

        // The visible flag is always in the result, true only when write added the marker child.
        // The two string entries appear only when isValidNonWhiteString accepts them, so a missing
        // attribute leaves its key out.
        result.put("PxDefaultInformationProviders_GeneratorVisible", visible != null);
        if (StringUtility.isValidNonWhiteString(actionName)) {
            result.put("PxDefaultInformationProviders_GeneratorActionName", actionName);
        }

        if (StringUtility.isValidNonWhiteString(label)) {
            result.put("PxDefaultInformationProviders_GeneratorLabel", label);
        }

        return result;
    }
}
