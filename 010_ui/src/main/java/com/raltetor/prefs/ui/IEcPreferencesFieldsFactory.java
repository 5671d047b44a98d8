package com.raltetor.prefs.ui;

import org.eclipse.swt.widgets.Composite;

public interface IEcPreferencesFieldsFactory {

	/**
	 * @param name path of the preference that will be created. 
	 * @param labelText label text.
	 * @param parent reference to the parent Composite of the newly created control
	 * @param title title of the browse dialog
	 * @param widthInChars width of the entry field in characters
	 */
	public abstract EcLocationField createLocationField(String name,
			String labelText, Composite parent, String title,
			boolean showStatusInToolTip, boolean permitMultipleLocations, int widthInChars);
	
	public abstract EcTableEditor createMultiPathsField(String preferenceName,
			String labelText, Composite parent);

	public abstract void setContextHelp(Composite parent, String helpKey);
	
	public abstract void resetDialogExtensionHistory();

}
