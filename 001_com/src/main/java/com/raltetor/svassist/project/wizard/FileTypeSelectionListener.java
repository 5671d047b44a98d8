package com.raltetor.svassist.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Selection listener of the file type combo of {@link AddExistingFilesPage}: a chosen type
 * refreshes the selected extensions.
 */
class FileTypeSelectionListener implements SelectionListener {

	private final AddExistingFilesPage page;

	FileTypeSelectionListener(AddExistingFilesPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent e) {
		page.refreshSelectedTypes();
	}

	/**
	 * Default selection, such as Enter in the combo, refreshes the same as a plain selection.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		page.refreshSelectedTypes();
	}
}
