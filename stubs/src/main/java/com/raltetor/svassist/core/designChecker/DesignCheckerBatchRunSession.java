/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.designChecker.DesignCheckerBatchRunSession,
 * a design checker run in batch mode. The stand-in has no checker: a run does nothing.
 */
package com.raltetor.svassist.core.designChecker;

import org.eclipse.cdt.core.model.ICProject;

public class DesignCheckerBatchRunSession {

    private static final DesignCheckerBatchRunSession instance = new DesignCheckerBatchRunSession();

    public static DesignCheckerBatchRunSession getInstance() {
        return instance;
    }

    public void setProject(ICProject project) {
    }

    public void runAnalysis() {
    }
}
