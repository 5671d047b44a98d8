package com.raltetor.regassist.util;

import java.io.File;

/**
 * The application home folder and the resource and example folders under it.
 */
public class RAHome {

	private static final String RESOURCES = "resources";
	private static final String EXAMPLES = "examples";

	/**
	 * Null until init is called; getAppHome then falls back to the working folder.
	 */
	private static String home;

	private RAHome() {
	}

	/**
	 * Sets the application home folder.
	 */
	public static void init(String homePath) {
		home = homePath;
	}

	/**
	 * The application home: the folder given to {@link #init(String)}, else the working folder.
	 */
	public static String getAppHome() {
		return home != null ? home : System.getProperty("user.dir");
	}

	/**
	 * The path of a file or folder under the home's resource folder.
	 */
	public static String getResourcePath(String relativePath) {
		// Plain concatenation with no normalising. For example, hosts/x.properties becomes
		// <home>/resources/hosts/x.properties, with the given slash kept.
		return getAppHome() + File.separator + RESOURCES + File.separator + relativePath;
	}

	/**
	 * The path of a file or folder under the home's example folder.
	 */
	public static String getExamplePath(String relativePath) {
		return getAppHome() + File.separator + EXAMPLES + File.separator + relativePath;
	}
}
