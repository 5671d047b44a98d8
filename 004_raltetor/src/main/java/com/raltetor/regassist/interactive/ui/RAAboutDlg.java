/*
 * Builds the about dialog for the current host. The dialog area stacks a banner image over a
 * column holding the name and version label, a link that launches a file under the application
 * home, and a link to the host's url. The button bar holds an install button, which opens the
 * platform installation dialog, and a default OK button. Every shown literal comes from a static
 * array filled by running xorDecode over toXorChars, and each nested listener carries its own pair
 * of these helpers with different keys.
 */
package com.raltetor.regassist.interactive.ui;

import com.raltetor.regassist.util.HostManager;
import com.raltetor.regassist.util.RAHome;
import com.raltetor.regassist.util.RAVersion;

import java.io.File;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.about.InstallationDialog;

public class RAAboutDlg extends Dialog {

	/**
	 * Matched again in buttonPressed; the value lies in the client range that begins at
	 * IDialogConstants.CLIENT_ID (1024), so it does not clash with OK_ID.
	 */
	private static final int installButtonId = 1025;

	private static final String title = xorDecode(toXorChars(""));

	/**
	 * Uses by index: 0 is the banner resource prefix, 1 and 2 wrap the text of both links, 3 is
	 * the extra label, 4 prefixes the first link, 5 separates name and version, 6 is the default
	 * banner and 7 is the install button label.
	 */
	private static final String[] strings = {
			// -------- BEGIN Various strings.
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
			// ---------- END Various strings.
	};

	public RAAboutDlg(Shell parentShell) {
		super(parentShell);

		// setShellStyle replaces the style that Dialog starts with rather than adding to it, so
		// these four flags are the whole style.
		setShellStyle(SWT.APPLICATION_MODAL
				| SWT.MAX
				| SWT.MIN
				| SWT.RESIZE
		);
	}

