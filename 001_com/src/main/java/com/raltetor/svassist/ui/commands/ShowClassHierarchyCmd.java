/*
 * Opens a class hierarchy browser rooted at the selected CDT element and focuses that element in
 * the new browser's viewer. Only elements that also implement IEcElement are handled; for any
 * other element, or when createClassHierarchyFromHere returns null, the command does nothing.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;
import com.raltetor.svassist.ui.cdt.browsers.IColumnAwareBrowser;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class ShowClassHierarchyCmd extends EcBrowserCmd {

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor)
					throws ExecutionException {
		ICElement element = getSelectedICElement(event);
        if (element instanceof IEcElement) {
            IColumnAwareBrowser browser = EcBrowserFactory.createClassHierarchyFromHere(element);
            if (browser != null)
                EcBrowsersUtils.setFocusedElement(element, browser.getViewer());
        }
		return null;
	}

}
