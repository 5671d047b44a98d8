/*
 * A preferences page that keeps one location value in step between its field editor and the shared
 * prefsMap of a hosting EcProjectPreferncesDialog, so the value carries across page switches
 * within that dialog. propertyChange copies each new value of the field into the map, setVisible
 * copies it back into the field when the page is shown, and performOk does the same before
 * storing. On OK, an empty required text field stops the save with an error. Otherwise the
 * location is stored and, for every layer except one named layer, also sent to
 * EcProjectNative.setQuestaBinDir.
 */
package com.raltetor.svassist.prefs.ui;

import com.raltetor.prefs.ui.EcLocationField;
import com.raltetor.prefs.ui.EcPreferencesPage;
import com.raltetor.prefs.ui.EcPreferencesUiUtils;
import com.raltetor.svassist.core.jni.EcProjectNative;

import java.util.Map;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.IPreferencePageContainer;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class BuildManagementPage extends EcPreferencesPage
{

    /**
     * Keys and texts used by position: 0 is the location field's key, 1 the required text field's
     * key, 2 the layer name tested against getLayer, 3 the error message, and 4 and 5 context help
     * ids.
     */
    private static final String[] strings = { decodeString(toKeyChars("")), decodeString(toKeyChars("")), decodeString(toKeyChars("")), decodeString(toKeyChars("")), decodeString(toKeyChars("")), decodeString(toKeyChars("")) };

    /**
     * Constructs a new BuildManagementPage.
     */
    public BuildManagementPage()
    {
        super();
    }

    /**
     * Constructs a new BuildManagementPage.
     */
    public BuildManagementPage(int style)
    {
        super(style);
    }

    /* (non-Javadoc)
     * @see com.raltetor.prefs.ui.EcPreferencesPage#createContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createContents(Composite parent)
    {
        // For the layer matching strings[2], help id 4 is attached, and help id 5 is attached as
        // well when ProjectCheckPage.debugEnabled is set; every other layer gets only help id 5.
        if (getLayer().equalsIgnoreCase(strings[2]))
        {
            EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, strings[4]);

            if (ProjectCheckPage.debugEnabled)
            {
                EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, strings[5]);
            }
        }
        else
        {
            EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, strings[5]);
        }

        return super.createContents(parent);
    }

    /* (non-Javadoc)
     * @see com.raltetor.prefs.ui.EcPreferencesPage#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        // Only events whose source is the location editor and whose new value is non-null are
        // mirrored; all other events go straight to super.
        FieldEditor fe = findFieldEditor(strings[0]);

        if ((event.getSource() == fe) && event.getNewValue() != null)
        {
            String questaBinDir = event.getNewValue().toString();
            IPreferencePageContainer con = getContainer();

            // Outside an EcProjectPreferncesDialog nothing is mirrored, and the value exists only
            // in the field.
            if (con instanceof EcProjectPreferncesDialog)
            {
                EcProjectPreferncesDialog dialog = (EcProjectPreferncesDialog)con;
                Map<String, String> map = dialog.prefsMap;
                map.put(strings[0], questaBinDir);
            }
        }

        super.propertyChange(event);
    }

    /* (non-Javadoc)
     * @see com.raltetor.prefs.ui.EcPreferencesPage#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean visible)
    {
        // On showing, the value recorded in the dialog's map is put back into the field, so the
        // field shows edits made before the page was hidden; hiding changes nothing here.
        if (visible)
        {
            IPreferencePageContainer con = getContainer();

            if (con instanceof EcProjectPreferncesDialog)
            {
                EcProjectPreferncesDialog dialog = (EcProjectPreferncesDialog)con;
                Map<String, String> map = dialog.prefsMap;
                String questaBinDir = map.get(strings[0]);

                if (questaBinDir != null)
                {
                    FieldEditor fe = findFieldEditor(strings[0]);

                    if (fe != null)
                    {
                        // The editor registered under strings[0] must be an EcLocationField for
                        // this cast to succeed.
                        EcLocationField locationField = (EcLocationField)fe;
                        locationField.setStringValue(questaBinDir);
                    }
                }
            }
        }

        super.setVisible(visible);
    }

    @Override
    public boolean performOk()
    {

        // Validation comes first: a present but empty field under strings[1] fails OK with
        // strings[3] before anything is stored; if that editor is absent the check is skipped.
        FieldEditor textField = findFieldEditor(strings[1]);

        if (textField != null)
        {

            String value = ((StringFieldEditor)textField).getStringValue();

            if (value.isEmpty())
            {
                setErrorMessage(strings[3]);
                return false;
            }

        }

        // The map value is pushed into the field before store(), so the value saved is the latest
        // one mirrored in the dialog.
        FieldEditor fe = findFieldEditor(strings[0]);
        IPreferencePageContainer con = getContainer();

        if (con instanceof EcProjectPreferncesDialog)
        {
            EcProjectPreferncesDialog dialog = (EcProjectPreferncesDialog)con;
            Map<String, String> map = dialog.prefsMap;
            String questaBinDir = map.get(strings[0]);

            if ((questaBinDir != null) && (fe != null))
            {
                EcLocationField locationField = (EcLocationField)fe;
                locationField.setStringValue(questaBinDir);
            }
        }

        if (fe != null)
        {
            fe.store();

            // Reading back from the store after store() gives exactly the value that was saved.
            String questaBinDir = getPreferenceStore().getString(strings[0]);

            // The named layer in strings[2] keeps the location only in the preference store; every
            // other layer also updates the native side.
            if (!getLayer().equalsIgnoreCase(strings[2]))
            {
                EcProjectNative.getInstance().setQuestaBinDir(getLayer(), questaBinDir);
            }
        }

        return super.performOk();
    }

    /**
     * Input shorter than two characters becomes one character XORed with the key of decodeString's
     * fifth slot; longer input is returned as its own characters.
     */
    private static char[] toKeyChars(final String s)
    {
        final char[] chars = s.toCharArray();
        return chars.length < 2 ? new char[] { (char)(chars[0] ^ '\u0076') } : chars;
    }

    /**
     * XORs each character with one of five keys picked by index mod 5, overwriting the given array
     * in place, and returns the interned string.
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
                    r = 0x4B;
                    break;
                case 1:
                    r = 0x64;
                    break;
                case 2:
                    r = 0x59;
                    break;
                case 3:
                    r = 0x10;
                    break;
                default:
                    r = '\u0076';
                    break;
            }
            decodeChars[i] = (char)(c ^ r);
        }
        return new String(decodeChars).intern();
    }
}
