/*
 * Picks a configurator instance for the platform core's selected executable image and passes
 * panel, property and validator requests on to it. It also builds linker load-address data from an
 * address space's memory blocks. getConfigurableProperties finds or builds the core's
 * softwareToolsetList record to get an image id and address-space name. initializeInstance then
 * loads, caches and fills the instance for that id, and getPanel, invalidateInitialize and
 * getValidator work through that instance. Instances are cached by image id in instanceNames,
 * while _instance and currentImageId track the one in use. initMemories merges memory blocks and
 * either fills a CPUInformation, which mapCPUInformation later writes as XML, or writes
 * loadAddress elements straight to an XML element.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxAddressBlockII;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceImpl;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxExecutableImageII;
import com.raltetor.PlatformExpressImpl.designData.xml.PxExecutableImageXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurationValidator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiConfigurator;
import com.raltetor.px.api.PxMultiPanel;
import com.raltetor.px.common.PxClassLoader;
import com.raltetor.px.common.PxClassLoaderException;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.gutil.ErrorDisplay;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>A LinkInterface is a multi-panel configurator that delegates its panels, properties
 * and validation to a configurator instance chosen per executable image id.</p>
 *
 * <p>The instance class is named by the configurator reference of the executable image's
 * toolset and is loaded once per image id.</p>
 */
public abstract class LinkInterface extends PxMultiConfigurator {

	/** Local instance of a particular type of configurator that implements the panel and associated information */
	private LinkInterface _instance = null;
	/**
	 * Image id that the current instance was chosen for; initializeInstance compares against it to
	 * decide whether to switch instance, and setCurrentImageId also persists it in the design.
	 */
	private String currentImageId = null;
	/**
	 * Cache of configurator instances keyed by image id, filled only through setInstance, so each
	 * image id's instance is initialized at most once per LinkInterface.
	 */
	private final HashMap<String, LinkInterface> instanceNames = new HashMap<String, LinkInterface>();
	/**
	 * Properties last fetched from the instance or stored by invalidateInitialize; getProperties
	 * returns this array.
	 */
	private PxProperty[] localProperties = null;
	/**
	 * Plain flag, set and read only through setDesignChanged and isDesignChanged.
	 */
	private boolean designChanged = false;
    /**
     * Namespace prefix for the XPath lookup in requiresConfig; it starts as "ip:" and is replaced
     * there by the prefix recognized on the owner component's element.
     */
    String ns = "ip:";

	/**
	 * Default initialize method calls {@link PxMultiConfigurator#initialize(Configurator)}.
	 *
	 * @param c
	 *             The {@link Configurator} used to initialize this {@link PxMultiConfigurator}
	 * @throws PxConfiguratorException
	 *             if the specific configurator fails
	 * @see PxMultiConfigurator#initialize(Configurator)
	 */
	public void initialize(Configurator c) throws PxConfiguratorException {
		super.initialize(c);
	}

	/**
	 * Returns the panel at the given index, taken from the current image instance if there is one.
	 * @param index is the index to getPanels() of the PxConfigurationPanel to return
	 * @throws ClassNotFoundException  if the panel class is not found.
	 */
	final PxMultiPanel getPanel(int index) throws ClassNotFoundException {
		// Without a chosen instance this object's own panels are used; a null panel array or an
		// index at or past their count yields null instead of an exception.
		if (null == getInstance()) {
			PxConfigurationPanel[] panels = getPanels();
			if (null != panels && panels.length > index) return (PxMultiPanel)panels[index];
			return null;
		}
		// Otherwise the panel comes from the instance, so initializeInstance must have run before
		// this path returns anything useful.
		return (PxMultiPanel)getInstance().getConfigurationPanel(index);
	}

	/**
	 * Hook for subclasses to record whether the configuration has to be redone.
	 * The default implementation does nothing.
	 * @param needs if true, the component (or subcomponent) requires the configurations to be set.
	 */
	protected void setNeedConfiguration(boolean needs) { }

