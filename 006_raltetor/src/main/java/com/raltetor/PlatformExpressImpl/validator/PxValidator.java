package com.raltetor.PlatformExpressImpl.validator;

import com.raltetor.PlatformExpress.validator.PxConfigurationException;

/**
 * {@code PxValidator} is designed to be implemented by objects that do
 * only validation actions when finalizing an object.
 *
 */
public interface PxValidator {

    /**
     * This method is invoked when the entity needs to execute its
     * validation action. This method should be implemented in cases where
     * the entity does not need to do the translation action.
     *
     * @throws PxConfigurationException.
     *             if error occurs the entity must throw the error.
     */
    void validateSettings() throws PxConfigurationException;
}
