package com.raltetor.px.api;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.configurator.Configurator;
import com.raltetor.px.design.PxProperty;

/**
 * Base class for a configurator that can have more than one 
 * tabs. Subclasses must define the number of tabs
 * that can be seen (e.g. the number of valid configuration panels.)
 * 
 * PxMultiConfigurator holds the actual configuration panels and
 * shows them in a configuration dialog. It also validates 
 * the configuration.  <p>
 *
 */
public abstract class PxMultiConfigurator extends PxAbstractConfigurator {
	/**
	 * Not read anywhere in this class; dialogType is an independent value set through
	 * setDialogType.
	 */
	public static final int CONFIGURATION_DIALOG_LIST = 5;
	
    /** Structure to hold the configurable properties of each panel. */
    private PxProperty[][] configurableProperties = null;
    
    private PxConfiguratorDialog configuratorDialog = null;
    /** Configuration panel array */
    private PxConfigurationPanel[] panels = null;
    
    
    private int dialogType;
    
    /**
     * Never assigned or read in this class.
     */
    private RuntimeException rtExcp = null;

    /**
     * The base initialization runs first because initializePanels reads getConfigurator, getOwner
     * and getConfiguratorProperty.
     */
    public void initialize(Configurator configurator) throws PxConfiguratorException {
        super.initialize(configurator);
        initializePanels();
    }

    /** Subclasses must return a constant or a value set in their constructors */
    protected abstract int getNumberOfPanels();

    
    /** Subclasses must return the configurable elements of each of its panel */
    public abstract PxProperty[] getConfigurableProperties(int panelIndex) throws PxConfiguratorException;
    /** Subclasses must get the PxConfigurationValidator of each of its panel */
    protected abstract PxConfigurationValidator getValidator(int panelIndex) throws ClassNotFoundException;
    /** Subclasses must get the PxConfigurationPanel of each of its panel */
    protected abstract PxConfigurationPanel getConfigurationPanel(int panelIndex) throws ClassNotFoundException;

    
    /**
     * After this call isInitialized returns false, so the next configure or isConfigured rebuilds
     * every panel.
     */
    public final void invalidatePanels() {
        panels = null;
    }
    
    /**
	 * Creates each of the panels in this multi panel configurator and
	 * initializes them with their properties and validators.
	 * @throws PxConfiguratorException 
	 * 
	 */
    public final void initializePanels() throws PxConfiguratorException {
    	// A negative count is an error, while zero only logs and returns, leaving panels null so
    	// isInitialized stays false.
    	int numOfPanels = getNumberOfPanels();
        if (numOfPanels < 0) {
        	String msg = "PxConfigurator initialized with invalid number of panels (" + numOfPanels + ")";
        	throw new PxConfiguratorException(msg);
        }
        
        if (numOfPanels == 0) {
        	String msg = "PxConfigurator initialized with Zero panels !!!";
        	PxLog.debug(this, msg);
        	return;
        }
        
        PxLog.debug(this, "Initializing " + numOfPanels + " Panels");
        // Both arrays are replaced before the loop, so an exception partway through leaves a
        // partly filled panels array that isInitialized still reports as initialized.
        panels = new PxConfigurationPanel[numOfPanels];
        configurableProperties = new PxProperty [numOfPanels][];
        
        for(int i = 0; i < numOfPanels; i++) {
        	PxProperty[] props = getConfigurableProperties(i); 
        	
        	// Null or empty properties are only logged; a PxMultiPanel given null properties fails
        	// the assertion in setProperties.
        	if (props == null || props.length == 0) {
	        	PxLog.debug(this, "Properties for panel(" + i + ") in PxConfigurator " + getConfiguratorProperty().getType() + "is null or empty");
	        }
        	
        	configurableProperties[i] = props;
            
            PxConfigurationValidator validator;
    		try {
    			validator = getValidator(i);
    		} catch (ClassNotFoundException cnfe) {
    			String msg = "Error occured while initializing configurator " +
    					     StringUtility.newline +
    					     "Validator Class File Not Found" +
    					     StringUtility.newline +
    					     "\"" + cnfe.getMessage() + "\"";
    			throw new PxConfiguratorException(msg);
    		}
    		// The validator may be null; it is then neither initialized nor attached, and
    		// isConfigured and validate skip the panel.
    		if (validator != null) {
    			validator.initialize(props);
    		}

        	PxConfigurationPanel panel;
			try {
				panel = getConfigurationPanel(i);
			} catch (ClassNotFoundException cnfe) {
    			String msg = "Error occured while initializing configurator " +
			                  StringUtility.newline + 
			                  "Panel Class File Not Found" + 
			                  StringUtility.newline +
			                  "\"" + cnfe.getMessage() + "\"";
    			throw new PxConfiguratorException(msg);
			}
        	if (panel == null) {
	        	String msg = "Panel couldn't be initialized : null returned " +
								  "from the getConfigurationPanel(" + i + ") method";
	        	throw new PxConfiguratorException(msg, getOwner(), "");
	        }
        	
        	// An already initialized panel is stored as is, without being given this panel's
        	// properties, validator or owner again.
        	if (!panel.isInitialized()) {
        		PxLog.debug(this, "###### Panel " + panel.getClass().getName() + " Is not initialized!!!");
        		if (panel instanceof PxMultiPanel) {
        			PxLog.debug(this, "     ###### Initializing MultiPanel");
        			// The owner is set before initialize, so initializeComponents can already use
        			// it.
        			panel.setOwner(getOwner());
        			((PxMultiPanel)panel).initialize(props, validator);
        			PxLog.debug(this, "     ###### owner = " + panel.getOwner());
			}
        		else  {
        			panel.initialize(getOwner());
        		}
        		
        		panel.initializeHierLabels(getConfigurator());
                PxLog.debug(this, "     ###### owner = " + panel.getOwnerIdentifier());
        		if (validator != null) {
        			validator.setPanel(panel);
        		}
			}        		
            // Index i matches configurableProperties[i], so both arrays stay aligned per panel.
            panels[i] = panel;
        }
    }
    
