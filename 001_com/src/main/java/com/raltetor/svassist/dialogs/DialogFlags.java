package com.raltetor.svassist.dialogs;

/**
 * Control-flow flag read by the generate-interface dialog; stays 0.
 */
public class DialogFlags {
	/**
	 * Public, static and not final, so every reader sees any write.
	 */
	public static int state = 0;
}
