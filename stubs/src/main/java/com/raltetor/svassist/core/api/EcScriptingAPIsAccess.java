/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.api.EcScriptingAPIsAccess,
 * where the UI registers its GUI services for the engine's scripts.
 */
package com.raltetor.svassist.core.api;

public class EcScriptingAPIsAccess {

    private static EcScriptingGUIAPIs provider;

    public static void setUIScriptsProvider(EcScriptingGUIAPIs guiApis) {
        provider = guiApis;
    }
}
