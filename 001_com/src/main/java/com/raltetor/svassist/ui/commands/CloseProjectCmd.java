/*
 * Closes each selected C project, first giving the user a chance to save unsaved editors. For
 * every ICProject in the selection it walks all editors on the active editor's page. A text editor
 * gets the page's save prompt when it is dirty, its file belongs to that project and has a raw
 * location, and VerilogLanguage returns no translation unit reference for it. Cancelling a prompt
 * returns at once, leaving that project and all later ones open, while projects already handled
 * stay closed.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.cdt.VerilogLanguage;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;

public class CloseProjectCmd extends EcBrowserCmd {

	/****************************************************************
	* Overriden Methods 
	****************************************************************/

	// Offer to save dirty editors of the project, abort if saving is cancelled, then close the project
	
	/**
	* Execution
	*/
	@SuppressWarnings("restriction")
	@Override
	public Object baseExecute (ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException
	{
		for (Object element : EcEclipseUiUtils.getSelection().toArray()) {
			if (element instanceof ICProject) {
				// With no active editor the save step is skipped and the project is closed
				// straight away.
				IEditorPart activeEditor = EcEclipseUiUtils.getActiveEditor();
				if (activeEditor != null) {
					for (IEditorPart editor : activeEditor.getEditorSite().getPage().getEditors()) {
						if (editor instanceof ITextEditor) {
							IEditorInput editorInput = ((ITextEditor) editor).getEditorInput();
							if (editorInput instanceof IFileEditorInput) {
								IFile respectiveFile = ((IFileEditorInput) editorInput).getFile();
								IProject respectiveProject = respectiveFile.getProject();
								String projName = respectiveProject.getName();
								
								if (((ICProject) element).getProject().equals(respectiveProject) && editor.isDirty() && respectiveFile.getRawLocation() != null)
								{		
									// Files that VerilogLanguage returns a translation unit
									// reference for are left unsaved here; only dirty files
									// without such a reference get the prompt.
									Object reference = VerilogLanguage.getTranslationUnitRefrence(projName,  respectiveFile.getRawLocation().toPortableString());
									if(reference==null) {
										// With confirm set to true, saveEditor asks the user
										// first; a false result means the save was cancelled, and
										// the command returns null before closing this project.
										if (!activeEditor.getEditorSite().getPage().saveEditor(editor, true))
											return null;
									}
								}
							}							
						}
					}
				}
			EcProjectManager.closeProject((ICProject)element); 				
		}
		}
		return null;
			
		
	}
}
