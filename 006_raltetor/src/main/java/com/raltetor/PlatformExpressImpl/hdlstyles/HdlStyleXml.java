/*
 * Loads HDL style XML documents from a directory and keeps, for each one whose root is
 * ip:hdlStyle, the parsed root along with what the constructor reads from it: the style identifier
 * (tool, language, style name), a parameter list, generator groups holding generator class
 * references and templates, and file builders. The file builders and the configurable methods
 * share one ConfigurationMap over the same DOM element. Relative paths are resolved against the
 * style file's directory first, then the library location. Equality and hashing use only the style
 * identifier, and PxHdlStyleIdentifier leads from a design back to the XML of its current style.
 */
package com.raltetor.PlatformExpressImpl.hdlstyles;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.hdlstyles.GeneratorGroup;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifierFactory;
import com.raltetor.PlatformExpressII.hdlstyles.PxBuildCommand;
import com.raltetor.PlatformExpressII.hdlstyles.PxClassReference;
import com.raltetor.PlatformExpressII.hdlstyles.PxTemplateDescription;
import com.raltetor.PlatformExpressImpl.configurable.ConfigurationMap;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignObjectIdentifier;
import com.raltetor.PlatformExpressImpl.design.PxEditableDesignObject;
import com.raltetor.PlatformExpressImpl.design.PxFileBuilderImpl;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.ExtensionFilter;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * A class for managing the xml data of an HDL Style.
 */
public class HdlStyleXml implements PxConfigurable, PxEditableDesignObject {
    /**
     * Only files whose root element has this name become styles; loadStyles logs and skips the
     * rest.
     */
    private static final String ROOT_NAME = "ip:hdlStyle";
    private final PxElementImpl root;
    /**
     * Absolute path of the style file; its parent directory is the first base that resolvePath
     * tries.
     */
    private final String location;
    /**
     * Install directory the style was loaded from; the second base tried by resolvePath, and also
     * handed to each ClassRef.
     */
    private final String libraryLocation;
    private final HdlStyleIdentifier hdlStyleIdentifier;
    private final PxParameterList parameters;
    private final PxFileBuilder[] fileBuilders;
    /**
     * Keyed by each group's ip:name attribute; empty when the document has no ip:generatorGroups
     * element.
     */
    private final Map<String, GeneratorGroup> generatorGroups;

    private static final String IP_ENV_IDENTIFIER = "ip:envIdentifier";
    private static final String IP_LANGUAGE = "ip:language";
    private static final String IP_STYLE = "ip:style";
    private static final String IP_COMPATIBILITY_CHECKER = "ip:compatibilityChecker";
    private static final String IP_GENERATOR_GROUPS = "ip:generatorGroups";
    private static final String IP_GENERATOR_GROUP = "ip:generatorGroup";
    private static final String IP_NAME = "ip:name";
    private static final String IP_GENERATORS = "ip:generators";
    private static final String IP_TEMPLATES = "ip:templates";
    private static final String IP_TEMPLATE = "ip:template";
    private static final String IP_GENERATOR = "ip:generator";

    /**
     * Built once over the root DOM element and passed to every file builder, so configuration seen
     * through this object and through its builders comes from one map.
     */
    private ConfigurationMap configMap;
    /**
     * Created on the first call to getDesignIdentifier.
     */
    private PxDesignObjectIdentifier identifier;

    /**
     * Carries no state: equals matches any instance of the same class and hashCode comes from the
     * class, so every instance stands for the same key, the HDL style of a design. getDesignObject
     * resolves that key against a design by taking the design's current style and casting it to
     * HdlStyleImpl to reach its XML.
     */
    private static class PxHdlStyleIdentifier implements
            PxDesignObjectIdentifier {

	public PxEditableDesignObject getDesignObject(PxDesignImpl design) {
	    HdlStyle style = design.getDesignConfig().getCurrentHdlStyle();
	    return ((HdlStyleImpl) style).getXmlData();
	}

	public String getPresentationName(PxDesignImpl design) {
	    return "HDL Style";
	}

	public int hashCode() {
	    return getClass().hashCode();
	}

	public boolean equals(Object obj) {
	    if (obj == null) {
		return false;
	    }
	    return getClass().equals(obj.getClass());
	}

    }

