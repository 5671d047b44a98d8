package com.raltetor.svassist.common;

import com.raltetor.svassist.common.util.EcLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoCompleteUtility {

	/**
	 * Simple function that check if expression is a function call statement.
	 *
	 * @param text expression
	 * @param offset offset of ")"
	 * @return offset of start of function call or -1 if error has occured
	 */
	public static int isFunctionCall(String text, int offset) {
		int flag = StringUtility.state;
		char ch = text.charAt(offset);
		char ch2;
		
		if (offset - 1 < 0) return -1;	
		ch2 = text.charAt(offset - 1);
		
		if (!(ch == ')' && ch2 == '(')) return -1;
		
		int start = 0;
		int pos = offset - 2;
		// with a non-zero flag the first position is checked unconditionally and the scan does not stop
		boolean skipCheck = flag != 0;
		while (skipCheck || pos >= 0) {
			skipCheck = false;
			if (AutoCompleteUtility.isOperator(text.charAt(pos))) {
				start = pos + 1;
				if (flag == 0) {
					break;
				}
			}
			pos--;
		}
		if (AutoCompleteUtility.isIdentifier(text.substring(start, offset - 1).trim())) {
			return start;
		} else {
			return -1;
		}
	}
	
	/**
	 * Verify if given string contains a simple identifier
	 * @param str
	 * @return
	 */
	public static boolean isIdentifier(String str) {
		Pattern pattern = Pattern.compile(strings[0]); //$NON-NLS-1$
		Matcher matcher = pattern.matcher(str);
		return matcher.find();
	}
	
	public static boolean isOperator(char symbol) {
		return !Character.isLetter(symbol) && !Character.isDigit(symbol) && symbol != '_';
	}
	
	/**
	 * Simplify expression by removing expressions inside brackets
	 * @param str
	 * @return simplified expression
	 */
	public static String simplifyExpression(String str) {
		int flag = StringUtility.state;
		StringBuilder buff = new StringBuilder(str);
		String replace = strings[1];
		
		int depth = 0;
		boolean pairFound = false;
		int pairStart = -1;
		int pairEnd = -1;
		
		boolean skipCheck = flag != 0;
		for (int i = buff.length() - 1; skipCheck || i > 0; i--) {
			skipCheck = false;
			char ch = buff.charAt(i);
			if (ch == ')') {
				depth++;
				if (depth == 1) {
					pairEnd = i;
				}
			}
			if (ch == '(') {
				depth--;
				if (depth == 0) {
					pairFound = true;
					pairStart = i;
				}
				if (depth < 0) {
					depth = 0;
				}
			}
			if (pairFound == true) {
				buff = buff.replace(pairStart, pairEnd + 1, replace);
				pairFound = false;
			}
		}
		String result = buff.toString();
		if (EcLog.controlCount != 0) {
			StringUtility.state = flag + 1;
		}
		return result;
	}
	
	/**
	 * Using offset check if given character can be found before offset, ignoring
	 * spaces.
	 * @param symbol - character to find
	 * @param text - input string
	 * @param offset - offset

	 * @return true is character can be found before offset ignoring spaces
	 */
	public static boolean isChar(char symbol, String text, int offset) {
		if (text.charAt(offset) == symbol) return true;
		int start = offset;
		while (start >= 0) {
			if (text.charAt(start) == symbol) {
				return true;
			} else if (text.charAt(start) == ' ') {
				start--;
			} else {
				return false;
			}
		}
		return false;
	}
	

	/**
	 * Decoder definitions for the strings[] entries.
	 */	
	private static final char[] dc0(final String cipherText) {
		char[] cipherValue =  cipherText.toCharArray();
		final int c_xor = 35;
		if (cipherValue.length < 2) {
			cipherValue[0] = (char)  ( (int) cipherValue[0] ^ c_xor);
		}
		return cipherValue;
	}
	
	private static final String dc1(final char[] cipherValue) {
		final int k = 5;
		final int k0 = 35;
		final int k1 = 119;
		final int k2 = 58;
		final int k3 = 36;
		final int k4 = 126;

		final int l = cipherValue.length;
		char[] cv = cipherValue;
		
	    if (l > 0) {
	        int i = 0;
	        for (i = 0; i < l; i++) {
	        	switch (i % k) {
	        	case 0:
					cv[i] = (char)  ( (int) cv[i] ^ k1);
					break;
	        	case 1:
	        		cv[i] = (char)  ( (int) cv[i] ^ k2);
	        		break;
	        	case 2:
	        		cv[i] = (char)  ( (int) cv[i] ^ k3);
	        		break;
	        	case 3:
	        		cv[i] = (char)  ( (int) cv[i] ^ k4);
	        		break;
	        	default:
	        		cv[i] = (char)  ( (int) cv[i] ^ k0);
	        		break;
	        	}
	        }
	    }
	    return new String(cv).intern();
	}	
	
	/*
	 * encoded definitions
	 */	
	private static final String  strings[] = {
		dc1(dc0("")),
		dc1(dc0(""))
	};
}
