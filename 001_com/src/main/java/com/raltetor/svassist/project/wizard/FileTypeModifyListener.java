package com.raltetor.svassist.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Modify listener of the file type combo of {@link AddExistingFilesPage}: typed extensions
 * refresh the selected extensions.
 */
class FileTypeModifyListener implements ModifyListener {

	private final AddExistingFilesPage page;

	FileTypeModifyListener(AddExistingFilesPage page) {
		this.page = page;
	}

	/**
	 * Fires on every edit of the combo text, so each keystroke refreshes the extensions.
	 */
	public void modifyText(ModifyEvent e) {
		page.refreshSelectedTypes();
	}
}
