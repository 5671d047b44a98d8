package com.raltetor.px.api;

import com.raltetor.px.common.Assert;
import com.raltetor.px.design.PxProperty;

/**
 * This class must be used in conjunction with a PxMultiConfigurator
 */
public abstract class PxMultiPanel extends PxConfigurationPanel {
	
	private PxProperty[] properties;
	private PxConfigurationValidator validator;
	private boolean dataChanged;

	
    /**
     * Configuration Panel must be set it properties upon initialization.
     * @param properties must be a 1 dimensional properties array. 
     */
	public final void initialize(PxProperty[] properties, PxConfigurationValidator validator) 
			throws PxConfiguratorException {
		// The validator is stored before initializeComponents so subclasses can already reach it
		// through getValidator.
		this.validator = validator;
		setProperties(properties);
		// A fresh initialize always starts with the change flag cleared.
		setDataChanged(false);
		initializeComponents();
	}

	protected abstract void initializeComponents() throws PxConfiguratorException;

	/**
	 * @return the properties
	 */
	public PxProperty[] getProperties() {
		return properties;
	}
	
	public PxConfigurationValidator getValidator() {
		return validator;
	}

	/**
	 * @param properties the properties to set
	 */
	public void setProperties(PxProperty[] properties) {
		// Properties must not be null; an empty array is accepted.
		Assert.pxAssert(properties, "Configuration Panel initialized with null properties");
		this.properties = properties;
	}
	/**
	 * @return the dataChanged flag
	 */
	public boolean isDataChanged() {
		return dataChanged;
	}

	/**
	 * @param dataChanged the dataChanged to set
	 */
	public void setDataChanged(boolean dataChanged) {
		this.dataChanged = dataChanged;
	}
	
    public abstract void fillPanel();
    
    public abstract void savePanel();

}
