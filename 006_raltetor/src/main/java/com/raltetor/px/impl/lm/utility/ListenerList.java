package com.raltetor.px.impl.lm.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of listeners. A listener is held at most once (compared by identity), and listeners are
 * notified over a snapshot from {@link #getListeners()}, so they may add or remove listeners while
 * being notified.
 */
public class ListenerList {

    private final List<Object> listeners = new ArrayList<Object>();

    /**
     * Compared by identity, not equals, so two distinct but equal listeners are both kept.
     */
    public synchronized void add(Object listener) {
        for (Object existing : listeners) {
            if (existing == listener) {
                return;
            }
        }
        listeners.add(listener);
    }

    /**
     * Removes the identical listener if present. An absent listener is a no-op.
     */
    public synchronized void remove(Object listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener) {
                listeners.remove(i);
                return;
            }
        }
    }

    /** @return a copy of the listeners, in the order they were added */
    public synchronized Object[] getListeners() {
        // toArray returns a new array, so later adds and removes do not change a snapshot being
        // iterated.
        return listeners.toArray();
    }
}
