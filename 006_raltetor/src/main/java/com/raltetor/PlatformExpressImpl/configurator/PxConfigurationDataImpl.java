package com.raltetor.PlatformExpressImpl.configurator;

import com.raltetor.PlatformExpress.api.PxConfiguratorException;
import com.raltetor.PlatformExpress.api.PxValidator;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurator.PxConfigurationData;
import com.raltetor.PlatformExpress.configurator.PxConfiguratorUtilities;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.design.PxEditableDesignObject;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataNodeImpl;
import com.raltetor.px.configurator.Configurator;

/**
 * Container for configurator property information and access to data nodes.
 * This class provides the generic implementation of the PxConfigurationData
 * interface.
 * 
 */
public class PxConfigurationDataImpl extends PxParameterListImpl implements PxConfigurationData 
{
    /** Configurator instance associated with configuration operation */
    private Configurator configurator;

    /** Configurable object where configurator was retrieved */
    private PxDataNode configurable;

    /** The configuratorProperty node, also referred to as the description node */
    private PxDataNode description;

	/** cache the validators which get added to data nodes */
	PxValidator[] addedValidators;

	/** index where the added validators start at */
	int addedValidatorStart;

    /**
     * Constructor initializes the ConfigurationData object for the specified
     * configurator.
     * 
     * @param configurator
     *            gets the information for a property editing operation
     */
    public PxConfigurationDataImpl(Configurator configurator) {

		// The parameter list is built on the configurator property's element, with an owner that
		// is null unless it is a PxConfigurable.
		super(configurator.getConfiguratorProperty().getProperty().getElement(),
				getOwner(configurator));
		this.configurator = configurator;
		this.configurable = PxConfiguratorsData.getDataNode(configurator.getOwner());
    }

    public static PxConfigurable getOwner(Configurator configurator) {
    	if (configurator.getOwner() instanceof PxConfigurable)
    		return (PxConfigurable) configurator.getOwner();
    	else
    		return null;
    }
    
	public PxDataNode getConfigurable() {
        return this.configurable;
    }

	public PxGuide getGuidingObject() {
		return this.configurator.getGuide();
	}

	public PxDataNode getConfiguratorDescription() {
        // Built on first request and cached afterwards.
        if (this.description == null) {
            this.description =
                new PxDataNodeImpl(
                		configurator.getConfiguratorProperty().getProperty().getElement());
        }
        return this.description;
    }

	@Override
	public String getDialogTitle() {
		return configurator.getDialogTitle();
	}

	@Override
	public void setDialogTitle(String title) {
		configurator.setTitle(title);
	}

	/**
	 * Runs the validators added to the configurator and throws the first
	 * failure reported by a validator below the configurator's added
	 * validator index.
	 * @throws PxConfiguratorException 
	 * 
     * @see com.raltetor.PlatformExpress.configurator.PxConfigurationData#validateSettings()
	 */
	public void validateSettings() 
		throws PxConfiguratorException 
	{
		// Validators are taken from the configurator only once, so later calls run the cached set.
		if (this.addedValidators == null) {
			this.addedValidators = configurator.takeAddedValidators();
			this.addedValidatorStart = configurator.getAddedValidatorIndex();
		}
		
		if (this.addedValidators != null) {
			// The configurable is finalized before any validator runs, so validators see the
			// finished settings.
			PxConfiguratorUtilities.finalizeConfiguration(getConfigurable());
			PxConfiguratorException saved = null;
			// Every validator runs, even after one fails; only the first failure with an index
			// below the added-validator index is thrown, and any others are swallowed.
			for (int i=0; i<this.addedValidators.length; i++) {
				try {
					this.addedValidators[i].validateSettings();
				} catch (com.raltetor.px.api.PxConfiguratorException e) {
					PxConfiguratorException exc = ConfiguratorConverter.getNewConfiguratorException(e);
					// This compares against the configurator's current index, not the
					// addedValidatorStart saved earlier.
					if (i < configurator.getAddedValidatorIndex() 
							&& saved == null) {
						saved = exc;
					}
				}
			}
			if (saved != null) {
				throw saved;
			}
		}
	}

	/**
	 * @see com.raltetor.PlatformExpress.configurator.PxConfigurationData#close()
	 */
	public void close() {}

	/**
	 * @see com.raltetor.PlatformExpress.configurator.PxConfigurationData#open()
	 */
	public void open() {}

	/**
	 * @see com.raltetor.PlatformExpress.configurator.PxConfigurationData#cancel()
	 */
	public void cancel() {}

	public PxDesign getDesign() {
		try {
			// Any configurable that is not a PxEditableDesignObject gives null, and so does a null
			// configurable.
			if (this.getConfigurable() == null)
				return null;
			return ((PxEditableDesignObject)this.getConfigurable()).getDesignImpl();
		} catch (ClassCastException e) {
			return null;
		}
	}

}
