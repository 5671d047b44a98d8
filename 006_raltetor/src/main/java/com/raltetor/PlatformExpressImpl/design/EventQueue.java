/*
 * Gathers design change events for one design object and one queue index, merging repeats into few
 * events, and delivers each batch to the registered listeners. addChange folds a change into the
 * pending list and its bitmask and reports the object to the root design through
 * accumulateChanges. fireChanges takes the pending batch, folds it into the queued list, clears
 * the pending state and passes one shared array to every listener. The static addChange holds the
 * merge rules used for both the pending and the queued lists.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpressImpl.util.ListenerList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EventQueue
{
    private List<PxDesignEventImpl> events;
    /**
     * One bit per change type already present in events, so repeated changes of that type are
     * folded rather than appended.
     */
    private long eventmask;
    private ListenerList listenerList;
    // queuedEvents accumulates the events that have been fired,
    // merged together the same way as pending events
    private List<PxDesignEventImpl> queuedEvents;
    /**
     * Plays the same role for queuedEvents that eventmask plays for events.
     */
    private long queuedEventMask;
    private PxDesignObject desObj;
    /**
     * Passed back to the root design with each change so it knows which queue of this object has
     * pending work.
     */
    private int queueIx;


    EventQueue(int index, PxDesignObject owner)
    {
        queueIx = index;
        desObj = owner;
    }

    /**
     * Falls back to the exception's class name so the logged line always has text.
     */
    private static String getErrorMessage(Throwable t)
    {
        String result = t.getMessage();
        if (result == null)
        {
            result = t.getClass().getName();
        }
        return result;
    }

    /**
     * When there is no listener list, or it is empty, the loop never runs, so pending events are
     * neither merged nor cleared and stay for a later call.
     */
    void fireChanges(boolean allowEdit)
    {
        if (listenerList == null) return;
        if (events == null)return;
        boolean merged = false;

        PxDesignEventImpl[] eventArray = null;
        // get a local copy of the listeners in case one of them
        // unregisters itself
        Object[] listeners = listenerList.getListeners();
        for (Object listener : listeners)
        {
            // don't loop too many times - cache the event array
            if (eventArray == null)
            {
                // Built on the first listener only, so every listener receives the same batch; the
                // merge and the reset below also happen just once.
                eventArray = events.toArray(new PxDesignEventImpl[events.size()]);
                if (!merged)
                {
                    mergeQueuedEvents();
                    merged = true;
                }
                // Resetting here matters because queuedEvents may be this same list after the
                // first merge; changes raised inside a listener then start a new pending list
                // instead of altering the queued one.
                events = null;
                eventmask = 0;
              }
            // If this queue can not be edited then set current editor to null;
            // it is restored after the listener returns.
            EditorGroup group = ((PxDesignObjectImpl)desObj).getDesignImpl().getEditorGroup();
            // With editing not allowed, the effective thread has no current undo manager during
            // the callback; finally puts the old one back even if the listener throws.
            if (!allowEdit && group != null)
            {
                PxUndoManagerImpl undo = group.setCurrent(null);
                try
                {
                    ((PxDesignChangeListener)listener).designChanged(eventArray);
                }
                catch (RuntimeException e)
                {
                    // A RuntimeException from one listener is logged and the remaining listeners
                    // are still called.
                    PxLog.log(this, getErrorMessage(e), PxLog.ERROR);
                    PxLog.exception(this,e);
                }
                finally
                {
                    group.setCurrent(undo);
                }
            }
            else
            {
                try
                {
                    ((PxDesignChangeListener)listener).designChanged(eventArray);
                }
                catch (RuntimeException e)
                {
                    PxLog.log(this, getErrorMessage(e), PxLog.ERROR);
                    PxLog.exception(this,e);
                }
            }
        }
    }

    /**
     * The first merge adopts the pending list itself as queuedEvents; later merges replay each
     * pending event through addChange, so two DATA batches end up as one queued DATA event holding
     * both sets of changed elements.
     */
    private void mergeQueuedEvents()
    {
        if (queuedEvents == null)
        {
            queuedEvents = events;
            queuedEventMask = eventmask;
        }
        else if (events != null)
        {
            Iterator it = events.iterator();
            PxDesignEventImpl event;
            while (it.hasNext())
            {
                event = (PxDesignEventImpl)it.next();
                queuedEventMask = addChange(event.getChangeType(),
                    (PxDesignObjectImpl)event.getAddedChild(),
                    event.getChangedElements(),event.getChangedStructureNames(),
                    (PxDesignObjectImpl)event.getChangedObject(),
                    queuedEvents,queuedEventMask);
            }
        }
    }

    /**
     * Returns the updated mask, which the caller must store. Data and settings changes merge by
     * element, the listed structural types always append, delete and close empty the list first,
     * and any other type appears once per mask bit.
     */
    static long addChange(int changeType,PxDesignObjectImpl addedChild,
        Set<String> valueConfigs,Set<XmlQName> structConfigs,
        PxDesignObjectImpl desObj,
        List<PxDesignEventImpl> events,long eventmask)
    {
        long bit;

        switch (changeType)
        {
        case PxDesignEvent.DATA:
        case PxDesignEvent.SETTINGS:
            eventmask = mergeDataEvents(changeType,valueConfigs,structConfigs,
                desObj,events,eventmask);
            break;
        case PxDesignEvent.ADD:
        case PxDesignEvent.NAME:
        case PxDesignEvent.TRANSFORM:
        case PxDesignEvent.CANCELLED:
        case PxDesignEvent.NEW_MIRROR:
            // each change is recorded as its own event
            events.add(new PxDesignEventImpl(changeType,desObj,addedChild));
            break;
        case PxDesignEvent.DELETE:
        case PxDesignEvent.CLOSE:
            // kill the rest of the events
            events.clear();
            events.add(new PxDesignEventImpl(changeType,desObj));
            break;
        default:
            // one event per change type - respond to calls repeatedly
            // without forming multiple events
            bit = 1<<changeType;
            // The bit is set the first time, so a second change of the same type finds it and adds
            // nothing.
            if ((eventmask&bit) == 0)
            {
                eventmask |= bit;
                events.add(new PxDesignEventImpl(changeType,desObj));
            }
        }
        return eventmask;
    }

    /**
     * The first change of a type appends an event holding both sets and sets the bit; a later one
     * adds its sets to every existing event of that type, for example DATA {a} then DATA {b} gives
     * one DATA event that also receives {b}; with both sets null there is nothing to add.
     */
    private static long mergeDataEvents(int changeType,Set<String> valueConfigs,
        Set<XmlQName> structConfigs,PxDesignObjectImpl desObj,
        List<PxDesignEventImpl> events,long eventmask)
    {
        long bit;

        bit = 1L<<changeType;
        if ((eventmask&bit) != 0)
        {
            if (valueConfigs == null && structConfigs == null) return eventmask;
            Iterator<PxDesignEventImpl> it = events.iterator();
            while (it.hasNext())
            {
                PxDesignEventImpl event = it.next();
                if (event.getChangeType() == changeType)
                {
                    event.addChangedElements(valueConfigs);
                    event.addChangedStructureNames(structConfigs);
                }
            }
        }
        else
        {
            events.add(new PxDesignEventImpl(changeType,desObj,null,valueConfigs,structConfigs));
            return eventmask | bit;
        }
        return eventmask;
    }

    void addChange(int changeType)
    {
        addChange(changeType,(PxDesignObjectImpl)null);
    }

    /**
     * The object is reported through accumulateChanges on every call, even when the change folds
     * into an existing event.
     */
    void addChange(int changeType, PxDesignObjectImpl addedChild)
    {
        if (events == null)
        {
            events = new ArrayList<PxDesignEventImpl>();
        }
        eventmask = addChange(changeType,addedChild,null,null,
            (PxDesignObjectImpl)desObj,events,eventmask);
        ((PxDesignImpl)desObj.getRootDesign()).accumulateChanges(queueIx,desObj);
    }

    /**
     * The ConfigSet is split into its value and structure sets so data and settings changes merge
     * by element.
     */
    void addChange(int changeType,ConfigSet configSet)
    {
        if (events == null)
        {
            events = new ArrayList<PxDesignEventImpl>();
        }
        eventmask = addChange(changeType,null,
            ConfigSet.getValueConfigs(configSet),
            ConfigSet.getStructConfigs(configSet),
            (PxDesignObjectImpl)desObj,events,eventmask);
        ((PxDesignImpl)desObj.getRootDesign()).accumulateChanges(queueIx,desObj);
    }

    /**
     * The list is created lazily; fireChanges treats a null list as having no listeners.
     */
    void addListener(PxDesignChangeListener listener)
    {
        if (listenerList == null)
        {
            listenerList=new ListenerList();
        }
        listenerList.add(listener);
    }
        
    void removeListener(PxDesignChangeListener listener)
    {
        if (listenerList != null)
        {
            listenerList.remove(listener);
        }
    }
}
