package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxDesignObject;

/**
 *
 * Design object property in the PX design.
 *
 * Summary of Use Cases: a tool can set a property on a design object. The tool
 * can then query the value at a later time. Other tools which do not know of
 * the key/namespace of the property can choose to display it to the user.
 */
public interface PxUserData
{

    /**
     * Gets the value of the user data object.
     *
     * @return the value. The value is returned in the format that the creator
     * set it.
     */
    Object getValue();

    /**
     * Gets the name of the user data object.
     *
     * @return the name
     */
    String getName();

    /**
     * Gets namespace given when the user data object was created.
     *
     * @return the namespace
     */
    String getNamespace();

    /**
     * Gets the owner of the user data object.
     *
     * @return the owning design object
     */
    PxDesignObject getOwner();

    /**
     * Sets the value of the user data object.
     *
     * @param value the value to set. If a value already exists, then
     * setValue overrides it.
     */
    void setValue(Object value);

    /**
     * Removes the user data from the design object it was created on.
     *
     */
    void delete();

    /**
     * Adds a change listener to the object.
     *
     * @param listener listener added
     */
    void addChangeListener(PxUserDataChangeListener listener);
    
    /**
     * Removes a change listener from the object.
     *
     * @param listener the listener removed
     */
    void removeChangeListener(PxUserDataChangeListener listener);
}
