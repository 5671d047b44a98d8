package com.raltetor.svassist.dialogs;

/**
 * Control-flow flag read by the selection and about dialogs; stays 0.
 */
public class DialogGuard {
	/**
	 * Public, static and not final, so every reader sees any write.
	 */
	public static int state = 0;
}