	/**
	 * Re-reads the configurable properties of every panel and refills the panels with them.
	 */
	protected final void invalidateInitialize(Configurator c) {
		// Loops up to getNumberOfPanels, which is 1 unless a subclass overrides it; properties
		// come from the instance if there is one, else from getConfigurableProperties, which
		// itself selects an instance.
		for (int i = 0; i < getNumberOfPanels(); i++) {
			// A configurator or class-loading failure on one panel is logged and the loop goes on
			// with the next index.
			try {
				PxProperty[] properties = (null != _instance) ? _instance.getConfigurableProperties(i) : this.getConfigurableProperties(i);
				PxConfigurationPanel panel = getPanel(i);
				// Order per panel: initialize with the owner, hand over the properties, record
				// them locally, then fill the panel with the new values.
				panel.initialize(getOwner());
				((PxMultiPanel)panel).setProperties(properties);
				// Overwrites localProperties on each pass, so after the loop it holds the
				// properties of the last panel only.
				this.setProperties(properties);
				panel.fillPanel();	
			}catch (PxConfiguratorException e) { PxLog.error(this, "Error in initializing "+e.getConfiguratorType());
			} catch (ClassNotFoundException e) { PxLog.error(this, "Error class not found: "+e.getMessage());
			}
		}
	}
	
	/**
	 * Returns false if the linker command file is disabled on the component, or if
	 * {@link #isNeedConfiguration()} is false and the panels already exist.
	 * Otherwise the panels are initialized and the first one is filled.
	 *
	 * @see #isNeedConfiguration()
	 */
	public boolean requiresConfig() {
		    // Owner must be a PxComponentII; its element carries the linkerCommandFile settings
		    // read below.
		    PxElement compElem = ((PxComponentII)this.getOwner()).getElement();
		    ns = PxSpiritUtils.getRecognizedPrefix(compElem);
		    // Example: with recognized prefix "p:" the path is
		    // //p:languageTools/p:linkerCommandFile/p:enable.
		    String enable = compElem.getElement ("//"+ns+"languageTools/"+ns+"linkerCommandFile/"+ns+"enable").getValue();
			// Only an explicit value that reads as false disables configuration; a missing or
			// empty enable value lets the checks go on.
			if (StringUtility.isValidString(enable)) {
			   if (!PxProperty.getBooleanValue(enable))
			     return false;
			}
		    
			// Rebuilding is skipped when the subclass reports nothing to recalculate and panels
			// already exist; with no panels yet, initialization always runs.
			if (!isNeedConfiguration() && null != this.getPanels()) return false;
			try {
				// Panel 0 is filled right after creation, so initializePanels must leave at least
				// one panel.
				initializePanels();
				getPanels()[0].fillPanel();			// because it hasn't been filled yet
	        } catch (PxConfiguratorException e) {
	           	PxLog.error(this, "Error initializing panels of "+this.getConfiguratorProperty().getType());
	        	// A failed initialization is logged and reported as no configuration, leaving the
	        	// need flag unchanged.
	        	return false;
	        }
			// Cleared only after a successful initialization, so a later call can take the early
			// return above.
			setNeedConfiguration(false);
			return true;
	}

	/**
	 * If this method returns false, and the getPanels are not null,
	 * then the {@link #requiresConfig()} will return without
	 * re-initializing the configuration panel.
	 *
	 * @return true if the configuration data has to be recalculated
	 * @see #requiresConfig()
	 */
	abstract public boolean isNeedConfiguration();

