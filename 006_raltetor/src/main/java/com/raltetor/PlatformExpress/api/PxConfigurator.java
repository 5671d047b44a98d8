package com.raltetor.PlatformExpress.api;

import com.raltetor.PlatformExpress.configurator.PxConfigurationData;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.util.PxParameterList;

/**
 * Configures a design part from parameters; callers initialize first and then call configure.
 */
public interface PxConfigurator extends PxConfiguratorBase
{

    /**
     * Alternative setup that takes a PxConfigurationData object instead of a design part and
     * parameter list.
     */
    public void initialize(PxConfigurationData data);
    /** Specifies the configuration for a given PxDesignPart.
     * @param part the PxDesignPart associated with the configuration parameters.
     * The configurator will utilize the parameters defined in the parameterList
     * in order to configure itself.
     * @param parameterList the parameters associated with the PxDesignPart used to configure the part
     * @see PxConfigurator#configure
     * @see com.raltetor.PlatformExpress.util.PxParameterList
     */

    public void initialize(PxDesignPart part,
                           PxParameterList parameterList);

    /**
     * Used to configure a design part after it has been initialized with parameters
     * @return Whether the configuration is a successful operation
     * @throws PxConfiguratorException
     * @see PxConfigurator#initialize
     */
    public boolean configure() throws PxConfiguratorException;
}
