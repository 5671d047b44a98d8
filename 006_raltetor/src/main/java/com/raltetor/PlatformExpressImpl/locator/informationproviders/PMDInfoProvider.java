/*
 * Indexes the components a PMD applies to and depends on, and reads them back as component
 * identifiers. write copies each prefixed appliesTo and dependsOn group into an unprefixed index
 * child of the same name, filling it through setCompRefs and addRefs. read turns each group back
 * into a VLNVT array via addIdentifiers. Each index entry's identifier attributes are written by
 * BusExtendsInfoProvider.setIdentifierAttributes and later parsed from the entry's DOM element by
 * VLNVTFactoryImpl.
 */
package com.raltetor.PlatformExpressImpl.locator.informationproviders;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.locator.PxLibraryObjectInformationProvider;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

class PMDInfoProvider implements
        PxLibraryObjectInformationProvider
{
    private static final String COMPONENT_REF = "componentRef";
    private static final String COMPONENT_MATCHER = "componentMatcher";
    private static final String APPLIES_TO = "appliesTo";
    private static final String DEPENDS_ON = "dependsOn";

    public void 
        write(
                PxElement        libraryObject, 
                PxElement        objectIndexElement 
            )
    {
        final String ns = PxSpiritUtils.getRecognizedPrefix(libraryObject);

        //set appliesTo
        PxElement appliesToElement = libraryObject.getChildElement(ns + APPLIES_TO);
        // A group is indexed only when it is present in the library object; an empty group still
        // gets an index child.
        if (appliesToElement != null)
        {
            PxElement dstElement = objectIndexElement.addChild(APPLIES_TO);
            setCompRefs(appliesToElement, ns, dstElement);
        }
        
        //set dependsOn
        PxElement dependsOnElement = libraryObject.getChildElement(ns + DEPENDS_ON);
        if (dependsOnElement != null)
        {
            PxElement dstElement = objectIndexElement.addChild(DEPENDS_ON);
            setCompRefs(dependsOnElement, ns, dstElement);
        }        
    }
    
    private static void
        setCompRefs(
                        PxElement srcElement,
                        final String prefix,
                        PxElement indexElement
                    )
    {
        // All componentRef entries are added before any componentMatcher entries, and
        // addIdentifiers reads them back in that same order.
        PxElement[] compRefs = srcElement.getChildElements(prefix + COMPONENT_REF);
        addRefs(compRefs, indexElement, prefix, COMPONENT_REF);
        
        PxElement[] compMatchers = srcElement.getChildElements(prefix + COMPONENT_MATCHER);
        addRefs(compMatchers, indexElement, prefix, COMPONENT_MATCHER);        
    }
    
    private static void
        addRefs(
                        PxElement[]  compRefs,
                        PxElement    indexElement,
                        final String prefix,
                        String tag
                )
    {
        // Adds one unprefixed index child named by tag for each source element; an empty array
        // adds nothing.
        for(PxElement element : compRefs)
        {
            PxElement compRef = indexElement.addChild(tag);
            BusExtendsInfoProvider.setIdentifierAttributes(compRef, element);
        }           
    }
    
    public Map<String, Object> 
        read( 
                VLNVT                    identifier, 
                PxElement                objectIndexElement 
            )
    {
        HashMap<String, Object> result = new HashMap<String, Object>();
        
        PxElement appliesToElement = objectIndexElement.getChildElement(APPLIES_TO);
        if (appliesToElement != null)
        {
            // putAll adds at most one key per group, since addIdentifiers returns either an empty
            // map or a map holding only the given key.
            result.putAll(addIdentifiers(appliesToElement, "PxDefaultInformationProviders_PMDAppliesTo"));
        }
        
        PxElement dependsOnElement = objectIndexElement.getChildElement(DEPENDS_ON);
        if (dependsOnElement != null)
        {
            result.putAll(addIdentifiers(dependsOnElement, "PxDefaultInformationProviders_PMDDependsOn"));
        }
        
        return result;
    }
    
    private static HashMap<String, Object> 
        addIdentifiers(
                        PxElement        indexElement,
                        final String key
                     )
    {
        HashMap<String, Object> result = new HashMap<String, Object>();
        
        List<VLNVT> ids = new ArrayList<VLNVT>();
        PxElement[] refs = indexElement.getChildElements(COMPONENT_REF);
        PxElement[] matchers = indexElement.getChildElements(COMPONENT_MATCHER);
        
        for(PxElement ref : refs)
        {
            // Refs and matchers are both parsed as COMPONENT identifiers, so once read back the
            // two kinds are no longer told apart.
            ids.add(VLNVTFactoryImpl.getVLNVTIdentifier((Element)ref.getDataNode(), SpiritObjectTypes.COMPONENT.toString()));
        }
        
        for(PxElement ref : matchers)
        {
            ids.add(VLNVTFactoryImpl.getVLNVTIdentifier((Element)ref.getDataNode(), SpiritObjectTypes.COMPONENT.toString()));
        }
        
        // The key is stored only for a non-empty list. For example, two componentRef entries and
        // one componentMatcher give a three-element array with the matcher last, while a group
        // with neither yields no key at all.
        if(ids.size() > 0)
            result.put(key, ids.toArray(new VLNVT[ids.size()]));
        
        return result;
    }
}
