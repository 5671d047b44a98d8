/*
 * Shows messages to the user in two ways. The SWT methods post a JFace dialog to the UI thread
 * with asyncExec, parented on the active shell, and return at once. The Swing methods call
 * JOptionPane on the caller's thread and block until it closes. exception wraps the message and
 * exception in an error Status for an ErrorDialog, and fatalAndExit shows a Swing error and then
 * ends the JVM.
 */
package com.raltetor.svassist.ui;

import com.raltetor.svassist.common.ui.dialogs.EcModelessMessageDialog;

import javax.swing.JOptionPane;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/** 
 * 
 * This class does the following:
 *  <li> Handles SWT messages.
 *  <li> Handles SWING messages.
 * */
public class EcMessage {

	/**
	 * Private constructor; only the static helpers are meant to be used.
	 */
	private EcMessage() {
	}    


	public static void note(final String title, final String message) {
		// asyncExec lets non-UI threads call this; the dialog opens later on the UI thread, so the
		// method returns before the user has seen anything.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				MessageDialog.openInformation(EcEclipseUiUtils.getActiveShell(), title, message);	 
			}
		});
	}
	public static void warning(final String title, final String message) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				MessageDialog.openWarning(EcEclipseUiUtils.getActiveShell(), title, message);    
			}
		});
	}

	public static void error(final String title, final String message) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				MessageDialog.openError(EcEclipseUiUtils.getActiveShell(), title, message);				
			}
		});
	}
	
	public static void exception(final String title, final String message, final Exception exception) {
		Display.getDefault().asyncExec(new Runnable() {
			private static final String pluginId = xorDecode(xorToChars(""));

			public void run() {
				// Severity is ERROR while the code field is IStatus.OK; the exception passed in
				// becomes the detail ErrorDialog can expand.
				Status status = new Status(IStatus.ERROR, pluginId, IStatus.OK, message, exception);
				ErrorDialog.openError(EcEclipseUiUtils.getActiveShell(), title, message, status);				}
		});
	}
	/** 
	 * Shows a Swing message dialog.	*/
	public static void standardMessage(String title, String message, int messageType) {
			// A null parent centres the dialog on the screen; the call blocks until the user
			// closes it.
			JOptionPane.showMessageDialog(null, message, title, messageType);		 
	}
	
	public static void fatalAndExit(String title, String message, int exitCode) {
		standardMessage(title, message, JOptionPane.ERROR_MESSAGE);
		// The exit happens only after the blocking error dialog has been closed.
		System.exit(exitCode);	 
	}
	
	public static void showSwingError(String title, String message) {
		standardMessage(title, message, JOptionPane.ERROR_MESSAGE);	
	}

	public static void showSwingWarning(String title, String message) {
		standardMessage(title, message, JOptionPane.WARNING_MESSAGE);	
	}

	/** Implements an SWT-like modeless dialog!*/
	public static boolean modelessMessage(String title, String message) {
		String[] buttonLabels = { IDialogConstants.OK_LABEL };
		EcModelessMessageDialog dialog = new EcModelessMessageDialog(EcEclipseUiUtils.getActiveShell(),
				title, null, message,
				MessageDialog.INFORMATION, buttonLabels, 0);

		// Ensure shell is brought to front.
		Shell shell = EcEclipseUiUtils.getActiveShell();
		// The active shell is brought to the front first, so the dialog opened on it becomes
		// visible.
		shell.forceActive();

		// Dialog is a blocking one...
		dialog.setBlockOnOpen(true);
		// open blocks because of setBlockOnOpen(true); the method then returns true whichever way
		// the dialog was closed.
		dialog.open();
		return true;
	}
	
    private static char[] xorToChars(String encoded)
    {
 	   char [] result = encoded.toCharArray();
 	   if (result.length < 2)
 		   result[0] ^= 13;
 	   return result;
    }
     
    private static String xorDecode(char[] encoded)
    {
 	   int i;
 	   for (i = 0; i < encoded.length; i++)
 		   encoded[i] ^= (char)((i % 5 == 0? 0x34: (i % 5 == 1? 0x41: (i % 5 == 2? 0x6f: (i % 5 == 3? 0x6b: 0xd)))));
 	   String decoded = new String(encoded).intern();
 	   return decoded;
    }
}
