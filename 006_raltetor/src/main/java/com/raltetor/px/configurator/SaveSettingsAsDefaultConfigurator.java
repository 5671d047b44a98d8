/*
 * A configurator with no panels whose whole effect is in configure: it hands the current design to
 * the user preferences store to save its settings and then reports success. initializeComponents,
 * savePanel and fillPanel do nothing, and getPanels returns an empty array, so the panel life
 * cycle has nothing to fill or save.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpressImpl.util.UserPreferences;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxSingleConfigurator;

/**
 * Saves the settings of the current design as the user's defaults.
 */
public class SaveSettingsAsDefaultConfigurator extends PxSingleConfigurator {

      public SaveSettingsAsDefaultConfigurator() {
      }


      protected void initializeComponents() throws PxConfiguratorException {
      }   

      public void savePanel() {
      }   

      public void fillPanel() {
      }   

      public PxConfigurationPanel[] getPanels() {
            PxConfigurationPanel[] result = {};
            return result;         
      }   

      public boolean configure() throws PxConfiguratorException {           
          PxDesign design = getDesign();
          UserPreferences.getUserPreferences().saveSettings(design);
          return true;
      }   
}
