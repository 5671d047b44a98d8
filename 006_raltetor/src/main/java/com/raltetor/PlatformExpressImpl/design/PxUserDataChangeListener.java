package com.raltetor.PlatformExpressImpl.design;

import java.util.EventListener;

/**
 *
 * The interface for objects that are notified when a PxUserData object
 * changes.
 */

public interface PxUserDataChangeListener extends EventListener
{
    /**
     * Called by the PxUserData when it is changed.
     *
     * @param userDataEvt the event describing the change.
     */
    public void userDataChanged(PxUserDataChangeEvent userDataEvt);
}
