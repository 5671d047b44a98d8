/*
 * Cleans the project that owns the current selection through the build manager, naming it by its
 * CDT element name, and does not build it afterwards.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class CleanProjectCmd extends EcBaseBuildCmd
	{
	
		/****************************************************************
		* Overriden Methods 
		****************************************************************/

		// Clean selected project

		/**
		* Clean given project
		*/
		@Override
		public Object doExecute (ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException
			{
			ICProject project = EcEclipseUiUtils.getSelectedProject();
			
			// When getSelectedProject returns null the command does not touch the build manager
			// and still returns null.
			if( project != null )            
				EcBuildManager.cleanProject(project.getElementName());

			return null;
			}
		}
