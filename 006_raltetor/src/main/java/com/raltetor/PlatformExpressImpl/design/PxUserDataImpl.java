/*
 * Holds one named, namespaced value attached to a design object through a UserDataList, and tells
 * registered listeners when the value changes or the entry is deleted. setValue and delete both
 * report through fireChangeEvent, which builds a single event on demand and calls the listeners
 * from last to first while the design's current editor is cleared. delete detaches the entry and
 * drops its owner, listeners and value, so a later addChangeListener call is ignored.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxDesignObject;

import javax.swing.event.EventListenerList;

/**
 *
 *  Implementation of user data object.
 */

public class PxUserDataImpl implements PxUserData
{
    private Object value;
    private String name;
    private String namespace;
    /**
     * Set to null by delete; addChangeListener treats null here as the mark of a deleted entry.
     */
    private UserDataList owner;
    /**
     * Created by the first addChangeListener; null means no listener was ever added or the entry
     * was deleted.
     */
    private EventListenerList listenerList;

    PxUserDataImpl(String namespace, String name, UserDataList owner,
                   Object value)
    {
        this.namespace = namespace;
        this.name = name;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object getValue()
    {
        return value;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getNamespace()
    {
        return namespace;
    }

    @Override
    public PxDesignObject getOwner()
    {
        return owner.getOwner();
    }

    @Override
    public void setValue( Object value )
    {
        Object oldValue = this.value;
        this.value = value;
        // Fires only on a real change by equals: "a" to "a" is silent, null to "a" fires, "a" to
        // null fires because "a".equals(null) is false, and null to null is silent.
        if (( null != oldValue && !oldValue.equals( value ))  ||
            ( null == oldValue && null != value ))
        {
            fireChangeEvent( oldValue, PxUserDataChangeEventImpl.CHANGED );
        }
    }

    @Override
    public void delete()
    {
        owner.removeUserData(getNamespace(), getName());
        // Must run before owner is cleared, because fireChangeEvent reaches the editor group
        // through getOwner(); the event gets the pre-delete value as old value, and its new value,
        // read by the event constructor, is that same value.
        fireChangeEvent( value, PxUserDataChangeEventImpl.DELETED );
        listenerList = null;
        owner = null;
        value = null;
    }


    private void fireChangeEvent( Object oldValue, int eventType )
    {
        if(listenerList!=null)
        {
            // EventListenerList returns class/listener pairs, so the loop steps by two from the
            // last pair and the listener sits at i+1; three listeners give six entries and i runs
            // 4, 2, 0.
            PxUserDataChangeEventImpl evt = null;
            // Guaranteed to return a non-null array
            Object[] listeners =listenerList.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length-2; i>=0; i-=2)
            {
                // The event is built once, on the first listener, and the same instance is shared
                // with all later ones.
                if (evt == null)
                {
                    evt = new PxUserDataChangeEventImpl(this, oldValue, eventType);
                }

                // clear the current editor while the listener runs, then restore it
                EditorGroup group =
                        ((PxDesignObjectImpl)
                                this.getOwner()).getDesignImpl().
                        getEditorGroup();
                // setCurrent returns the editor it replaces, which the finally block puts back
                // even if the listener throws; a throw still ends the loop for the remaining
                // listeners.
                PxUndoManagerImpl origecx = group.setCurrent(null);
                try
                {
                    ((PxUserDataChangeListener)listeners[i+1]).
                            userDataChanged(evt);
                }
                finally
                {
                    group.setCurrent(origecx);
                }
            }
        }
    }


    @Override
    public void addChangeListener(PxUserDataChangeListener listener)
    {
        // if the obj has been already deleted, just ignore this.
        if(owner==null)
        {
            return;
        }

        if(listenerList==null)
        {
            listenerList = new EventListenerList();
        }

        listenerList.add(PxUserDataChangeListener.class, listener);
    }

    @Override
    public void removeChangeListener(PxUserDataChangeListener listener)
    {
        if(listenerList!=null)
        {
            listenerList.remove(PxUserDataChangeListener.class, listener);
        }
    }
}
