package com.raltetor.PlatformExpressImpl.util;

/**
 * Checks names against the HDL identifier rule: a letter first, then letters, digits or single
 * underscores, and no underscore at the end.
 */
public class NameValidityChecker {

    /**
     * @return -2 if the name is valid, -1 if it is null or empty, otherwise the index of the first
     *         character that breaks the rule
     */
    public static int isName(String name) {
        if (name == null || name.length() == 0)
            return -1;
        if (!isLetter(name.charAt(0)))
            return 0;
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '_') {
                // A double underscore or a final underscore reports the underscore's own index.
                // For example, "a__b" gives 2 and "ab_" gives 2.
                if (name.charAt(i - 1) == '_' || i == name.length() - 1)
                    return i;
            } else if (!isLetter(c) && !(c >= '0' && c <= '9')) {
                return i;
            }
        }
        // -2 is used because -1 and every index from 0 up already have meanings.
        return -2;
    }

    /**
     * Design names follow the same rule as instance names; the result is read the same way.
     */
    public static int isDesignName(String name) {
        return isName(name);
    }

    private static boolean isLetter(char c) {
        // Only ASCII letters count, so accented and other non-ASCII letters are rejected.
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
