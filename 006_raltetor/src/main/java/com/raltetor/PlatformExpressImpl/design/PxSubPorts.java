package com.raltetor.PlatformExpressImpl.design;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds sub ports of a port, keyed by configuration.
 */
public class PxSubPorts
{
    // For multiple array subport
    private Map<Object, WeakReference<PxAbstractPort>> subPorts;

    // For internal subport connections
    private Map<Object, PxAbstractPort> internal;

    // For external subport connections
    private Map<Object, PxAbstractPort> external;

    /**
     * Get the subport registered under the argument configuration
     *
     * @param uniqueId Object
     * @return PxPortII
     */
    public PxPortII findSubPort(Object uniqueId)
    {
        // If there are no subPorts...
        if (subPorts == null)
        {
            return null;
        }

        // Fetch the weak reference
        WeakReference<PxAbstractPort> ref = subPorts.get(uniqueId);
        if (ref == null)
        {
            return null;
        }

        // Fetch the port and return it (null if garbage collection occurred)
        PxPortII result = ref.get();
        if (result == null)
        {
            // A collected entry is dropped so the map does not keep dead keys.
            subPorts.remove(uniqueId);
        }
        return result;
    }

    /**
     * Add a subport to the list of subports
     *
     * @param port PxAbstractPort
     */
    public void put(PxAbstractPort port)
    {
        // A port with the same configuration replaces the earlier entry.
        Object uniqueId = port.getConfiguration();
        if (subPorts == null)
        {
            subPorts = new HashMap<Object, WeakReference<PxAbstractPort>>();
        }
        subPorts.put(uniqueId, new WeakReference<PxAbstractPort>(port));
    }

    /**
     * Get an unmodifiable collection of sub ports connected to external signals of the
     * bus interface.
     *
     * @return Collection of PxAbstractPort
     */
    public Collection<PxAbstractPort> getExternallyConnected()
    {
        if (external == null)
            return Collections.emptySet();
        return Collections.unmodifiableCollection(external.values());
    }

    /**
     * Get an unmodifiable collection of sub ports connected to internal signals of the
     * bus interface.
     *
     * @return Collection of PxAbstractPort
     */
    public Collection<PxAbstractPort> getInternallyConnected()
    {
        if (internal == null)
            return Collections.emptySet();
        return Collections.unmodifiableCollection(internal.values());
    }
}
