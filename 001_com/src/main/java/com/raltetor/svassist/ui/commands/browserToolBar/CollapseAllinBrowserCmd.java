/*
 * Collapses every node of the tree in the currently active browser.
 */
package com.raltetor.svassist.ui.commands.browserToolBar;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**This commands collapses the given tree control
 *
 */
public class CollapseAllinBrowserCmd extends EcBrowserCmd {

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		IColumnAwareBrowser browser = EcEclipseUiUtils.getActiveBrowser();
		// With no active browser the command does nothing and still returns null.
		if(browser != null)browser.collapseAll();
		return null;
	}

}
