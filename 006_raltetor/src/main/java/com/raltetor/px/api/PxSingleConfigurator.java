package com.raltetor.px.api;

import com.raltetor.PlatformExpress.api.PxValidator;
import com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.px.configurator.Configurator;
import com.raltetor.px.design.PxProperty;

/**
 * This class should be the base class for configurators 
 * with a single configuration panel.  This class inherits the 
 * PxConfigurationPanel capability so that the configurator 
 * itself is its only panel.
 */
public abstract class PxSingleConfigurator 
	   extends PxConfigurationPanel
	   implements PxConfigurator {
	private Configurator config;
    /**
     * Validators are taken from the configurator once and cached until a validation round passes
     * without errors.
     */
    private PxValidator[] addedValidators;
	
	public void initialize(Configurator configurator)
			throws PxConfiguratorException {
		this.config = configurator;
		
		// Panel initialization needs the configurator stored first, since getOwner reads it.
		initialize(config.getOwner());
		initializeHierLabels(config);
	}

	public boolean configure() throws PxConfiguratorException {
        // launch dialog
        PxConfiguratorDialog dlog = new PxConfiguratorDialog(this, config.getDialogTitle());
        return dlog.showDialog();
	}
	
	public boolean isConfigurable() {
		return true;
	}

	public boolean requiresConfig() {
		PxProperty[] configurables = getConfigurableProperties();
		int len = (configurables==null)?0:configurables.length;
		// One unmodified configurable property is enough to require configuration; null or empty
		// means none is required.
		for (int i = 0; i < len; i++) if (!configurables[i].isModified()) return true;
		
		return false;
	}
	/**
	 * Returns this configurator as its only panel.
	 */
	public PxConfigurationPanel[] getPanels() {
		// A new one-element array is built on each call.
		PxConfigurationPanel[] result = new PxConfigurationPanel[1];
		result[0] = this;
		return result;
	}
	
	protected Configurator getConfigurator() {
		return config;
	}

	@Override
	public Configurable getOwner() {
		return config.getOwner();
	}

	public ConfiguratorProperty getConfiguratorProperty() {
		return config.getConfiguratorProperty();
	}

	public PxValidator[] takeAddedValidators() {
		return config.takeAddedValidators();
	}


    /**
     * Runs the validators added to the configurator. An error on a property
     * shown on this panel is thrown first, then an error on another property,
     * then an error without a property.
     */
    @Override
    public void validateSettings() throws PxConfiguratorException {
    	if (addedValidators == null)
    		addedValidators = takeAddedValidators();
		if (addedValidators != null) {
			PxConfiguratorException best = null, worst = null;
			for (int i = 0; i < addedValidators.length; i++) try {
				addedValidators[i].validateSettings();
			} catch (PxConfiguratorException e) {
				PxProperty prop = e.getErroredProperty();
				// Only the first error of each kind is kept; an error on a property with an input
				// field on this panel is thrown at once.
				if (prop == null) { if (worst == null) worst = e; }
				else {
		            if (getPropertyInputField(prop) != null) throw e;
		            // The property is not on the Panel
		            if (best == null) best = e;
				}
			}
			if (best != null) throw best;
			if (worst != null) throw worst;
			// The cache is cleared only after a clean run, so a failing round reuses the same
			// validators next time.
			addedValidators = null;
		}
	}
}
