/*
 * Browser command whose run only calls EcEclipseUiUtils.notYetImplemented and returns null. The
 * static enabled flag is neither read nor written here.
 */
package com.raltetor.svassist.ui.commands.temp;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class TempCommand extends EcBrowserCmd {
	public static boolean enabled;

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
			throws ExecutionException {
		EcEclipseUiUtils.notYetImplemented();
		return null;
	}
}
