/*
 * Wraps one language element of a languages file as a configurable design object: the name comes
 * from its ip:name attribute, and the parameter list and configuration map are both built over the
 * same DOM element. loadLanguages makes one object per child element of the file's root, and copy
 * makes a further object on the same element, which PxLanguagesFactory uses to give each design
 * objects of its own. Configuration lookups all pass through to the ConfigurationMap. The design
 * identifier does not point at this object but resolves, through the factory, to whichever
 * language is current for a design.
 */
package com.raltetor.PlatformExpressImpl.tools;

import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressImpl.configurable.ConfigurationMap;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignObjectIdentifier;
import com.raltetor.PlatformExpressImpl.design.PxEditableDesignObject;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * One language entry read from a languages file; like a tool, the language's name alone decides
 * equality and hash.
 */
public class PxLanguageXml
    implements PxLanguage, PxEditableDesignObject {
    /**
     * Kept so that copy can build a new object over the same element.
     */
    private final PxElementImpl root;
    /**
     * Fixed at construction, so equals and hashCode stay stable for the object's lifetime.
     */
    private final String languageName;
    private final PxParameterList parameters;
    private final ConfigurationMap configMap;
    /**
     * Null until setEditingContext is called; getConfigEditor returns it as is.
     */
    private PxConfigEditingContext editingContext;
    /**
     * Created on the first call to getDesignIdentifier.
     */
    private PxDesignObjectIdentifier identifier;

    /**
     * Every instance equals every other; the language it resolves to is whichever is current for
     * the design at lookup time.
     */
    private static class PxLanguageIdentifier implements PxDesignObjectIdentifier {
        /**
         * Returns null when the design's current HDL style names no loaded language, since the
         * factory returns null then and casting null is allowed.
         */
        public PxEditableDesignObject getDesignObject(PxDesignImpl design) {
            return (PxLanguageXml)PxLanguagesFactory.getCurrentLanguage(design);
        }

        public String getPresentationName(PxDesignImpl design) {
            return "Language Setting";
        }

        /**
         * Any two identifiers of this class hash alike and compare equal, so identifiers taken
         * from different language objects or copies act as one map key.
         */
        public int hashCode() {
            return getClass().hashCode();
        }

        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            return getClass().equals(obj.getClass());
        }
    }

    /**
     * Each child element of the languages file root becomes one language, in document order.
     */
    public static PxLanguageXml[] loadLanguages(String location) throws PxXMLException {
        PxElement languagesDoc;
        try {
            // Read and parse failures both become PxXMLException, with a message that names the
            // file and says which of the two failed.
            languagesDoc = PxDataWrapperFactoryImpl.getElement(location);
        } catch (IOException e) {
            throw PxXMLException.newException("Error reading languages file '" + location + "' : " + e.getMessage(), e);
        } catch (SAXException e) {
            throw PxXMLException.newException("Error parsing languages file '" + location + "' : " + e.getMessage(), e);
        }
        // Every child element counts, whatever its tag name; a root with three children gives an
        // array of three.
        PxElement[] languageElements = languagesDoc.getChildElements();
        PxLanguageXml[] result = new PxLanguageXml[languageElements.length];
        for (int i = 0; i < languageElements.length; i++) {
            result[i] = new PxLanguageXml(languageElements[i]);
        }
        return result;
    }

    /**
     * The copy starts with no editing context and no identifier, even if the original has them.
     */
    public static PxLanguageXml copy(PxLanguageXml org) {
        return new PxLanguageXml(org.root);
    }

    /**
     * A copy shares the XML root but builds its own parameter list and configuration map.
     */
    private PxLanguageXml(PxElement languageRoot) {
        this.root = (PxElementImpl)languageRoot;
        this.languageName = languageRoot.getAttribute("ip:name");
        // Both the parameter list and the configuration map are given this object, not the
        // original, so a copy's lists refer back to the copy.
        parameters = new PxParameterListImpl((Element)root.getDataNode(), this);
        configMap = new ConfigurationMap(
            XmlFactory.newDomReferenceNS((Element)root.getDataNode()), this);
    }

    public String getName() {
        return languageName;
    }

    public PxParameterList getParameters() {
        return parameters;
    }

    public String toString() {
        return languageName;
    }

    /**
     * Objects with the same name are equal even when one is a copy or they were read from
     * different px paths; the comparison is case-sensitive, while the factory's name lookup
     * ignores case.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PxLanguageXml)) return false;
        return languageName.equals(((PxLanguageXml)o).languageName);
    }

    public int hashCode() {
        return languageName.hashCode();
    }

    public List<PxConfigurationElement> getConfigurationElements() {
        return configMap.getConfigurationElements();
    }

    public PxConfigurationElement getConfigurationElement(
        PxConfigurabilityDescriptor desc) {
        return configMap.getConfigurationElement(desc);
    }

    public Map<String, PxConfigurabilityDescriptor> getConfigIDMap(){
        return configMap.getConfigIDMap();
    }

    public PxConfigurationElement getConfigurationElement(
        String id) {
        return configMap.getConfigurationElement(id);
    }

    public PxConfigEditingContext getConfigEditor() {
        return editingContext;
    }

    /**
     * Replaces any earlier context; passing null clears it.
     */
    public void setEditingContext(PxConfigEditingContext editingContext) {
        this.editingContext = editingContext;
    }

    /**
     * A language belongs to no design, component or older document, so these accessors return null.
     */
    public PxDesignImpl getDesignImpl() {
        return null;
    }

    /**
     * Only one identifier is made per object, though every identifier equals every other anyway.
     */
    public PxDesignObjectIdentifier getDesignIdentifier() {
        if (identifier == null) {
            identifier = new PxLanguageIdentifier();
        }
        return identifier;
    }

    public ComponentDocument getOldImplDoc() {
        return null;
    }

    public PxComponentII getParentImpl() {
        return null;
    }
}
