/*
 * Supplies this bundle's file locations through IExternalContribution by delegating to the running
 * Activator, and keeps a lazily built table of default relative file names that Activator uses as
 * fallback when its properties file lacks a key.
 */
package org.talbetec.contribution;

import java.util.Properties;

import org.talbetec.eclipse.IExternalContribution;

public class TalbeTecContribution implements IExternalContribution {

	/**
	 * Shared by all instances and filled by whichever of the constructor or getDefaultProperties
	 * runs first.
	 */
	private static Properties defaultProps = null;

	/* This constructor initializes default properties */

	public TalbeTecContribution() {
		createDefaultProperties();
	}

	private static void createDefaultProperties() {
		if (defaultProps == null) {
			defaultProps = new Properties();
			defaultProps.setProperty("org.talbetec.path.cocoa_text",
					"TalbeTecText");
			defaultProps.setProperty("org.talbetec.path.talbetec_server",
					"TalbeTecServer");
			defaultProps.setProperty("org.talbetec.path.wordlist",
					"wordlist.txt");
			defaultProps.setProperty("org.talbetec.path.packages", "packages");
			defaultProps.setProperty("org.talbetec.path.cocoarc", "gui.coc");
		}
	}

	// makes sure that the internal default properties exist and returns them
	public static Properties getDefaultProperties() {
		if (defaultProps == null) {
			createDefaultProperties();
		}
		return defaultProps;
	}

	@Override
	public String getInfo() {
		return "";
	}

	@Override
	public String getPluginLocation() {

		// Activator.getDefault() is null outside the bundle's start-stop span, so this call needs
		// the bundle started.
		return Activator.getDefault().getContributionRoot();
	}

	@Override
	public String getPathFor(String property) {
		return Activator.getDefault().getPathProperty(property);
	}

}
