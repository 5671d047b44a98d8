/*
 * Wraps the workbench keys preference page and attaches its own context help id to the parent
 * composite before the inherited page builds its contents. The id is decoded once when the class
 * loads, by the same per-character XOR routine the other pages use.
 */
package com.raltetor.svassist.prefs.ui;

import com.raltetor.prefs.ui.EcPreferencesUiUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.internal.keys.NewKeysPreferencePage;

public class EcKeyPreferencePage extends NewKeysPreferencePage
{

    private static final String contextHelpId = decodeString(toKeyChars(""));

    /* (non-Javadoc)
     * @see org.eclipse.ui.internal.keys.NewKeysPreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createContents(Composite parent)
    {
        // Help is attached to the parent before super creates its children.
        EcPreferencesUiUtils.getPreferencesFieldsFactory().setContextHelp(parent, contextHelpId);
        return super.createContents(parent);
    }

    /**
     * Short input becomes one character XORed with the fifth-slot key; longer input is returned
     * unchanged.
     */
    private static char[] toKeyChars(final String s)
    {
        final char[] chars = s.toCharArray();
        return chars.length < 2 ? new char[] { (char)(chars[0] ^ '\u0076') } : chars;
    }

    /**
     * Each character is XORed in place with a key picked by index mod 5, then interned.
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
                    r = 0x57;
                    break;
                case 1:
                    r = 0x50;
                    break;
                case 2:
                    r = 0x0F;
                    break;
                case 3:
                    r = 0x46;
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
