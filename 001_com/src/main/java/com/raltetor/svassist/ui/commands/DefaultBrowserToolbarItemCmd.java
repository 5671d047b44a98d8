/*
 * Toolbar command that runs the browser the toolbar manager last recorded. It builds a command
 * contribution item from the previous browser ID and display name, then runs that item's command
 * with the SWT event that triggered this one.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.ToolbarMgr;
import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.common.CommandException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.menus.CommandContributionItem;

/**
 * The Class DefaultBrowserToolbarItemCmd.
 */
public class DefaultBrowserToolbarItemCmd extends EcBrowserCmd {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands
	 * .ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected Object baseExecute(final ExecutionEvent event, final IProgressMonitor monitor) throws ExecutionException {
		final CommandContributionItem link =
				EcBrowsersUtils.createItem(ToolbarMgr.getInstance()
						.getPrevBrowserID(), ToolbarMgr.getInstance()
						.getPrevsetBrowserDisplayName());
		// The trigger is cast to an SWT Event outside the try block, so a trigger of another type
		// throws ClassCastException from this method.
		final Event cmdEvent = (Event) event.getTrigger();
		try {
			// Any exception from the delegated command, checked or not, is caught and ignored, so
			// this command returns null in every case.
			link.getCommand().executeWithChecks(cmdEvent, null);
		} catch (final CommandException e) {
		} catch (final Throwable th) {
		}
		return null;
	}
}
