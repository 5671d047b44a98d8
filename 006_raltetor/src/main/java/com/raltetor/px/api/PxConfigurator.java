/*
 * Contract for a configurator: initialized with a Configurator, it reports configurability, runs
 * configure and supplies panels.
 */
package com.raltetor.px.api;

import com.raltetor.px.configurator.Configurator;

public interface PxConfigurator
{
	public void initialize(Configurator config) throws PxConfiguratorException;

	public boolean isConfigurable();

	public boolean requiresConfig();

	public boolean configure() throws PxConfiguratorException;

	public PxConfigurationPanel[] getPanels();

}
