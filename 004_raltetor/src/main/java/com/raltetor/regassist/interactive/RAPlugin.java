package com.raltetor.regassist.interactive;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the register wizard plug-in: shared instance and dialog settings,
 * with one dialog-settings section per {@link SectionNames} value.
 */
public class RAPlugin extends AbstractUIPlugin {

	/** Dialog-settings sections kept by the wizard pages. */
	public enum SectionNames {
		RA_WIZARD
	}

	private static RAPlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The shared instance is set only after the superclass has started and cleared before it
		// stops, so getDefault returns null outside that window.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance
	 */
	public static RAPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the dialog-settings section of the given name, created on first use.
	 */
	public IDialogSettings getDialogSettingsByName(SectionNames name) {
		IDialogSettings settings = getDialogSettings();
		// The enum constant's name is the section key, so renaming a constant loses whatever
		// settings were stored under the old name.
		IDialogSettings section = settings.getSection(name.name());
		if (section == null) {
			section = settings.addNewSection(name.name());
		}
		return section;
	}
}
