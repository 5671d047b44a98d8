/*
 * Shows a modal title-area dialog with one button per caller-supplied choice label, and reports
 * the choice that was taken as the dialog's return code. The constructor maps a MessageDialog kind
 * to an IMessageProvider level for the title area. createButtonsForButtonBar gives each choice a
 * button id and finds the cancel choice. buttonPressed and handleShellCloseEvent turn the pressed
 * id back into a choice index. cancelIndex links these steps: it starts as the last choice and
 * moves to any choice whose label matches the standard cancel label.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog allows multiple choices depending on msg_type.
 */
public class ChoiceDialog extends TitleAreaDialog {

    private String      title;

    private String      message;

    private int         messageType;

    private String[]    choices;

    private int         defaultIndex;

    private EcHelpContexts helpContext;
    
    /**
     * Choice index reported on cancel or window close; starts as the last entry, so an empty
     * choices array gives -1.
     */
    private int cancelIndex;

    public ChoiceDialog(Shell parentShell, String title, String message, String[] choices, int defaultIndex,
            int msg_type, EcHelpContexts helpContext) {
        super(parentShell);

        this.title = title;
        this.message = message;
        this.messageType = IMessageProvider.NONE;

        setHelpAvailable(true);

        this.choices = choices;
        this.defaultIndex = defaultIndex;
        this.cancelIndex = choices.length - 1;
        this.helpContext = helpContext;
        
        // QUESTION and WARNING both show as a warning level; any other kind shows no level.
        switch (msg_type) {
        case org.eclipse.jface.dialogs.MessageDialog.ERROR:
            this.messageType = IMessageProvider.ERROR;
            break;
        case org.eclipse.jface.dialogs.MessageDialog.INFORMATION:
            this.messageType = IMessageProvider.INFORMATION;
            break;
        case org.eclipse.jface.dialogs.MessageDialog.QUESTION:
        case org.eclipse.jface.dialogs.MessageDialog.WARNING:
            this.messageType = IMessageProvider.WARNING;
            break;
        default:
            this.messageType = IMessageProvider.NONE;
            break;
        }
        
        // Resizable, maximisable and application modal, so the caller is blocked until a choice is
        // made.
        setShellStyle(SWT.CLOSE | SWT.MAX | SWT.RESIZE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);
    }

    public ChoiceDialog(Shell parentShell, String title, String message, String[] choices, int defaultIndex,
            int msg_type) {
        this(parentShell, title, message, choices, defaultIndex, msg_type, null);
        // The delegated constructor turned help on; this overload has no help context, so it turns
        // help off again afterwards.
        setHelpAvailable(false);
    }

    @Override
    public Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);

        setTitle(title);
        setMessage(title, messageType);

        // Context help is bound only when the long constructor received a context.
        if (helpContext != null) {
            EcEclipseUiUtils.setContextHelp(parent, helpContext);
        }

        Composite main_comp = new Composite(area, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_BOTH);
        GridLayout layout = new GridLayout(1, false);
        layout.marginHeight = 10;
        layout.verticalSpacing = 10;
        main_comp.setLayout(layout);
        main_comp.setLayoutData(gd);

        final Composite remove_composite = new Composite(main_comp, SWT.NONE);
        layout = new GridLayout(3, false);
        layout.horizontalSpacing = 10;
        layout.marginHeight = layout.marginWidth = layout.verticalSpacing = 10;
        remove_composite.setLayout(layout);
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        remove_composite.setLayoutData(gridData);
        // The caller's message is shown as a plain label inside the nested three-column composite.
        final Label remove_message = new Label(remove_composite, SWT.NONE);
        remove_message.setText(message);
        return parent;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        for (int i = 0; i < choices.length; i++) {
            final String element = choices[i];
            // choice button ids follow the cancel id
            int id = IDialogConstants.CANCEL_ID + i + 1;
            // Matching ignores case; the matching choice takes the standard cancel id so it goes
            // down the cancel path, and if several labels match, the last one wins.
            if (element.equalsIgnoreCase(IDialogConstants.CANCEL_LABEL)) {
                id = IDialogConstants.CANCEL_ID;
                cancelIndex = i;
            }
            // Only the button whose index equals defaultIndex becomes the default button; an
            // out-of-range defaultIndex leaves none.
            this.createButton(parent, id, element, defaultIndex == i);
        }
        // Preset to the cancel choice so a dialog closed without a button press still reports a
        // choice index.
        this.setReturnCode(cancelIndex);
    }
    
    @Override
    protected void buttonPressed(int buttonId) {
        if (IDialogConstants.CANCEL_ID == buttonId) {
            // cancelPressed sets Window.CANCEL and closes; the code is then replaced by
            // cancelIndex so callers always get a choice index.
            cancelPressed();
            setReturnCode(cancelIndex);
            return;
        }
        // okPressed leaves the return code at Window.OK, which is 0, so choice 0 needs no further
        // setting below. Example: id 4 minus CANCEL_ID 1, minus 1, gives choice 2.
        okPressed();
        int choiceIndex = buttonId;
        choiceIndex -= IDialogConstants.CANCEL_ID;
        choiceIndex --;
        if (choiceIndex > 0 && choiceIndex < choices.length){
            setReturnCode(choiceIndex);
        }
        return;
    }

    @Override
    protected void handleShellCloseEvent() {
        // Closing through the window frame counts as choosing cancel.
        this.setReturnCode(cancelIndex);
        close();
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(this.title);
    }
}
