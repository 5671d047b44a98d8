package com.raltetor.svassist.ui;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the SV IDE UI plug-in: shared instance, preference store and dialog settings,
 * with one dialog-settings section per {@link SectionNames} value.
 */
public class EcUiPlugin extends AbstractUIPlugin {

	/** Dialog-settings sections kept by the dialogs and browsers. */
	public enum SectionNames {
		/**
		 * name() is the section key in the stored settings, so renaming a constant loses what was
		 * saved under the old name.
		 */
		ADD_FILE, CUSTOME_BROWSER, EXTEND_CLASS, GENERATE_INTERFACE, RECENT_PROJECTS, SAVE_AS
	}

	private static EcUiPlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault returns null once stopping has begun, as it
		// does before start.
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance
	 */
	public static EcUiPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the dialog-settings section of the given name, created on first use.
	 */
	public IDialogSettings getDialogSettingsByName(SectionNames name) {
		// Repeated calls for one name return the same section, so later dialogs see what earlier
		// ones stored.
		IDialogSettings settings = getDialogSettings();
		IDialogSettings section = settings.getSection(name.name());
		if (section == null) {
			section = settings.addNewSection(name.name());
		}
		return section;
	}
}
