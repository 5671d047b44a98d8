package com.raltetor.svassist.project.wizard;

import org.eclipse.jface.viewers.StructuredSelection;

/**
 * The empty tree selection {@link AddExistingFilesPage} sends to its selection group to clear the file list
 * before the current tree selection is sent again.
 */
class EmptySelection extends StructuredSelection {

	EmptySelection(AddExistingFilesPage page) {
		// Built with no elements, so it is always empty.
		super();
	}
}
