package com.raltetor.svassist.uiutil;

/**
 * Provides constants for default values
 */
public class DefaultLimits
{
    public static final int LIMIT = 10;
}
