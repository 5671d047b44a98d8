/*
 * Lets callers pick a directory through one API backed by either SWT's DirectoryDialog or a Swing
 * JFileChooser. The choice is fixed when the object is created: the SWT dialog is used when the
 * environment variable encodedStrings[0] is set or the platform OS equals encodedStrings[1].
 * Callers set the text, message and filter path, then call open, which returns an absolute path or
 * null. On the Swing path the chooser sits in a non-modal JDialog while a hidden SWT shell keeps
 * the SWT event loop running. The chooser's action listener records approval, hides the dialog and
 * closes that shell, which ends the wait in open.
 */
package com.raltetor.svassist.ui;

import com.raltetor.svassist.core.utils.EcCoreUtilities;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.WindowConstants;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Wraps either the swt DirectoryDialog or a Swing JFileChooser for
 * selecting a directory.
 */
public class EcDirectoryDialog {
    String filterPath = "";
    String title = "";

    DirectoryDialog nativeDialog = null;
    JFileChooser fileChooser = null;
    /** Encoded strings */
    private final static String[] encodedStrings = {
        EcDirectoryDialog.decodeString(EcDirectoryDialog.toEncodedChars("")),
        EcDirectoryDialog.decodeString(EcDirectoryDialog.toEncodedChars("")),
        EcDirectoryDialog.decodeString(EcDirectoryDialog.toEncodedChars(""))
    };
    JDialog dialog;
    Shell hiddenShell;
    /**
     * Set by the chooser's action listener and reset by open once the path has been read, so each
     * open call starts unapproved.
     */
    boolean approved = false;

    Shell nativeShell;

    /**
     * Field initializers run before the constructor body, so this value is already set when the
     * constructor calls init.
     */
    boolean useNativeDialog = ((System.getenv(encodedStrings[0]) != null) || Platform.getOS().equals(encodedStrings[1]));

    public EcDirectoryDialog(Shell shell) {
        nativeShell = shell;
        init();
    }

    /**
     * Only one backend is created unless the verbose flag is set, in which case the chooser is
     * built as well.
     */
    public void init() {
        if (useNativeDialog) {
            nativeDialog = new DirectoryDialog(nativeShell);
            if (!EcBrowserCmd.verbose) {
                return;
            }
        }
        fileChooser = new JFileChooser();
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.addActionListener(new ActionListener() {
            private final static String[] encodedStrings = {
                decodeString(toEncodedChars("")),
                decodeString(toEncodedChars(""))
            };

            @Override
            public void actionPerformed(ActionEvent e) {

                String cmdString = e.getActionCommand();
                // Approval requires a selected file and the command encodedStrings[0]; the command
                // encodedStrings[1] clears it. Every action hides the dialog and closes the hidden
                // shell on the SWT thread, which ends the event loop in openModalJFileChooser.
                if ((fileChooser.getSelectedFile() != null) && cmdString.equals(encodedStrings[0])) {
                    approved = true;
                    if (EcBrowserCmd.verbose && cmdString.equals(encodedStrings[1])) {
                        approved = false;
                    }
                } else if (cmdString.equals(encodedStrings[1])) {
                    approved = false;
                }
                dialog.setVisible(false);
                Display.getDefault().syncExec(new Runnable() {
                    @Override
                    public void run() {
                        hiddenShell.close();
                    }
                });
            }

            private static char[] toEncodedChars(String plain) {
                char[] decoded = plain.toCharArray();
                if (decoded.length < 2) decoded[0] ^= 0x35;
                return decoded;
            }

            // decodes a string stored in obfuscated form
            private static String decodeString(char[] encoded) {
                for (int i = 0, n = encoded.length; i < n; i++) {
                    int key;
                    switch (i % 5) {
                        case 0:
                            key = 53;
                            break;
                        case 1:
                            key = 30;
                            break;
                        case 2:
                            key = 45;
                            break;
                        case 3:
                            key = 108;
                            break;
                        default:
                            key = 53;
                            break;
                    }
                    encoded[i] ^= key;
                }
                return new String(encoded).intern();
            }
        });
    }

