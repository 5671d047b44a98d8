package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.ui.dialogs.CommonFileDialog;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class handles the command for opening a visualization file chosen in a file dialog.
 *
 */
public class OpenVisualizationCmd extends EcBrowserCmd {
	private CommonFileDialog fileDialog = null;
	private static final String dialogTitle = xorDecodeToString(toXorChars(""));
	
	/*
	 * baseExecute()
	 * Lets the user choose a visualization file, creating the file dialog on first use, 
	 * and opens the chosen file in an editor
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException
	{
		if (fileDialog == null) {
			fileDialog = new CommonFileDialog(EcEclipseUiUtils.getActiveShell());
			EcEclipseUiUtils.FileTypes vis = EcEclipseUiUtils.FileTypes.getVis();
			fileDialog.setFilterExtensions(vis.getExtensions());
			fileDialog.setFilterNames(vis.getDisplay());
			fileDialog.setText(dialogTitle);
			fileDialog.setFilterPath(EcCoreUtilities.getInstallationLocation());
		}
		String s = fileDialog.open();
		if (s != null) {
			EcEclipseUiUtils.openFileInEditor(s);
		}
		return null;
	}
	
	/*
	 * dispose()
	 * Releases the file dialog and disposes the base handler.  
	 */ 
	@Override
	public void dispose()
	{
		fileDialog = null;
		super.dispose();
	}

	/* Applies a single-character XOR key to inputs shorter than two characters */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 7;
		}
		return chars;
	}

	/* Decodes the characters with a rotating five-value XOR key */
	private static String xorDecodeToString(char[] s) {
		for (int n = 0, len = s.length; n < len; ++n) {
			char c = s[n];
			switch (n % 5) {
			case 0: c ^= 58; break;
			case 1: c ^= 104; break;
			case 2: c ^= 101; break;
			case 3: c ^= 49; break;
			default: c ^= 7; break;
			}
			s[n] = c;
		}
		return new String(s).intern();
	}
}