    /**
     * Loads the hdl styles in the specified
     * directory
     * 
     * @param location the directory to load styles from
     */
    public static HdlStyleXml[] loadStyles(final String location,
	                                   final String libraryLocation) {
        // Each file ending in xml in the directory is parsed; one that fails to read or parse is
        // logged and skipped, so one bad file does not stop the others from loading. The result
        // holds only files whose root is ip:hdlStyle, in the order listFiles gives them, and is
        // empty if none qualify.
        final File dir = new File(location);
        final File[] styleFiles = dir.listFiles(new ExtensionFilter("xml"));                
        final ArrayList result = new ArrayList();        
        for (File styleFile : styleFiles) {
            try {
                final PxElement styleDoc = PxDataWrapperFactoryImpl.getElement(styleFile.getAbsolutePath());
                if (ROOT_NAME.equals(styleDoc.getName())) {
                   result.add(new HdlStyleXml(styleDoc, styleFile.getAbsolutePath(), libraryLocation));                    
                } else {
                    PxLog.warn(null, "document '" + styleFile.getAbsolutePath() + "' is not an hdl style file.");
                }
            } catch (IOException e) {  
                PxLog.warn(null, "Error reading hdl style file '" + location + "' : " + e.getMessage());
            } catch (SAXException e) {
                PxLog.warn(null, "Error parsing hdl style file '" + location + "' : " + e.getMessage());
            }
            
        }
        return (HdlStyleXml[]) result.toArray(new HdlStyleXml[result.size()]);
    }

	/**
	 * Get the Hdl style identifier 
	 * 
	 * @return the Hdl style identifier 
	 */
    public static HdlStyleIdentifier getHdlStyleIdentifier(final PxElement element) {
        final String envIdentifier = element.getChildValue(IP_ENV_IDENTIFIER);
        final String language = element.getChildValue(IP_LANGUAGE);
        final String styleName = element.getChildValue(IP_STYLE);
        return HdlStyleIdentifierFactory.getHdlStyleIdentifier(envIdentifier, language, styleName);
    }


	/**
	 * Set the values of the Hdl style identifier 
	 * 
	 * This does not create the Hdl style identifier tags, 
	 * they must already exist in the element.
	 * 
	 * @param hdlStyleIdentifier the Hdl style identifier to set
	 * @param element the xml element containing the Hdl style identifier
	 */
    public static void setHdlStyleIdentifier(final HdlStyleIdentifier hdlStyleIdentifier, final PxElement element) {
        Assert.pxAssert(element);
        Assert.pxAssert(hdlStyleIdentifier);
        
        final PxElement envIdentifier = element.getChildElement(IP_ENV_IDENTIFIER);
        final PxElement language = element.getChildElement(IP_LANGUAGE);
        final PxElement styleName = element.getChildElement(IP_STYLE);

        // The three tags must already exist, since this method only rewrites their values and
        // never adds elements.
        Assert.pxAssert(envIdentifier);
        Assert.pxAssert(language);
        Assert.pxAssert(styleName);

        // The identifier's tool goes into ip:envIdentifier, the same tag getHdlStyleIdentifier
        // reads it back from, so setting and then getting gives the same tool, language and style
        // name.
        envIdentifier.setValue(hdlStyleIdentifier.getTool());
        language.setValue(hdlStyleIdentifier.getLanguage());
        styleName.setValue(hdlStyleIdentifier.getStyleName());
    }
      

