/*
 * Opens a dialog to create a class that extends the selected element, then passes the dialog's
 * choices, together with the element's file path and project name, to the code generator and
 * refreshes the project explorer. Generation runs between startProjectOperation and
 * endProjectOperation, and the end call sits in finally so it runs even when generation throws.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.project.EcCodeGenerators;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.dialogs.ExtendClassDialog;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.window.Window;

/**
 * Command for extending class based on selected element.
 */
public class ExtendThisClassCmd extends EcBrowserCmd
{
	/**
	 * Opens the extend class dialog and generates the extending class.
	 */
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progMon)
			throws ExecutionException
	{
		ICElement ele = getSelectedICElement(event);

		if (ele != null)
		{
			String fn = EcCoreUtilities.getFilePath(ele);

			ICProject project = ele.getCProject();

			// The virtual folder holding the file becomes the dialog's starting container.
			Object ob = EcVirtualFoldersManager.getContainingFolder(fn,
					project.getElementName());
			ExtendClassDialog extendDlg = new ExtendClassDialog(
					EcEclipseUiUtils.getActiveShell(), project, ob, ele);

			// If the dialog is cancelled, nothing is generated and the command returns null.
			if (extendDlg.open() == Window.OK)
			{
				boolean isInherit = extendDlg.isInherit();
				boolean isRecursive = extendDlg.isRecursive();
				// The local names do not all match their getters (filename holds getAccessLevel),
				// so follow the getters and the argument order of the generator call.
				String filename = extendDlg.getAccessLevel();
				String className = extendDlg.getClassName();
				String classBaseName = extendDlg.getFullName();
				String suffix = extendDlg.getFolder();
				Object profile = extendDlg.getContainer();

				startProjectOperation(true);
				try
				{
					String[] profileFullPath = EcVirtualFoldersManager
							.getFullPathtoFolder(profile);

					String className2 = extendDlg.getLocation();

					EcCodeGenerators.extendSelectedClassByFilePath(
							classBaseName, suffix, profileFullPath,
							project.getProject().getName(), fn,
							ele.getElementName(), isRecursive,
							filename, isInherit, className,
							className2);

					EcEclipseUiUtils.updateProjectExplorerView(project
							.getElementName());
				} catch (Exception ex)
				{
					// Failures are logged rather than rethrown, and the explorer refresh is
					// skipped.
					EcLog.exception(ex);
				} finally
				{
					endProjectOperation();
				}
			}
		}
		return null;
	}
}
