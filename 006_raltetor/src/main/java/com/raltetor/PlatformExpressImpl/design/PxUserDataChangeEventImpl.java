package com.raltetor.PlatformExpressImpl.design;

/**
 *
 * This is an object that is created when a PxUserData is changed.
 */

public class PxUserDataChangeEventImpl implements PxUserDataChangeEvent
{

    private PxUserData userData;
    private Object oldValue;
    private Object newValue;
    private int eventType;

    public static final int CHANGED = 0;
    public static final int DELETED = 1;

    /**
     * Creates an event for a property change. This constructor gets the current
     * value from the PxUserData.
     *
     * @param userData
     */
    PxUserDataChangeEventImpl(PxUserData userData, Object oldValue, int eventType)
    {
        // The new value is read from the user data at construction time, so the event must be
        // built after the value has been assigned.
        this.userData = userData;
        this.oldValue = oldValue;
        // For a DELETED event this captures whatever value is still held before delete() clears
        // it.
        this.newValue = userData.getValue();
        this.eventType = eventType;
    }

    @Override
    public PxUserData getUserData()
    {
        return userData;
    }

    @Override
    public Object getOldValue()
    {
        return oldValue;
    }

    @Override
    public Object getNewValue()
    {
        return newValue;
    }

    @Override
    public int getEventType()
    {
        return eventType;
    }

}
