/*
 * Models an ad hoc HDL component inside a design container. It holds the component's module name,
 * HDL body, language, architecture, source files, template path and ports, and mirrors them into
 * an "adhoc" XML element in the component's persistent data. An instance is built in one of two
 * ways: from an existing component, reading that element through load, or as a new component not
 * yet placed, which add later inserts into a design. Several mutators run inside an AdhocEdit,
 * whose performEdit updates both the in-memory field and the matching XML attribute or child so
 * the two stay in step. Template paths are resolved against an "adhoc" directory, and one shared
 * rename listener keeps the cached display name in step with the component.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.adhoc.AdhocComponent;
import com.raltetor.PlatformExpress.adhoc.AdhocPort;
import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.util.PxIllegalArgumentsException;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDIImpl;
import com.raltetor.PlatformExpressImpl.tools.PxLanguagesFactory;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * In-memory view of one ad hoc component, tied to its container and found again in the design by
 * its instance name.
 */
public class AdhocComponentImpl implements AdhocComponent {

    /**
     * Fallback for values that may be absent, such as the VHDL description and an unset language
     * attribute.
     */
    private static final String EMPTY = "";
    /**
     * Name of the child element, under the component's persistent data, that holds every ad hoc
     * attribute and child.
     */
    private static final String adhocInfo = "adhoc";
    /**
     * Attribute that stores the module name, which is also what setType changes.
     */
    private static final String adhocType = "type"; 
    private static final String adhocArchitecture = "architectureName";
    private static final String adhocBody = "body";
    private static final String adhocExternal = "external";
    private static final String adhocTemplate = "template";
    /**
     * Child element name used for each source file entry; its file name sits in the adhocFile
     * attribute.
     */
    private static final String adhocSources = "sourceFile";
    private static final String adhocFile = "file";
    private static final String adhocPort = "port";
    private static final String adhocLibrary = "libraryName";
    private static final String adhocLang = "lang";
    private static final String vhdlDesc = "vhdlDesc";

    /**
     * Relative icon path built with the platform separator, so it differs between operating
     * systems.
     */
    public static final String DEFAULT_ICON = 
        "images"+File.separator+"adhoc_default.gif";

    /**
     * Cached display name; getDisplayName refills it from the component when it is null or blank.
     */
    private String displayName;
    private String libraryName;
    /**
     * Key used to find the PxComponent under the container's owner; stays null for a new component
     * until add or attach sets it.
     */
    private String instanceName;
    private String moduleName;

    private String body;
    private boolean external;
    /**
     * Raw list holding String file names in the order they were loaded or added.
     */
    private List sourceFiles = new ArrayList();
    private List<AdhocPort> ports = new ArrayList<AdhocPort>();
    /**
     * Template file name, stored relative to the default user directory when setTemplate could
     * strip that prefix, otherwise as given.
     */
    private String template;
    
    private AdhocContainerImpl design;
    
    private PxDesign compDesign;
    
    /**
     * True only for instances made by the second constructor and not yet added; add clears it so a
     * second add is a no-op.
     */
    private boolean created;

    /**
     * Static, so every instance shares the last identifier chosen by add.
     */
    private static VLNVT id = null;
    
	private String lang;

	private String vhdlDescription = EMPTY;

	/**
	 * Null means no explicit architecture was set; getArchitectureName then falls back to the
	 * default name.
	 */
	private String architectureName = null;
    
    private static final String ADHOC_DIR = "adhoc";

    public static final VLNVT ADHOC_IDENTIFIER =
        VLNVTFactory.getVLNVTIdentifier("Mentor", "adhocLib", "adhoc",
                    "1.0", SpiritObjectTypes.COMPONENT.toString());

    /**
     * One listener instance is shared by every ad hoc component; it finds the right object per
     * event through the container.
     */
    private static final AdhocComponentRenameListener RENAME_LISTENER =
        new AdhocComponentRenameListener();

