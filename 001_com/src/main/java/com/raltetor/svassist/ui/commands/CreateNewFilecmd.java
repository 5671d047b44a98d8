/*
 * Adds a new file to the project of a single selected C element. The dialog receives the project
 * and the selected element. After OK, the file name, the location and the virtual folder path of
 * the dialog's file object are passed to the project's addNewFile, and the project explorer view
 * for that project is then refreshed. A selection of any size other than one, an element that is
 * not an ICElement and a cancelled dialog all end with null and no change.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.dialogs.AddNewFileDialog;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;

/****************************************************************
 * Class Definition
 ****************************************************************/

/**
 * Create New File
 *
 */
public class CreateNewFilecmd extends EcBrowserCmd
{
	/****************************************************************
	 * Overriden Constructors
	 ****************************************************************/

	/**
	 * Create New File Command
	 */
	public CreateNewFilecmd()
	{
		// Basic initialization
		projectEditCheckEnabled = true;
	}

	
	/****************************************************************
	 * Overriden Methods
	 ****************************************************************/

	// Create new file

	/**
	 * Execution
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException
	{
		// Only use if one element is selected
		final IStructuredSelection structuredSelection = EcEclipseUiUtils.getSelection();
		// Any size other than one, an empty selection included, skips the command.
		if (structuredSelection.size() == 1)
		{
			final Object firstElement = structuredSelection.getFirstElement();
			if (firstElement instanceof ICElement)
			{
				final ICElement selectedElement = (ICElement) firstElement;

				final ICProject cproject = selectedElement.getCProject();
				AddNewFileDialog addFile = new AddNewFileDialog(EcEclipseUiUtils.getActiveShell(),cproject,selectedElement);
				if ( addFile.open() == Window.OK ) 
				{
				
					String fileName = addFile.getFileName();
					String location = addFile.getFileLocation();
					
					// The folder path is taken from the dialog's file object rather than from the
					// selected element.
					String path[] = EcVirtualFoldersManager.getFullPathtoFolder(addFile.getFileObject()) ;

					EcProjectManager.getProject(cproject.getProject()).addNewFile(fileName,location,path) ;
					
					// The refresh comes after addNewFile so the view can show the new file.
					EcEclipseUiUtils.updateProjectExplorerView(cproject.getElementName());
					
				}

			}
		
		}

		return null;
	}
}
