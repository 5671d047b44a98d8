/*
 * Receives a batch of project events in a single projectChanged call.
 */
package com.raltetor.PlatformExpressImpl.project;

import java.util.EventListener;

public interface PxProjectChangeListener
        extends EventListener
{

    public void projectChanged(PxProjectEvent[] event);

}
