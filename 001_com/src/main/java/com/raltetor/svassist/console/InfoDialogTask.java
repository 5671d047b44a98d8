/*
 * Shows a message in an information dialog on the UI thread, reached through
 * ConsolePage.showMessage.
 */
package com.raltetor.svassist.console;

import org.eclipse.jface.dialogs.MessageDialog;

/**
 * A runnable task for showing an info dialog
 *
 */
class InfoDialogTask implements Runnable
{
	private final String message;
	private static final String suffix = "";
	
	InfoDialogTask(String theMessage)
	{
		message = theMessage;
	}
	
	@Override
	public void run()
	{
		// Post-increment, so the first dialog gets number 0, the next 1.
		int dialog = ConsolePage.dialogCount++;
		MessageDialog.openInformation(null, null, message + suffix + dialog);
	}
}
