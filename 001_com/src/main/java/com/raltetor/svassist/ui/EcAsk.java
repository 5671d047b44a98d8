package com.raltetor.svassist.ui;

import java.io.File;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal questions to the user: yes/no, a string, a file or a folder.
 */
public class EcAsk {

	/**
	 * Only static methods; never instantiated.
	 */
	private EcAsk() {
	}

	private static Shell getShell() {
		// Prefers the display of the calling thread and falls back to the default display
		// otherwise.
		Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		Shell shell = display.getActiveShell();
		// No shell is active when no window of the application has focus. Then the first open
		// shell is used, or null if there is none.
		if (shell == null) {
			Shell[] shells = display.getShells();
			shell = shells.length > 0 ? shells[0] : null;
		}
		return shell;
	}

	/**
	 * @return true if the user answered yes
	 */
	public static boolean askYesNo(String title, String message) {
		return MessageDialog.openQuestion(getShell(), title, message);
	}

	/**
	 * Asks for a string.
	 *
	 * @return the entered string, or null if cancelled
	 */
	public static String askString(String title, String message, String initialValue, IInputValidator validator) {
		InputDialog dialog = new InputDialog(getShell(), title, message, initialValue, validator);
		// Cancel or close gives null, never the initial value.
		if (dialog.open() != Window.OK) {
			return null;
		}
		return dialog.getValue();
	}

	/**
	 * Asks for a file to open.
	 *
	 * @param title dialog title
	 * @param initialPath folder or file the dialog starts at
	 * @param types file filters offered
	 * @return the chosen file's path, or null if cancelled
	 */
	public static String askPathname(String title, String initialPath, FileTypes[] types) {
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		dialog.setText(title);
		// Names and patterns go into parallel arrays at the same index, so each label stays paired
		// with its pattern. A null or empty array leaves the dialog's own filters.
		if (types != null && types.length > 0) {
			String[] names = new String[types.length];
			String[] extensions = new String[types.length];
			for (int i = 0; i < types.length; i++) {
				names[i] = types[i].filterName;
				extensions[i] = types[i].filterExtension;
			}
			dialog.setFilterNames(names);
			dialog.setFilterExtensions(extensions);
		}
		if (initialPath != null && !initialPath.isEmpty()) {
			File initial = new File(initialPath);
			if (initial.isDirectory()) {
				dialog.setFilterPath(initial.getPath());
			} else {
				if (initial.getParent() != null) {
					dialog.setFilterPath(initial.getParent());
				}
				dialog.setFileName(initial.getName());
			}
		}
		return dialog.open();
	}

	/**
	 * Asks for a folder.
	 *
	 * @return the chosen folder's path, or null if cancelled
	 */
	public static String askLocationPath(String title, String message, String initialPath) {
		DirectoryDialog dialog = new DirectoryDialog(getShell());
		dialog.setText(title);
		dialog.setMessage(message);
		// Null or empty keeps the dialog's default start folder.
		if (initialPath != null && !initialPath.isEmpty()) {
			dialog.setFilterPath(initialPath);
		}
		return dialog.open();
	}
}
