package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class is responsible for refreshing the browsers
 *
 */
public class RefreshBrowserCmd extends EcBrowserCmd
{
	/*
	 * This method invokes the refreshBrowsers() method of EcEclipseUiUtils class
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException 
	{
		EcEclipseUiUtils.refreshBrowsers();
		return null;
	}
}
