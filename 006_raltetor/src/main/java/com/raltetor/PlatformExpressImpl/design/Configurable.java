package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.locator.Locator;

/**
 * Provides a common set of methods used by those configurable objects that have a ConfiguratorsData set.
 */

public interface Configurable {

    // names of the configurators tags
    public static final String GLOBAL_CONFIGURATOR_TAG      = "global";
    /**
     * Tags naming the level a configurator applies to, from global down to a single bus interface.
     */
    public static final String PROJECT_CONFIGURATOR_TAG     = "project";
    public static final String DESIGN_CONFIGURATOR_TAG      = "design";
    public static final String COMPONENT_CONFIGURATOR_TAG   = "component";
    public static final String CHANNEL_CONFIGURATOR_TAG     = "channel";
    public static final String BUS_CONFIGURATOR_TAG         = "bus";
    public static final String BUSINTERFACE_CONFIGURATOR_TAG= "busInterface";

    /**
     * Members shared by objects that carry a configurators data set.
     */
    public String getConfigurableType();
    public PxProperty getConfigurableRoot();
    public String getUniqueIdentifier();
    public PxConfiguratorsData getConfigurators();
    public Locator getLocator();
}
