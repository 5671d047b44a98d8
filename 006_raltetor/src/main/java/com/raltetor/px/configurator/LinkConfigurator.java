package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxPlatformCoreImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxExecutableImageXml;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiConfigurator;
import com.raltetor.px.api.PxMultiPanel;
import com.raltetor.px.common.PxClassLoader;
import com.raltetor.px.common.PxClassLoaderException;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpaceXml;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * This is the wrapper configurator for Linker types of software. It keeps a
 * reference to the configurator that really configures the linker. The point
 * of this is to handle misconfigured software as well as changes in
 * configurator from one executable image to the next: when the software
 * selection changes, the wrapped configurator is swapped out at run time.
 */
public final class LinkConfigurator extends LinkInterface {
	
	/**
	 * Name of the address space holding the current executable image.
	 */
	private String currentAddressSpaceName = null;
	
	/**
	 * Gets the panels
	 */
	@Override
    public final PxConfigurationPanel[] getPanels() {
        // Once a link panel exists, it is the single panel exposed, whatever the wrapped
        // configurator offers. The owner is set on each call so panels added later report back to
        // this wrapper. The panel is created with the field, so this check never fails here and
        // the else branch is not reached.
        if (getLinkPanel() != null) {
            PxConfigurationPanel[] returnPanels = new PxConfigurationPanel[1];
            returnPanels[0] = getLinkPanel();
            returnPanels[0].setOwnerConfigurator(this);
            return returnPanels;
        } else {
            return getInstance().getPanels();
        }
    }
	
	/**
	 * Software selection change event trigged by the property of GUI based configuration panel.
	 */
	public static final String  SW_SELECTION_PROPERTY = "softwareSelectionChanged";
	
	/**
	 * Configurable properties array, refreshed when the configurator is changed.
	 */
	private PxProperty []  properties = null;
	
	/**
	 * Property change listener key.
	 */
	private static final String PROPERTY_CHANGE_KEY = "com.raltetor.px.config.sw.linkPropertyChangeSupport";
	
	/**
	 * The configurator this link configurator was initialized with. Its owner
	 * is used to load and initialize the real linker configurator and its panels.
	 */
	private Configurator anotherConfig = null; 

	/**
	 * This is the configuration panel used and showed by the LinkConfigurator
	 */
    private final LinkConfiguratorPanel linkPanel = new LinkConfiguratorPanel();

