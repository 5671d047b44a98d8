/*
 * Static helpers for SWT widgets and strings: they tag a widget with a name, check strings for
 * content, build indentation by repeating a unit, measure a button's preferred width, and
 * word-wrap text at spaces. The naming and indentation helpers read their key, prefix and units
 * from the values array, which is built when the class loads.
 */
package com.raltetor.svassist.common.ui.utilities;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

/**
 * This class contains common utility functions related to ui widgets. 
 */
public class UiUtils {

	/**
	 * Stores values[2] followed by buttonName under the key values[3]; this works for any widget,
	 * not only buttons.
	 */
	public static void setWidgetName(Widget button, String buttonName) {
		button.setData(values[3], values[2] + buttonName);
	}

	public static boolean isValidNonWhiteString(String value) {
		// Whitespace-only input fails, for example "  " trims to length 0.
		return value != null && value.trim().length() > 0;
	}

	/**
	 * indent3 repeats values[1] and indent4 repeats values[0], each indent times.
	 */
	public static String indent3(int indent) {
		return indent(values[1], indent);
	}

	public static String indent4(int indent) {
		return indent(values[0], indent);
	}

	public static String indent(String unit, int indent) {
		// Counts of zero or less and null or empty units yield ""; indent("ab", 3) gives "ababab".
		if (indent <= 0 || !isValidString(unit)) {
			return "";
		}
		StringBuilder newString = new StringBuilder();
		for (int i = 0; i < indent; ++i) {
			newString.append(unit);
		}
		return newString.toString();
	}

	public static boolean isValidString(String value) {
		return value != null && value.length() > 0;
	}

	public static int computeButtonWidthFromString(Control parent, int style,
			String text) {
		// A hidden shell without trim holds a temporary button, so the button's preferred size can
		// be measured with the given style and text; disposing the shell also disposes the button.
		Shell shell = new Shell(parent.getShell(), SWT.NO_TRIM);
		Button button = new Button(shell, style);
		button.setText(text);
		int width = button.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
		shell.dispose();
		return width;
	}

	/**
	 * Wraps the input string around based on maxChar
	 * 
	 * @param str The string to be wrapped
	 * @param maxChar The maximum number of characters per line
	 * @return The wrapped string; null if input is null; the input string unchanged, if maxChar <= 0
	 */
	public static String wrapText(String str, int maxChar) {
		if (str == null)
			return null;

		// if maxChar <= 0 or length of string is at most maxChar
		if (maxChar <= 0 || str.length() <= maxChar)
			return str;

		// A word ends at a space and keeps that space; a word starts a new line when adding it
		// would push the line past maxChar. For "aa bb cc" with maxChar 5, "aa " fits, "bb " would
		// reach 6 and so starts a new line, and "cc" makes 5, giving "aa \nbb cc".
		char[] inputChars = str.toCharArray();

		Vector<String> wraps = new Vector<String>();

		StringBuffer currentLine = new StringBuffer();
		StringBuffer currentWord = new StringBuffer();

		for (char c : inputChars) {
			currentWord.append(c);
			if (c == ' ') {
				if (currentLine.length() + currentWord.length() > maxChar) {
					wraps.add(currentLine.toString());
					currentLine.delete(0, currentLine.length());
				}
				currentLine.append(currentWord);
				currentWord.delete(0, currentWord.length());
			}

		}

		if (currentWord.length() > 0) {
			if (currentLine.length() + currentWord.length() > maxChar) {
				wraps.add(currentLine.toString());
				currentLine.delete(0, currentLine.length());
			}
			currentLine.append(currentWord);
		}

		if (currentLine.length() > 0) {
			wraps.add(currentLine.toString());
		}

		// The collected lines are joined with "\n" and no newline at the end.
		str = "";
		for (Enumeration<String> e = wraps.elements(); e.hasMoreElements();) {
			if (!str.isEmpty()) {
				str += "\n";
			}
			str += e.nextElement();
		}

		return str;
	}
	
	public static boolean toggle;
	
	private static final String[] values = { decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")) };

	private static char[] decodeChars(String s) {
		char c[] = s.toCharArray();
		if (c.length < 2)
			c[0] ^= 0x1e;
		return c;
	}

	/**
	 * XORs each char with a five-value key chosen by index modulo 5; the same operation reverses
	 * itself, and the result is interned.
	 */
	private static String decodeString(char[] c) {
		int len = c.length;
		for (int i = 0; i < len; i++)
			c[i] ^= i % 5 == 0 ? 0x1e : i % 5 == 1 ? 0x6e : i % 5 == 2 ? 0xc
					: i % 5 == 3 ? 0xc : 0x1e;
		return new String(c).intern();
	}
}
