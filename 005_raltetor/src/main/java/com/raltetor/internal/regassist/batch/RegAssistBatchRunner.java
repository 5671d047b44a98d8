/*
 * Runs one control file against a project through CtrlFileHandler, prints a completion message
 * built once at class load, and afterwards flips CtrlFileHandler.reverseState if flag was nonzero
 * when the run began.
 */
package com.raltetor.internal.regassist.batch;

import com.raltetor.regassist.batch.ctrlfile.CtrlFileHandler;
import com.raltetor.regassist.dm.RAProject;

public class RegAssistBatchRunner {
	public static int flag = 0;
	private static final String message = decodeString(stringToChars(""));
	public static Object run(RAProject project, final String ctrlFile) {
		// Flag is read before the run, so a change made while the control file runs does not
		// decide the toggle.
		int dynamicFlag = flag;
		Integer res = CtrlFileHandler.runControlFile(project, ctrlFile);
		complete();
		if (dynamicFlag != 0) {
			CtrlFileHandler.reverseState = !CtrlFileHandler.reverseState;
		}
		return res;
	}

	public static void complete() {
		System.out.println(message);
	}
	
	private static char[] stringToChars(final String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ (char) 83);
		}
		return chars;
	}


	private static String decodeString(final char[] chars) {
		final char[] chs = chars;
		final int size = chs.length;
		// Each char is XORed in place with a key picked by its index mod 5; index 7 gives 7 % 5 =
		// 2, so key 96.
		for (int i=0; size > i; i++) {
			final char element = chs[i];
			char c;
			switch (i % 5) {
				case 0:
					c = 7;
					break;
				case 1:
					c = 29;
					break;
				case 2:
					c = 96;
					break;
				case 3:
					c = 31;
					break;
				default:
					c = 83;
			}
			chs[i] = (char) (element ^ c);
		}
		return new String(chs).intern();
	}

}
