/*
 * Exposes localized strings as static fields, which Eclipse NLS fills from the messages bundle
 * when the class loads, matching each field name to a key.
 */
package com.raltetor.svassist.strings;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.raltetor.svassist.strings.messages"; //$NON-NLS-1$
	public static String CreatNewBrowserDialog_0;
	public static String GUI_0;
	public static String ScriptingGUIAPIs_0;
	public static String ScriptingGUIAPIs_1;
	public static String SWTResourceManager_0;
	public static String UICommandAPIs_0;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class serves only as a holder of static strings.
	 */
	private Messages() {
	}
}
