/*
 * Copies a PDI library object's language and external signal list into an object index element,
 * then rebuilds them for lookup. write reads prefixed children of the library object and writes
 * bare names into the index. read returns the language string and, when the index has an
 * externalSignals child, an array of PxPDIImpl.ExternalSignal objects built from the indexed
 * signal elements.
 */
package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.locator.PxLibraryObjectInformationProvider;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDIImpl;

import java.util.HashMap;
import java.util.Map;

class PDIInfoProvider implements
        PxLibraryObjectInformationProvider
{
    private static final String LANGUAGE = "language";
    private static final String EXTERNAL_SIGNALS = "externalSignals";
    private static final String SIGNAL = "signal";
    private static final String SIG_NAME = "name";
    private static final String SIG_DIRECTION = "direction";
    private static final String SIG_WIDTH = "width";
    private static final String SIG_DOMAIN = "domain";

    public void 
        write(
                PxElement                libraryObject, 
                PxElement                objectIndexElement 
            )
    {
        // The recognized prefix is prepended on every lookup in the library object, while the
        // index side uses bare names, so read needs no prefix.
        final String ns = PxSpiritUtils.getRecognizedPrefix(libraryObject);
        PxElement lang = libraryObject.getChildElement(ns + LANGUAGE);
        objectIndexElement.setAttribute(LANGUAGE, lang.getValue());
        PxElement extSignals = libraryObject.getChildElement(ns + EXTERNAL_SIGNALS);
        if(extSignals != null)
        {
            PxElement indexExternalSignals = objectIndexElement.addChild(EXTERNAL_SIGNALS);

            // Each prefixed signal child becomes one index signal element, in document order, with
            // its name, direction, width and domain attributes copied without the prefix.
            PxElement[] signals = extSignals.getChildElements(ns + SIGNAL);
            for(PxElement signalElement : signals)
            {
                PxElement indexSignal = indexExternalSignals.addChild(SIGNAL);
                
                indexSignal.setAttribute(SIG_NAME, signalElement.getAttribute(ns + SIG_NAME));
                indexSignal.setAttribute(SIG_DIRECTION, signalElement.getAttribute(ns + SIG_DIRECTION));
                indexSignal.setAttribute(SIG_WIDTH, signalElement.getAttribute(ns + SIG_WIDTH));
                indexSignal.setAttribute(SIG_DOMAIN, signalElement.getAttribute(ns + SIG_DOMAIN));                
            }
        }
    }

    public Map<String, Object> 
        read( 
                VLNVT                    identifier, 
                PxElement                objectIndexElement 
            )
    {
        Map<String, Object> result = new HashMap<String, Object>();
        
        String lang = objectIndexElement.getAttribute(LANGUAGE);
        // The language is put without any validity check, unlike the string entries of the
        // generator provider.
        result.put("PxDefaultInformationProviders_PDILanguage", lang);
        
        PxElement externalSignals = objectIndexElement.getChildElement(EXTERNAL_SIGNALS);
        if(externalSignals != null)
        {
            // Signals keep index order, so the i-th indexed signal becomes signals[i]. An
            // externalSignals child with no signals yields an empty array, while a missing child
            // leaves the key out.
            PxElement[] signalElements = externalSignals.getChildElements(SIGNAL);
            PxPDIImpl.ExternalSignal[] signals = new PxPDIImpl.ExternalSignal[signalElements.length];
            for(int i = 0; i < signalElements.length; ++i)
            {
                signals[i] = new PxPDIImpl.ExternalSignal(signalElements[i]);
            }
            result.put("PxDefaultInformationProviders_PDIExternalSignals", signals);
        }
        
        return result;
    }
}
