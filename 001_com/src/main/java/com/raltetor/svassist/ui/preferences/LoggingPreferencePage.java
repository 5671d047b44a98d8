/*
 * Builds a preference page with one combo field that maps five level labels to EcLog level numbers
 * and stores the selected number under strings[5]. createContents attaches the logging help
 * context before the superclass builds the page, and the labels come from the strings array built
 * by the local helpers.
 */
package com.raltetor.svassist.ui.preferences;

import com.raltetor.prefs.ui.EcPreferencesPage;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;

import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Preference page for configuring the logging level
 */
public class LoggingPreferencePage extends EcPreferencesPage
{
    /**
     * Entries are used out of order by createFieldEditors: index 5 is the preference key, index 4
     * the field label, and the rest the level names.
     */
    private static final String[] strings =
        {toString(toObfuscatedChars("")), toString(toObfuscatedChars("")), toString(toObfuscatedChars("")), toString(toObfuscatedChars("")), toString(toObfuscatedChars("")),
                toString(toObfuscatedChars("")), toString(toObfuscatedChars(""))};

    public LoggingPreferencePage()
    {
        super(1);
    }

    @Override
    protected Control createContents(Composite parent)
    {
        EcEclipseUiUtils.setContextHelp(parent, EcHelpContexts.PREFS_LOG_DLG);
        return super.createContents(parent);
    }

    @Override
    protected void createFieldEditors()
    {
        super.createFieldEditors();
        // Each row is a label and the level number as a decimal string; ComboFieldEditor shows the
        // label and stores the number, so the choice matches the integer that EcUiPreferences
        // reads into EcLog.setLogLevel. Rows run from ERROR down to DEBUG.
        String[][] items =
            {{strings[3], EcLog.Level.ERROR.getLevel() + ""}, {strings[6], EcLog.Level.WARNING.getLevel() + ""}, {strings[1], EcLog.Level.NOTE.getLevel() + ""},
                    {strings[2], EcLog.Level.PLAIN.getLevel() + ""}, {strings[0], EcLog.Level.DEBUG.getLevel() + ""}};
        addField(new ComboFieldEditor(strings[5], strings[4], items, getFieldEditorParent()));

    }

    /**
     * A one-character string has its only character XORed with 89 before toString applies the key
     * table.
     */
    private static char[] toObfuscatedChars(String str)
    {
        char[] result = str.toCharArray();
        if (result.length < 2) {
            result[0] ^= 89;
        }
        return result;
    }

    /**
     * XORs each character with one of five keys chosen by position modulo 5, for example position
     * 3 with 15, then returns the interned result.
     */
    private static String toString(char[] obfuscated)
    {
        char[] deobfuscated = obfuscated;
        for (int i = 0, l = deobfuscated.length; i < l; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 89;
                    break;
            }
            deobfuscated[i] = (char) (deobfuscated[i] ^ key);
        }
        return new String(deobfuscated).intern();
    }
}
