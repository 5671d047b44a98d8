/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.designChecker.DesignCheckerUtils,
 * the design checker's helpers and the hooks the UI fills in (opening cross references, editors, GUI events) for the
 * checker to call. The stand-in has no checker: no policies or rule sets are known.
 */
package com.raltetor.svassist.core.designChecker;

import com.raltetor.svassist.core.project.EcProject;

import java.util.Vector;

import org.eclipse.core.resources.IResource;

public abstract class DesignCheckerUtils {

    /** The UI's implementation of the hooks. */
    protected static DesignCheckerUtils instance;

    protected abstract void openCrossReference(String filePath, int line);

    protected abstract void bringWindowToTop();

    protected abstract void collectOpenEditorPaths(Vector<String> filePaths);

    protected abstract IResource findOpenedResource(String filePath);

    protected abstract void processPendingGuiEvents();

    public static String getDefaultActivePolicy() {
        return "";
    }

    public static String getDefaultPolicyLocation(String projectName) {
        return "";
    }

    public static String getDefaultRulesetLocation(String projectName) {
        return "";
    }

    public static void addExclusionFileToProjectBrowser(EcProject project) {
    }
}
