/*
 * Preference page for project explorer groups that passes ViewPreferencePage a name built once, at
 * class load, from the class's own character helpers.
 */
package com.raltetor.svassist.ui.preferences;

/**
 * Preference page for the project explorer groups
 */
public class ProjectExplorerGroupsPreferencePage extends ViewPreferencePage
{

    /**
     * Computed when the class is initialized, before any constructor call, so every page instance
     * shares this value.
     */
    private static final String name = toString(toObfuscatedChars(""));

    public ProjectExplorerGroupsPreferencePage()
    {
        super(name);
    }

    private static char[] toObfuscatedChars(String str)
    {
        char[] result = str.toCharArray();
        if (result.length < 2) {
            result[0] ^= 61;
        }
        return result;
    }

    /**
     * XORs each character with one of five keys chosen by position modulo 5, for example position
     * 4 with 61, then returns the interned result.
     */
    private static String toString(char[] obfuscated)
    {
        char[] deobfuscated = obfuscated;
        for (int i = 0, l = deobfuscated.length; i < l; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 118;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 61;
                    break;
            }
            deobfuscated[i] = (char) (deobfuscated[i] ^ key);
        }
        return new String(deobfuscated).intern();
    }
}
