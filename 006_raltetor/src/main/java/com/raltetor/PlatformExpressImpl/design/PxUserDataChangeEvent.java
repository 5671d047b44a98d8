package com.raltetor.PlatformExpressImpl.design;

/**
 * Represents an object that is created when a PxUserData is changed.
 */
public interface PxUserDataChangeEvent
{
    /**
     * These event codes match the CHANGED and DELETED constants in PxUserDataChangeEventImpl; the
     * two sets must keep the same values.
     */
    static final int CHANGED = 0;
    static final int DELETED = 1;

    /**
     * Gets the user data that is changing.
     *
     * @return user data the changed data
     */
    PxUserData getUserData();

    /**
     * Gets the old value of the user data.
     *
     * @return the old value
     */
    Object getOldValue();

    /**
     * Gets the new value of the user data.
     *
     * @return the new value
     */
    Object getNewValue();

    /**
     * Gets the type of change event
     *
     * @return changed or deleted
     */
    int getEventType();
}
