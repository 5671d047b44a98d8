package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.api.PxConfiguratorException;
import com.raltetor.PlatformExpress.configurator.PxConfigurationData;

import javax.swing.JPanel;

/**
 * Design Settings Configurator.
 * Title will always be "Design Settings"
 */
public class DesignSettingsConfigurator extends DefaultConfigurator {
	
	
	/**
	 * Modifies title to "Design Settings"
	 * @param configurationData PxConfigurationData
	 * @param panel JPanel 
	 */
	@Override
	public void initialize(PxConfigurationData configurationData,
					       JPanel panel)
		throws PxConfiguratorException {		
		// The title is set before super.initialize so that the parent class sees "Design Settings"
		// during its own setup.
		configurationData.setDialogTitle("Design Settings");
		super.initialize(configurationData, panel);
	}
	
	/**
	 * Always return false so this Configurator is never blocking the creation of object
	 * having it set as a configurator
	 */
	@Override
	public boolean requiresConfig() {
		// Never required, so on creation it is prompted only when validation fails.
		return false;
	}
}
