/*
 * Creates a build library in a project. The selected project, or the project of a selected virtual
 * folder, goes to the new library dialog. On OK the dialog's name, type, location, includes and
 * dependencies are passed to the build manager inside a project operation. The active browser is
 * refreshed at the end on every path.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.dialogs.NewLibraryDialog;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.window.Window;

public class NewBuildLibraryCmd extends EcBrowserCmd {

	public NewBuildLibraryCmd() {
		// Enables the base class's project edit check for this command.
		projectEditCheckEnabled = true;
	}
	
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
			throws ExecutionException {
		Object selection = EcEclipseUiUtils.getSelection().getFirstElement();

		// A virtual folder is swapped for its project so both selections take the same path below.
		if (selection instanceof IEcVirtualFolder)
			selection = ((IEcVirtualFolder)selection).getCProject();

		if (selection instanceof ICProject) {
			NewLibraryDialog dlg = new NewLibraryDialog(EcEclipseUiUtils.getActiveShell(), (ICProject)selection, null);
			String projectName = ((ICElement)selection).getElementName();
			int dlgResult = dlg.open();
			// Cancel skips creation, but the browser refresh at the end still runs.
			if (dlgResult == Window.OK) {
				String[] incDirs = dlg.getIncludes();
				startProjectOperation(true);
				try {
					EcBuildManager.createNewBuildLibrary(projectName, dlg.getLibraryName(), dlg.getLibraryType(),
							dlg.getLocation(), incDirs, null, dlg.getDependencies());
				} catch (Exception e) {
					// Failures are logged; finally still ends the project operation.
					EcLog.exception(e);
				} finally {
					endProjectOperation();
				}
			}
		}
		
		// Runs even when the selection was neither a project nor a folder.
		EcEclipseUiUtils.refreshActiveBrowser();
		return null;
	}
}
