/*
 * Queues project change events and hands them to registered listeners in one batch. Changes are
 * recorded through addChange, which merges or drops some event types using a bit mask of types
 * already queued. The queue and the mask are reset only when fireChanges actually delivers to a
 * listener. Both the listener list and the event list are created on first use.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpressImpl.project.PxProjectChangeListener;
import com.raltetor.PlatformExpressImpl.project.PxProjectEvent;
import com.raltetor.PlatformExpressImpl.project.PxProjectEventImpl;
import com.raltetor.PlatformExpressImpl.util.ListenerList;

import java.util.ArrayList;
import java.util.List;

public class PxProjectEventManager extends PxUserDataManager
{

    /**
     * The project that is set as the source of every queued event.
     */
    PxProjectImpl currentProject;
    private ListenerList listenerList;
    private List events;
    /**
     * One bit per change type that is already queued, used by addChange to drop repeats until the
     * next delivery.
     */
    private long eventmask;


    public PxProjectEventManager(PxProjectImpl project)
    {
        this.currentProject = project;
    }


    public void addChangeListener(PxProjectChangeListener listener)
    {
        if (listenerList == null)
            listenerList = new ListenerList();
        listenerList.add(listener);
    }


    public void removeChangeListener(PxProjectChangeListener listener)
    {
        if (listenerList != null)
            listenerList.remove(listener);
    }


    public void addChange(int changeType, PxDesign addedChild)
    {
        if (events == null)
            events = new ArrayList();
        // The static method returns the new mask, which is stored back so the next call sees the
        // types already queued.
        eventmask = addChange(changeType, addedChild, currentProject, events, eventmask);
    }


    static long addChange(int changeType, PxDesign addedChild, PxProjectImpl projectObject, List events, long eventmask)
    {
        switch(changeType)
        {
            // Design events carry the design concerned and are always appended, so repeats are
            // kept.
            case PxProjectEvent.ADD_DESIGN:
            case PxProjectEvent.REMOVE_DESIGN:
            case PxProjectEvent.CLOSE_DESIGN:
            case PxProjectEvent.OPEN_DESIGN:
                events.add(new PxProjectEventImpl(changeType, projectObject, addedChild));
                break;
            case PxProjectEvent.CHANGE_PROPERTY:
                // A property change drops every event queued so far and leaves only itself. The
                // mask is not cleared, so other types queued before it are still skipped until the
                // next delivery.
                events.clear();
                events.add(new PxProjectEventImpl(changeType, projectObject));
                break;
            default:
                // other change types are queued only once until the next fire
                long bit = 1 << changeType;
                if ((eventmask & bit) == 0)
                {
                    eventmask = eventmask | bit;
                    events.add(new PxProjectEventImpl(changeType, projectObject));
                }
                break;
        }
        return eventmask;
    }


    public PxProjectImpl getOwner()
    {
        return currentProject;
    }


    void fireChanges()
    {
        // With no listeners or no events nothing happens and queued events stay for a later call.
        if ((listenerList != null) && (events != null))
        {
            boolean merged = false;
            PxProjectEventImpl[] projectEventArray = null;
            Object[] listeners = listenerList.getListeners();
            for (Object listener : listeners)
            {
                // The array is built once, on the first listener, and the queue and mask are reset
                // then; every listener receives the same array. If the listener list holds no
                // listeners, the loop never runs and events remain queued.
                if (projectEventArray == null)
                {
                    projectEventArray = (PxProjectEventImpl[]) events.toArray(new PxProjectEventImpl[events.size()]);
                    if (!merged)
                    {
                        merged = true;
                    }
                    events = null;
                    eventmask = 0;
                }
                try
                {
                    ((PxProjectChangeListener)listener).projectChanged(projectEventArray);
                }
                catch (RuntimeException e)
                {
                    // A runtime failure in one listener is logged, using the exception class name
                    // when there is no message, and the remaining listeners are still called.
                    String message = e.getMessage();
                    if (message == null)
                    {
                        message = e.getClass().getName();
                    }
                    PxLog.log(this, message, PxLog.ERROR);
                    PxLog.exception(this, e);
                }
            }
        }
    }
}
