/*
 * Opens the wizard that creates a new project; it needs no selection and always returns null.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.cdt.NewEcProjectWizard;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Shows the new project wizard.
 */
public class NewEcProjectCmd extends EcBrowserCmd {
	
	
	/**
	 * The event and monitor are not used; showWizard takes care of the dialog.
	 */
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		EcEclipseUiUtils.showWizard(new NewEcProjectWizard());
		return null;
	}
}
