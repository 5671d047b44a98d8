/*
 * One page of a configurator. initialize binds it to a design part and parameters, and then the
 * page loads, saves or cancels its configuration and gives a title.
 */
package com.raltetor.PlatformExpress.configurator.api;

import com.raltetor.PlatformExpress.api.PxConfiguratorBase;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.util.PxParameterList;

public interface PxConfiguratorPage extends PxConfiguratorBase {
    void initialize(PxDesignPart genObj, PxParameterList parameters);
    void loadConfiguration();
    void saveConfiguration();
    void cancelConfiguration();
    
    String getTitle();
}
