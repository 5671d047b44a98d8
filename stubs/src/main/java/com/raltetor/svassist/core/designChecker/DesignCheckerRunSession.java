/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.designChecker.DesignCheckerRunSession,
 * a design checker run on a project. The stand-in has no checker: a run finds no violations.
 */
package com.raltetor.svassist.core.designChecker;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IFile;

public class DesignCheckerRunSession {

    private static final DesignCheckerRunSession instance = new DesignCheckerRunSession();

    public static DesignCheckerRunSession getInstance() {
        return instance;
    }

    public void setProject(ICProject project) {
    }

    public void initializeDesignChecker() {
    }

    public void runAnalysis(boolean forceRerun) {
    }

    /** @return false: no run of the stand-in left violations in a file */
    public boolean isResourceHoldingViolations(IFile file) {
        return false;
    }

    public void removeFromFilesHoldingViolations(IFile file) {
    }
}