	/**
	 * Resolves the selected executable image of the core (recording a software toolset
	 * list if there is none yet), makes sure the matching configurator instance exists
	 * and returns that instance's properties for the given panel.
	 *
	 * @param index The panel whose properties are being retrieved
	 */
	public PxProperty[] getConfigurableProperties(int index) throws PxConfiguratorException {
        // Owner must be a platform core; its persistent data is wrapped so that
        // getAddressSpaceElement can resolve ids against it.
        final PxPlatformCore core = (PxPlatformCore)getOwner();
        final PxElement persistent = PxDataWrapperFactory.newInstance("http://www.raltetor.com/platform_ex/XMLSchema/3.2").newWrapper(core.getPersistentData());
        XmlEditElementNS software = null;
        try {
            // Looks up an existing softwareToolsetList without creating it (last argument false);
            // a failure is logged and treated as no list.
            software = core.getDesign().editStructure(
            		core, "softwareToolsetList", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", false );
        } catch (PxConfigurationException e) {
            PxLog.exception(this, e );
        }
        String id = null;
        String addressSpaceName = null;
        // No list yet: addSoftwareToolset records images and returns an id, and the address-space
        // name is read from the element that owns that id in the persistent data.
        if(software ==null){
        	id  = addSoftwareToolset(core, id);
        	if (StringUtility.isValidString(id)) {
        	PxElement addressSpaceElement = getAddressSpaceElement(persistent, id);
            String addressSpaceNS = PxSpiritUtils.getRecognizedPrefix(addressSpaceElement);
        	addressSpaceName = addressSpaceElement.getChildValue (addressSpaceNS + "name");
        	}
        } else {
        	// Existing list: only the first addressSpace child is used, and its selected image id
        	// is taken from PxExecutableImageXml.
        	final XmlElementNS[] addresses = software.getChildElements("addressSpace",
        			"http://www.raltetor.com/platform_ex/Namespace/IP");
        	if( 0 < addresses.length){
        		addressSpaceName = addresses[0].getAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP");
        		id = PxExecutableImageXml.getSelectedImageId(addressSpaceName, core);
                PxProperty exec = ((PxComponentII) core).getProperties().resolveId(id);
                // The selected id no longer resolves to a property of the core, so the stale list
                // is removed from its parent and rebuilt as in the no-list case.
                if(null == exec){	
                	software.getParentEditElementNS().removeChild(software);
                	id  = addSoftwareToolset(core, id);
                	PxElement addressSpaceElement = getAddressSpaceElement(persistent, id);
                    String addressSpaceNS = PxSpiritUtils.getRecognizedPrefix(addressSpaceElement);
                	addressSpaceName = addressSpaceElement.getChildValue (addressSpaceNS + "name");
                }
            } else {
            	// No addressSpace entries: an error is shown, id stays null, and
            	// initializeInstance below throws.
            	new ErrorDisplay(new Exception("No executable images found for core " + core.getInstanceName()));
            }
        }
		// Switches to or creates the instance for this id; throws when the id is null or empty or
		// when no configurator can be found.
		initializeInstance(id, addressSpaceName);
	    
		// keep the instance's properties locally
		localProperties = _instance.getConfigurableProperties(index);
		return localProperties;
	}
	
	/**
	 * Resolves the id within the persistent data and returns its parent, the address-space element
	 * whose name child the callers read.
	 */
	private PxElement getAddressSpaceElement(PxElement persistent, String id) {
		return  persistent.resolveId(id).getParentElement();
	}

	/**
	 * Creates softwareToolsetList if needed (last argument true). For each address space with
	 * executable images it adds an addressSpace child named after that space, holding an image
	 * child with the space's first image id. The id returned comes from the last such space; with
	 * no images anywhere, the passed-in id comes back unchanged. If creating the list throws, the
	 * exception is ignored and only the id is computed. Example: space A with images [a1, a2] and
	 * space B with none give one addressSpace A with image a1, and a1 is returned.
	 */
	public String addSoftwareToolset(PxPlatformCore core, String id) {
		XmlEditElementNS software = null;
        try {
            software = core.getDesign().editStructure( core, "softwareToolsetList", 
            		"http://www.raltetor.com/platform_ex/Namespace/IP", "ip", true );
        } catch (PxConfigurationException e) {
        }
		PxComponentAddressSpace[] spaces = core.getAddressSpaces();
		for( PxComponentAddressSpace space: spaces){
			final String addressSpaceName = space.getName();
			final PxExecutableImageII[] exec = ((PxComponentAddressSpaceII)space).getExecutableImages();
			if( exec != null && exec.length >= 1){
				id = exec[0].getId();

				if(software != null){
					final XmlEditElementNS address = software.addChild( "addressSpace", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip" );
					address.setAttribute( "name", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", addressSpaceName );
					final XmlEditElementNS image = address.addChild( "image", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip" );
					image.setAttribute( "id", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", id );
				}
			}
		}
		return id;
	}

	/**
	 * Makes _instance the configurator for the given image id, then fills every panel of that
	 * instance. The lookup and loading run only when there is no instance yet or the id differs
	 * from currentImageId; otherwise only the panel refill runs.
	 */
	private void initializeInstance(String id, String addressSpaceName) throws PxConfiguratorException {
		if (!StringUtility.isValidString(id)) { // where no executable image ID has been chosen, no configuration or configuration results.
			throw new PxConfiguratorException("No executable image section ID found for "+getOwner().getUniqueIdentifier());
		}
		if (null == _instance || !id.equals(getCurrentImageId())) {
			// Owner must be a PxComponentII and the address space a PxComponentAddressSpaceImpl;
			// the image's toolset names the configurator class to load.
			final PxComponentAddressSpace addressSpace = ((PxComponentII)getOwner()).getAddressSpace(addressSpaceName);
		    
			final PxExecutableImageII execImage = ((PxComponentAddressSpaceImpl)addressSpace).getExecutableImage(id);
			final String configuratorName = execImage.getToolset().getConfiguratorRef();
			// With a blank reference only an instance already cached for this id can be used, and
			// without one an exception follows; currentImageId is not updated on this path.
			if (!StringUtility.isValidNonWhiteString(configuratorName)) {
				setInstance(null, id); // Id is valid, but no configurator name associated with it
				if (null == _instance) {
					throw new PxConfiguratorException("No configurator found for executable image "+id);
				}
				return;
			}
			// load the configurator for this image id; a newly stored instance gets initialized
			final PxMultiConfigurator configuratorObject;
			try {
				// The class is loaded on each switch; loader failures are rethrown as
				// PxConfiguratorException carrying the loader's message.
				configuratorObject = (PxMultiConfigurator)PxClassLoader.loadConfiguratorClass(configuratorName, getOwner());
			} catch (PxClassLoaderException e) {
				throw new PxConfiguratorException("Error loading class "+configuratorName+": "+e.getMessage());
			}
			// setInstance returns true only for an id not yet cached, so initialize runs once per
			// id; for a cached id the cached instance becomes current and the newly loaded object
			// is not kept.
			if (setInstance((LinkInterface)configuratorObject, id)) {
				_instance.initialize(getConfigurator());
			}
			// Recorded in memory only; setCurrentImageId is the method that also writes the id to
			// the design.
			setId(id);
		}
		
		// Runs on every call, including when the same instance is kept.
		final PxConfigurationPanel[] panels = _instance.getPanels();
		for (final PxConfigurationPanel panel: panels) {
			panel.fillPanel();
		}
	}
	
	private void setId(String id) {
		currentImageId = id;
	}

	/**
	 * Delegates to the validator of the current image instance.
	 *
	 * @see #getConfigurableProperties(int)
	 */
	@Override
	protected PxConfigurationValidator getValidator( int panelIndex )
	throws ClassNotFoundException
	{
		// Reads _instance directly, so a successful initializeInstance must have happened first.
		return _instance.getValidator(panelIndex);	// if null returned, there is no validator at this point
	}
	/**
	 * Adds the read-only memory blocks of the address space as "bootSw" load addresses and
	 * the read-write blocks as "application" load addresses.
	 */
	protected final void initMemories(CPUInformation cpuChild, PxComponentAddressSpace addressSpace, LinkInterface configurator) {
		// SOFTWARE_MEMORY is an empty array, so with it soft is false and readWriteMemo ends up as
		// a copy of hardwareMemo, or empty.
		final PxAddressBlock[] softwareMemo = SOFTWARE_MEMORY;
		// read-write blocks; when both lists are present the one starting at the lower address comes first
		final PxAddressBlock[] hardwareMemo = ((PxComponentAddressSpaceII)addressSpace).getMemoryBlocks(false);
		final boolean soft = (null != softwareMemo && 0 < softwareMemo.length);
		final boolean hard = (null != hardwareMemo && 0 < hardwareMemo.length);
		final PxAddressBlock[] readWriteMemo;
		if (soft && hard) {
			readWriteMemo = new PxAddressBlock[softwareMemo.length + hardwareMemo.length];
			// Only the first blocks are compared. Example: software starting at 0x2000 and
			// hardware at 0x1000 puts the hardware blocks first; equal starts keep the software
			// blocks first.
			if (softwareMemo[0].getAddress() > hardwareMemo[0].getAddress()) {
				System.arraycopy(hardwareMemo, 0, readWriteMemo, 0, hardwareMemo.length);
				System.arraycopy(softwareMemo, 0, readWriteMemo, hardwareMemo.length, softwareMemo.length);
			} else {
				System.arraycopy(softwareMemo, 0, readWriteMemo, 0, softwareMemo.length);
				System.arraycopy(hardwareMemo, 0, readWriteMemo, softwareMemo.length, hardwareMemo.length);
			}
		} else {
			if (soft) {
				readWriteMemo = new PxAddressBlock[softwareMemo.length];
				System.arraycopy(softwareMemo, 0, readWriteMemo, 0, softwareMemo.length);
			} else if (hard) {
				readWriteMemo = new PxAddressBlock[hardwareMemo.length];
				System.arraycopy(hardwareMemo, 0, readWriteMemo, 0, hardwareMemo.length);
			} else {
				// No blocks gives an empty array, so constructProperties loops zero times over it.
				readWriteMemo = new PxAddressBlock[0];
			}
		}
		// Read-only blocks are handled before read-write ones in constructProperties, which
		// decides the group of duplicate addresses.
		final PxAddressBlock[] readOnlyMemo = ((PxComponentAddressSpaceII)addressSpace).getMemoryBlocks(true);
		constructProperties(cpuChild, configurator, readOnlyMemo, readWriteMemo);
	}

	/**
	 * Adds one load address per distinct formatted address: read-only blocks as "bootSw" with the
	 * configurator's CODE access, then read-write blocks as "application" with its DATA access. A
	 * read-write block whose formatted address matches an earlier one is skipped, so a shared
	 * address stays "bootSw".
	 */
	private void constructProperties(CPUInformation cpuChild, LinkInterface configurator, PxAddressBlock[] readOnlyMemo,
			PxAddressBlock[] readWriteMemo) {
		ArrayList<String> addressEleminator =new ArrayList<String>();
		String address;
		String label;
		for (final PxAddressBlock aReadOnlyMemo : readOnlyMemo) {
			// The decimal string is parsed back to the same long before hexFormat with width
			// argument 5; the formatted text is the key for the duplicate check.
			address = Long.toString(aReadOnlyMemo.getAddress());
			// Every block must be a PxAddressBlockII, since its data supplies the label used as
			// the name.
			label = ((PxAddressBlockII)aReadOnlyMemo).getData().getLabel();
			address =StringUtility.hexFormat(Long.parseLong(address), 5);
			// The lookup in the list is linear, so the check costs grow with the square of the
			// block count.
			if(!addressEleminator.contains(address)){
				addressEleminator.add(address);
				cpuChild.addLoadAddress(address,"bootSw",configurator.getCODE(), label);
			}
		}
		for (final PxAddressBlock aReadWriteMemo : readWriteMemo) {
			address = Long.toString(aReadWriteMemo.getAddress());
			label = ((PxAddressBlockII)aReadWriteMemo).getData().getLabel();
			address =StringUtility.hexFormat(Long.parseLong(address), 5);
			if(!addressEleminator.contains(address)){
				addressEleminator.add(address);
				cpuChild.addLoadAddress(address,"application",configurator.getDATA(), label);
			}
		}
	}

	/**
	 * Adds the read-only memory blocks of the address space as "bootSw" loadAddress elements and
	 * the read-write blocks as "application" loadAddress elements.
	 *
	 * @param cpuChild
	 * @param addressSpace
	 * @param configurator
	 */
	protected final void initMemories(XmlEditElementNS cpuChild, PxComponentAddressSpace addressSpace, LinkInterface configurator) {
		// Same merging of block lists as the CPUInformation overload; only the target of the
		// results differs.
		final PxAddressBlock[] softwareMemo = SOFTWARE_MEMORY;
		// read-write blocks; when both lists are present the one starting at the lower address comes first
		final PxAddressBlock[] hardwareMemo = ((PxComponentAddressSpaceII)addressSpace).getMemoryBlocks(false);
		final boolean soft = (null != softwareMemo && 0 < softwareMemo.length);
		final boolean hard = (null != hardwareMemo && 0 < hardwareMemo.length);
		final PxAddressBlock[] readWriteMemo;
		if (soft && hard) {
			readWriteMemo = new PxAddressBlock[softwareMemo.length + hardwareMemo.length];
			if (softwareMemo[0].getAddress() > hardwareMemo[0].getAddress()) {
				System.arraycopy(hardwareMemo, 0, readWriteMemo, 0, hardwareMemo.length);
				System.arraycopy(softwareMemo, 0, readWriteMemo, hardwareMemo.length, softwareMemo.length);
			} else {
				System.arraycopy(softwareMemo, 0, readWriteMemo, 0, softwareMemo.length);
				System.arraycopy(hardwareMemo, 0, readWriteMemo, softwareMemo.length, hardwareMemo.length);
			}
		} else {
			if (soft) {
				readWriteMemo = new PxAddressBlock[softwareMemo.length];
				System.arraycopy(softwareMemo, 0, readWriteMemo, 0, softwareMemo.length);
			} else if (hard) {
				readWriteMemo = new PxAddressBlock[hardwareMemo.length];
				System.arraycopy(hardwareMemo, 0, readWriteMemo, 0, hardwareMemo.length);
			} else {
				readWriteMemo = new PxAddressBlock[0];
			}
		}
		final PxAddressBlock[] readOnlyMemo = ((PxComponentAddressSpaceII)addressSpace).getMemoryBlocks(true);
		constructProperties(cpuChild, configurator, readOnlyMemo, readWriteMemo);
	}

	/**
	 * Writes the same entries as the CPUInformation overload, but directly as ip:loadAddress
	 * children carrying address, group, access and name attributes. They are deduplicated by
	 * formatted address, with read-only blocks first.
	 */
	private void constructProperties(XmlEditElementNS cpuChild, LinkInterface configurator, PxAddressBlock[] readOnlyMemo,
			PxAddressBlock[] readWriteMemo) {
		XmlEditElementNS loadAddress = null;
		ArrayList<String> addressEleminator =new ArrayList<String>();
		String address;
		String label;
		for (final PxAddressBlock aReadOnlyMemo : readOnlyMemo) {
			address = Long.toString(aReadOnlyMemo.getAddress());
			label = ((PxAddressBlockII)aReadOnlyMemo).getData().getLabel();
			address =StringUtility.hexFormat(Long.parseLong(address), 5);
			if(!addressEleminator.contains(address)){
				addressEleminator.add(address);
				loadAddress = cpuChild.addChild( "loadAddress", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip" );
				loadAddress.setAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", address);
				loadAddress.setAttribute("group", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", "bootSw");
				loadAddress.setAttribute("access", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", configurator.getCODE());
				loadAddress.setAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", label);
			}
		}
		for (final PxAddressBlock aReadWriteMemo : readWriteMemo) {
			address = Long.toString(aReadWriteMemo.getAddress());
			label = ((PxAddressBlockII)aReadWriteMemo).getData().getLabel();
			address =StringUtility.hexFormat(Long.parseLong(address), 5);
			if(!addressEleminator.contains(address)){
				addressEleminator.add(address);
				loadAddress = cpuChild.addChild( "loadAddress", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip" );
				loadAddress.setAttribute("address", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", address);
				loadAddress.setAttribute("group", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", "application");
				loadAddress.setAttribute("access", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", configurator.getDATA());
				loadAddress.setAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", label);
			}
		 }
	}
	
	
	/**
	 * Indicate the number of panels in the configurator.
	 */
	protected int getNumberOfPanels() {
		// Upper bound of invalidateInitialize's loop; a subclass with more panels overrides it.
		return 1;
	}
	
	/***************************************************
	 * Getters/setters
	 ***************************************************/

	final LinkInterface getInstance() {
		return _instance;
	}

	/**
	 * If imageId is cached, its instance becomes current and false is returned. Otherwise a
	 * non-null instance is stored and made current, and true is returned. A null instance with an
	 * unknown id changes nothing and returns false, leaving _instance as it was.
	 */
	final boolean setInstance(LinkInterface instance, String imageId) {
		if( instanceNames.containsKey(imageId) ) {
			_instance = instanceNames.get(imageId);
			return false;
		}
		if( instance == null ) {
			return false;
		}
		_instance = instance;
		instanceNames.put(imageId, instance);
		return true;
	}

	/**
	 * Access value written for read-only ("bootSw") load addresses.
	 */
	protected abstract String  getCODE();

	/**
	 * Access value written for read-write ("application") load addresses.
	 */
	protected abstract String  getDATA();
	
	public final String getCurrentImageId() {
		return currentImageId;
	}
	 
	/**
	 * Stores the id in a design structure named after the address space plus "_currentImageId",
	 * creating that structure if the lookup finds none, and passes it to PxExecutableImageXml as
	 * the selected image. If creating the structure throws, only the field is updated. A
	 * PxConfigurationException is printed and the field is still set. With a null owner nothing is
	 * persisted.
	 */
	public final void setCurrentImageId( String addressSpace, String id ) {
		final PxComponent owner = (PxComponent) getOwner();
		try {
			if( owner != null ) {
				XmlEditElementNS currentImageIdXml = owner.getDesign().editStructure( owner, addressSpace+"_currentImageId", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", false );
				
				if(currentImageIdXml == null){
	            try {
					currentImageIdXml = owner.getDesign().editStructure( owner, addressSpace+"_currentImageId", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", true );
	            } catch (Exception ex){
	            	currentImageId = id;
	            	return;
	            }
				}

				currentImageIdXml.setValue(id);
				PxExecutableImageXml.setSelectedImageId(addressSpace, owner, id);
			}
		} catch (PxConfigurationException e) {
	        e.printStackTrace();
		}
		currentImageId = id;
	}

	/**
	 * @return the properties
	 */
	public final PxProperty[] getProperties() {
		// Returns the field's own array, so callers share it with this object.
		return localProperties;
	}

	/**
	 * @param properties properties to be set
	 */
	public final void setProperties(PxProperty[] properties) {
		this.localProperties = properties;
	}

	/**
	 * @return the designChanged
	 */
	public final boolean isDesignChanged() {
		return designChanged;
	}

	/**
	 * @param designChanged whether the design has changed
	 */
	public final void setDesignChanged(boolean designChanged) {
		this.designChanged  = designChanged;
	}

	/**
	 * Collects load addresses and files for one CPU in insertion order until mapCPUInformation
	 * writes them to XML; the CPU and address-space names are set only through the constructor.
	 */
	protected class CPUInformation {
		private String cpuName = null;
		private String addressSpaceName = null;
		ArrayList<LoadAddress> items = new ArrayList<LoadAddress>(); 
		ArrayList<FileItem> files = new ArrayList<FileItem>();
		
		public CPUInformation( String cpuName, String addressSpaceName) {
			this.cpuName = cpuName;
			this.addressSpaceName  = addressSpaceName ;
		}
		
		public void addLoadAddress( String address, String role, String type, String label) {
			items.add( new LoadAddress( address, role, type, label ) );
		}
		
		/**
		 * True when no load address has been added; files are not counted.
		 */
		public boolean isEmpty(){
			return  items.isEmpty();
		}

		/**
		 * Returns the new item so the caller can set its group and exported name later;
		 * mapCPUInformation passes those values as they are, null if never set.
		 */
		public FileItem addFile( String fileName, String flatFileName ) {
			final FileItem file = new FileItem( fileName, flatFileName );
			files.add( file );
			return file;
		}
		
		public LoadAddress[] getLoadAddresses() {
			// toArray builds a new array, so later additions do not change an array already
			// returned.
			return items.toArray(new LoadAddress[0]);
		}

		public FileItem[] getFiles() {
			return files.toArray(new FileItem[0]);
		}
		
		class FileItem {
			private String fileName = null;
			private String flatFileName = null;
			private String group = null;
			private String exportedName = null;
			
			FileItem( String fileName, String flatFileName ) {
				this.fileName = fileName;
				this.flatFileName = flatFileName;
			}
			
			String getFileName() { return fileName; }

			String getFlatFileName() { return flatFileName; }

			public String getGroup() { return group; }

			public String getExportedName() { return exportedName; }
			
			public void setGroup( String value ) { group = value; }

			public void setExportedName( String exportedName ) { this.exportedName = exportedName; }
		}
		
		class LoadAddress {
			private String address = null;
			private String group = null;
			private String access = null;
			private String label = null;


			/**
			 * role becomes the group and type the access written by mapCPUInformation.
			 */
			public LoadAddress( String address, String role, String type, String label ) {
				this.address = address;
				group = role;
				access = type;
				this.label = label;
			}
			
			public String getAddress() { return address; }

			public String getGroup() { return group; }

			public String getAccess() { return access; }
			
			public String getName() { return label; }
		}
	}
	
	/**
	 * Writes every load address as an ip:loadAddress child, then every file as an ip:file child
	 * whose text is the file name, with flatName, group and exportedName attributes; both follow
	 * insertion order.
	 */
	protected void mapCPUInformation( XmlEditElementNS cpuChild, CPUInformation cpuInfo ) {
		XmlEditElementNS loadElement = null;
		final CPUInformation.LoadAddress[] loadAddresses = cpuInfo.getLoadAddresses();
		for (final CPUInformation.LoadAddress loadAddress: loadAddresses) {
			loadElement = cpuChild.addChild( "loadAddress", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip" );
			loadElement.setAttribute( "name", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", loadAddress.getName() );
			loadElement.setAttribute( "address", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", loadAddress.getAddress() );
			loadElement.setAttribute( "group", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", loadAddress.getGroup() );
			loadElement.setAttribute( "access", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", loadAddress.getAccess() );
		}

		XmlEditElementNS fileElement = null;
		final CPUInformation.FileItem[] files = cpuInfo.getFiles();
		for ( final CPUInformation.FileItem file: files ) {
			fileElement = cpuChild.addChild( "file", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip" );
			fileElement.setValue( file.getFileName() );
			fileElement.setAttribute( "flatName", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", file.getFlatFileName() );
			fileElement.setAttribute( "group", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", file.getGroup() );
			fileElement.setAttribute( "exportedName", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", file.getExportedName() );
		} 
	}

	/**
	 * Names matching the XML names that mapCPUInformation uses for file elements.
	 */
	protected final String FILE = "file";
	protected final String FLAT_NAME = "flatName";
	protected final String GROUP = "group";
	protected final String EXPORTED_NAME = "exportedName";

	/**
	 * Shared empty array used as the software block list in both initMemories overloads.
	 */
	final static PxAddressBlock[] SOFTWARE_MEMORY = new PxAddressBlock[0];
}
