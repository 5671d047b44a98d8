/*
 * Runs the design checker on a C project, either the one DesignCheckerUiUtils reports (the UI
 * command path) or one looked up by name through the static doExecute. Both paths end in
 * checkProject, which passes the project and the forceRerun flag to the DesignCheckerRunSession
 * singleton.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.designChecker.DesignCheckerRunSession;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.DesignCheckerUiUtils;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class RunDesignCheckerCmd extends EcBaseBuildCmd {

    protected boolean batchMode = false;
    protected boolean forceRerun = false;
    
	public RunDesignCheckerCmd() {
		super();
		projectEditCheckEnabled = true;
		// Runs in the constructor, so it has been called before isEnabled or doExecute query
		// getProjectToCheck on any instance.
		DesignCheckerUiUtils.createInstance();
	}

	@Override
	public boolean isEnabled() {
		// Disabled whenever there is no project to check, whatever the base class's own conditions
		// say.
		if (DesignCheckerUiUtils.getProjectToCheck() == null)
			return false;
		return super.isEnabled();
	}

    @Override
    protected Object doExecute(ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException {
        ICProject project = DesignCheckerUiUtils.getProjectToCheck();
        if (project != null)
        	checkProject(project);
        return null;
    }
    
	public static void doExecute(String projectName) {
		ICProject project = EcProjectManager.getCProject(projectName);
		if (project != null) {
			// A fresh instance is used, so its batchMode and forceRerun keep their default false
			// values.
			RunDesignCheckerCmd cmd = new RunDesignCheckerCmd();
			cmd.checkProject(project);
		}
    }
	
	protected void checkProject(ICProject project) {
		if (project == null)
			return;
        DesignCheckerRunSession runSession = DesignCheckerRunSession.getInstance();
        if (runSession != null) {
        	runSession.setProject(project);
        	runSession.runAnalysis(forceRerun);
        }
	}
    
}
