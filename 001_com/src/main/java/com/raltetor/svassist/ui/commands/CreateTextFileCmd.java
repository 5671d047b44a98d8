/*
 * Command that creates a file-creation wizard, initializes it with the workbench of the active
 * page's window and a null selection, and then calls its finish step at once. No dialog is opened,
 * and the command always returns null.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.project.wizard.NewFileWizard;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Class CreateTextFileCmd.
 */
public class CreateTextFileCmd extends EcBrowserCmd {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands
	 * .ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public Object baseExecute(final ExecutionEvent event, final IProgressMonitor monitor) throws ExecutionException {
		final NewFileWizard wizard = new NewFileWizard();
		wizard.init(EcEclipseUiUtils.getActivePage().getWorkbenchWindow().getWorkbench(), null);
		// performFinish runs straight after init, so no wizard page is shown to the user first.
		wizard.performFinish();
		return null;
	}
}
