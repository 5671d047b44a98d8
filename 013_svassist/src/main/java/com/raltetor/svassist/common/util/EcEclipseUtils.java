package com.raltetor.svassist.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * File, path, name and extension helpers shared by the tools.
 */
public class EcEclipseUtils {

	/**
	 * Progress monitor for calls whose progress nobody shows.
	 */
	public static final IProgressMonitor NPM = new NullProgressMonitor();

	/**
	 * Kinds of resources whose names validateName checks.
	 */
	public enum ResourceTypes {
		/**
		 * The label starts the message that validateName returns.
		 */
		FILE("File"), PROJECT("Project"), TEMPLATE_PROJECT("Template project"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		private final String label;

		ResourceTypes(final String label) {
			this.label = label;
		}
	}

	/**
	 * Characters that a name handed on to the Tcl engine must not hold.
	 */
	private static final String TCL_SPECIAL_CHARS = "{}[]$\"\\;"; //$NON-NLS-1$

	/**
	 * @return an empty string when the name is valid, else the message that tells why it is not
	 */
	public static String validateName(final String name, final ResourceTypes type) {
		// A null name throws NullPointerException; an empty name passes and yields the empty
		// string.
		for (int i = 0; i < name.length(); i++) {
			final char c = name.charAt(i);
			// Example: "my file" and "a$b" are rejected; "my_file.sv" passes.
			if (Character.isWhitespace(c) || TCL_SPECIAL_CHARS.indexOf(c) >= 0) {
				return type.label + " name '" + name //$NON-NLS-1$
						+ "' must not contain white space or any of the characters " + TCL_SPECIAL_CHARS; //$NON-NLS-1$
			}
		}
		return ""; //$NON-NLS-1$
	}

	public static boolean isValidNonWhiteString(final String s) {
		// trim drops every character up to the blank, so null, "" and "\t " give false.
		return s != null && s.trim().length() > 0;
	}

	/**
	 * @return the part of the file name after its last dot, or an empty string
	 */
	public static String getFileExtension(final File file) {
		final String name = file.getName();
		// Example: "a.tar.gz" gives "gz", ".project" gives "project", and "name." and "Makefile"
		// give "".
		final int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1); //$NON-NLS-1$
	}

	public static IPath getPath(final String path) {
		return Path.fromOSString(path);
	}

	/**
	 * @return the files under the folder, in all its sub-folders too, whose extension is in the
	 *         list; all files when the list is null or empty
	 */
	public static List<File> getFiles(final String folder, final List<String> extensions) {
		final List<File> files = new ArrayList<File>();
		// The filter accepts every folder, so the walk descends whatever the extensions are.
		collectFiles(new File(folder), new ExtensionFileFilter(extensions), files);
		return files;
	}

	private static void collectFiles(final File folder, final ExtensionFileFilter filter, final List<File> files) {
		final File[] children = folder.listFiles(filter);
		// listFiles gives null for a path that is not a readable folder; nothing is added, so a
		// missing folder yields an empty list.
		if (children == null) {
			return;
		}
		for (final File child : children) {
			if (child.isDirectory()) {
				collectFiles(child, filter, files);
			} else {
				files.add(child);
			}
		}
	}

	/**
	 * Splits a Tcl list: words are separated by white space, a word in braces or double quotes
	 * keeps its white space (nested braces are kept as they are).
	 */
	public static String[] tclListToArray(final String list) {
		// Example: a {b {c d}} "e f" gives the words a, b {c d} and e f; an empty string gives no
		// words.
		final List<String> words = new ArrayList<String>();
		int i = 0;
		final int n = list.length();
		while (i < n) {
			while (i < n && Character.isWhitespace(list.charAt(i))) {
				i++;
			}
			if (i >= n) {
				break;
			}
			final char c = list.charAt(i);
			if (c == '{') {
				int depth = 1;
				// start is the first character inside the brace; depth counts the open braces
				// until the matching one closes.
				final int start = ++i;
				while (i < n && depth > 0) {
					if (list.charAt(i) == '{') {
						depth++;
					} else if (list.charAt(i) == '}') {
						depth--;
					}
					i++;
				}
				// depth 0 means the closing brace was consumed, so it is cut off; an unclosed
				// brace keeps the rest of the text as the word.
				words.add(list.substring(start, depth == 0 ? i - 1 : i));
			} else if (c == '"') {
				final int start = ++i;
				while (i < n && list.charAt(i) != '"') {
					i++;
				}
				// Without a closing quote, the word runs to the end of the text.
				words.add(list.substring(start, i));
				// Steps over the closing quote; it goes past the end only when there was none,
				// which ends the outer loop.
				i++;
			} else {
				final int start = i;
				while (i < n && !Character.isWhitespace(list.charAt(i))) {
					i++;
				}
				words.add(list.substring(start, i));
			}
		}
		return words.toArray(new String[0]);
	}

