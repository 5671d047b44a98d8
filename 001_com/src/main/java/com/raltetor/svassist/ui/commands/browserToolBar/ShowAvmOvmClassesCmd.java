/*
 * Tells the browsers, through EcBrowsersUtils, to show OVM classes. It reads nothing from the
 * event and keeps no toggle state.
 */
package com.raltetor.svassist.ui.commands.browserToolBar;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/** This command shows the OVM classes in the browsers.
 */
public class ShowAvmOvmClassesCmd extends EcBrowserCmd {

	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
		EcBrowsersUtils.showOvmClasses();
		return null;
	}

}
