/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.dll.EcBuildManagerNative,
 * the build manager's targets and warnings. The stand-in build manager has no targets to make and no warnings.
 */
package com.raltetor.svassist.core.dll;

public class EcBuildManagerNative {

    private static final EcBuildManagerNative instance = new EcBuildManagerNative();

    public static EcBuildManagerNative getInstance() {
        return instance;
    }

    public String[] getProjBldMenuTargets(String projectName) {
        return new String[0];
    }

    public void makeTargets(String projectName, String[] targets, boolean wait) {
    }

    public boolean getPromptBuildManagerWarnings() {
        return false;
    }

    public void buildViolationsBrowser(String projectName) {
    }
}
