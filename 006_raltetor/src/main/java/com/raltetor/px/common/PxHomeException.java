package com.raltetor.px.common;

/**
 * Raised when a "px:" resource is asked for while PXHOME is not set.
 */
public class PxHomeException extends Exception {
    public PxHomeException() {
        // The message is fixed, since the only cause is an unset PXHOME.
        super("PXHOME is not set");
    }
}
