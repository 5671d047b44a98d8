/*
 * Opens the new template wizard for a single selected C element once a Tcl query on its project
 * returns at least one result. The wizard opens in a 500 by 600 shell. An informational dialog is
 * shown when the query returns nothing, or after the wizard when the shared
 * EcBaseBuildCmd.debugMode counter is not zero. The decoded dialogStrings array supplies the Tcl
 * command name and the dialog texts.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.core.utils.TclCommand;
import com.raltetor.svassist.internal.ui.wizard.NewTemplateWizard;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens the new template wizard for the selected element.
 */
public class NewTemplateCmd extends EcBrowserCmd {

    /**
     * Index 3 is the Tcl command name, 0 the status message, 1 the plug-in id for the status, 4
     * the dialog title and 2 its message.
     */
    private final static String[] dialogStrings = { xorDecodeToString(toXorChars("")), xorDecodeToString(toXorChars("")), xorDecodeToString(toXorChars("")), xorDecodeToString(toXorChars("")), xorDecodeToString(toXorChars(""))
            };

    public NewTemplateCmd() {
        super();
        this.projectEditCheckEnabled = true;
    }

    @Override
    public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
        IStructuredSelection selection = EcEclipseUiUtils.getSelection();
        // An empty selection, or one with several items, does nothing.
        if (selection.size() == 1) {
            Object firstElement = selection.getFirstElement();
            if (firstElement instanceof ICElement) {
                ICProject project = ((ICElement) (firstElement)).getCProject();
                TclCommand command = new TclCommand(dialogStrings[3], true);
                // The project's name is the only argument appended to the command.
                command.appendArgument(project.getProject().getName());

                command.evaluate();
                // The count comes from the core's last Tcl result, so evaluate must run first.
                if (EcCoreUtilities.getTCLResultAsStringArray().length > 0) {

                    NewTemplateWizard newTemplateWizard = new NewTemplateWizard(project, ((ICElement) (firstElement)));
                    // Anonymous subclass whose only change is a fixed shell size.
                    WizardDialog wizardDialog = new WizardDialog(EcEclipseUiUtils.getActiveShell(), newTemplateWizard) {
                        protected void configureShell(Shell newShell) {
                            super.configureShell(newShell);
                            newShell.setSize(500, 600);
                        }
                    };
                    wizardDialog.open();
                    // At 0 the command ends once the wizard closes; any other value falls through
                    // and also shows the info dialog.
                    if (EcBaseBuildCmd.debugMode == 0) return null;
                }
                // Reached when the query gave no results, or after the wizard when debugMode is
                // not zero.
                IStatus status = new Status(IStatus.INFO, dialogStrings[1], dialogStrings[0]);
                // Passing IStatus.INFO as the display mask makes this info status show in the
                // dialog.
                ErrorDialog dialog = new ErrorDialog(EcEclipseUiUtils.getActiveShell(), dialogStrings[4], dialogStrings[2], status, IStatus.INFO);
                dialog.open();
            }
        }
        return null;
    }

    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();
        // Copies the string to a char array; with fewer than two characters the first one is XORed
        // with 0x62.
        if (chars.length < 2) chars[0] ^= 0x62;

        return chars;
    }

    private static String xorDecodeToString(char[] str) {
        for (int i = 0, len = str.length; i < len; i++) {
            // Keys by position mod 5 are 0x21, 0x4A, 0x41, 0x41, 0x62, so position 5 uses 0x21.
            str[i] ^= (i % 5 == 4) ? 0x62 : (i % 5 == 3) ? 0x41 : (i % 5 == 2) ? 0x41 : (i % 5 == 1) ? 0x4A : (i % 5 == 0) ? 0x21 : 0;
        }

        return new String(str).intern();
    }
}
