package com.raltetor.PlatformExpressImpl.design;

import java.util.EventListener;

/**
 * Listener for managing changes to a design object.
 */
public interface PxDesignChangeListener extends EventListener {

    /**
     * Receives a batch of events together rather than one per change.
     */
    void designChanged(PxDesignEvent[] events);
    
}
