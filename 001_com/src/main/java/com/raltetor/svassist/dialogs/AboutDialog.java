/*
 * Builds a resizable about dialog: a white banner with an image and a separator, a version line
 * read from a native helper, and two links, one opening a file in an editor and one opening the
 * home page. The button bar holds an extra button that opens the Eclipse installation details
 * dialog as a modal child, with OK on the right. Every visible text and the banner image name come
 * from the static labels array, filled when the class loads by passing each constant through
 * toChars and then decode. The link listener class keeps its own constant and its own pair of
 * these helpers.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.svassist.core.dll.EcUtilsNative;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcImages;
import com.raltetor.svassist.uiutil.ColorPalette;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.about.InstallationDialog;

public class AboutDialog extends Dialog {

	/**
	 * Set one above CLIENT_ID, the base JFace keeps for client button ids, so it stays apart from
	 * OK_ID and the other standard ids; buttonPressed matches on it.
	 */
	private final static int INSTALL_BUTTON_ID = IDialogConstants.CLIENT_ID + 1;
	/**
	 * Used by index: 0 is the label text, 1 the home page link, 2 the file link, 3 the banner
	 * image file name, 4 the shell title and 5 the install button label.
	 */
	private final static String[] labels = {
	decode(toChars("")), 
	decode(toChars("")), 
	decode(toChars("")), 
	decode(toChars("")), 
	decode(toChars("")), 
	decode(toChars("")), 
	};

	public AboutDialog(Shell parentShell) {
		super(parentShell);

		// Replaces the style set by the Dialog constructor with one that allows maximize, minimize
		// and resizing.
		setShellStyle(SWT.MAX | SWT.MIN | SWT.RESIZE);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite control = (Composite)super.createDialogArea(parent);
		// Zero spacing and margins let the banner sit flush against the dialog edges.
		GridLayout layout = new GridLayout(1, false);
		layout.verticalSpacing = 0;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		control.setLayout(layout);

		// Banner
		Composite banner = new Composite(control, SWT.NONE);
		banner.setBackground(ColorPalette.getSystemColor(SWT.COLOR_WHITE));
		GridLayout bannerLayout = new GridLayout(1, false);
		bannerLayout.verticalSpacing = 0;
		bannerLayout.horizontalSpacing = 0;
		bannerLayout.marginHeight = 0;
		bannerLayout.marginWidth = 0;
		banner.setLayout(bannerLayout);
		// The banner grabs spare room in both directions but stays anchored to the top.
		GridData gd_banner = new GridData(SWT.FILL, SWT.TOP, true, true,
		1, 1);
		banner.setLayoutData(gd_banner);

		Composite composite = new Composite(banner, SWT.NONE);
		composite.setBackground(ColorPalette
		.getSystemColor(SWT.COLOR_WHITE));
		GridData gd_composite = new GridData(SWT.CENTER, SWT.FILL, false,
		true, 1, 1);
		composite.setLayoutData(gd_composite);
		composite.setLayout(new GridLayout(1, false));

		Label lblNewLabel = new Label(banner, SWT.NONE);
		lblNewLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false,
		false, 1, 1));
		lblNewLabel.setAlignment(SWT.LEFT);
		// The banner image is looked up by the file name in labels[3].
		lblNewLabel.setImage(EcImages.getByFileName(labels[3]));

		Label label = new Label(banner, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gd_label = new GridData(SWT.FILL, SWT.TOP, false, false, 2,
		1);
		label.setLayoutData(gd_label);

		// Version information.
		Composite versionComp = new Composite(control, SWT.NONE);
		GridData gd_versionComp = new GridData(SWT.FILL, SWT.CENTER,
		false, false, 1, 1);
		versionComp.setLayoutData(gd_versionComp);
		versionComp.setLayout(new GridLayout(1, false));

		CLabel clblNewLabel_4 = new CLabel(versionComp, SWT.CENTER);
		clblNewLabel_4.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
		true, false, 1, 1));
		// The version text is fetched from the native singleton each time the dialog area is
		// built.
		clblNewLabel_4.setText( EcUtilsNative.getInstance().getCerteVersion() );

		Link link = new Link(versionComp,SWT.NONE);
		link.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,	false, false, 1, 1));
		link.setText(labels[2]);
		link.addListener(SWT.Selection, new Listener()  {
            // Decoded once, when this anonymous class loads, with this class's own keys; it is the
            // path handed to openFileFromSvdHomeInEditor on every click.
            private final static String labels = decode(toChars(""));

            @Override
            public void handleEvent(Event event) {

            	EcEclipseUiUtils.openFileFromSvdHomeInEditor(labels);
			}

            // string constant decoding
            private static char[] toChars(String s) {
                char[] chars = s.toCharArray();
                if (chars.length < 2) {
                    chars[0] ^= 0x52;
                }
                return chars;
            }

            // Works like the outer decode (XOR by position mod 5), but with a different key set,
            // so the outer helpers cannot be reused for this constant.
            private static String decode(char[] chars) {
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 5) {
                        case 0:
                            key = 7;
                            break;
                        case 1:
                            key = 88;
                            break;
                        case 2:
                            key = 78;
                            break;
                        case 3:
                            key = 103;
                            break;
                        default:
                            key = 82;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                return new String(chars).intern();
            }
         });

		CLabel error_label = new CLabel(parent,SWT.NONE);
		error_label.setText(labels[0]);

		final Link link_1 = new Link(versionComp,SWT.CENTER);
		GridData gd_link_1 = new GridData(SWT.CENTER, SWT.CENTER, false,
		false, 1, 1);
		link_1.setLayoutData(gd_link_1);
		link_1.setText(labels[1]);
		// Dialog builds the button bar after this method, so the OK button's setFocus in
		// createButtonsForButtonBar runs later than this call.
		link_1.setFocus();
		link_1.addListener(SWT.Selection, new Listener() {
         @Override
         public void handleEvent(Event event) {

            EcEclipseUiUtils.openCerteHomePage();

         }
      });
		return control;
	}
	
    /**
     * Lays out the install button on the left, an empty label that stretches, and OK on the right.
     */
    protected void createButtonsForButtonBar(Composite parent) {
        
    	// Filling the bar horizontally gives the stretching label room to push OK to the right
    	// edge.
    	parent.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));        
    	
        createButton(parent, INSTALL_BUTTON_ID, labels[5], false);
        final Label label = new Label(parent, SWT.NONE);
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout buttonBarLayout = (GridLayout) parent.getLayout();
		// createButton adds a column for each button it makes, but not for this plain label, so
		// one column is added by hand to keep all three widgets on one row.
		buttonBarLayout.numColumns++;
		// Unequal columns let the filler label take all spare width while the buttons keep their
		// natural size.
		buttonBarLayout.makeColumnsEqualWidth = false;
		createButton(parent, IDialogConstants.OK_ID, 
				IDialogConstants.OK_LABEL, true).setFocus();	
    }

    @Override
    protected void buttonPressed(final int buttonId) {
        switch (buttonId) {
            case INSTALL_BUTTON_ID:
                // The busy cursor covers the creation and opening of the installation dialog;
                // setModalParent ties that dialog to this one.
                BusyIndicator.showWhile(getShell().getDisplay(),
                        new Runnable() {
                            @Override
                            public void run() {
                                IWorkbenchWindow window = PlatformUI
                                        .getWorkbench().getActiveWorkbenchWindow();
                                
                                InstallationDialog d = new InstallationDialog(
                                        getShell(), window);
                                d.setModalParent(AboutDialog.this);
                                d.open();
                            }
                        });
                // When DialogGuard.state is nonzero, the break leads to super.buttonPressed;
                // otherwise the method returns. Dialog.buttonPressed acts only on OK_ID and
                // CANCEL_ID, so on both paths the about dialog stays open.
                if (DialogGuard.state != 0) {
                    break;
                }
                return;
            default:
                // fall through
        }
        // OK reaches Dialog.okPressed here and closes the dialog.
        super.buttonPressed(buttonId);
    }

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);

		newShell.setText(labels[4]);
	}

	// string constant decoding
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x29;
		}
		return chars;
	}

	/**
	 * Works in place on the array: each character is XORed with a key picked by its index mod 5.
	 * For example, index 7 gives 7 % 5 = 2, so key 101. The result is interned.
	 */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 108;
					break;
				case 1:
					key = 50;
					break;
				case 2:
					key = 101;
					break;
				case 3:
					key = 14;
					break;
				default:
					key = 41;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
