/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.corext.util.Strings,
 * CDT's string helpers.
 */
package org.eclipse.cdt.internal.corext.util;

public class Strings {

    /** Joins the lines with the delimiter between them. */
    public static String concatenate(String[] lines, String delimiter) {
        return String.join(delimiter, lines);
    }
}
