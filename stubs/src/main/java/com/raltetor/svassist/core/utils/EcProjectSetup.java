/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.utils.EcProjectSetup,
 * the engine's project set-up: the simulator's folder and the library filesets the engine defines. The stand-in
 * engine defines none, so there is nothing to import.
 */
package com.raltetor.svassist.core.utils;

public class EcProjectSetup {

    public static String getDefaultQuestaBinDir() {
        return "";
    }

    public static void setQuestaBinDir(String projectName, String binDir) {
    }

    public static String[] getDefinedFilesetNamesToImport() {
        return new String[0];
    }

    public static String getFilesetImportLocation(String filesetName) {
        return "";
    }

    /** @return the fileset's precompiled library values: none here */
    public static String[] getFilesetPrecompiledLibrary(String filesetName) {
        return new String[0];
    }

    public static void setImportFilesetInProject(String projectName, String filesetName, String location, Boolean asLibrary) {
    }
}
