package com.raltetor.PlatformExpressImpl.design;

/**
 * This API provides a means to define a non-functional Design Object and maintain an
 * associated explanatory error message
 */
public interface PxDesignError {
    /**
     * Text explaining why the object cannot function.
     */
    public String getErrorMessage();
}
