/*
 * Opens the project import wizard for the project or virtual folder selected in the browser. The
 * base command calls baseExecute. The selection picks the project the wizard works on and, for a
 * folder, the folder it starts from. The dialog's return code is handed back as the command
 * result.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.project.wizard.ProjectImportWizard;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.wizard.WizardDialog;

public class ImportFromQuestaCmd extends EcBrowserCmd {
	
	public ImportFromQuestaCmd() {
		// Turns on the base class's project edit check for this command.
		projectEditCheckEnabled = true;
	}
	
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		ICElement elem = EcEclipseUiUtils.getSelectedIEcElement();
		ICProject cProject = null;
		EcVirtualFolder folder = null;

		// Only a project or a virtual folder is accepted; any other selection, including none,
		// ends the command with null and no dialog.
		if ((elem instanceof ICProject) || (elem instanceof EcVirtualFolder) ) {
			cProject = elem.getCProject();
			
			if (elem instanceof EcVirtualFolder) {
				folder = (EcVirtualFolder) elem;
			}  

		} else {
			return null;
		}
		
		// folder stays null when the project itself is selected.
		ProjectImportWizard wizard = new ProjectImportWizard(cProject, folder);
		WizardDialog dlg = new WizardDialog(EcEclipseUiUtils.getActiveShell(), wizard); 
		int dlgResult = dlg.open();

		// The boxed code from open(), such as Window.OK or Window.CANCEL, becomes the command's
		// result.
		return dlgResult;
	}

    }
