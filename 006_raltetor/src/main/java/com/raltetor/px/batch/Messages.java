package com.raltetor.px.batch;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the batch tools, read from messages.properties beside this class.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.raltetor.px.batch.messages";

	/**
	 * The bundle loads once when the class is first used. If messages.properties is missing, class
	 * initialisation fails before any key is looked up.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * A missing key gives the key between exclamation marks.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// An unknown key gives visible marked text instead of an exception, so missing entries
			// show up in the output.
			return '!' + key + '!';
		}
	}
}
