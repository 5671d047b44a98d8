package com.raltetor.regassist.integration.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Activator of the register-import integration plug-in.
 */
public class RAIntegrationPlugin extends AbstractUIPlugin {

	/** Settings of the integration commands. */
	public static class SectionNames {
		/** Flag read by the control-file import; it starts at 0. */
		public static int controlFlag = 0;
	}
}
