/*
 * Checks that loading the Messages class fills its fields from the bundle and that NLS.bind puts
 * each argument into its placeholder.
 */
package com.raltetor.svassist.strings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.osgi.util.NLS;
import org.junit.jupiter.api.Test;

class MessagesTest {

	@Test
	void bundleFillsTheMessagesAndBindsTheirArguments() {
		assertEquals("The browser name b1 is not allowed or is already in use",
				NLS.bind(Messages.CreatNewBrowserDialog_0, "b1"));
		// With two arguments, the expected text has n before b.
		assertEquals("Cannot add node n: there is no browser b", NLS.bind(Messages.ScriptingGUIAPIs_0, "n", "b"));
		assertEquals("Wrong decorate corner", Messages.SWTResourceManager_0);
	}
}
