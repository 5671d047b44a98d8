package com.raltetor.PlatformExpressImpl.util;

/**
 * Purpose: PxPreferenceChangeEvent represents a change to the value 
 *          of a preference.
 */
public interface PxPreferenceChangeEvent
{
    /**
     * Purpose: Get the preference that had a value change.
     * Returns: the changed preference (PxPreference)
     */
    public PxPreference getChangedPreference();


    /**
     * Purpose: Get the new value of the preference.
     * Returns: the new value of the preference (String)
     */
    public String getValue();
    
}
