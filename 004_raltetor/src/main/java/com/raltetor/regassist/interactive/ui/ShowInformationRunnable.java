package com.raltetor.regassist.interactive.ui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

class ShowInformationRunnable implements Runnable {
	final RegisterAssistantGenerationPage page;
	private final String dialogTitle;
	private final String dialogMessage;
	ShowInformationRunnable( final RegisterAssistantGenerationPage page_, final String string, final String string2 ) {
		page = page_;
		dialogTitle = string; dialogMessage = string2;
	}

	@Override
	public void run() {
		MessageDialog.openInformation(PlatformUI.getWorkbench().getDisplay()
				.getActiveShell(), dialogTitle, dialogMessage);
	}
}
