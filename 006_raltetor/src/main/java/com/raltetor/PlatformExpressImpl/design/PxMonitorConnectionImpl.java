/*
 * Holds one named connection made of an active bus interface and any number of monitor interfaces.
 * Monitors are added and removed only from within the package, while other code reads them through
 * a read-only view.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxBusInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PxMonitorConnectionImpl
{

    private PxNameGroupImpl nameGroup;
    private PxBusInterface activeInterface;
    /**
     * To reduce memory usage the monitor interfaces list is created lazily. It starts as a singleton
     * list and is replaced by a modifiable list once a second monitor is added.
     */
    private List<PxBusInterface> monitors;


    PxMonitorConnectionImpl(String name, PxBusInterface active)
    {
	nameGroup = new PxNameGroupImpl(name);
	activeInterface = active;
    }


    /**
     * The first monitor is stored as a single-element list; a second call copies it into a
     * growable list before appending. Duplicate monitors are not rejected.
     */
    void addMonitor(PxBusInterface monitor)
    {
	if (monitors == null)
	{
	    monitors = Collections.singletonList(monitor);
	    return;
	}
	if (monitors.size() == 1)
	{
	    List<PxBusInterface> replacement = new ArrayList<PxBusInterface>();
	    replacement.addAll(monitors);
	    monitors = replacement;
	}
	monitors.add(monitor);
    }


    public List<PxBusInterface> getMonitors()
    {
	if (monitors == null)
	{
	    return Collections.emptyList();
	}
	// The view is read-only but live, so later additions and removals show through it.
	return Collections.unmodifiableList(monitors);
    }


    public PxBusInterface getActiveInterface()
    {
	return activeInterface;
    }


    boolean removeMonitor(PxBusInterface monitor)
    {
	// Matching is by identity, not equals, and only the first match is removed; removing the only
	// monitor resets the field to null, so getMonitors reports an empty list again.
	if (monitors == null)
	{
	    return false;
	}
	if (monitors.size() == 1)
	{
	    if (monitor == monitors.get(0))
	    {
		monitors = null;
		return true;
	    }
	    return false;
	}
	for (Iterator<PxBusInterface> it = monitors.iterator(); it.hasNext();)
	{
	    if (it.next() == monitor)
	    {
		it.remove();
		return true;
	    }
	}
	return false;
    }


    public PxNameGroupImpl getNameGroupImpl()
    {
	return nameGroup;
    }
}
