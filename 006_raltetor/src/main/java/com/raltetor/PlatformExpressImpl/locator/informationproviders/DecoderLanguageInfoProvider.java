/*
 * Copies the ip:name attribute of a decoder's ip:language child onto the index element as a
 * language attribute, and returns it from read under a decoder-language key.
 */
package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.locator.PxLibraryObjectInformationProvider;
import com.raltetor.px.common.utility.StringUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * This class reads/writes the decoder language
 * 
 */
class DecoderLanguageInfoProvider implements PxLibraryObjectInformationProvider {
    private static final String LANGUAGE = "language";

    /**
     * {@inheritDoc}
     */
    public void write(PxElement libraryObject, PxElement objectIndexElement) {
        PxElement lang = libraryObject.getChildElement("ip:language");
        if (lang != null) {
            // Set even when ip:name is blank; read filters that case out.
            objectIndexElement.setAttribute(LANGUAGE, lang.getAttribute("ip:name"));
        }
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, Object> read(VLNVT identifier, PxElement objectIndexElement) {

        HashMap<String, Object> result = new HashMap<String, Object>();
        String lang = objectIndexElement.getAttribute(LANGUAGE);

        // A blank or missing value adds no entry, so the map is empty rather than holding an empty
        // string.
        if (StringUtility.isValidNonWhiteString(lang)) {
            result.put("PxDefaultInformationProviders_DecoderLanguage", lang);
        }
        return result;
    }
}
