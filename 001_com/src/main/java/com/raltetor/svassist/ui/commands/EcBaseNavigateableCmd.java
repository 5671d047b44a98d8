package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The Class EcBaseNavigateableCmd.
 */
public abstract class EcBaseNavigateableCmd extends EcBrowserCmd {

	@Override
	public Object baseExecute(final ExecutionEvent event, final IProgressMonitor monitor) throws ExecutionException {
		EcEclipseUiUtils.markLocation();
		final Object ret = doExecute(event,monitor);
		EcEclipseUiUtils.markLocation();
		return ret;
	}

	
	

	/**
	 * Do execute.
	 * 
	 * @param event
	 *            the event
	 * @param monitor
	 *            the monitor
	 * @return the object
	 * @throws ExecutionException
	 *             the execution exception
	 */
	protected abstract Object doExecute(final ExecutionEvent event, final IProgressMonitor monitor) throws ExecutionException;
}
