/*
 * Builds a JFace message dialog whose window is modeless, so the rest of the UI stays usable while
 * it is shown.
 */
package com.raltetor.svassist.common.ui.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public class EcModelessMessageDialog extends MessageDialog {

	public EcModelessMessageDialog(Shell parentShell, String dialogTitle,
			Image image, String message, int dialogImageType,
			String[] buttonLabels, int defaultIndex) {
		
		super(parentShell, dialogTitle, image, message, dialogImageType,
				buttonLabels, defaultIndex);
		// Must come after the super call, replacing the style MessageDialog sets, with a border,
		// title and close box.
		setShellStyle(SWT.MODELESS
		        | SWT.BORDER 
		        | SWT.CLOSE
		        | SWT.TITLE);
	}
}