    /**
     * Wraps a component that already exists in a design, so created stays false and add will do
     * nothing for it.
     */
    AdhocComponentImpl(AdhocContainerImpl pxd, PxComponent component) {
        this.design = pxd;
        compDesign = component.getDesign();
        
        try {
            
            XmlEditElementNS persistentData = compDesign.editStructure(component, component.getInstanceName(), 
                    "http://www.raltetor.com/platform_ex/Namespace/IP" , "ip" , true);
            
            // A null result means the component has no ad hoc data yet, so the defaults below are
            // used instead of load.
            XmlEditElementNS adhocElement = persistentData.getChildEditElementNS(adhocInfo);
            
            setInstanceName(component.getInstanceName());
           
           setDisplayName(component.getDisplayName()) ;
           
            // Defaults for a component with no stored data: module name derived from the display
            // name, empty body, and the design's current language.
            if(adhocElement==null) { 
            	setModuleNameFromInstanceName(component.getDisplayName());
            	
                body = "";
                this.lang = PxLanguagesFactory.getCurrentLanguage(compDesign).getName();
                return;
            }
            load(adhocElement, component, pxd);

        } catch(PxConfigurationException e) {
            // On a configuration failure the exception is only logged, so the object may be left
            // with just some fields set.
            PxLog.exception(null, e);
            
        }
    }

    /**
     * Builds a component that is not yet in any design; it stays detached until add creates the
     * real component.
     */
    AdhocComponentImpl(AdhocContainerImpl pxd, String moduleName, String iName, String libName, PxDesign owner) {
        if(pxd==null) {
            throw PxIllegalArgumentsException.newException("Null container for Adhoc Component.");
        }
        if(!StringUtility.isValidString(iName)) {
            throw PxIllegalArgumentsException.newException("Null instance name for Adhoc Component.");
        }
        
        setDisplayName(iName);
        
        this.moduleName = moduleName;
        this.compDesign = owner;
        
        // A null or invalid module name is replaced by one derived from the display name, which
        // here equals iName.
        if(!StringUtility.isValidString(this.moduleName)) {
        	setModuleNameFromInstanceName(getDisplayName());
        }
        this.design = pxd;
        this.libraryName = libName;
        this.lang = PxLanguagesFactory.getCurrentLanguage(compDesign).getName();
        
        this.body = "";
        // Marks this instance for the single real insertion done by add.
        this.created = true;
    }

    /**
     * Fills the fields from the stored ad hoc element, giving a default for each missing attribute
     * so later getters and save see usable values.
     */
    private void load(XmlEditElementNS adhocElement, PxComponent component, 
    		AdhocContainerImpl pxd) { 
        moduleName  =  adhocElement.getAttribute(adhocType, "http://www.raltetor.com/platform_ex/Namespace/IP");
        
        if(moduleName==null)
        	setModuleNameFromInstanceName(component.getDisplayName());

        architectureName = adhocElement.getAttribute(adhocArchitecture, "http://www.raltetor.com/platform_ex/Namespace/IP");
        // Empty or whitespace-only architecture names are treated as unset, so getArchitectureName
        // returns the default.
        if(!StringUtility.isValidNonWhiteString(architectureName))
        	this.architectureName = null;
        
        body = adhocElement.getAttribute(adhocBody, "http://www.raltetor.com/platform_ex/Namespace/IP");
        if(body==null)
            body = "";
        
        // A missing or empty language attribute falls back to the current language of the
        // component's design.
        lang = adhocElement.getAttribute(adhocLang, "http://www.raltetor.com/platform_ex/Namespace/IP");
        if(lang==null || lang.equals(EMPTY))
        	lang = PxLanguagesFactory.getCurrentLanguage(component.getDesign()).getName();
        
        libraryName = adhocElement.getAttribute(adhocLibrary, "http://www.raltetor.com/platform_ex/Namespace/IP");
        
        
        String externalValue = adhocElement.getAttribute(adhocExternal, "http://www.raltetor.com/platform_ex/Namespace/IP");
        if(externalValue==null)
            externalValue = "false";
        // Boolean.valueOf treats anything other than "true" (in any case) as false, so a malformed
        // value reads as not external.
        external = Boolean.valueOf(externalValue).booleanValue();
        
        String templateName = adhocElement.getAttribute(adhocTemplate, "http://www.raltetor.com/platform_ex/Namespace/IP");
        if(templateName!=null)
            template = templateName;
        
        vhdlDescription = adhocElement.getAttribute(vhdlDesc, "http://www.raltetor.com/platform_ex/Namespace/IP");
        if(null == vhdlDescription)
        	vhdlDescription = EMPTY;
        
        XmlEditElementNS[] sourceElements = adhocElement.getChildEditElementsNS(adhocSources);
        for(XmlEditElementNS sourceElement : sourceElements) {
            // A sourceFile child without the file attribute adds a null entry to the list.
            String fname = sourceElement.getAttribute(adhocFile, "http://www.raltetor.com/platform_ex/Namespace/IP");
            sourceFiles.add(fname);
        }

        XmlEditElementNS[] portElements = adhocElement.getChildEditElementsNS(adhocPort);
        for(XmlEditElementNS portElement : portElements) {
            // Each port child becomes an AdhocPortImpl that reads its own data from that element.
            ports.add(new AdhocPortImpl(this, portElement));
        }
    }

