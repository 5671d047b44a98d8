/*
 * Command that opens the project wizard on the project that owns the single selected C element,
 * then refreshes that project in the project explorer view. The constructor turns on the inherited
 * project edit check. A selection that is not exactly one C element ends the command early with
 * null.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.project.wizard.NewProjectWizard;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * The Class EcAddFilesToProjectCmd.
 */
public class EcAddFilesToProjectCmd extends EcBrowserCmd {

	/**
	 * Instantiates a new ec add files to project cmd.
	 */
	public EcAddFilesToProjectCmd() {
		projectEditCheckEnabled = true;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands.ExecutionEvent,
	 * org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public Object baseExecute(final ExecutionEvent event, final IProgressMonitor monitor) throws ExecutionException {

		IStructuredSelection selection = EcEclipseUiUtils.getSelection();

		// Return unless exactly one element is selected
		if (selection.size() != 1) {
			return null;
		}

		Object element = selection.getFirstElement();

		if (!(element instanceof ICElement)) {
			return null;
		}

		// The wizard is built from the Eclipse resource project behind the C project, not from the
		// selected element itself.
		ICProject cProject = ((ICElement) element).getCProject();
		IProject eclProject = cProject.getProject();
		NewProjectWizard wizard = new NewProjectWizard(eclProject);
		EcEclipseUiUtils.showWizard(wizard);
		// The explorer refresh runs only after showWizard returns and is keyed by the project's
		// name.
		EcEclipseUiUtils.updateProjectExplorerView(eclProject.getName());
		return null;
	}

}
