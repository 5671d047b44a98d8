/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.designChecker.DesignCheckerMessageBuilder,
 * the messages sent to the design checker process. The stand-in has no checker: nothing is sent.
 */
package com.raltetor.svassist.core.designChecker;

public class DesignCheckerMessageBuilder {

    public static void selectProjectPolicy(String projectName, String policy) {
    }

    public static void enablePragmaExclusion(String projectName, String enabled) {
    }

    public static void setExclusionFileLocation(String projectName, String location) {
    }
}
