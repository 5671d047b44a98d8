/*
 * Runnable that shows an information message box with a given title and message on the workbench
 * display's active shell; since it opens an SWT dialog, it must run on the UI thread, for example
 * through Display.asyncExec.
 */
package com.raltetor.regassist.interactive.ui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

class ShowInformationRunnable implements Runnable {
	final RegisterAssistantGenerationPage page;
	private final String dialogTitle;
	private final String dialogMessage;
	ShowInformationRunnable( final RegisterAssistantGenerationPage page_, final String title, final String message ) {
		page = page_;
		dialogTitle = title; dialogMessage = message;
	}

	@Override
	public void run() {
		MessageDialog.openInformation(PlatformUI.getWorkbench().getDisplay()
				.getActiveShell(), dialogTitle, dialogMessage);
	}
}
