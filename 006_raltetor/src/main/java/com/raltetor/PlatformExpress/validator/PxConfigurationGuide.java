package com.raltetor.PlatformExpress.validator;

import com.raltetor.PlatformExpress.xml.PxDataNode;

/**
 * Configuration guide interface.
 */
public interface PxConfigurationGuide {

    /**
     * Initialization method called before validation. All exceptions thrown during
     * initialization should be thrown as PxConfigurationExceptions.
     * @param data configuration parameters
     * @throws PxConfigurationException if there is an error during initialization
     */
    public void initialize(PxGuideData data) throws PxConfigurationException;

    /**
     * Preset configured values. This method is called on the design before the
     * configuration process starts. It is meant to set preset values in the model to be
     * used by configuration algorithms. 
     *
     * @param model the design being configured
     */
    public void preset(PxDataNode model);

    /**
     * Test the settings before attempting to configure. This method should be used to
     * validate settings that could cause problems later for example if they are invalid
     * or contradictory.
     *
     * @param model the design being configured
     * @throws PxConfigurationException if the configuration is invalid. 
     */
    public void validateSettings(PxDataNode model) throws PxConfigurationException;
    
}
