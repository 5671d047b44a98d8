package com.raltetor.svassist.project.wizard;

import java.io.File;
import java.io.FileFilter;

import org.eclipse.core.runtime.Path;

/**
 * Accepts the sub-folders of a folder and its files with one of the extensions selected in
 * {@link AddExistingFilesPage} (all files if none is selected).
 */
class SelectedExtensionsFilter implements FileFilter {

	private final AddExistingFilesPage page;

	SelectedExtensionsFilter(AddExistingFilesPage page) {
		this.page = page;
	}

	public boolean accept(File file) {
		// Folders always pass, whatever is selected, so a walk over the tree still reaches files
		// in sub-folders.
		if (file.isDirectory()) {
			return true;
		}
		// The selection is read on each call. The extension has no dot, so "top.sv" is matched
		// against "sv".
		return page.selectedExtensions.isEmpty()
				|| page.selectedExtensions.contains(new Path(file.getName()).getFileExtension());
	}
}
