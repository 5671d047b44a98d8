/*
 * Opens a project from a path that comes either from the command's path parameter or, when that is
 * blank, from a file dialog. openCerteProject accepts the path only if it contains one of two
 * marker strings from the messages table and the hardened absolute file can be read. It then opens
 * the project through EcProjectManager inside a progress dialog. A null path ends quietly, and any
 * other rejected path is logged as an error. The file dialog belongs to the handler instance: it
 * is built on the first run that needs it and reused afterwards.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.ui.dialogs.CommonFileDialog;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcUtilsNative;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcProgressManager;

import java.io.File;

import javax.swing.JFileChooser;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

public class OpenCerteProjectWizardCmd extends EcBrowserCmd {
	/** The name of the project path parameter. */
	public static final String PARAM_PROJ_PATH = xorDecodeToString(toXorChars(""));
	/** The Constant ID. */
	public static final String ID = xorDecodeToString(toXorChars(""));
	
	/**
	 * Built on the first run that has no usable path parameter, and kept for later runs of the
	 * same handler.
	 */
	CommonFileDialog fileDialog = null;
	JFileChooser fileChooser = null;
	
	
	/* (non-Javadoc)
	 * @see com.raltetor.svassist.ui.EcBrowserCmd#baseExecute(org.eclipse.core.commands.ExecutionEvent, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor)
			throws ExecutionException {
		
		String defaultProjectPath = event.getParameter(PARAM_PROJ_PATH);
		
		String projectPath = null;
		// A null, empty or whitespace-only parameter counts as absent, so the user is asked
		// through the dialog instead.
		if(EcEclipseUtils.isValidNonWhiteString(defaultProjectPath)){
			projectPath = defaultProjectPath;
		} else {
			// The title, extension filter, filter name and installation start folder are set only
			// when the dialog is first built.
			if(fileDialog == null){
				fileDialog = new CommonFileDialog(EcEclipseUiUtils.getActiveShell());
				fileDialog.setText(messages[5]);
				fileDialog.setFilterExtensions(new String[]{messages[3]});
				fileDialog.setFilterNames(new String[]{messages[4]});
				fileDialog.setFilterPath(EcCoreUtilities.getInstallationLocation());
			}
			projectPath = fileDialog.open();
		}
		
		// A null path ends the command without an error log entry.
		if(projectPath == null){
			return null;
		}

		return openCerteProject(projectPath);
	}
	
	private static final String[] messages = {
		xorDecodeToString(toXorChars("")),
		xorDecodeToString(toXorChars("")),
		xorDecodeToString(toXorChars("")),
		xorDecodeToString(toXorChars("")),
		xorDecodeToString(toXorChars("")),
		xorDecodeToString(toXorChars("")),
	};
	
	/**
	 * Open certe project.
	 * 
	 * @param projectPath the project path
	 * @return true if the project is being opened
	 */
	public static boolean openCerteProject(String projectPath) {
		// Null is rejected here before contains would be called on it, and it skips the error log
		// at the end.
		if(projectPath == null){
			return false;
		}
		
		// The path must contain the marker in messages[2] or the one in messages[1]; any other
		// path goes on to the error log and false.
		if ((projectPath.contains(messages[2]) || projectPath.contains(messages[1]))) {
			// The hardened absolute form, not the raw input, is both checked for readability and
			// passed to the project manager.
			final String projectPathFinal = EcUtilsNative.getInstance().hardenAndMakeAbsolutePath(projectPath, "", "");
			File certeProject = new File(projectPathFinal);
			// An unreadable path also goes on to the error log and false.
			if (certeProject.canRead()) {				
				// Open project
				EcProgressManager.runInProgressDialog(new Runnable(){
					public void run() {
						EcProjectManager.openProject(projectPathFinal);
					}
					
				});
				return true;
			}
		}
		
		// The logged text is messages[0] followed by the path as the caller gave it, not the
		// hardened form.
		EcLog.error(messages[0] + projectPath);
		return false;
	}

	/** Converts the string to chars, applying the last key directly to single-character strings. */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x5D;
		}
		return chars;
	}

	/** Decodes the chars with a repeating five-value XOR key. */
	private static String xorDecodeToString(char[] chars) {
		// Each char is XORed with one of five keys chosen by its index modulo 5; for example,
		// index 7 gives 7 % 5 = 2 and so key 5. The result is interned.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 4;
				break;
			case 1:
				key = 43;
				break;
			case 2:
				key = 5;
				break;
			case 3:
				key = 23;
				break;
			default:
				key = 93;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
