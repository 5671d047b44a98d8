/*
 * Stores a generator chain's group names as the text of name children under one groups element and
 * reads them back as a string array. write creates groups only when at least one chainGroup
 * exists, so read returns an empty map both when the index has no groups element and when it has
 * no name children.
 */
package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.locator.PxLibraryObjectInformationProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * This provider reads/writes the generator chain group names.
 * 
 */
class GeneratorGroupInfoProvider implements PxLibraryObjectInformationProvider {
    private static final String GROUPS = "groups";
    private static final String GROUP_NAME = "name";

    /**
     * {@inheritDoc}
     */
    public void write(PxElement libraryObject, PxElement objectIndexElement) {
        // chainGroup elements are looked up with the source's recognized prefix, and each one's
        // text becomes one name child, in order.
        PxElement[] groups = libraryObject.getChildElements(PxSpiritUtils.getRecognizedPrefix(libraryObject) + "chainGroup");
        if (groups != null && groups.length > 0) {
            PxElement indexGroups = objectIndexElement.addChild(GROUPS);
            for (PxElement element : groups) {
                PxElement groupName = indexGroups.addChild(GROUP_NAME);
                groupName.setValue(element.getValue());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, Object> read(VLNVT identifier, PxElement objectIndexElement) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        PxElement groups = objectIndexElement.getChildElement(GROUPS);
        if (groups != null) {
            PxElement[] groupNames = groups.getChildElements(GROUP_NAME);
            if (groupNames != null && groupNames.length > 0) {
                String[] names = new String[groupNames.length];
                for (int i = 0; i < groupNames.length; i++) {
                    // Names come back in the order write added them, one per name child.
                    names[i] = groupNames[i].getValue();
                }
                result.put("PxDefaultInformationProviders_GeneratorGroupNames", names);
            }
        }
        return result;
    }
}
