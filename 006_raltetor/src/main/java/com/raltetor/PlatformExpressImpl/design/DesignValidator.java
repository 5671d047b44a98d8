/*
 * Base for validators: a subclass implements validate and reports problems through addViolation,
 * and test then throws the first recorded violation.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.validator.PxConfigurationException;

public abstract class DesignValidator {
    /**
     * Holds only the first violation; it is never cleared, so test keeps throwing after any
     * violation.
     */
    private PxDesignException exception;

    public abstract void validate(PxDesignObject designObject);

    protected void addViolation(PxDesignObject badObject, String message) {
        this.addViolation(badObject, message, null);
    }

    /**
     * When a bad property is given, its configuration exception becomes the cause of the design
     * exception.
     */
    protected void addViolation(PxDesignObject badObject, String message,
                                PxConfigurationElement badProperty) {
        // only the first violation is kept
        if (exception == null) {
            PxConfigurationException config = null;
            if (badProperty != null) {
                config = PxConfigurationException.newException(message, badProperty);
                exception = PxDesignException.newException(message, config);
            } else {
                exception = PxDesignException.newException(message);
            }
        }
    }

    /**
     * Throws nothing while no violation has been recorded.
     */
    public void test() throws PxDesignException {
        if (exception != null) {
            throw exception;
        }
    }
}
