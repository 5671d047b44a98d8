/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.dll.EcDesignCheckerNative,
 * the design checker's file exclusions. The stand-in checker excludes no file.
 */
package com.raltetor.svassist.core.dll;

public class EcDesignCheckerNative {

    private static final EcDesignCheckerNative instance = new EcDesignCheckerNative();

    public static EcDesignCheckerNative getInstance() {
        return instance;
    }

    public boolean fileIsExcluded(String filePath, String projectName) {
        return false;
    }

    public String getExcludedFileComment(String filePath, String projectName) {
        return "";
    }
}