    /**
     * Overwrites moduleName with the name derived by generateModuleNameFromInstanceName.
     */
    private void setModuleNameFromInstanceName(String instanceName) {
        String generated = generateModuleNameFromInstanceName(instanceName);
        this.moduleName = generated;
    }
    
    /**
     * Inserts "Mod" before the first underscore, or appends it when there is no underscore past
     * the first character, then lower-cases the whole name. For example "CPU_0" becomes
     * "CPUMod_0", then "cpumod_0"; "Timer" becomes "timermod"; "_x" has its underscore at index 0
     * and becomes "_xmod". A null name throws at indexOf.
     */
    static public String generateModuleNameFromInstanceName(String instanceName) {
		String result = instanceName;
		int underscoreIndex = result.indexOf('_');
		if(underscoreIndex>0)
			result = result.substring(0, underscoreIndex) + "Mod" + result.substring(underscoreIndex);
		else
			result = result + "Mod";
		result = result.toLowerCase();
		return result;
	}

	/**
	 * Creates a port from a direction string. The values passed to edit reach performEdit as args
	 * in the same order, so the positional casts below rely on that order.
	 */
	public AdhocPort createPort(final String name, final int offset,
            final int width, final String dir) throws PxDesignException {
        AdhocPort port = (AdhocPort)new AdhocEdit(getDesign()) {
            Object performEdit(Object ... args) throws PxDesignException {
                String name = (String)args[0];
                // The int arguments arrive boxed as objects and are unboxed here through integer.
                int offset = integer(args[1]);
                int width = integer(args[2]);
                RTLDirection dir = RTLDirection.getValue((String)args[3]);
                
                AdhocPortImpl port = 
                    new AdhocPortImpl(AdhocComponentImpl.this, name, offset, width,
                                      dir);
                
                // Each new port gets its own new child element, which it fills through save before
                // it is added to the list and to the PxComponentImpl.
                XmlEditElementNS portElement = getComponentAdhocElement().addChild(adhocPort, "http://www.raltetor.com/platform_ex/Namespace/IP","ip");
                
                port.save(portElement);
                ports.add(port);
                
                ((PxComponentImpl) getComponent()).addPort(port);
                
                return port;
            }
        }.edit(name, offset, width, dir);
        return port;
    }

    /**
     * Records a source file both as a new sourceFile child and in the in-memory list; duplicates
     * are not checked, so adding a name twice stores it twice.
     */
    public void addSourceFile(final String sourceFile) throws PxDesignException {
        new AdhocEdit(design) {
            Object performEdit(Object ... args) throws PxDesignException {
                String fileName = (String)args[0];

                XmlEditElementNS fileElement =
                    getComponentAdhocElement().addChildNS(adhocSources);
                fileElement.setAttribute(adhocFile, fileName);

                sourceFiles.add(fileName);
                return null;
            }
        }.edit(sourceFile);
    }

