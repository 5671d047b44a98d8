/*
 * Checked exception for configuration failures whose constructors are all private, so code outside
 * this class creates it only through the three newException factories. Each factory passes its
 * message and cause straight to Exception, and outside code cannot subclass it.
 */
package com.raltetor.PlatformExpress.configurable;

public 	 class PxConfigurationException extends Exception {
	private PxConfigurationException() {
		super();
    }

    private PxConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
    
    private PxConfigurationException(String message) {
		super(message);
    }
    
    public static PxConfigurationException newException() {
    	return new PxConfigurationException();
    }

    public static PxConfigurationException newException(String message) {
    	return new PxConfigurationException(message);
    }

    public static PxConfigurationException newException(String message, Throwable th) {
    	return new PxConfigurationException(message, th);
    }

}
