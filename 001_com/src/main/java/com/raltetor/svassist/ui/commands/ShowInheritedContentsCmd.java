/*
 * Opens the inherited-contents browser for the CDT element selected in the event's context.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**This command shows the inherited contents of the selected element.
 */
public class ShowInheritedContentsCmd extends EcBrowserCmd {

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		ICElement element = getSelectedICElement(event);
		// A null element means the selection gave no ICElement, so nothing is opened.
		if(element != null)
		EcBrowserFactory.createInhertedContentsFromhere(element);
		return null;
	}

}