    /**
     * Creates an ad hoc port mirroring an RTL port. The given port must be an RTLPort or the cast
     * throws, and the new port takes its name from the pin's signal name.
     */
    public AdhocPort createPort(final PxPort port, final int offset, 
    		final int width, final RTLDirection dir) throws PxDesignException {
        AdhocPort adPort = (AdhocPort)new AdhocEdit(getDesign()) {
            Object performEdit(Object ... args) throws PxDesignException {
                RTLPort pin = (RTLPort)args[0];
                integer(args[1]);
                int width = integer(args[2]);
                RTLDirection dir = (RTLDirection)args[3];
                
                String name = pin.getSignalName();
                        
                AdhocPortImpl port = 
                    new AdhocPortImpl(AdhocComponentImpl.this, name, 0, width, dir);
                        
                XmlEditElementNS portElement = getComponentAdhocElement().addChild(adhocPort, "http://www.raltetor.com/platform_ex/Namespace/IP","ip");
                        
                port.save(portElement);
                        
                ports.add(port);
                        
                // Wires the new port into a connection named from the port name; for signal "clk"
                // the connection is "Adhoc_connclk".
                getComponent().getDesign().createAdhocConnection("Adhoc_conn" + name)
                        .addInternalPortReference(port, null, null);

                return port;
            }
        }.edit(port, offset, width, dir);
        return adPort;
    }

    /**
     * Checks that the container can be edited before any file work. It then resolves fName to an
     * absolute path and asks AdhocCreateTemplate to write the file. It returns true and records
     * fName as the template only when a file came back, and false otherwise.
     */
    public boolean createTemplateFile(String fName, boolean recreate) throws PxDesignException {
        getDesign().canEdit();
        
        String fileName = getFilePath(fName);

        File file = null;
        try {
            file = AdhocCreateTemplate.createTemplate(this, fileName, this.lang,
                recreate);
        } catch(IOException e) {
            // I/O failures are rethrown as a design exception that keeps the original cause.
            throw PxDesignException.newException("Error creating file '"+fName+"' : "+e.getMessage(), e);
        }
        if(file!=null) {
        	setTemplate(fName);
        	return true;
        }
        return false;
    }
    
	/**
	 * Same flow as createTemplateFile, but it calls updateTemplate, so an existing file is updated
	 * rather than created.
	 */
	public boolean updateTemplateFile(String fName, boolean recreate) throws PxDesignException {
		getDesign().canEdit();
	    
	    String fileName = getFilePath(fName);

	    File file = null;
	    try {
	        file = AdhocCreateTemplate.updateTemplate(this, fileName, this.lang,
	            recreate);
	    } catch(IOException e) {
	        throw PxDesignException.newException("Error updating file '"+fName+"' : "+e.getMessage(), e);
	    }
	    if(file!=null) {        	
	    	setTemplate(fName);
	    	return true;       	
	    }
        return false;
	}
	
	/**
	 * Absolute names are returned unchanged; relative ones are resolved by resolvePath against the
	 * owner's ad hoc directory.
	 */
	private String getFilePath(String fName) {
		String fileName = fName;
        
        File f = new File(fName);
        if(!f.isAbsolute())
            fileName = resolvePath(fName);
        return fileName;
	}

    /**
     * When the owner is a common design, the path is placed under that design's user ad hoc
     * directory, using the editable form when the owner is a design instance. Otherwise it goes
     * under an "adhoc" folder next to the owner component's stored location, for example location
     * "/lib/ip" and "t.v" give "/lib/ip/adhoc/t.v".
     */
    private String resolvePath(String fileName) {
        PxComponent ownerComponent = getDesign().getOwnerComponent();
        if(ownerComponent instanceof PxCommonDesign) {
            if(ownerComponent instanceof PxDesignInstance) {
                ownerComponent = (PxComponent) ((PxDesignInstance) ownerComponent).getEditable();
            }
            return new File(getUserDirectory((PxDesign)ownerComponent), fileName).getAbsolutePath(); 
        }
        File compLoc = new File(ownerComponent.getObjectLocation());
        return new File(new File(compLoc, ADHOC_DIR), fileName).getAbsolutePath();
    }

