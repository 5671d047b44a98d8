/*
 * A filtered preference dialog bound to one CDT project. The title is the project name followed by
 * a fixed suffix, a context help id is attached to the dialog area, and the page tree keeps the
 * order the manager supplies. Saving happens only for a project with a location URI. Pages such as
 * BuildManagementPage share values through prefsMap while the dialog is open, and Activator's
 * start and stop read and increment the static openCount.
 */
package com.raltetor.svassist.prefs.ui;

import com.raltetor.prefs.ui.EcPreferencesUiUtils;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.preference.PreferenceContentProvider;
import org.eclipse.jface.preference.PreferenceLabelProvider;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.dialogs.FilteredPreferenceDialog;

public class EcProjectPreferncesDialog extends FilteredPreferenceDialog
{
    /**
     * Created for each dialog, so shared values last only as long as this dialog.
     */
    public Map<String, String> prefsMap = new HashMap<String, String>();
    private ICProject project = null;

    /**
     * Static and shared by every dialog: Activator.start reads it and Activator.stop increments
     * it.
     */
    public static int openCount = 0;

    private static final String[] strings = { decodeString(toKeyChars("")), decodeString(toKeyChars("")) };

    /**
     * Constructor
     */
    public EcProjectPreferncesDialog(ICProject icProject, Shell parentShell, PreferenceManager manager)
    {
        super(parentShell, manager);
        project = icProject;
        // A static JFace setting, so help is enabled for tray dialogs created after this one too.
        TrayDialog.setDialogHelpAvailable(true);
    }

    @Override
    protected void configureShell(Shell newShell)
    {
        super.configureShell(newShell);
        // The project must be non-null here; the title is its name followed by strings[1].
        newShell.setText(project.getProject().getName() + strings[1]);
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, strings[0]);
        return super.createDialogArea(parent);
    }

    @Override
    protected void handleSave()
    {
        // Only save when the project has a location
        if (project.getLocationURI() != null)
        {
            super.handleSave();
        }
    }

    protected void setContentAndLabelProviders(TreeViewer treeViewer)
    {
        treeViewer.setLabelProvider(new PreferenceLabelProvider());
        // A null comparator leaves nodes in the content provider's order instead of sorting them
        // by label.
        treeViewer.setComparator(null);
        treeViewer.setContentProvider(new PreferenceContentProvider());
    }

    /**
     * Short input becomes one character XORed with the fifth-slot key; longer input is returned
     * unchanged.
     */
    private static char[] toKeyChars(final String s)
    {
        final char[] chars = s.toCharArray();
        return chars.length < 2 ? new char[] { (char)(chars[0] ^ '\u0062') } : chars;
    }

    /**
     * Each character is XORed in place with a key chosen by index mod 5; the result is interned.
     */
    private static String decodeString(final char[] chars)
    {
        final int length = chars.length;
        char[] decodeChars = chars;
        for (int i = 0; i < length; i++)
        {
            final char c = decodeChars[i];
            int r = 0;
            switch (i % 5)
            {
                case 0:
                    r = 0x2A;
                    break;
                case 1:
                    r = 0x35;
                    break;
                case 2:
                    r = 0x72;
                    break;
                case 3:
                    r = 0x4B;
                    break;
                default:
                    r = '\u0062';
                    break;
            }
            decodeChars[i] = (char)(c ^ r);
        }
        return new String(decodeChars).intern();
    }

}
