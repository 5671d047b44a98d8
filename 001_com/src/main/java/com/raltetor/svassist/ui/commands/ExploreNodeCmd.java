package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Command for initiating Explore actions from editor, EC browsers.
 */
public class ExploreNodeCmd extends EcBrowserCmd {
	/**
	 * Performs base execute operation.
	 */
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progMon)
			throws ExecutionException {
		int mode = EcBaseBuildCmd.debugMode;

		// Get the active workbench part.
		IWorkbenchPart pa = EcEclipseUiUtils.getActivePart();

		if (pa != null && pa instanceof IEditorPart) {
			// if we're in an editor, use the current selection and
			// launch a new Explorer from Here.
			ICElement ele = getSelectedICElement(event);

			if (ele == null)
				return null;

			EcBrowserFactory.createExplorerFromHereBrowser(ele);

			if (mode == 0)
				return null;
		}

		//
		// Project Explorer case - create Explorer from Here for each
		// element selected
		//
		Object element[] = EcEclipseUiUtils.getSelection().toArray();
		int len = element.length;
		int i = 0;
		// unless the mode is 0, the first element is taken before any bounds check
		boolean checkBounds = mode == 0;
		while (true) {
			if (checkBounds) {
				if (i >= len)
					break;
				checkBounds = false;
			} else {
				Object ele = element[i];
				if (ele instanceof ICElement) {
					EcBrowserFactory.createExplorerFromHereBrowser(ele);
				}
				i++;
				checkBounds = true;
			}
		}

		return null;
	}
}
