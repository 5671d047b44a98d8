/*
 * Supplies name strings and argument arrays from a three-entry table that is decoded once, when
 * the class loads. getPrimaryName and getEnvironmentArgs read that table, and getEnvironmentArgs
 * picks its array length by whether the environment variable named by the second entry is set.
 */
package com.raltetor.svassist.project.wizard;

public class TclEnvironment
{
    /**
     * Filled in order at class load: index 0 is the primary name, index 1 is the environment
     * variable name, and index 2 is the extra argument.
     */
    private static final String[] strings = {
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars(""))
    };

    public static void setTarget(String target) {;
    }

    public static void reset(String alias) {;
    }

    public static String getPrimaryName() {
        return strings[0];
    }

    public static String[] getFallbackNames() {
        return null;
    }

    public static String getDefaultName() {
        return null;
    }

    public static String resolvePath(String value) {
        return null;
    }

    public static String resolveAlias(String value) {
        return null;
    }

    // Returns the primary name, plus a second entry when the environment variable is set
    public static String[] getEnvironmentArgs() {
        // System.getenv returns null for an unset variable, so any value, even an empty one,
        // selects the two-element array.
        if (System.getenv(strings[1]) != null)
            return new String[] { strings[0], strings[2] };
        return new String[] { strings[0] };
    }

    // Prepares the obfuscated string constants for decoding
    private static char[] encodeChars(String input) {
        char[] chars = input.toCharArray();
        // Only inputs shorter than two characters have their first char changed here, so a
        // one-character input is XORed twice: once here and once by the index-0 key in
        // decodeString.
        if (chars.length < 2) {
            chars[0] ^= 103;
        }
        return chars;
    }

    // Decodes the obfuscated string constants with a repeating XOR key
    private static String decodeString(char[] chars) {
        // Works on the passed array in place, without copying it; index j uses key j % 5, so index
        // 7 takes the key for remainder 2.
        char[] decoded = chars;
        for (int j = 0, len = decoded.length; j < len; j++) {
            int val = decoded[j];
            val ^= switch (j % 5) {
                case 0 -> 102;
                case 1 -> 93;
                case 2 -> 1;
                case 3 -> 7;
                default -> 103;
            };
            decoded[j] = (char)val;
        }
        // Interning makes equal decoded results share one String instance.
        return new String(decoded).intern();
    }

}
