package com.raltetor.PlatformExpressImpl.util;

import java.util.EventListener;

/**
 * Purpose: PxPreferenceChangeListener is an interface describing the
 *          methods that a listener must implement to receive
 *          notification when a preference value changes.
 */
public interface PxPreferenceChangeListener extends EventListener
{
    /**
     * Purpose: This method will be invoked on a listener when the 
     *          value of a preference changes and information about 
     *          that change is made available via an event.
     * @param event - contains information about the change.
     *                This object includes the changed preference
     *                and the new value. (PxPreferenceChangeEvent)
     */
    public void preferenceChanged(PxPreferenceChangeEvent event);
    
}
