/*
 * Opens a dialog to generate an interface from the selected element. The generator is then run
 * with the dialog's file name, folder, target virtual folder and check box state, after which the
 * explorer is refreshed and the new file opened. All of these steps run inside a project operation
 * whose end call sits in finally.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.project.EcCodeGenerators;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.dialogs.GenerateInterfaceDialog;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.io.File;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.window.Window;

/**
 * Command for generating an interface based on the selected element.
 */
public class GenerateInterfaceCmd extends EcBrowserCmd
{
	/**
	 * Opens the interface dialog, generates the interface and opens it in an editor.
	 */
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progMon)
			throws ExecutionException
	{
		ICElement ele = getSelectedICElement(event);

		if (ele != null)
		{
			String fn = EcCoreUtilities.getFilePath(ele);

			ICProject project = ele.getCProject();

			Object ob = EcVirtualFoldersManager.getContainingFolder(fn,
					project.getElementName());
			GenerateInterfaceDialog genInterfaceDlg = new GenerateInterfaceDialog(
					EcEclipseUiUtils.getActiveShell(), project, ob);

			if (genInterfaceDlg.open() == Window.OK)
			{
				String interfaceName = genInterfaceDlg.getSelectedPath();
				String interfacePath = genInterfaceDlg.getNewFileFolder();
				// The object chosen in the dialog replaces the starting folder that was passed in.
				ob = genInterfaceDlg.getSelectedObject();
				String[] fullPathtoProfile = EcVirtualFoldersManager
						.getFullPathtoFolder(ob);

				startProjectOperation(true);
				try
				{
					EcCodeGenerators.generateInterfaceByFilePath(interfaceName,
							interfacePath, fullPathtoProfile, project
									.getProject().getName(), fn, ele
									.getElementName(), genInterfaceDlg
									.isChecked());

					// The file to open is rebuilt from the dialog's folder and name, on the
					// assumption that the generator wrote it there.
					File openFile = new File(interfacePath, interfaceName);
					String filename = openFile.getAbsolutePath();

					EcEclipseUiUtils.updateProjectExplorerView(project
							.getElementName());

					EcEclipseUiUtils.openFileInEditor(filename);
				} catch (Exception ex)
				{
					// If generation throws, the refresh and the editor open are skipped and only
					// the log records the failure.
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
