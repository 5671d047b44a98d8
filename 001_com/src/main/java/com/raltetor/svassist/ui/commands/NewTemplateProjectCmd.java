/*
 * Opens the wizard for a new template project; it ignores the selection and returns null.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.cdt.NewTemplateProjectWizard;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class NewTemplateProjectCmd extends EcBrowserCmd {


	/**
	 * showWizard builds and opens the dialog for the given wizard.
	 */
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		EcEclipseUiUtils.showWizard(new NewTemplateProjectWizard());
		return null;
	}	
}
