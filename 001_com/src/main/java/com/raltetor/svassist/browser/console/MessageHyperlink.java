/*
 * A console hyperlink that, when clicked, reads its own text region from the owner's console,
 * extracts the message body with the owner's message pattern, and then opens the file and line
 * found by the line pattern.
 */
package com.raltetor.svassist.browser.console;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.regex.Matcher;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IRegion;
import org.eclipse.ui.console.IHyperlink;

class MessageHyperlink implements IHyperlink{
	final MessagePatternListener owner;
	MessageHyperlink(MessagePatternListener owner) {
		this.owner = owner;
	}

	public void linkActivated() {
		final IRegion region = owner.console.getRegion(this);
		String line = null;
		try {
			line = owner.console.getDocument().get(region.getOffset(), region.getLength());
		} catch (BadLocationException e) {
			EcLog.exception(e);
		}
		if(line != null){
			// The last capture group of messagePattern is taken as the message body; text that
			// does not match as a whole leaves the link doing nothing.
			Matcher match = owner.messagePattern.matcher(line);
			if (match.matches()) {
				line = match.group(match.groupCount());
			} else {
				return;
			}
			match.reset();
			match = owner.linePattern.matcher(line);
			if(match.matches()){
				// Group 1 is the file and group 3 a one-based line number turned zero-based; a
				// non-numeric group 3 throws NumberFormatException.
				EcEclipseUiUtils.crossReftoFile(match.group(1), Integer.parseInt(match.group(3))-1);
			}
		}
	}

	public void linkEntered() {}

	public void linkExited() {}
}