	/**
	 * Joins the words into a Tcl list; a word that is empty or holds white space or braces is put
	 * in braces.
	 */
	public static String arrayToTclListString(final String[] words) {
		final StringBuilder list = new StringBuilder();
		for (final String word : words) {
			if (list.length() > 0) {
				list.append(' ');
			}
			// Example: {"a", "b c", ""} gives a {b c} {}, which tclListToArray splits back into
			// the same three words.
			if (word.isEmpty() || word.matches(".*[\\s{}].*")) { //$NON-NLS-1$
				list.append('{').append(word).append('}');
			} else {
				list.append(word);
			}
		}
		return list.toString();
	}

	/**
	 * @return the workspace folder or project at the location; a relative location is taken
	 *         from the project's location; null if the location is outside the workspace
	 */
	public static IResource resolvePath(final String location, final IProject project, final IWorkspace workspace) {
		IPath path = getPath(location);
		// A relative location needs a project; an absolute one ignores it.
		if (!path.isAbsolute()) {
			path = project.getLocation().append(path);
		}
		return workspace.getRoot().getContainerForLocation(path);
	}

	public static List<IConfigurationElement> getConfigurationElementsForExtentionPoint(final String extensionPointId) {
		// Copied into an ArrayList because Arrays.asList is fixed in size and callers may add or
		// remove elements.
		return new ArrayList<IConfigurationElement>(Arrays.asList(
				Platform.getExtensionRegistry().getConfigurationElementsFor(extensionPointId)));
	}

	/**
	 * @return the file system path of an entry of the bundle, or null if it cannot be had
	 */
	public static String getFilePath(final Bundle bundle, final String entry) {
		try {
			// FileLocator.toFileURL may first extract an entry packed in a jar to a local cache to
			// get a file path; only an IOException is turned into null.
			return new File(FileLocator.toFileURL(bundle.getEntry(entry)).getPath()).getAbsolutePath();
		} catch (final IOException e) {
			EcLog.exception(e);
			return null;
		}
	}

	/**
	 * Copies the file, replacing the target.
	 */
	public static void copyFile(final File source, final File target) throws IOException {
		// Without REPLACE_EXISTING, Files.copy throws FileAlreadyExistsException when the target
		// exists.
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Logs why the file cannot be read.
	 *
	 * @param path the path as the user gave it
	 * @param file the file at that path
	 * @param what what the file should have been
	 */
	public static void errorBadFile(final String path, final File file, final String what) {
		final String reason;
		// Existence is tested first because isDirectory is also false for a missing path; an
		// existing plain file gets the general reason whatever the cause.
		if (!file.exists()) {
			reason = "does not exist"; //$NON-NLS-1$
		} else if (file.isDirectory()) {
			reason = "is a directory"; //$NON-NLS-1$
		} else {
			reason = "cannot be read"; //$NON-NLS-1$
		}
		EcLog.error(what + " '" + path + "' " + reason); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return the lines of the file, each ended by a line feed; what was read before an error
	 */
	public static String readFile(final String fileName) {
		final StringBuilder text = new StringBuilder();
		// FileReader decodes with the platform default charset.
		try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line end becomes a line feed, and a last line without one gains one.
				text.append(line).append('\n');
			}
		} catch (final IOException e) {
			// The error is logged and the text read so far is returned; a missing file gives an
			// empty string.
			EcLog.exception(e);
		}
		return text.toString();
	}

	/**
	 * Test runs start the platform in development mode (the osgi.dev property is set); dialogs
	 * then ask for typed input in place of native choosers that test tools cannot drive.
	 */
	public static boolean isTestingMode() {
		return System.getProperty("osgi.dev") != null; //$NON-NLS-1$
	}

	/**
	 * @return the text with each run of white space made one blank, and trimmed
	 */
	public static String removeDuplicateWhitespace(final String text) {
		// Example: "  a \t\n b " gives "a b".
		return text.replaceAll("\\s+", " ").trim(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
