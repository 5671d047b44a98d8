package com.raltetor.svassist.project.wizard;

import org.eclipse.jface.viewers.StructuredSelection;

/**
 * The empty tree selection {@link AddExistingFilesPage} sends to its selection group to clear the file list
 * before the current tree selection is sent again.
 */
class WClosure6 extends StructuredSelection {

	WClosure6(AddExistingFilesPage page) {
		super();
	}
}
