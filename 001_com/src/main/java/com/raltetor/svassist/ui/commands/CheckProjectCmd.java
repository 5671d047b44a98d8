package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

	public class CheckProjectCmd extends EcBaseBuildCmd
	{
		/*********************************************************************
		* Overriden Constructors
		*********************************************************************/

		// Constructor

		/**
		* Command to run design checks on the selected project.
		*/
		public CheckProjectCmd ()
			{
			// Basic initialization
			projectEditCheckEnabled = true;
			}


		/*********************************************************************
		* Overriden Methods
		*********************************************************************/

		// Perform actual execution

		/**
		* Execution
		*/
		@Override
		public Object doExecute (ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException
			{
			// Get parent project of selected element and run check on it
			ICProject project = EcEclipseUiUtils.getSelectedProject();
			if (project != null)
				{
				EcProjectManager.getProject(project.getProject()).runProjectDesignChecks(true, false);
				}

			return null;
			}
			
		}
