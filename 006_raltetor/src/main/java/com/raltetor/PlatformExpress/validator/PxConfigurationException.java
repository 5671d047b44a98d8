package com.raltetor.PlatformExpress.validator;

import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.px.common.DisplayableExceptionIfc;

/**
 * <p>
 * Exception thrown by Platform Express when configuration returns an error.
 */
public class PxConfigurationException extends Exception {

    /**
     * The return type. All instances of this object contain error messages suitable to pass on to a user.
     */
    private static class PxConfigurationExceptionImpl extends PxConfigurationException implements DisplayableExceptionIfc {

        /**
         * {@inheritDoc}
         */
        public String getTitle() {
            // This title is fixed for every configuration error. It does not depend on the cause
            // or on the element.
            return "Configuration Error";
        }

        /**
         * {@inheritDoc}
         */
        public boolean shouldDumpStack() {
            // Configuration errors are meant as messages for the user, so no stack trace is
            // requested. The XML exceptions return true here instead.
            return false;
        }

        /**
         * {@inheritDoc}
         */
        public String getDetails() {
            // No details are supplied, so any chained cause message is not shown. Only the main
            // message reaches the user.
            return null;
        }
        
        /**
         * Create a new configuration exception.
         *
         * @param message error message
         * @param element element causing the error
         * @param cause error causing this exception, if any
         */
        PxConfigurationExceptionImpl(String message, PxConfigurationElement element, Throwable cause) {
            super(message, element, cause);
        }
        
    }           

    /**
     * Get a new exception with default values.
     * @return created exception
     */
    public static PxConfigurationException newException() {
        // Every factory method returns the private displayable subclass, so callers always get an
        // exception that carries a user-facing title. The base constructor is private, which means
        // no other type can produce a plain, non-displayable instance.
        return new PxConfigurationExceptionImpl(null, null, null);
    }

    /**
     * Get a new exception with a message
     * @param message the message
     * @return created exception
     */
    public static PxConfigurationException newException(String message) {
        return new PxConfigurationExceptionImpl(message, null, null);
    }

    /**
     * Get a new exception with a message and configuration element
     * @param message the message
     * @param element the configuration element
     * @return created exception
     */
    public static PxConfigurationException newException(String message, PxConfigurationElement element) {
        return new PxConfigurationExceptionImpl(message, element, null);
    }

    /**
     * Get a new exception with a message and "chained" exception
     * @param message the message
     * @param cause the exception causing this one
     * @return created exception
     */
    public static PxConfigurationException newException(String message, Throwable cause) {
        return new PxConfigurationExceptionImpl(message, null, cause);
    }

    /**
     * Get a new exception with all fields.
     * @param message the message
     * @param element the configuration element
     * @param cause the exception causing this one
     * @return created exception
     */
    public static PxConfigurationException newException(String message, PxConfigurationElement element, Throwable cause) {
        return new PxConfigurationExceptionImpl(message, element, cause);
    }

    /**
     * The configuration element (may be <code>null</code>)
     */
    private PxConfigurationElement element;
    
    /**
     * Create a new configuration exception.
     *
     * @param message error message
     * @param element element causing the error
     * @param cause error causing this exception, if any
     */
    private PxConfigurationException(String message, PxConfigurationElement element, Throwable cause) {
        // The cause may be null. The element is kept alongside the cause because Exception has no
        // slot for it.
        super(message, cause);
        this.element = element;
    }
                
    
    /**
     * Get the configuration element that was being processed when the error was thrown. It may be <code>null</code> if the
     * element was unknown.
     *
     * @return the configuration element
     */
    public PxConfigurationElement getConfigurationElement() {
        // This returns null whenever a factory overload without an element argument was used.
        return element;
    }
    
}
