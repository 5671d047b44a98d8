/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.preferences.EcPrefsStrings,
 * the engine's preference names and flags; here the flag the new-project wizard sets while it shows project settings.
 */
package com.raltetor.svassist.core.preferences;

public class EcPrefsStrings {

    public static boolean IN_NEW_PROJECT_WIZARD;
}