    private HdlStyleXml(final PxElement styleRoot, final String location, final String libraryLocation) {
        this.root = (PxElementImpl) styleRoot;
        // location and libraryLocation are assigned before loadGeneratorGroups runs, because
        // loadGenerators passes both to every ClassRef it builds.
        this.location = location;
        this.libraryLocation = libraryLocation;
        this.hdlStyleIdentifier = getHdlStyleIdentifier(styleRoot);
        this.parameters = new PxParameterListImpl((Element) styleRoot.getDataNode(), this);
        this.generatorGroups = loadGeneratorGroups(styleRoot);

        // The config map has to exist before the file builders are made, since initFileBuilder
        // hands it to each one.
        this.configMap = new ConfigurationMap(XmlFactory.newDomReferenceNS((Element) root.getDataNode()), this);
        
        final PxElement buildersElement = styleRoot.getChildElement( "ip:fileBuilders");
        if (buildersElement != null){
            fileBuilders = initFileBuilder( buildersElement.getChildElements("ip:fileBuilder"), configMap);            
        } else {
            // An absent ip:fileBuilders element gives an empty array, so getFileBuilders never
            // returns null.
            fileBuilders = new PxFileBuilder[0];
        }
    }

	private Map<String, GeneratorGroup> loadGeneratorGroups(final PxElement styleRoot) {
		// Keyed by name in a HashMap: if two groups share a name, the later one in document order
		// replaces the earlier.
		final HashMap<String, GeneratorGroup> map = new HashMap<String, GeneratorGroup>();
		final PxElement groupsElement = styleRoot.getChildElement(IP_GENERATOR_GROUPS);
        if (groupsElement != null) {
			final PxElement[] groupElements = groupsElement.getChildElements(IP_GENERATOR_GROUP);
		    for (PxElement groupElement : groupElements){
		    	final String name = groupElement.getAttribute(IP_NAME);
		    	// Each group gets the ip:generator children of its ip:generators element and the
		    	// templates found by loadTemplates.
		    	final PxClassReference[] classReferences = loadGenerators(IP_GENERATORS, groupElement);
		    	final PxTemplateDescription[] templates = loadTemplates(groupElement);
                map.put(name, new GeneratorGroupImpl(name, classReferences,
                		                    templates));
		    }
	    }
		return map;
	}

    private PxTemplateDescription[] loadTemplates(final PxElement groupElement) {
		final PxElement templatesElement = groupElement.getChildElement(IP_TEMPLATES);
		final PxTemplateDescription[] templates;
		if (templatesElement != null){
			// Templates keep document order; a group without ip:templates gets an empty array.
			final PxElement[] templateElements = templatesElement.getChildElements(IP_TEMPLATE);
	
	        templates = new PxTemplateDescription[templateElements.length];
	        for (int i = 0; i < templateElements.length; i++) {
	        	// This object is passed as the owner configurable of each template's parameter
	        	// list.
	        	templates[i] = new PxTemplateDescriptionImpl(templateElements[i], this);
	        }
		} else {
	        templates = new PxTemplateDescription[0];
		}
		return templates;
	}

	public HdlStyleIdentifier getStyleIdentifier() {
        return this.hdlStyleIdentifier;
    }

    private PxClassReference[] loadGenerators(final String elementName, final PxElement parent) {
        // The path joins elementName and ip:generator with '/', so with ip:generators it selects
        // ip:generators/ip:generator under the parent; the result keeps that order.
        final PxElement[] genElements = parent.getElements(elementName + '/' + IP_GENERATOR);
        final PxClassReference[] classRefs = new PxClassReference[genElements.length];
        for (int i = 0; i < genElements.length; i++) {
            final PxElement genElement = genElements[i];
            classRefs[i] = new ClassRef(genElement, location, libraryLocation, this);
        }
        return classRefs;
    }

    public PxBuildCommand[] getAdditionalBuildCommands() {
        // Always an empty array; this style adds no extra build commands.
        return new PxBuildCommand[0];
    }

    public PxClassReference getCompatabilityChecker() {
    	final PxElement checker = root.getChildElement(IP_COMPATIBILITY_CHECKER);
        // A checker is returned only when ip:compatibilityChecker exists and has at least one
        // child element; a missing or empty element gives null, so callers must handle null.
        if ((checker != null) && (checker.getChildElements().length > 0)) {
            return new ClassRef(checker, location, libraryLocation, this);
        } else {
	    	return null;
	    }
    }

    public PxParameterList getParamaters() {
        return parameters;        
    }

