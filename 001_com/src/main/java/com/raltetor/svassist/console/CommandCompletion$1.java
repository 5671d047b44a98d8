package com.raltetor.svassist.console;

import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IContentProposalListener2;

class CommandCompletion$1 implements IContentProposalListener2 {
	final CommandCompletion this$0;
	private final KeyHandler val$keyHandler;

	CommandCompletion$1 (CommandCompletion commandcompletion, KeyHandler keyhandler) {
		super ();
		this$0 = commandcompletion;
		val$keyHandler = keyhandler;
	}

	public void proposalPopupOpened (ContentProposalAdapter adapter) {
		val$keyHandler.setPromptEnabled (false);
	}

	public void proposalPopupClosed (ContentProposalAdapter adapter) {
		val$keyHandler.setPromptEnabled (true);
	}
}
