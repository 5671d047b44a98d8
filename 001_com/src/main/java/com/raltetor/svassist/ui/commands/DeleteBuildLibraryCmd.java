/*
 * Command that deletes a build library. When the currently selected element is a project-model
 * element of library type, it passes the owning C project's name and the library's element name to
 * the build manager for removal.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Class DeleteBuildLibraryCmd.
 */
public class DeleteBuildLibraryCmd extends EcBrowserCmd {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands
	 * .ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected Object baseExecute(final ExecutionEvent event, final IProgressMonitor monitor) throws ExecutionException {
		final ICElement selectedIEcElement = EcEclipseUiUtils.getSelectedIEcElement();
		// Any other selection, including null, fails the instanceof test, so nothing is deleted
		// and null is returned.
		if (selectedIEcElement instanceof IEcElement
				&& ((IEcElement) selectedIEcElement).getType().equals(EcElementType.LIBRARY)) {
			final String libName = ((IEcElement) selectedIEcElement).getElementName();
			EcBuildManager.deleteBuildLibrary(((IEcElement) selectedIEcElement).getCProject()
					.getElementName(), libName);
		}
		return null;
	}
}
