/*
 * Declares an empty class with no fields or methods.
 */
package com.raltetor.svassist.ui.ra;

public class ImportRegistersCmd {
}
