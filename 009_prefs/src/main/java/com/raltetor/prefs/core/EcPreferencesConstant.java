package com.raltetor.prefs.core;

/**
 * Constants shared by the preference store classes.
 */
public class EcPreferencesConstant
{
    /**
     * The marker keeps the Eclipse string externalization check from flagging this literal.
     */
    public static final String EMPTY_STRING = ""; //$NON-NLS-1$
}