    private void setTemplate(String fName) throws PxDesignException {
        new AdhocEdit(getDesign()) {
            Object performEdit(Object ... args) throws PxDesignException {
                String fName = (String)args[0];
                
                // enable relative paths for template filename
                // by converting the path here
                String defaultDirectory = getDefaultUserDirectory();
                // Example: with default directory "/w/adhoc" and fName "/w/adhoc/top.v", the
                // stored template is "top.v"; skipping the separator length keeps the stored name
                // from starting with a separator.
                if(fName.startsWith(defaultDirectory)) {
                	template = fName.substring(
                			defaultDirectory.length() + File.separator.length());
                } else {
                	template = fName;
                }
                
                // The attribute is written with the value that was kept, so the stored form
                // matches the in-memory template.
                getComponentAdhocElement().setAttribute(adhocTemplate, template);

                return null;
            }
        }.edit(fName);
    }
        
    /** @return the user directory of the root design and create it if it doesn't exist
     */
    public String getDefaultUserDirectory() {
        // A component that has not been added yet has no sub-component to find, so the container's
        // owner is used to reach the root design instead.
        PxComponent component = getComponent();
        if(component==null) {
            component = getDesign().getOwnerComponent();
        }
        PxDesign rootDesign = component.getRootDesign();
        return getUserDirectory(rootDesign);
    }

    /** @return the user directory and create it if it doesn't exist
     */
    public static String getUserDirectory(PxDesign rootDesign) {
        // The ad hoc folder sits under the design's user directory and is created on demand, so
        // callers receive a path even on first use.
        String location = rootDesign.getDesignDirectory().getUserDirectory();
        File loc = new File(location, ADHOC_DIR);
        if(!loc.exists()) loc.mkdirs();
        return loc.getAbsolutePath();
    }

    /**
     * Library path of this component's identifier, used by setIcon to turn icon paths inside the
     * library into relative ones.
     */
    String getLibraryDirectory() {
        PxComponent component = getComponent();
        VLNVT identifier = component.getIdentifier();
        return component.getProject().getPxDirectories().getLibraryPath(identifier);
    }

    /**
     * Does nothing when the component has no icon element. A path inside the library directory is
     * stored relative to it, for example "/lib/x/img/a.gif" with library "/lib/x" becomes
     * "img/a.gif".
     */
    public void setIcon(String path) throws PxDesignException {
        new AdhocEdit(design) {
            Object performEdit(Object ... args) throws PxDesignException {
                String path = (String)args[0];
                PxElement element = getIconElement();
                if(element!=null) {
                    String iconPath = path;
                    if(path.startsWith(getLibraryDirectory())) {
                        iconPath = path.substring(getLibraryDirectory().length() + File.separator.length());
                    }
                    element.setValue(iconPath);
                }
                return null;
            }
        }.edit(path);
    }

    /**
     * Reads the presentation/icon element through a schema-specific data wrapper around the
     * current component; the result may be null.
     */
    private PxElement getIconElement() {
        return PxDataWrapperFactory.newInstance(
                "http://www.raltetor.com/platform_ex/XMLSchema/3.3").
                newWrapper(getComponent()).
                getElement("ip:presentation/ip:icon");
    }

    public String getIcon() {
        PxElement iconElement = getIconElement();
        if(iconElement==null) return null;
        String value = iconElement.getValue();
        return value; 
    }

