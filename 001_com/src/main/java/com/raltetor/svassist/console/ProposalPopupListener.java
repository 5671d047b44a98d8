/*
 * Turns the key handler's prompt off while the content proposal popup is open and on again once it
 * closes; besides the two references it keeps no state.
 */
package com.raltetor.svassist.console;

import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IContentProposalListener2;

class ProposalPopupListener implements IContentProposalListener2 {
	final CommandCompletion completion;
	private final KeyHandler keyHandler;

	ProposalPopupListener (CommandCompletion commandcompletion, KeyHandler keyhandler) {
		super ();
		completion = commandcompletion;
		keyHandler = keyhandler;
	}

	public void proposalPopupOpened (ContentProposalAdapter adapter) {
		keyHandler.setPromptEnabled (false);
	}

	public void proposalPopupClosed (ContentProposalAdapter adapter) {
		keyHandler.setPromptEnabled (true);
	}
}