	/*
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets
	 * .Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite c = (Composite) super.createDialogArea(parent);
		// One column with no spacing or margins, so the banner and the composite below it stack
		// edge to edge.
		final GridLayout gl = new GridLayout(1, false);
		gl.verticalSpacing = 0;
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		c.setLayout(gl);

		Label banner = new Label(c, SWT.NONE);
		banner.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false,
				1, 2));
		banner.setAlignment(SWT.CENTER);

		// The host's banner replaces the default only when loading it returns non-null; the chosen
		// name is then loaded again for the label.
		String imageName = strings[6];
		String bannerName = HostManager.getCurrentHost().getAboutBanner();
		if (loadBannerImage(bannerName) != null) {
			imageName = bannerName;
		}

		banner.setImage(loadBannerImage(imageName));

		// Right composite.
		Composite right = new Composite(c, SWT.NONE);
		right.setLayoutData(new GridData(SWT.FILL, 0, true, false,
				1, 1));
		final GridLayout gl2 = new GridLayout(1, false);
		right.setLayout(gl2);
		CLabel label = new CLabel(right, SWT.NONE);
		label.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false,
				1, 1));
		String name = HostManager.getCurrentHost().getRaName();
		// String.valueOf turns a null host name into the text "null" instead of failing.
		label.setText(new StringBuilder(String.valueOf(name)).append(strings[5])
				.append(RAVersion.VERSION).toString());

		Link linkHeader = new Link(right, SWT.NONE);
		GridData linkData = new GridData(SWT.CENTER, SWT.TOP, true, false,
				1, 1);
		final String adviserLabel = new StringBuilder(strings[4]).append(
				HostManager.getCurrentHost().getRaName()).toString();
		// The width is measured on the plain label text, not on the wrapped string passed to
		// setText; 5 pixels are then added.
		int width = computeLabelWidthFromString(right, adviserLabel);
		// small padding added to the measured width
		linkData.widthHint = width + 5;
		linkHeader.setLayoutData(linkData);
		linkHeader.setText(new StringBuilder(strings[2]).append(adviserLabel)
				.append(strings[1]).toString());
		linkHeader.addListener(SWT.Selection, new Listener() {
			private static final String[] strings = {
					// -------- BEGIN Various strings.
					xorDecode(toXorChars("")),
					xorDecode(toXorChars(""))
					// ---------- END Various strings.
			};

			public void handleEvent(Event event) {
				// For that host, strings[0] is launched first, and control returns here unless
				// RegisterAssistantGenerationPage.skipFlag is set, in which case strings[1] is
				// launched as well.
				if (HostManager.isQuestaRUVM()) {
					Program.launch(new StringBuilder(String.valueOf(RAHome.getAppHome()))
							.append(File.separator).append(strings[0])
							.toString());
					if (!RegisterAssistantGenerationPage.skipFlag)
						return;
				}
				Program.launch(new StringBuilder(String.valueOf(RAHome.getAppHome()))
						.append(File.separator).append(strings[1])
						.toString());
			}

			private static char[] toXorChars(String s) {
				char[] c = s.toCharArray();
				if (c.length < 2) {
					c[0] = (char) (c[0] ^ 74);
				}
				return c;
			}

			private static String xorDecode(char[] c) {
				for (int i = 0, len = c.length; i < len; ++i) {
					int m;
					switch (i % 5) {
					case 0:
						m = 2;
						break;
					case 1:
						m = 49;
						break;
					case 2:
						m = 62;
						break;
					case 3:
						m = 60;
						break;
					default:
						m = 74;
					}
					c[i] = (char) (c[i] ^ m);
				}
				return new String(c).intern();
			}

		});

		// Added to parent rather than c, so this label is a sibling of the dialog area composite.
		new CLabel(parent, SWT.NONE).setText(strings[3]);

		Link linkUrl = new Link(right, SWT.NONE);
		GridData urlData = new GridData(SWT.CENTER, SWT.TOP, true, false, 1,
				1);
		final String url = HostManager.getCurrentHost().getUrl();
		width = computeLabelWidthFromString(right, url);
		// small padding added to the measured width
		urlData.widthHint = width + 5;
		linkUrl.setLayoutData(urlData);
		linkUrl.setText(new StringBuilder(strings[2]).append(url)
				.append(strings[1]).toString());
		// Focus goes to the url link, although createButtonsForButtonBar later moves it to the OK
		// button.
		linkUrl.setFocus();
		linkUrl.addListener(SWT.Selection, new Listener() {
			private static final String errorPrefix = xorDecode(toXorChars(""));

			public void handleEvent(Event event) {
				try {
					// Only an Error is caught, and its message is printed after errorPrefix and
					// the url; exceptions propagate, and the boolean result of launch is ignored.
					Program.launch(url);
				} catch (Error e) {
					System.out.println(new StringBuilder(errorPrefix)
							.append(url).append("").append(e.getMessage())
							.toString());
				}
			}

			private static char[] toXorChars(String s) {
				char[] c = s.toCharArray();
				if (c.length < 2) {
					c[0] = (char) (c[0] ^ 122);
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
						m = 119;
						break;
					case 2:
						m = 49;
						break;
					case 3:
						m = 17;
						break;
					default:
						m = 122;
					}
					c[i] = (char) (c[i] ^ m);
				}
				return new String(c).intern();
			}

		});

		return c;
	}

	private static Image loadBannerImage(String aboutBannerName) {
		// A null location makes createFromFile treat the built path as a file system path; the
		// caller owns the returned image.
		Image bannerImage = ImageDescriptor.createFromFile(null,
				RAHome.getResourcePath(new StringBuilder(strings[0])
						.append(aboutBannerName).toString())).createImage();
		return bannerImage;
	}

	private Color getSystemColor(int systemColorId) {
		final Display display = getShell().getDisplay();
		return display.getSystemColor(systemColorId);
	}

	/*
	 * @see org.eclipse.ui.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.
	 * swt.widgets.Composite)
	 */
	protected void createButtonsForButtonBar(final Composite parent) {
		final GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// Makes the button bar span the full dialog width so the spacer below has room to stretch.
		parent.setLayoutData(gridData);

		// create Install Locator button
		this.createButton(parent, RAAboutDlg.installButtonId, strings[7],
				false);
		Label spacer = new Label(parent, SWT.NONE);
		spacer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final GridLayout gridLayout = (GridLayout) parent.getLayout();
		// createButton adds a column for each button it makes, but the spacer label is not
		// counted, so one column is added by hand; unequal widths let the spacer take the slack
		// while the buttons keep their own size.
		gridLayout.numColumns++;
		gridLayout.makeColumnsEqualWidth = false;
		// create OK button
		final Button button = this.createButton(parent, IDialogConstants.OK_ID,
				IDialogConstants.OK_LABEL, true);
		button.setFocus();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#buttonPressed(org.eclipse.swt.widgets
	 * .Button)
	 */
	@Override
	protected void buttonPressed(final int buttonId) {
		switch (buttonId) {
		case installButtonId:
			Runnable run = new Runnable() {
				@Override
				public void run() {
					IWorkbench workbench = PlatformUI.getWorkbench();
					InstallationDialog dialog = new InstallationDialog(getShell(), workbench);
					dialog.setModalParent(RAAboutDlg.this);
					// BusyIndicator shows the busy cursor while the installation dialog is created
					// and opened.
					dialog.open();
				}
			};
			BusyIndicator.showWhile(this.getShell().getDisplay(), run);
			// Returning keeps the about dialog open; otherwise the call falls through to super,
			// which acts only on OK_ID and CANCEL_ID and so does nothing for this id.
			if (!RegisterAssistantGenerationPage.skipFlag)
				return;
		}
		super.buttonPressed(buttonId);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets
	 * .Shell )
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(HostManager.getCurrentHost().getRaName());
	}

	/**
	 * Computes the pixel width of the given string as shown in a label.
	 * 
	 * @param control
	 *            control whose shell parents the measuring shell.
	 * @param legendLabel
	 *            text to get width of.
	 * @return number of pixels
	 */
	public static int computeLabelWidthFromString(Control control,
			String legendLabel) {
		// The measuring label lives in an untrimmed shell parented to the control's shell, and the
		// returned width is its preferred width with no size hints.
		Shell shell = new Shell(control.getShell(), SWT.NO_TRIM);
		Label labelDummy = new Label(shell, SWT.NONE);
		labelDummy.setText(legendLabel);
		return labelDummy.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
	}

	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		// A string shorter than two chars has its first char XORed with the default key 33 here,
		// before xorDecode XORs index 0 again with 46.
		if (c.length < 2) {
			c[0] = (char) (c[0] ^ 33);
		}
		return c;
	}

	private static String xorDecode(char[] c) {
		// Each char is XORed with a key picked by its index modulo 5; for example, index 7 gives 7
		// % 5 = 2 and is XORed with 79. The result is interned.
		for (int i = 0, len = c.length; i < len; ++i) {
			int m;
			switch (i % 5) {
			case 0:
				m = 46;
				break;
			case 1:
				m = 56;
				break;
			case 2:
				m = 79;
				break;
			case 3:
				m = 58;
				break;
			default:
				m = 33;
			}
			c[i] = (char) (c[i] ^ m);
		}
		return new String(c).intern();
	}
}