    /**
     * Resolves the stored template name again on each call, so a relative name follows the current
     * owner's location.
     */
    public File getTemplateFile() {
        if(template==null) return null;
        return new File(getFilePath(template));
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Joins the module name with the default architecture name, not the one returned by
     * getArchitectureName; for module "cpumod_0" it gives "cpumod_0(platformexpress)".
     */
    public String getEntityName() {
    	return new StringBuilder().append(moduleName).append("(").append(getDefaultArchitectureName()).append(")").toString();
    }

    public String getBody() {
        return body;
    }

    public String getLang() {
    	return lang;
    }

	/**
	 * Updates the attribute only when the component already has an ad hoc element; otherwise only
	 * the field changes.
	 */
	public void setLang(String lang) {
		this.lang = lang;
		XmlEditElementNS xml = getComponentAdhocElement();
		if(xml!=null)
			xml.setAttribute(adhocLang, lang);
	}

    /**
     * Lazily copies the component's display name into the cache when the stored one is null or
     * blank.
     */
    public String getDisplayName() {
    	if(!StringUtility.isValidNonWhiteString(displayName))
    		displayName = getComponent().getDisplayName();
    	return displayName;
    }
    
    public String getLogicalLibraryName() {
        return libraryName;
    }

    public void setLogicalLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    /**
     * Linear scan that returns the first port with an equal name, or null; a null portName throws
     * at equals.
     */
    public AdhocPort getPort(String portName) {
        for(Iterator it=ports.iterator(); it.hasNext();) {
            AdhocPortImpl port = (AdhocPortImpl)it.next();
            if(portName.equals(port.getName())) {
                return port;
            }
        }
        return null;
    }

    /**
     * Returns a new array each call, so changing it does not change the ports list.
     */
    public AdhocPort[] getPorts() {
        return ports.toArray(new AdhocPort[ports.size()]);
    }

    public String[] getSourceFiles() {
        return (String[])sourceFiles.toArray(new String[sourceFiles.size()]);
    }

    public void remove() throws PxDesignException {
        design.remove(this);
    }

    /**
     * Removes only the first matching sourceFile element and the first matching list entry, so a
     * name added twice keeps one copy.
     */
    public void removeSourceFile(final String sourceFile) throws PxDesignException {
        new AdhocEdit(design) {
            Object performEdit(Object ... args) throws PxDesignException {
                String fileName = (String)args[0];
                
                XmlEditElementNS[] fileElements = 
                    getComponentAdhocElement().getChildEditElementsNS(adhocSources);
                for(XmlEditElementNS element : fileElements) {
                    if(fileName.equals(element.getAttribute(adhocFile))) {
                        element.getParentEditElementNS().removeChild(element);
                        break;
                    }
                }
                
                for(Iterator it=sourceFiles.iterator(); it.hasNext();) {
                    String file = (String)it.next();
                    if(fileName.equals(file)) {
                        it.remove();
                        break;
                    }
                }
                
                return null;
            }
        }.edit(sourceFile);
    }

    /**
     * A null body is stored as an empty string both in the field and in the attribute.
     */
    public void setBody(final String hdlBody) throws PxDesignException {
        new AdhocEdit(getDesign()) {
            Object performEdit(Object ... args) throws PxDesignException {
                String hdlBody = (String)args[0];
                body = hdlBody;
                
                if(hdlBody==null) {
                	body = "";
                }
                
                XmlEditElementNS adhocElement = getComponentAdhocElement();
                adhocElement.setAttribute(adhocBody, body);
                
                return null;
            }
        }.edit(hdlBody);
    }

    /**
     * Looks up the existing ad hoc element without creating one, so it returns null when the
     * component has none.
     */
    private XmlEditElementNS getComponentAdhocElement() {
    	return getComponentAdhocElementNS(getDesign(), this, false);
    }

	public String getArchitectureName() {
		if(this.architectureName==null)
			return getDefaultArchitectureName();
		
		return this.architectureName;
	}

	/**
	 * Fixed architecture name used whenever none is set, both by getArchitectureName and by
	 * getEntityName.
	 */
	private String getDefaultArchitectureName() {
		return "platformexpress";
	}

	/**
	 * The given name is stored as passed and written to the attribute in the same edit.
	 */
	public void setArchitectureName(final String archName) throws PxDesignException {
        new AdhocEdit(getDesign()) {
            Object performEdit(Object ... args) throws PxDesignException {
                String archName = (String)args[0];
                architectureName = archName;

            	getComponentAdhocElement().setAttribute(adhocArchitecture, architectureName);

                return null;
            }
        }.edit(archName);
	}

	/**
	 * Changes only the in-memory description; save writes it to the vhdlDesc attribute later.
	 */
	public void setVHDLDeclaration(String body) {
		vhdlDescription = body;
	}

	public String getVHDLDescription() {
		return vhdlDescription;
	}

    /**
     * Sets the module name that save writes to the type attribute.
     */
    public void setType(String name) {
        this.moduleName = name;
    }
    
    /**
     * Removes the port's element and drops it from this component's ports.
     */
    void remove(final AdhocPort port) throws PxDesignException {
        // Both the port's XML element and its entry in the ports list are dropped inside one edit.
        new AdhocEdit(getDesign()) {
            Object performEdit(Object ... args) throws PxDesignException {
                AdhocPortImpl port = (AdhocPortImpl)args[0];
                
                port.removeElement();
                ports.remove(port);
                
                return null;
            }
        }.edit(port);
    }

    /**
     * Finds the live component by instance name under the container's owner; returns null when the
     * container has no owner, and also before add or attach has set the instance name.
     */
    public PxComponent getComponent() {
        PxComponent ownerComponent = design.getOwnerComponent();
        if(ownerComponent!=null) {
            return ownerComponent.getSubComponent(getInstanceName());
        }
        return null;
    }
    
    /**
     * Writes every field into the given element. The library, architecture, body and template
     * attributes are written only when set, while type, lang, external and vhdlDesc are written
     * every time. Each source file and each port adds a new child, and no existing children are
     * removed first.
     */
    public void save(XmlEditElementNS adhocElement) {
        
        adhocElement.setAttribute(adhocType , "http://www.raltetor.com/platform_ex/Namespace/IP","ip"  ,moduleName);
        adhocElement.setAttribute(adhocLang, "http://www.raltetor.com/platform_ex/Namespace/IP","ip", lang);
        if(StringUtility.isValidNonWhiteString(libraryName))
        	adhocElement.setAttribute(adhocLibrary, "http://www.raltetor.com/platform_ex/Namespace/IP","ip", libraryName);
        
        if(architectureName!=null)
        	adhocElement.setAttribute(adhocArchitecture, "http://www.raltetor.com/platform_ex/Namespace/IP","ip", architectureName);
        
        if(body!=null)
            adhocElement.setAttribute(adhocBody, "http://www.raltetor.com/platform_ex/Namespace/IP","ip", body);
        
        adhocElement.setAttribute(adhocExternal, "http://www.raltetor.com/platform_ex/Namespace/IP","ip", String.valueOf(external));
        
        if(template!=null)
            adhocElement.setAttribute(adhocTemplate, "http://www.raltetor.com/platform_ex/Namespace/IP","ip", template);
        
        adhocElement.setAttribute(vhdlDesc, "http://www.raltetor.com/platform_ex/Namespace/IP","ip", vhdlDescription);
        
        for(Iterator it=sourceFiles.iterator(); it.hasNext();) {
            String sf = (String)it.next();
            XmlEditElementNS sourceFileElement = adhocElement.addChild(adhocSources, "http://www.raltetor.com/platform_ex/Namespace/IP","ip");
            sourceFileElement.setAttribute(adhocFile, "http://www.raltetor.com/platform_ex/Namespace/IP","ip", sf);
        }
        
        for(Iterator it=ports.iterator(); it.hasNext();) {
            AdhocPortImpl port = (AdhocPortImpl)it.next();
            XmlEditElementNS portElement = adhocElement.addChild(adhocPort, "http://www.raltetor.com/platform_ex/Namespace/IP","ip");
            port.save(portElement);
        }
    }

    /**
     * Places a component made by the second constructor into the container using the PDI or ad hoc
     * identifier. It registers the rename listener, sets the model name, and takes the instance
     * name the design returned. A container that is not a design makes the cast fail, and that
     * failure is reported as a design exception.
     */
    void add(PxComponent container, boolean isPDI, String modName) throws PxDesignException {
        if(!created)
            return;
        // The identifier is chosen from isPDI on every add.
        if(!isPDI)
            id = ADHOC_IDENTIFIER;
        else
            id = PxPDIImpl.PDI_IDENTIFIER;
        try {
            PxComponent pxComponent = 
                ((PxDesign)container).addComponent(id, getDisplayName(), null);
            ((PxEventManager)pxComponent).addChangeListener(PxEventManager.IMMEDIATE, RENAME_LISTENER);
            ((PxComponentII)pxComponent).setModelName(modName);
            setInstanceName(pxComponent.getInstanceName());
        } catch(ClassCastException e) {
            throw PxDesignException.newException("Failed to add adhoc component \""+id+"\" to \""+container.getDisplayName()+"\".\n" +
                    "You can only add adhoc components to designs. ");
        }
        // Cleared only after a successful insertion, so a failed add can be retried.
        created = false;
    }
    
    /**
     * Links an instance to a component that already exists: it listens for renames and takes the
     * component's instance name so getComponent can find it.
     */
    void attach(PxComponent component) {
        ((PxEventManager)component).addChangeListener(PxEventManager.IMMEDIATE, RENAME_LISTENER);
        setInstanceName(component.getInstanceName());
    }
    
    AdhocContainerImpl getDesign() {
        return design;
    }
    
    /**
     * Passes the fix call on to each port in list order.
     */
    void fix() {
        for(Iterator it=ports.iterator(); it.hasNext();) {
            AdhocPortImpl port = (AdhocPortImpl)it.next();
            port.fix();
        }
    }
    
    private void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    String getInstanceName() {
        return instanceName;
    }

    private void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }
    
