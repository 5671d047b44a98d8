/*
 * Sets the configuration dialog title to "User Preferences" and leaves all other setup to
 * DefaultConfigurator's initialize.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.api.PxConfiguratorException;
import com.raltetor.PlatformExpress.configurator.PxConfigurationData;

import javax.swing.JPanel;

public class UserPreferencesConfigurator extends DefaultConfigurator {

   @Override
   public void initialize(PxConfigurationData config, JPanel ConfigurationPanel)
         throws PxConfiguratorException {

       config.setDialogTitle("User Preferences");
       super.initialize(config, ConfigurationPanel);
    }

}