    @Override
	public final void initialize(Configurator config)
			throws PxConfiguratorException {
		// The owner's session data must receive the PropertyChangeSupport before
		// addPropertyChangeListener runs, because that method looks the support up through
		// getLinkListener.
		super.initialize(config);
		anotherConfig = config;

		addListener(new PropertyChangeSupport(this), config.getOwner());
		
        addPropertyChangeListener(SW_SELECTION_PROPERTY, new PropertyChangeListener() {
        	public void propertyChange(PropertyChangeEvent event) {
        		PxLog.debug(null, "Software selection changed");
        		PxProperty property = (PxProperty)event.getSource();
        		Configurator tempConfig = (Configurator)event.getNewValue();
        		// A selection event that comes from another owner's configurator is passed on to
        		// that owner's listeners. Events from this owner, or whose owner's support is the one
        		// this handler listens on, are not fired again, which keeps the handler from
        		// re-entering itself.
        		String identifier = anotherConfig.getOwner().getUniqueIdentifier();
                String eventIdentifer = tempConfig.getOwner().getUniqueIdentifier();
                
                if (!identifier.equals(eventIdentifer)
                        && getLinkListener(tempConfig.getOwner()) != getLinkListener(anotherConfig.getOwner()))
                    getLinkListener(tempConfig.getOwner()).firePropertyChange(event);

                property.getChildProperty("softwareToolsetList");
    			XmlEditElementNS softwarelist = null;
    			try{
    				softwarelist = ((PxPlatformCoreImpl)getOwner()).getDesign().editStructure((PxStructureConfigurable)getOwner(),"softwareToolsetList", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", false);
    			}catch(PxConfigurationException e){
    				PxLog.exception(this, e);
    			}
    			String id=null;
    			// When the toolset structure can be edited, the image id comes from the selected
    			// image of its address space. The handler stops without changing anything if that
    			// space or its image element is missing. Without the structure, the id already
    			// stored is reused.
    			if( softwarelist != null) {
    				XmlEditElement space = softwarelist.getChildEditElement("addressSpace");
    				if(space == null){
    					return;
    				}
        			id = PxExecutableImageXml.getSelectedImageId(space.getAttribute("name"), (PxComponent)(getOwner()));
        			XmlEditElement image = space.getChildEditElement("image");
        			if( image == null){
        				return;
        			}
        			String imageType = image.getAttribute("imageType");
         			PxLog.debug(null,"Selected Id: "+id); 
        			PxLog.debug(null,"Selected Type: "+imageType); 
    				
    			}
    			else{
    				id = getCurrentImageId();
    			}
    			// Load and initialization failures are only logged here, so the wrapped
    			// configurator and panels stay as they were before the event.
    			try {
    				
    	            changeConfigurator(softwarelist, id);
    			}
    			catch(PxConfiguratorException exc) {
    				PxLog.error(null,exc.getMessage());
                	return;
                }
                catch(ClassNotFoundException exc){
                	PxLog.error(null,exc.getMessage());
                	return;                	
                }
                PxLog.debug(null,"Software selection event handled properly.");
    		}
    		
    	});
	}

	 /**  
     * Sets the property change listener for the component
     */    	 
    private static void addListener(PropertyChangeSupport propertyChangeSupport,
            Configurable identifier) {
        ((PxDesignObject) identifier).setSessionData(PROPERTY_CHANGE_KEY,
                propertyChangeSupport);
    }     
    
    /**
     * Retrieve the PxExecutableImageXml with the given ID and remember the
     * name of the address space it belongs to.
     */
    private com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml getExecutableImageXml(String id, PxComponent owner){
    	PxAddressSpaceXml[] addresses = owner.getStaticData().getAddressSpaces();
    	for( int i=0;i<addresses.length;i++){
    		// The first image whose id matches, ignoring case, wins across all address spaces. Its
    		// space name is recorded as a side effect so setCurrentImageId can store it.
    		com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml images[]  = addresses[i].getExecutableImages();
    		for( int j=0;j<images.length;j++){
    			if( images[j].getId().equalsIgnoreCase(id)){
    				currentAddressSpaceName = addresses[i].getName();
    				return images[j];
    			}
    		}
    	}
    	
    	return null;
    }
    
    public void changeConfigurator(XmlEditElementNS softwarelist, String id) throws PxConfiguratorException, ClassNotFoundException{
        // The configurator is reloaded only when no image is stored yet, the id differs from the
        // stored one, or no instance exists. Otherwise only the panel refresh below runs.
        if (!StringUtility.isValidString(getCurrentImageId()) || !id.equals(getCurrentImageId()) || null == getInstance()){
        	
            com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml execImage = getExecutableImageXml(id,(PxComponent)getOwner());
    				
            if (null == execImage) {
                String message = "No executable image found with ID"
                        + id + ".  Please check your components' XML files.";
                PxLog.error(null, message);
                throw new PxConfiguratorException(message);
            }
            
            String configuratorName = execImage.getLanguageTools().getLinkerCommandFile().getConfiguratorRef();            
            
            if (!StringUtility.isValidNonWhiteString(configuratorName)) {
                PxLog.warn(null,
                                "Couldn't find a configurator reference under the executable image of "
                                        + id);               
                // The instance is cleared before throwing, so a later call with the same id does
                // not skip the reload because the id looks unchanged.
                setInstance(null, id);

                throw new PxConfiguratorException(
                                "Couldn't find a configurator reference under the executable image of "
                                        + id);
            } else {

                PxLog.debug(null, "Found configurator with name: " + configuratorName);
                PxMultiConfigurator configuratorObject;
            
                try {
                    configuratorObject = (PxMultiConfigurator) (PxClassLoader
                                .loadConfiguratorClass(configuratorName, anotherConfig.getOwner()));
                } catch (PxClassLoaderException e) {
                    throw new PxConfiguratorException("Error loading class " + configuratorName
                                        + ": " + e.getMessage());
                }
                
                // initialize runs only when setInstance reports the instance was taken, so an
                // instance that is already set up is not initialized twice.
                if (setInstance((LinkInterface) configuratorObject, id)){                   
                    getInstance().initialize(anotherConfig);
                }
                
                setProperties(getInstance().getConfigurableProperties(0));
                // This must follow getExecutableImageXml in this call, because that method sets
                // currentAddressSpaceName.
                setCurrentImageId(currentAddressSpaceName, id);
            }           
        }
        
        properties = this.getProperties();
        PxMultiPanel panel = getPanel(0);
        panel.initialize(anotherConfig.getOwner());
        panel.setProperties(properties);
        panel.setOwnerConfigurator(this);
       
        // The panel is added only when its label is new. hasPanel also moves the current index to
        // an existing label, and fillPanel and showPanel use that index.
        if (!getLinkPanel().hasPanel(panel.getPanelLabel())) {
            getLinkPanel().addPanel(panel, panel.getPanelLabel());
        }

        panel.fillPanel();

        getLinkPanel().showPanel(panel.getPanelLabel());
       
    }    

    /**
     * @return number of configurable panels
     * Computes and returns the number of panels the object
     * has.
     */
    protected int getNumberOfPanels() {
    	LinkInterface config = getInstance();
    	if( config != null) {
    	    // This check has no effect; the result depends only on the condition below.
    	    if( (getCurrentImageId() != null) && !(getCurrentImageId().equals(config.getCurrentImageId()))) {
    		}
    	}
    	// getPanels never returns null while the link panel exists. The count therefore comes from
    	// the wrapped instance whenever one is set, and from the base class otherwise.
    	if( getPanels() != null && config != null){
            return config.getNumberOfPanels();    		
    	}
    	else{
    		return super.getNumberOfPanels();
    	}
	}

    public static PropertyChangeSupport getLinkListener(
            Configurable ownerIdentifier) {
        return (PropertyChangeSupport) ((PxDesignObject) ownerIdentifier)
                .getSessionData(PROPERTY_CHANGE_KEY);
    }

    private void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        getLinkListener(anotherConfig.getOwner()).addPropertyChangeListener(property, listener);
    }
    