    /* (non Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HdlStyleXml)) {
            return false;
        }

        final HdlStyleXml hdlStyleXml = (HdlStyleXml) o;


        // Only the identifier is compared, so two documents with the same tool, language and style
        // name are equal even if loaded from different files; hashCode uses the same field to stay
        // consistent with this.
        if (!hdlStyleIdentifier.equals(hdlStyleXml.hdlStyleIdentifier)) {
            return false;
        }

        return true;
    }

    /* (non Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return hdlStyleIdentifier.hashCode();
    }

	public Map<String, GeneratorGroup> getGeneratorGroups() {
		return this.generatorGroups;
	}

	public String resolvePath(String path) {
		return HdlStyleXml.resolvePath(path, location, libraryLocation);
	}

	/**
	 * The path may be relative to the location or to the library directory.
	 *
	 * @param path
	 * @param styleLocation the location of the style document
	 * @param libraryLocation the installation directory where
	 * 						the library lives.
	 * @return path
	 */
	public static String resolvePath(String path, String styleLocation, String libraryLocation) {
		// Example: path 'gen/a.jar', style file '/lib/styles/s.xml', library '/inst'. The path is
		// relative, so '/lib/styles/gen/a.jar' is tried and returned if readable; otherwise
		// '/inst/gen/a.jar' if readable; otherwise 'gen/a.jar' comes back unchanged. An absolute
		// path is returned without any existence check, and null returns null.
		if (path != null) {
			final File locFile = new File(path);
			if (locFile.isAbsolute()) {
				return locFile.getAbsolutePath();
			}
			File file = null;
			// A blank style location skips the style-directory lookup.
			if (StringUtility.isValidNonWhiteString(styleLocation)) {
				final File dir = new File(styleLocation).getParentFile();
				file = new File(dir, path);
				if (file.canRead()) {
					return file.getAbsolutePath();
				}
			}
			if (StringUtility.isValidNonWhiteString(libraryLocation)) {
				file = new File(libraryLocation, path);
			}
			if ((file != null) && (file.canRead())) {
				return file.getAbsolutePath();
			}
		}
		return path;
	}

    /**
     * One PxFileBuilderImpl per element, in document order, all given the owner's config map.
     */
    public static PxFileBuilder[] initFileBuilder(final PxElement[] fileBuilderElements, final ConfigurationMap ownerCnfigMap) {
	        final ArrayList a = new ArrayList();
	        for(final PxElement fileBuilderElement:fileBuilderElements){
	            final PxFileBuilder fb = new PxFileBuilderImpl(fileBuilderElement, ownerCnfigMap);
	            a.add(fb);
	        }
	        return (PxFileBuilder[]) a.toArray(new PxFileBuilder[a.size()]);
	    }


	public PxFileBuilder[] getFileBuilders() {
		return fileBuilders;
	}

    //
    // Configurable methods
    //

	public ConfigurationMap getConfigMap() {
		return this.configMap;
	}

	public List<PxConfigurationElement> getConfigurationElements() {
		return this.configMap.getConfigurationElements();
	}

	public PxConfigurationElement getConfigurationElement(final String id) {
		return this.configMap.getConfigurationElement(id);
	}

	public PxConfigurationElement getConfigurationElement(final PxConfigurabilityDescriptor desc) {
		return this.configMap.getConfigurationElement(desc);
	}

	public Map<String, PxConfigurabilityDescriptor> getConfigIDMap() {
		return this.configMap.getConfigIDMap();
	}


    //
    // PxEditableDesignObject methods
    //

	public PxConfigEditingContext getConfigEditor() {
		// Returns null here, as do getDesignImpl, getOldImplDoc and getParentImpl, so callers of
		// these PxEditableDesignObject methods on a style must cope with null.
		return null;
	}

	public PxDesignImpl getDesignImpl() {
		return null;
	}

	public PxDesignObjectIdentifier  getDesignIdentifier() {
    	// Created lazily and cached; since all PxHdlStyleIdentifier instances are equal, caching
    	// only saves allocation.
    	if (identifier == null) {
    		identifier = new PxHdlStyleIdentifier();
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
