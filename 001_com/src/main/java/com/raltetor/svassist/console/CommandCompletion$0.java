package com.raltetor.svassist.console;

import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalListener;

class CommandCompletion$0 implements IContentProposalListener {
	final CommandCompletion this$0;

	CommandCompletion$0 (CommandCompletion commandcompletion) {
		super ();
		this$0 = commandcompletion;
	}

	public void proposalAccepted (IContentProposal proposal) {
		int caretLineNumber = this$0.viewer.getTextWidget ().getLineAtOffset (this$0.viewer.getTextWidget ()
				.getCaretOffset ());
		int linePromptOffset = this$0.viewer.getTextWidget ().getOffsetAtLine (caretLineNumber) +
				ConsolePage.getPrompt ().length ();
		int noOfCharacters = this$0.viewer.getBottomIndexEndOffset () - linePromptOffset;
		try {
			this$0.viewer.getTextWidget ().replaceTextRange (linePromptOffset, noOfCharacters + 1,
					proposal.getContent ());
		} catch (IllegalArgumentException e) {
		}
	}
}