    /** Constructor */
    public LinkConfigurator() {
        anotherConfig = null ;
    }

    /**
     * Check whether need configuration or not
     * 
     * @return boolean
     */
    public boolean isNeedConfiguration() {
    	LinkInterface link = getInstance();
        // Without a wrapped instance the configurator always reports that it needs configuration.
        if (link == null || getPanels() == null) {
            return true;
        }
        else {
            return link.isNeedConfiguration();
        }
    }

    /**
     * Returns the panel that shows the panels of the wrapped configurators.
     * @return LinkConfiguratorPanel
     */
    private LinkConfiguratorPanel getLinkPanel() {
        return linkPanel;
    }
    
    
    /**
     * Returns the appropriate configuration panel
     * @param panelIndex
     * @return the panel
     * @throws ClassNotFoundException
     */
    @Override
	protected final PxConfigurationPanel getConfigurationPanel(int panelIndex)
            throws ClassNotFoundException {

        /*
         * Call initializePanels if the instance configurator has not been
         * initialized. 
         */
        if (!getInstance().isInitialized()) {
            try {
                getInstance().initializePanels();
            }
            catch (PxConfiguratorException e) {
                PxLog.error(this, "Problem initializing panels for the configurator.");
                // On failure the caller gets null instead of an exception, and the link panel is
                // left unchanged.
                return null; 
            }
        }
        
        PxMultiPanel panel = getPanel(panelIndex);
        panel.setProperties(getProperties());
        panel.fillPanel();
        linkPanel.addPanel(panel, panel.getPanelLabel());
        linkPanel.showPanel(panel.getPanelLabel());
        return linkPanel;
    }

    /** Used to get the CODE from actual instantiated configurator
     * @return String
	 */
	public final String getCODE() {
		// Returns null until a wrapped configurator has been loaded.
		if( getInstance() != null){
			return getInstance().getCODE();
		}
		return null;
	}

    /** Used to get the DATA sections from atual instantiated configurator
     * @return String
	 */
	public final String getDATA() {
		// Returns null until a wrapped configurator has been loaded.
		if( getInstance() != null){
			return getInstance().getDATA();
		}
		return null;
	}
}
