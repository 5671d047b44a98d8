/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.dll.EcCoreNative,
 * the engine's state. There is no engine here: it is not initialized and has no VHDL support.
 */
package com.raltetor.svassist.core.dll;

public class EcCoreNative {

    private static final EcCoreNative instance = new EcCoreNative();

    public static EcCoreNative getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return false;
    }

    public boolean isVhdlEnabled() {
        return false;
    }
}