    /**
     * Finds the ad hoc element for comp through the container owner's design, using comp's
     * instance name both to find the sub-component and as the structure name. It adds the element
     * when create is true and none exists. A configuration failure is logged and gives null.
     */
    public static XmlEditElementNS getComponentAdhocElementNS(AdhocContainerImpl adhocContainer, 
    		AdhocComponentImpl comp, boolean create) {
        try {
            
            XmlEditElementNS persistentData = adhocContainer.getOwnerComponent().getDesign().
            							editStructure(adhocContainer.getOwnerComponent().getSubComponent(comp.getInstanceName()), 
            							comp.getInstanceName(), "http://www.raltetor.com/platform_ex/Namespace/IP" , "ip" , true);
            
            XmlEditElementNS adhocElement = persistentData.getChildEditElementNS(adhocInfo);
            if(adhocElement==null && create) {
            	adhocElement = persistentData.addChild(adhocInfo, "http://www.raltetor.com/platform_ex/Namespace/IP","ip");
            }
            return adhocElement;
        } 
        catch(PxConfigurationException e) {
            PxLog.exception(null, e);
            return null;
        }
    }
    
    /**
     * On rename events for components, copies the new display name into the matching ad hoc
     * object; the instance name is left as it was.
     */
    private static class AdhocComponentRenameListener implements PxDesignChangeListener {

        public void designChanged(PxDesignEvent[] events) {
            for(PxDesignEvent event: events) {
                // change type 7 is a rename
                if(event.getChangeType()==PxDesignEvent.NAME) {
                    PxDesignObject changedObject = event.getChangedObject();
                    if (changedObject instanceof PxComponent) {
                        PxComponent component = (PxComponent)changedObject;
                        AdhocComponent adhocComponent = 
                            AdhocContainerImpl.getAdhocComponent(component);
                        if(adhocComponent!=null) {
                            ((AdhocComponentImpl)adhocComponent).setDisplayName(component.getDisplayName());
                        }
                        else {
                            // A rename of a component with no ad hoc data is logged, not thrown,
                            // so the other events in the batch are still handled.
                            PxLog.error(this, "Error listening to rename event. renamed object is not an adhoc component");
                        }
                    } else {
                        PxLog.error(this, "Error listening to rename event. renamed object is not a component");
                    }
                }
            }
        }
        
    }
    
}
