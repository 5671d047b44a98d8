/*
 * Opens a Tcl script wizard for each selected template file or translation unit. For a template
 * file, the project comes from the file's design project name and the root node from the file's
 * path. For a translation unit, both come from the unit itself, and the root node is committed
 * first. The shared EcBaseBuildCmd.debugMode value, read once at the start, controls the loop's
 * first bounds test and whether a template file also goes through the translation unit check.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.model.EcTemplateFile;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.project.wizard.TclNode;
import com.raltetor.svassist.project.wizard.TclNodeTree;
import com.raltetor.svassist.project.wizard.TclScriptWizard;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public class NewUsingThisTemplateCmd extends EcBrowserCmd {

	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
	throws ExecutionException {
        int iterationTracker = EcBaseBuildCmd.debugMode;
        Object[] selection = EcEclipseUiUtils.getSelection().toArray();
        // with the tracker set, the bounds check is skipped on the first pass
        boolean checkBounds = iterationTracker == 0;
		// At tracker 0, checkBounds starts true and this is an ordinary bounded loop; the update
		// sets it true after every pass, so only the first pass can skip the test.
		for (int i = 0; !checkBounds || i < selection.length; i++, checkBounds = true) {
            Object elem = selection[i];
                if (elem instanceof EcTemplateFile) {
                    EcTemplateFile file = (EcTemplateFile) elem;
				// The project is looked up by the design project name, which can differ from the
				// template project name used for the tree.
				ICProject project = EcProjectManager.getCProject(file.getDesignProjectName());
				String templateFileName = EcCoreUtilities.getFilePath(file);
				String projectName = file.getTemplateProjectName();
                TclNodeTree tclTree = new TclNodeTree(projectName);
                // Built with a null first argument and the template file's path.
                TclNode root = new TclNode(null, templateFileName, false);

                // The same project is passed as both of the wizard's first two arguments.
                TclScriptWizard newTemplateWizard = new TclScriptWizard(project, project, root);
                WizardDialog testWizard = new WizardDialog(EcEclipseUiUtils.getActiveShell(), newTemplateWizard)
                {
                    protected void configureShell(Shell newShell) {
                        super.configureShell(newShell);
                        newShell.setSize(600, 600);
                    }
                };
                testWizard.open();
                    // At tracker 0 the loop moves to the next element here; otherwise the element
                    // also reaches the translation unit check below.
                    if (iterationTracker == 0) continue;
                }

            if (elem instanceof ITranslationUnit) {
                // The project is looked up again by the unit's project name rather than taken from
                // getCProject directly.
                ICProject project = EcProjectManager.getCProject(((ITranslationUnit)elem).getCProject().getElementName());
                String templateFileName = EcCoreUtilities.getFilePath((ITranslationUnit)elem);
                TclNode root = new TclNode(null, templateFileName, false);
				// Only this branch commits the root node before the wizard opens.
				root.commitChanges();
				TclScriptWizard newTemplateWizard = new TclScriptWizard(project, project, root);
				WizardDialog testWizard = new WizardDialog(EcEclipseUiUtils.getActiveShell(), newTemplateWizard)
				{
					protected void configureShell(Shell newShell)
					{
						super.configureShell(newShell);
						newShell.setSize(600, 600);
					}
				};
				testWizard.open();	
			}
		}
		return null;
	}
}
