package com.raltetor.regassist.util;

/**
 * Version of the register generators, written into generated files.
 */
public class RAVersion {

	public static final String VERSION = "1.0";

	private RAVersion() {
	}
}
