package com.raltetor.internal.regassist.interactive;

import com.raltetor.regassist.interactive.ui.RegisterAssistantImportPage;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * {@link WizardDialog} subclass that relabels the help button of the button
 * bar and keeps the shell from shrinking below its initial size.
 */

class WizardWithAboutButton extends WizardDialog {

	private static final String[] strings = {
			// -------- BEGIN Various strings.
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
			// ---------- END Various strings.
	};

	/**
	 * Creates a wizard dialog for the given wizard.
	 * 
	 * @param parentShell
	 *            the parent shell, or <code>null</code> to create a top-level
	 *            shell
	 * @param newWizard
	 *            the wizard this dialog is working on
	 */
	public WizardWithAboutButton(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}

	/*
	 * @see
	 * org.eclipse.jface.wizard.WizardDialog#createButtonsForButtonBar(org.eclipse
	 * .swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		int launchCount = RegAssistInteractiveRunner.launchCount;

		// Do the regular button creation.
		super.createButtonsForButtonBar(parent);

		// Relabel the help button and align it to the left.
		Button helpButton = getButton(IDialogConstants.HELP_ID);
		helpButton.setText(strings[0]);
		GridData data = new GridData(SWT.LEFT, SWT.CENTER, true, false);
		data.widthHint = Math.max(convertHorizontalDLUsToPixels(IDialogConstants.BUTTON_WIDTH),
				helpButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		helpButton.setLayoutData(data);

		// Make the button container stretch.
		Composite comp = helpButton.getParent();
		comp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		// After the first launch, toggle updateSuppressed.
		if (launchCount != 0) {
			RegisterAssistantImportPage.updateSuppressed = !RegisterAssistantImportPage.updateSuppressed;
		}
	}

	/*
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets
	 * .Shell)
	 */
	@Override
	protected void configureShell(final Shell newShell) {
		newShell.addControlListener(new ControlListener() {
			private Point minimumSize;

			@Override
			public void controlResized(ControlEvent e) {
				// Don't allow the user to resize the shell below the
				// initial size.
				if (minimumSize == null) {
					minimumSize = getShell().getSize();
				}

				newShell.setMinimumSize(minimumSize.x, minimumSize.y);
			}

			@Override
			public void controlMoved(ControlEvent e) {
			}
		});

		// Store this bundle's class loader on the shell.
		newShell.setData(strings[1], WizardWithAboutButton.class.getClassLoader());
		super.configureShell(newShell);
	}

	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length < 2) {
			c[0] = (char) (c[0] ^ 109);
		}
		return c;
	}

	private static String xorDecode(char[] c) {
		for (int i = 0, len = c.length; i < len; ++i) {
			int m;
			switch (i % 5) {
			case 0:
				m = 119;
				break;
			case 1:
				m = 77;
				break;
			case 2:
				m = 53;
				break;
			case 3:
				m = 30;
				break;
			default:
				m = 109;
			}
			c[i] = (char) (c[i] ^ m);
		}
		return new String(c).intern();
	}
}
