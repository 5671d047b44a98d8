package com.raltetor.svassist.ui;

/**
 * File filters offered by the file choosers (see {@link EcAsk#askPathname}).
 */
public enum FileTypes {
	/**
	 * The pattern "*" matches every file name, with or without an extension.
	 */
	ALL_FILES("All Files (*)", "*"),
	TEXT_FILES("Text Files (*.txt)", "*.txt");

	/** Label shown in the file dialog's filter list. */
	public final String filterName;
	/** Filter pattern handed to the file dialog. */
	public final String filterExtension;

	FileTypes(String filterName, String filterExtension) {
		this.filterName = filterName;
		this.filterExtension = filterExtension;
	}
}
