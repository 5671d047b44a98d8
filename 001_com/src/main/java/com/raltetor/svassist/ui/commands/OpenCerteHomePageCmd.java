/*
 * Hands the whole command to EcEclipseUiUtils.openCerteHomePage and returns null as the result;
 * the execution event and the progress monitor are not read.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class OpenCerteHomePageCmd extends EcBrowserCmd {

	/* (non-Javadoc)
	 * @see com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands.ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
			throws ExecutionException {
		EcEclipseUiUtils.openCerteHomePage();
		return null;
	}

}
