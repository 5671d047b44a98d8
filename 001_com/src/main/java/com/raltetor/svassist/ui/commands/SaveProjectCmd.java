/*
 * Saves the project selected in the workbench through EcProjectManager.saveProject, keyed by the C
 * project's element name. Nothing happens unless exactly one element is selected and it is an
 * ICProject. The constructor also turns on the inherited projectEditCheckEnabled flag.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;

public class SaveProjectCmd extends EcBrowserCmd {

	public SaveProjectCmd() {
		super();
		projectEditCheckEnabled = true;
	}

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor)
					throws ExecutionException {
        IStructuredSelection selection = EcEclipseUiUtils.getSelection();
        // Empty selections and multi-selections are ignored rather than saving each project.
        if(selection.size() == 1) {
            Object element = selection.getFirstElement();
            if(element instanceof ICProject) {
                String projectName = ((ICProject) element).getElementName();
                EcProjectManager.saveProject(projectName);
            }
        }
        return null;
	}

}
