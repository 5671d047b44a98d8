package com.raltetor.PlatformExpressImpl.project;

import java.util.EventListener;

/**
 * An update listener
 * 
 */
public interface PxUpdateListener extends EventListener
{
    /**
     * An event has occured
     * @param source the source of the event
     */
    public void updated(Object source);
}
