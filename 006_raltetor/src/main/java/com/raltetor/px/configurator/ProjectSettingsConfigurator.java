/*
 * DefaultConfigurator variant for project settings that reports it never needs configuration and
 * titles its dialog "Project Settings" before the default initialization runs.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.api.PxConfiguratorException;
import com.raltetor.PlatformExpress.configurator.PxConfigurationData;

import javax.swing.JPanel;

public class ProjectSettingsConfigurator extends DefaultConfigurator{

	public boolean requiresConfig() {
		return false;  // Never put up the configuration panel.
	}
	
	public void initialize(PxConfigurationData data, JPanel p) throws PxConfiguratorException {
		data.setDialogTitle("Project Settings");
		super.initialize(data, p);
	}
}
