/*
 * Builds the project that owns the current selection by passing its CDT element name to the build
 * manager; when no project is selected the command does nothing and returns null.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

	public class BuildProjectCmd extends EcBaseBuildCmd
	{

		@Override
		public Object doExecute(ExecutionEvent event, IProgressMonitor monitor)	throws ExecutionException
		{
			ICProject project = EcEclipseUiUtils.getSelectedProject();
			if (project != null)
				EcBuildManager.buildProject(project.getElementName());
			return null;
		}
}
