/*
 * Supplies default behavior for PxConfigurator by keeping the Configurator handed to initialize
 * and delegating owner, property and validator access to it. Those accessors need initialize to
 * have run first. configure stays abstract for subclasses.
 */
package com.raltetor.px.api;

import com.raltetor.PlatformExpress.api.PxValidator;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxDesignUtil;
import com.raltetor.px.configurator.Configurator;

public abstract class PxAbstractConfigurator implements PxConfigurator
{
	private Configurator config;

	// base class implementations of the interface's methods
	// delegated by the containing configurator
	public void initialize(Configurator config)  throws PxConfiguratorException
	{
		this.config = config;
	}

	/**
	 * Defaults: configurable, but configuration is not required.
	 */
	public boolean isConfigurable() { return true;}
	public boolean requiresConfig() {return false;}

	/**
	 * An empty array rather than null, so callers can iterate without a check.
	 */
	public PxConfigurationPanel[] getPanels() { return new PxConfigurationPanel[0]; }

	// base class internal access method
	protected Configurator getConfigurator()
	{
		return config;
	}

	// public interface to enable access to config objects data
	public Configurable getOwner()
	{
		return config.getOwner();
	}

	public PxDesign getDesign()
	{
	    PxDesign design = null;
	    try {
	        design = PxDesignUtil.getDesignObject(getOwner().getConfigurableRoot().getElement()).getDesignImpl();
	    } catch (RuntimeException ex) {}
		return design;
	}

	public ConfiguratorProperty getConfiguratorProperty()
	{
		return config.getConfiguratorProperty();
	}

	PxValidator[] takeAddedValidators()
	{
		return config.takeAddedValidators();
	}

}
