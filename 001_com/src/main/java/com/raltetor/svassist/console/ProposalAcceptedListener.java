/*
 * When a completion proposal is accepted, replaces the text after the prompt on the caret's line,
 * up to the end of the viewer's bottom visible line, with the proposal's content.
 */
package com.raltetor.svassist.console;

import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalListener;

class ProposalAcceptedListener implements IContentProposalListener {
	final CommandCompletion completion;

	ProposalAcceptedListener (CommandCompletion commandcompletion) {
		super ();
		completion = commandcompletion;
	}

	public void proposalAccepted (IContentProposal proposal) {
		int caretLineNumber = completion.viewer.getTextWidget ().getLineAtOffset (completion.viewer.getTextWidget ()
				.getCaretOffset ());
		// Adding the prompt's length to the line start gives the first character after the prompt,
		// so the prompt itself is never overwritten.
		int linePromptOffset = completion.viewer.getTextWidget ().getOffsetAtLine (caretLineNumber) +
				ConsolePage.getPrompt ().length ();
		int noOfCharacters = completion.viewer.getBottomIndexEndOffset () - linePromptOffset;
		try {
			// If the computed range falls outside the widget's text, the exception is ignored and
			// the text stays as it was.
			completion.viewer.getTextWidget ().replaceTextRange (linePromptOffset, noOfCharacters + 1,
					proposal.getContent ());
		} catch (IllegalArgumentException e) {
		}
	}
}
