/*
 * Message dialog with a toggle whose dialog area is replaced by a single radio button with a
 * constant label. The constructor passes every argument unchanged to MessageDialogWithToggle, and
 * only createDialogArea differs from it.
 */
package com.raltetor.svassist.ui;

import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

class InputDialogWithToggle extends MessageDialogWithToggle {

	private static final String buttonLabel = xorDecode(xorToChars(""));
	
	public InputDialogWithToggle(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String message, int dialogImageType,
			String[] buttonLabels, int defaultIndex, String toggleMessage,
			boolean toggleState) {
		super(parentShell, dialogTitle, dialogTitleImage, message,
				dialogImageType, buttonLabels, defaultIndex, toggleMessage,
				toggleState);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The superclass version is not called, so this composite is the whole dialog area.
		Composite composite = new Composite(parent,SWT.NONE);
		// GridLayout(5, true) gives five equal-width columns; the lone radio button fills the
		// first cell.
		GridLayout layout = new GridLayout(5,true);
		composite.setLayout(layout);
		Button button = new Button(composite, SWT.RADIO);
		button.setText(buttonLabel);
		// parent.pack resizes the parent to fit the new content before the composite is returned.
		parent.pack();
		return composite;
	}

    private static char[] xorToChars(String encoded)
    {
 	   char [] result = encoded.toCharArray();
 	   if (result.length < 2)
 		   result[0] ^= 5;
 	   return result;
    }
     
    private static String xorDecode(char[] encoded)
    {
 	   int i;
 	   for (i = 0; i < encoded.length; i++)
 		   encoded[i] ^= (char)((i % 5 == 0? 0xf: (i % 5 == 1? 0x52: (i % 5 == 2? 0x13: (i % 5 == 3? 0x29: 0x5)))));
 	   String decoded = new String(encoded).intern();
 	   return decoded;
    }
}