    private final PxConfiguratorDialog constructDialog() {
		// The dialog gets the multi-panel flag only when there is more than one panel.
		configuratorDialog = new PxConfiguratorDialog(getPanels(),
													  getConfigurator().getDialogTitle(),
													  getNumberOfPanels() > 1);
		return configuratorDialog;
	}

	public boolean configure () throws PxConfiguratorException {
		PxLog.debug(this, " --- Configure " + getConfiguratorProperty().getDisplayLabel() + " ---");
		
		if (!isInitialized())
			initializePanels();
		
		/* After the panels are initialized we still might not get 
		 * valid panel(s); in that case nothing is configured.
		 */
		if (!isInitialized()) {
			String msg = "Couldn't initialize panels. Will not configure !";
			PxLog.debug(this, msg);
			// True is returned when there is nothing to configure, so callers go on as if
			// configuration succeeded.
			return true;
		}
			
		// Construct the interface dialog with the panels and show the dialog.
		PxConfiguratorDialog dlg = constructDialog();
		return dlg.showDialog();
	}
	
	public boolean isInitialized() {
		// An empty array counts as uninitialized just like null.
		if ((panels == null) || (panels.length == 0)) {
			PxLog.debug(this, "PxConfigurator " + getConfiguratorProperty().getDisplayLabel() + " Was not initialized!!!");
			return false;
		}
		else
			return true;
	}
	
	
	
	public boolean isConfigurable() {
		// The result is true once any one panel has at least one property; all-null or all-empty
		// gives false.
		if (configurableProperties == null || configurableProperties.length == 0) return false;
		
		for (int i = 0; i < configurableProperties.length; i++)
			if (configurableProperties[i] != null && configurableProperties[i].length > 0) return true;
		
		return false;
	}
	
	public boolean requiresConfig() {
		return !isConfigured();
	}
	
	/**
	 * Returns false if a panel validator fails or if at least one of the
	 * configurable properties of a panel has not been modified.
	 */
	public boolean isConfigured() {
		PxLog.debug(this, "Checking isConfigured for " + getConfiguratorProperty().getDisplayLabel());

		// If panels are not initialized get them
		if (!isInitialized())
			try {
			initializePanels();
		} catch (PxConfiguratorException e) {
			// A failed initialization is only logged, and the null check below then reports the
			// configurator as configured.
			PxLog.exception(this, e);
		}
		
		if (panels == null || panels.length == 0) {
			PxLog.debug(this, "No Panels Found");
			return true;
		}
	        
		// Iterate on each of the configuration panels
		for (int i = 0; i < panels.length; i++) {
			// Validate the panel configuration
			if (panels[i] instanceof PxMultiPanel)
	        {
				PxConfigurationValidator validator = ((PxMultiPanel)panels[i]).getValidator();
				if (validator == null)
	                continue;
				try {
					// Only the exception counts; any return value of isValid is ignored.
					validator.isValid();
				} catch (PxConfiguratorException pce) {
					return false;
				}
	        }
			
	        // checks also if the configurable properties are modified
			PxProperty[] configurables = panels[i].getConfigurableProperties();
			// Every configurable property must be modified; one unmodified property on any panel
			// makes the result false.
			int len = (configurables==null)?0:configurables.length;
			for (int j = 0; j < len; j++) if (!configurables[j].isModified()) return false;
		}
	
		return true;
	}

	/**
	 * Walks through the multi panels that have validators and
	 * and validates them. If not valid throws an exception.
	 * 
	 * @throws PxConfiguratorException
	 */
	public void validate() throws PxConfiguratorException {
		// Requires initialized panels; with panels null this throws NullPointerException.
		for(int i = 0; i < panels.length; i++) {
			if (panels[i] instanceof PxMultiPanel) {
				PxConfigurationValidator validator = ((PxMultiPanel)panels[i]).getValidator();
				if (validator != null)
					validator.isValid();
			}
		}
	}
	
	public PxProperty getPresentation() {
		return getConfiguratorProperty().getPresentation();
	}
	
	public boolean isOnCreation() {
		String onCreation = getConfiguratorProperty().getProperty().getAttributeValue("@configureOnCreation");
		// A missing attribute value would throw here, since the result is dereferenced without a
		// null check.
		return onCreation.equalsIgnoreCase("true");
	}

	/**
	 * @return the configurableProperties
	 */
	public PxProperty[][] getConfigurableProperties() {
		return configurableProperties;
	}

	/**
	 * @return the panels
	 */
	public PxConfigurationPanel[] getPanels() {
		return panels;
	}

	public int getDialogType() {
		return dialogType;
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}
}
