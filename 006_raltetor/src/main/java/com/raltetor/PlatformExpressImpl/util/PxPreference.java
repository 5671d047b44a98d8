package com.raltetor.PlatformExpressImpl.util;

import com.raltetor.PlatformExpress.xml.PxDataNode;

/**
 * Purpose: Provide access to an element holding a project preference.
 */
public interface PxPreference extends PxDataNode
{
    /**
     * Purpose: Get the current value of this preference.
     * Returns: current value (String)
     */
    public String getValue();


    /**
     * Purpose: Get the current value of this preference as a long.
     * Returns: current value (long)
     * Throws: RuntimeException if the preference value is not 
     *         a number.
     */
    public long getLong()
        throws RuntimeException;


    /**
     * Purpose: Get the current value of this preference as a boolean.
     * Returns: current value (boolean)
     * Throws: RuntimeException if the preference value cannot be 
     *         interpreted as a boolean.
     */
    public boolean getBoolean()
        throws RuntimeException;


    /**
     * Purpose: Set the value for this preference.
     * @param value - the value to set the preference to (String)
     * Returns: the previous value of the preference (String)
     */
    public String setValue(String value);
   

    /**
     * Purpose: Get the name of this preference (the key).
     * Returns: the name of the preference (String)
     */
    public String getName();


    /**
     * Purpose: Register a listener to be notified when the value 
     *          of this preference changes.  When the value change 
     *          event does occur, the preferenceChanged() method will 
     *          be invoked on the listener with a PxPreferenceChangeEvent 
     *          describing the changed preference.
     * @param preferenceChangeListener - the listener to add 
     *                                   (PxPreferenceChangeListener)
     * Returns: nothing
     */
    public void addChangeListener(PxPreferenceChangeListener preferenceChangeListener);


    /**
     * Purpose: Deregister a listener that was previously registered 
     *          to be notified when the value of this preference 
     *          changes.
     * @param preferenceChangeListener - the listener to be removed 
     *                                   (PxPreferenceChangeListener)
     * Returns: nothing
     */
    public void removeChangeListener(PxPreferenceChangeListener preferenceChangeListener);

}
