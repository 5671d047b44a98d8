package com.raltetor.px.common;

/**
 * PxClassLoaderException is thrown if there are errors involved in a PxClass
 * Loader operation.
 */
public class PxClassLoaderException extends Exception {
    /** Java Framework Default Constructor */
    public PxClassLoaderException() {
    }
    
    /** Java Framework Message Constructor */
    public PxClassLoaderException(String message) {
        // The cause is not kept; callers put the underlying message into the text instead.
        super(message);
    }
    /** Java Framework Message/Cause Constructor */
    public PxClassLoaderException( String message, Throwable cause ) {
        super(message, cause); 
    }
}
