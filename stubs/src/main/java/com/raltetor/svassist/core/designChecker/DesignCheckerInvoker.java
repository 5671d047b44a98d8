/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.designChecker.DesignCheckerInvoker,
 * the connection to the design checker process. The stand-in has no checker to connect to.
 */
package com.raltetor.svassist.core.designChecker;

public class DesignCheckerInvoker {

    private static final DesignCheckerInvoker instance = new DesignCheckerInvoker();

    public static DesignCheckerInvoker getInstance() {
        return instance;
    }

    public boolean isDcIpcConnectionEstablished() {
        return false;
    }
}
