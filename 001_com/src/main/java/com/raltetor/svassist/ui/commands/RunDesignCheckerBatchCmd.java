/*
 * Batch variant of the design-checker command: the constructor sets the inherited batchMode flag,
 * and the static doExecute looks up a C project by name and hands it to the
 * DesignCheckerBatchRunSession singleton rather than the interactive session.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.designChecker.DesignCheckerBatchRunSession;
import com.raltetor.svassist.core.project.EcProjectManager;

import org.eclipse.cdt.core.model.ICProject;

public class RunDesignCheckerBatchCmd extends RunDesignCheckerCmd {

    public RunDesignCheckerBatchCmd() {
    	batchMode = true;
    }
    
	public static void doExecute(String projectName) {
		ICProject project = EcProjectManager.getCProject(projectName);
		if (project == null)
			return;
        DesignCheckerBatchRunSession runSession = DesignCheckerBatchRunSession.getInstance();
        if (runSession != null) {
        	runSession.setProject(project);
        	runSession.runAnalysis();
        }
	}
	
}
