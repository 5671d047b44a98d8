package com.raltetor.svassist.common.ui.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * The modeless message dialog opens without blocking its caller and leaves the parent window usable.
 * Needs a display (CI runs Maven under xvfb-run).
 */
class EcModelessMessageDialogTest {

	@Test
	void opensWithoutBlockingAndWithoutModality() {
		Display display = Display.getDefault();
		Shell parent = new Shell(display);
		try {
			EcModelessMessageDialog dialog = new EcModelessMessageDialog(parent, "title", null, "message",
					MessageDialog.INFORMATION, new String[] { "OK" }, 0);
			// Without this, open would run the event loop until the dialog closed and the test
			// would hang.
			dialog.setBlockOnOpen(false);
			dialog.open(); // returns at once: nothing waits for the user
			Shell shell = dialog.getShell();
			assertNotNull(shell);
			// A modeless shell carries none of the three modal style bits, so the masked style
			// must be 0.
			assertEquals(0, shell.getStyle() & (SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL | SWT.SYSTEM_MODAL));
			dialog.close();
		} finally {
			// The parent goes before the display because disposing the display also disposes every
			// shell still open on it.
			parent.dispose();
			display.dispose();
		}
	}
}
