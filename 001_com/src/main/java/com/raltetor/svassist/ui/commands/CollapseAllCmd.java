/*
 * Collapses the tree under each selected C element in the viewer of the active browser. Other
 * selection types are left untouched, and nothing is done when the selection is empty or no
 * browser is active; the command always returns null.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;

public class CollapseAllCmd extends EcBrowserCmd
{
	/****************************************************************
	 * Overriden Methods
	 ****************************************************************/

	// Collapse relevant node for selected node

	/**
	 * Execution
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException
	{
		// Check if anything is selected
		IStructuredSelection structuredSelection = EcEclipseUiUtils.getSelection();
		if (structuredSelection.toArray().length > 0)
		{
			// Get current browser
			IColumnAwareBrowser browser = EcEclipseUiUtils.getActiveBrowser();
			// Without an active browser there is no viewer to collapse, so the selection is
			// ignored.
			if (browser != null)
			{
				for (Object element : structuredSelection.toArray())
				{
					// Elements that are not ICElement are skipped, so a mixed selection still
					// collapses its C elements.
					if (element instanceof ICElement)
						EcBrowsersUtils.collapseAllUnderElement(browser.getViewer(), (ICElement) element);
				}
			}
		}
		return null;
	}
}
