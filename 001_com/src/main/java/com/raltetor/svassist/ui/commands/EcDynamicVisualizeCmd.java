/*
 * Navigation command that runs when the element selected for the event is a C project. It looks up
 * the matching project in the project manager, asks it to run its dynamic visualization, and
 * refreshes that project in the project explorer view. The constructor turns on the inherited
 * project edit check.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.internal.core.model.CProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Class EcDynamicVisualizeCmd.
 *
 */
public class EcDynamicVisualizeCmd extends EcBaseNavigateableCmd {

	/**
	 * Instantiates a new EC dynamic visualize cmd.
	 */
	public EcDynamicVisualizeCmd() {
		projectEditCheckEnabled = true;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.svassist.ui.commands.EcBaseNavigateableCmd#doExecute(org.eclipse.core.commands.ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public Object doExecute(final ExecutionEvent event, final IProgressMonitor monitor)
			throws ExecutionException {
		final ICElement element = getSelectedICElement(event);
		// Any other element, or no selection, skips all of this and returns null.
		if (element instanceof ICProject) {
			final EcProject svProject = EcProjectManager.getProject(element.getCProject().getProject());
			// The name is read before the visualization runs and is then used for the explorer
			// refresh.
			final String projectName = ((CProject)element).getElementName();
			svProject.dynamicVisualizeProject();			
			EcEclipseUiUtils.updateProjectExplorerView(projectName);		

		}
		return null;
	}
}
