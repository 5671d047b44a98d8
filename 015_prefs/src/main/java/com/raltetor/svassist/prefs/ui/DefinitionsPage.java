/*
 * A preferences page for a multi-line plus-args value and a flag for updating the build
 * configuration. On OK it collapses repeated whitespace in the text, writes the result back into
 * the editor, and validates it through EcUtilsNative.validatePlusArgs; a failure stops the save
 * with the returned message. Both editors are stored only when the layer's CDT project has a
 * location URI. Each stored value is passed to EcProjectNative only when it differs from the
 * previously stored one.
 */
package com.raltetor.svassist.prefs.ui;

import com.raltetor.prefs.ui.EcPreferencesPage;
import com.raltetor.prefs.ui.EcPreferencesUiUtils;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.core.dll.EcUtilsNative;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.project.EcProjectManager;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.ui.newui.MultiLineTextFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DefinitionsPage extends EcPreferencesPage
{

    /**
     * By position: 0 is the plus-args key, 1 the context help id, 2 the update-build-config key,
     * and 3 the status value that marks a failed validation.
     */
    private static final String[] strings = { decodeString(toKeyChars("")), decodeString(toKeyChars("")), decodeString(toKeyChars("")), decodeString(toKeyChars("")) };

    public DefinitionsPage()
    {
        super();
    }

    public DefinitionsPage(int style)
    {
        super(style);
    }

    /* (non-Javadoc)
     * @see com.raltetor.prefs.ui.EcPreferencesPage#createContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createContents(Composite parent)
    {
        EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, strings[1]);

        findFieldEditor(strings[0]);
        return super.createContents(parent);
    }

    /* (non-Javadoc)
     * @see com.raltetor.prefs.ui.EcPreferencesPage#performOk()
     */
    @Override
    public boolean performOk()
    {
        // Resolved from the page's layer; only its location URI is used below.
        ICProject project = EcProjectManager.getCProject(getLayer());

        FieldEditor fe = findFieldEditor(strings[0]);
        // Only a MultiLineTextFieldEditor is handled; with any other editor, or none, nothing is
        // validated or stored here before super.performOk.
        if (fe != null && (fe instanceof MultiLineTextFieldEditor))
        {
            // Normalize whitespace before validating the plus args
            String normalizedPlusArgs = EcEclipseUtils.removeDuplicateWhitespace(((MultiLineTextFieldEditor)fe).getStringValue());
            ((MultiLineTextFieldEditor)fe).setStringValue(normalizedPlusArgs);
            // The first element is a status. When it equals strings[3] and a second element
            // exists, that message, with whitespace collapsed, is shown and OK fails. A matching
            // status with no message lets the save proceed.
            String[] validateResult = EcUtilsNative.getInstance().validatePlusArgs(normalizedPlusArgs);
            if (validateResult[0].equals(strings[3]))
            {
                if (validateResult.length > 1)
                {
                    String errorMessage = EcEclipseUtils.removeDuplicateWhitespace(validateResult[1]);
                    setErrorMessage(errorMessage);
                    return false;
                }
            }

            // Without a location URI neither editor is stored; this matches the dialog's
            // handleSave, which also skips saving then.
            if (project.getLocationURI() != null)
            {
                FieldEditor updateBuildConfigEditor = findFieldEditor(strings[2]);
                if (updateBuildConfigEditor != null)
                {
                    // The value is read before and after store() so that setUpdateBuildConfig runs
                    // only on a real change.
                    boolean bOldValue = updateBuildConfigEditor.getPreferenceStore().getBoolean(strings[2]);
                    updateBuildConfigEditor.store();
                    boolean bNewValue = updateBuildConfigEditor.getPreferenceStore().getBoolean(strings[2]);
                    if (bOldValue != bNewValue)
                    {
                        EcProjectNative.getInstance().setUpdateBuildConfig(getLayer(), bNewValue);
                    }
                }
                // The old value is normalized so that spacing alone does not count as a change.
                // For example, stored "+a  +b" against new "+a +b" compares equal and makes no
                // native call. The test also ignores case, so a change only in case is stored but
                // not sent.
                String oldPlusArgs = EcEclipseUtils.removeDuplicateWhitespace(fe.getPreferenceStore().getString(strings[0]));
                fe.store();
                String plusArgs = fe.getPreferenceStore().getString(strings[0]);
                if (!oldPlusArgs.equalsIgnoreCase(plusArgs))
                {
                    EcProjectNative.getInstance().setPlusArgs(getLayer(), plusArgs);
                }
            }
        }

        return super.performOk();
    }

    /**
     * Same scheme as the other pages: short input becomes one character XORed with the fifth-slot
     * key.
     */
    private static char[] toKeyChars(final String s)
    {
        final char[] chars = s.toCharArray();
        return chars.length < 2 ? new char[] { (char)(chars[0] ^ '\u006E') } : chars;
    }

    /**
     * XORs each character in place with a key chosen by index mod 5 and returns the interned
     * result.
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
                    r = 0x14;
                    break;
                case 1:
                    r = 0x2C;
                    break;
                case 2:
                    r = 0x7A;
                    break;
                case 3:
                    r = 0x23;
                    break;
                default:
                    r = '\u006E';
                    break;
            }
            decodeChars[i] = (char)(c ^ r);
        }
        return new String(decodeChars).intern();
    }
}
