package com.raltetor.svassist.project.wizard;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * Accepts the files of a folder that are checked in the file list of {@link AddExistingFilesPage}.
 */
class ListedFilesFilter implements FileFilter {

	private final List<File> files;

	ListedFilesFilter(AddExistingFilesPage page, List<File> files) {
		this.files = files;
	}

	/**
	 * Uses File.equals, so a file matches only by the same abstract path.
	 */
	public boolean accept(File file) {
		return files.contains(file);
	}
}
