/*
 * Adapts an old PlatformExpress.api configurator to the px.api PxConfigurator interface.
 * configure, isConfigurable and requiresConfig forward to the wrapped object. configure turns its
 * exception into the px.api form through ConfiguratorConverter. initialize builds a parameter list
 * from the configurator property's element and hands it to the wrapped configurator together with
 * the owner.
 */
package com.raltetor.PlatformExpressImpl.configurator;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.configurator.Configurator;

/**
 * Wraps a traditional old style configurator and translates it into the new form.
 *
 */
public class PxConfiguratorBridge implements PxConfigurator {

	com.raltetor.PlatformExpress.api.PxConfigurator configurator;

	public PxConfiguratorBridge(com.raltetor.PlatformExpress.api.PxConfigurator configurator) {
		this.configurator = configurator;
	}

	public boolean configure() throws PxConfiguratorException {
		try {
			return configurator.configure();
		} catch (com.raltetor.PlatformExpress.api.PxConfiguratorException e) {
			// Only the message of the old exception reaches the caller.
			throw ConfiguratorConverter.getOldConfiguratorException(e);
		}
	}

	public void initialize(Configurator config) throws PxConfiguratorException {

		Configurable owner = config.getOwner();

		// Owners that are not PxDesignPart are skipped without error, so the wrapped configurator
		// is then never initialized.
		if (owner instanceof PxDesignPart) {
			// The list's configurable is the owner only when the owner also implements
			// PxConfigurable; otherwise it is null.
			PxParameterListImpl list = new PxParameterListImpl(config.getConfiguratorProperty().getProperty().getElement(), 
					owner instanceof PxConfigurable ? (PxConfigurable)owner : null);
			configurator.initialize((PxDesignPart)owner, list);
		}
	}

	public boolean isConfigurable() {
		return this.configurator.isConfigurable();
	}

	public boolean requiresConfig() {
		return this.configurator.requiresConfig();
	}

	/**
	 * A new empty array on each call, so callers get no panels from this bridge.
	 */
	public PxConfigurationPanel[] getPanels() {
		return new PxConfigurationPanel[0];
	}
}
