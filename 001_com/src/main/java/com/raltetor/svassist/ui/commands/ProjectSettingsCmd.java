package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.projectsettings.EcProjectSettingsDialog;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.internal.core.model.CProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * This class handles the command for changing the settings of a project
 *
 */
public class ProjectSettingsCmd extends EcBrowserCmd {

	/*
	 * Constructor
	 * Enables the project edit flag
	 */
	public ProjectSettingsCmd() {
		projectEditCheckEnabled = true;
	}

	/*
	 * baseExecute()
	 * Opens the project settings dialog for the project represented by the current selection.
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException
	{
		IStructuredSelection sel = EcEclipseUiUtils.getSelection();
		// Only a single selected project is handled
		if (sel.size() == 1) {
			Object obj = sel.getFirstElement();
			if (obj instanceof CProject) {
				EcProjectSettingsDialog.getDialog(((ICElement) obj).getCProject()).open();
			}
		}
		return null;
	}
}
