/*
 * Runs the design checker on a project looked up by name, reusing the checker command with its
 * rerun flag forced on.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.project.EcProjectManager;

import org.eclipse.cdt.core.model.ICProject;

public class ManageDesignCheckerCmd extends RunDesignCheckerCmd {

    public ManageDesignCheckerCmd() {
        super();
        // Sets the inherited forceRerun flag before any check runs.
        forceRerun = true;
    }

    /**
     * A name with no matching project gives null, and nothing runs.
     */
    public static void doExecute(String projectName) {
        ICProject cProject = EcProjectManager.getCProject(projectName);
        if (cProject != null) {
            (new ManageDesignCheckerCmd()).checkProject(cProject);
        }
    }

}
