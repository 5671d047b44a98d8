/*
 * Acts as a TextConsole pattern listener. The console runs getPattern, the compiled line pattern,
 * over lines that the qualifier admits, and each match becomes a MessageHyperlink at the matched
 * offset and length. The hyperlink reads linePattern and messagePattern back from this listener,
 * so the constructor compiles both before any match can be reported.
 */
package com.raltetor.svassist.browser.console;

import com.raltetor.svassist.common.util.EcLog;

import java.util.regex.Pattern;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.ui.console.IPatternMatchListener;
import org.eclipse.ui.console.PatternMatchEvent;
import org.eclipse.ui.console.TextConsole;

public class MessagePatternListener implements IPatternMatchListener {
	/**
	 * Package-visible so MessageHyperlink can look up its region and the document text.
	 */
	TextConsole console;
	/**
	 * Package-visible for MessageHyperlink: linePattern yields file and line groups, and
	 * messagePattern yields the message body.
	 */
	Pattern linePattern = null, messagePattern = null;
	private static final String[] keys = new String[]{
		decodeKey(toKeyChars("")),
		decodeKey(toKeyChars("")),
		decodeKey(toKeyChars("")),
		decodeKey(toKeyChars("")),
		decodeKey(toKeyChars("")),
		decodeKey(toKeyChars("")),
		decodeKey(toKeyChars(""))
	};
	
	public MessagePatternListener(TextConsole console) {
		this.console = console;
		linePattern = Pattern.compile(keys[6]);
		// messagePattern is EcLog's comment sign, keys[4], each message tag in EcLog's order, then
		// keys[5]; tags are appended unescaped, so regex metacharacters in a tag act as syntax.
		StringBuilder buffer = new StringBuilder();
		buffer.append(EcLog.getMessageCommentSign()).append(keys[4]);
		for(String tag : EcLog.getMessageTags()){
			buffer.append(tag).append("");
		}
		buffer.append(keys[5]);
		messagePattern = Pattern.compile(buffer.toString());
	}

	/**
	 * No Pattern flags, so matching is case-sensitive.
	 */
	public int getCompilerFlags() {
		return 0;
	}

	public String getLineQualifier() {
		// Joins keys 1, 2, 0 and 3 in that order; the console applies the full pattern only to
		// lines this qualifier matches.
		String qual = new StringBuilder(keys[1]).append("").append(keys[2]).append("").append(keys[0]).append("").append(keys[3]).toString();
		return qual;
	}

	public String getPattern() {
		return linePattern.pattern();
	}

	/**
	 * Nothing to set up here, because the console comes from the constructor and not from this
	 * argument.
	 */
	public void connect(TextConsole console) {
		
	}

	public void disconnect() {
		
	}

	public void matchFound(PatternMatchEvent event) {
		// A BadLocationException from adding the link is logged, and that match gets no hyperlink.
		try {
			addHyperlink(event.getOffset(),event.getLength());
		} catch (BadLocationException e) {
			EcLog.exception(e);
		}
	}
	private void addHyperlink(int offset, int length) throws BadLocationException{
		console.addHyperlink(new MessageHyperlink(this), offset, length);
	}
	private static char[] toKeyChars(String key){
		char[] arry = key.toCharArray();
		if(arry.length < 2){
			arry[0] ^= 0x41;
		}
		return arry;
	}
	private static String decodeKey(char[] arry){
		for (int x = 0, y = arry.length; x < y; x++) {
			char c = arry[x];
			int key = 0x41;
			switch (x % 5) {
			case 0:
				key = 0x38;
				break;
			case 1:
				key = 0x36;
				break;
			case 2:
				key = 0x51;
				break;
			case 3:
				key = 0x33;
				break;
			case 4:
				key = 0x41;
				break;
			}
			arry[x] = (char) (c ^ key);
		}
		return new String(arry).intern();
	}
}
