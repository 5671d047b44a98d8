/*
 * A browser command whose execution does nothing and returns null, so running it leaves the view
 * and the model unchanged.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class HideUnhideUmlCmd extends EcBrowserCmd {

	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
			throws ExecutionException {
		return null;
	}

}
