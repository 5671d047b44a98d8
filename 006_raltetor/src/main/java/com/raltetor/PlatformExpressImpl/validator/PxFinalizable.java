package com.raltetor.PlatformExpressImpl.validator;

import com.raltetor.PlatformExpress.validator.PxConfigurationException;

/**
 * {@code PxFinalizable} is designed to be implemented by objects that need to do
 * "any other final actions" in addition to validation/translation actions when
 * finalizing an object.
 * 
 *
 */
public interface PxFinalizable {

    /**
     * This method is invoked when the entity needs to execute its
     * finalize action when finalizing a configured object.
     * 
     * @throws PxConfigurationException.
     *             if error occurs the entity must throw the error.
     */
    void finalizeConfiguration() throws PxConfigurationException;
}