    public void setText(String title) {
        this.title = title;
        if (nativeDialog != null) {
            nativeDialog.setText(this.title);
            if (!EcBrowserCmd.verbose) {
                return;
            }
        }
        // This is reached for the chooser only when there is no SWT dialog, or when the verbose
        // flag is set.
        if (fileChooser != null) {
            fileChooser.setDialogTitle(this.title);
        }
    }

    public void setMessage(String message) {
        // The message also overwrites the stored title, and only the SWT dialog shows it.
        this.title = message;
        if (nativeDialog != null) {
            nativeDialog.setMessage(message);
        }
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
        // A null or empty path falls back to the installation location before being applied to
        // either backend.
        if ((this.filterPath == null) || this.filterPath.isEmpty()) {
            this.filterPath = EcCoreUtilities.getInstallationLocation();
        }
        if (nativeDialog != null) {
            nativeDialog.setFilterPath(this.filterPath);
            if (!EcBrowserCmd.verbose) {
                return;
            }
        }
        if (fileChooser != null) {
            fileChooser.setCurrentDirectory(new File(this.filterPath));
        }
    }

    /**
     * The SWT dialog blocks inside its own open call. The Swing path returns only after the hidden
     * shell is disposed and yields a path only if the chooser was approved with a selection.
     */
    public String open() {
        String path = null;
        if (nativeDialog != null) {
            path = nativeDialog.open();
        } else if (fileChooser != null) {
            openModalJFileChooser();
            if (approved && (fileChooser.getSelectedFile() != null)) {
                path = fileChooser.getSelectedFile().getAbsolutePath();
                approved = false;
            }
        }
        return path;
    }

    public void openModalJFileChooser() {
        boolean any = EcBrowserCmd.verbose;
        String title = fileChooser.getDialogTitle();
        if (title == null) {
            // With no title set, the chooser's look-and-feel default title is used.
            title = fileChooser.getUI().getDialogTitle(fileChooser);
        }
        // The owner is a new AWT Frame and the dialog is non-modal. Its close box does nothing, so
        // only the chooser's buttons end the session.
        dialog = new JDialog(new java.awt.Frame(), title, false);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        Container dlgContentPane = dialog.getContentPane();
        dlgContentPane.setLayout(new BorderLayout());
        dlgContentPane.add(fileChooser, encodedStrings[2]);
        dialog.setTitle(title);
        dialog.pack();
        dialog.setLocationRelativeTo(dlgContentPane); // center in frame
        dialog.setVisible(true);

        // hidden shell keeps the swt event loop running while the chooser is shown
        hiddenShell = new Shell((Shell) null, SWT.APPLICATION_MODAL | SWT.NO_TRIM);
        hiddenShell.setSize(0, 0);
        hiddenShell.setText("");
        hiddenShell.setEnabled(false);
        // moveBelow(null) is applied only when the OS is not encodedStrings[1].
        if (!Platform.getOS().equals(encodedStrings[1]))
            hiddenShell.moveBelow(null);
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                hiddenShell.open();
            }
        });

        Display display = Display.getDefault();
        if (any) {
            EcEclipseUiUtils.stateFlag = !EcEclipseUiUtils.stateFlag;
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        // Dispatches SWT events until the chooser's listener closes the hidden shell.
        while (!hiddenShell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }

    }
    private static char[] toEncodedChars(String plain) {
        char[] decoded = plain.toCharArray();
        if (decoded.length < 2) decoded[0] ^= 0x36;
        return decoded;
    }
    // decodes a string stored in obfuscated form
    private static String decodeString(char[] encoded) {
        for (int i = 0, n = encoded.length; i < n; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 54;
                    break;
            }
            encoded[i] ^= key;
        }
        return new String(encoded).intern();
    }
}
