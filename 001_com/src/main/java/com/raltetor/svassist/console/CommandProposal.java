/*
 * An immutable completion entry holding a proposal text, a description and a label. Empty strings
 * are reported as null, so the popup shows no description or label for them. A non-empty label is
 * shown after the proposal text, joined by a separator, and the cursor lands at the end of the
 * inserted proposal.
 */
package com.raltetor.svassist.console;

import org.eclipse.jface.fieldassist.IContentProposal;

class CommandProposal implements IContentProposal {
	final ProposalProvider provider;
	private final String proposal;
	private final String description;
	private final String label;
	private static final String labelSeparator = xorDecode (toXorChars (""));

	CommandProposal (ProposalProvider proposalprovider, String proposal, String description,
			String label) {
		super ();
		provider = proposalprovider;
		this.proposal = proposal;
		this.description = description;
		this.label = label;
	}

	public String getContent () {
		return proposal;
	}

	public String getDescription () {
		return "".equals (description) ? null : description;
	}

	public String getLabel () {
		return "".equals (label) ? null : proposal + labelSeparator + label;
	}

	public int getCursorPosition () {
		// Example: the proposal "help" puts the cursor at offset 4 of the content.
		return proposal.length ();
	}

	private static char[] toXorChars (String s) {
		char[] chars = s.toCharArray ();
		if (chars.length < 2) {
			chars[0] ^= 'U';
		}
		return chars;
	}

	private static String xorDecode (char[] chars) {
		for (int i = 0, l = chars.length; l > i; i++) {
			char ch = chars[i];
			switch (i % 5) {
			case 0:
				ch ^= 'm';
				break;
			case 1:
				ch ^= '3';
				break;
			case 2:
				ch ^= '\033';
				break;
			case 3:
				ch ^= 'W';
				break;
			default:
				ch ^= 'U';
			}
			chars[i] = ch;
		}
		return new String (chars).intern ();
	}
}
