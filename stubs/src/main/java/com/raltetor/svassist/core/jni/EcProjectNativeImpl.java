/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.jni.EcProjectNativeImpl,
 * the implementation of the engine's project services (the one instance behind EcProjectNative.getInstance()).
 */
package com.raltetor.svassist.core.jni;

import java.io.File;

public class EcProjectNativeImpl extends EcProjectNative {

    private static final EcProjectNativeImpl instance = new EcProjectNativeImpl();

    public static EcProjectNativeImpl getInstance() {
        return instance;
    }

    public synchronized void setForceParseType(String projectName, String filePath, String parseType) {
        forcedParseTypes.put(projectName + File.pathSeparator + filePath, parseType);
    }
}
