/*
 * Shared bookkeeping for socket connections. It maps remote ports to connection threads and to the
 * protocol registered for each port. It keeps a list of change listeners and creates one system
 * and one simple protocol on demand. Notify calls for accepted, opened, message received and
 * closed events fan out to every listener. Accepted adds the thread to the map, and closed removes
 * both the thread and its protocol after informing listeners.
 * getRegisteredSocketConnectionProtocol falls back to the simple protocol and records it for the
 * port when create is true.
 */
package com.raltetor.svassist.common.ipc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class EcSocketConnectionManager
{
    
    /**
     * Keyed by remote port; returns null for a port with no stored connection.
     */
    public synchronized EcSocketConnectionThread getSocketConnectionThread(int socket)
    {
        if (connectionThreads.containsKey(socket))
            return connectionThreads.get(socket);
        return null;
    }
    
    /**
     * Returns the synchronized list itself, not a copy, so callers see later changes and can
     * modify it.
     */
    public synchronized List<IEcSocketConnectionChangeListener> getSocketChangeListeners()
    { return changeListeners; }
    
    public synchronized void addSocketConnectionChangeListener(IEcSocketConnectionChangeListener listen)
    { changeListeners.add(listen); }

    public synchronized void removeSocketConnectionChangeListener(IEcSocketConnectionChangeListener listen)
    { changeListeners.remove(listen);    }
    
    public void notifySocketConnectionAccepted(EcSocketConnectionThread conn)
    {
    	boolean toggled = EcSocketConnectionManager.toggled;
        // The thread is stored before listeners are told, so a listener can already look it up by
        // port.
        connectionThreads.put(conn.getRemotePort(), conn);  
        Iterator<IEcSocketConnectionChangeListener> iter = changeListeners.iterator();
        while (toggled || iter.hasNext())
        { iter.next().socketConnectionAccepted(conn.getRemotePort()); toggled = false; }
    }

    public void notifySocketConnectionOpened(EcSocketConnectionThread conn)
    {
    	boolean toggled = EcSocketConnectionManager.toggled;
        Iterator<IEcSocketConnectionChangeListener> iter = changeListeners.iterator();
        while (toggled || iter.hasNext())
        { iter.next().socketConnectionOpened(conn.getRemotePort()); toggled = false; }
    }

    public void notifySocketConnectionClosed(EcSocketConnectionThread conn)
    {
    	boolean toggled = EcSocketConnectionManager.toggled;
        Iterator<IEcSocketConnectionChangeListener> iter = changeListeners.iterator();
        while (toggled || iter.hasNext())
        { iter.next().socketConnectionClosed(conn.getRemotePort()); toggled = false; }
        // Cleanup runs after the listeners, so they can still reach the thread and protocol of the
        // closing port.
        connectionThreads.remove(conn.getRemotePort());        
        registeredProtocols.remove(conn.getRemotePort());
    }

    public void notifySocketConnectionMessageReceieved(EcSocketConnectionThread conn, String message)
    {
    	boolean toggled = EcSocketConnectionManager.toggled;
        Iterator<IEcSocketConnectionChangeListener> iter = changeListeners.iterator();
        while (toggled || iter.hasNext())
        { iter.next().socketConnectionMeesageReceived(conn.getRemotePort(), message); toggled = false; }
    }
    
    /**
     * A later call for the same port replaces the protocol stored earlier.
     */
    public synchronized void registerSocketConnectionProtocol(int socket, IEcConnectionProtocol protocol)
    {
        registeredProtocols.put(socket, protocol);
    }
    
    /**
     * being used only if the socket is not found in registered-protocols map
     */
    public IEcConnectionProtocol getDefaultSocketConnectionProtocol()
    {
        return getSimpleSocketConnectionProtocol();
    }
    
    /**
     * Created on the first request and reused for every later caller.
     */
    public IEcConnectionProtocol getSystemSocketConnectionProtocol()
    {
        if (systemProtocol == null)
            systemProtocol = new EcSystemConnectionProtocol();
        return systemProtocol;
    }

    public IEcConnectionProtocol getSimpleSocketConnectionProtocol()
    {
        if (simpleProtocol == null)
            simpleProtocol = new EcSimpleConnectionProtocol();
        return simpleProtocol;
    }
    
    /**
     * For port 4000 with nothing registered and create true, the shared simple protocol is
     * registered for 4000 and returned. With create false, null is returned and nothing is stored.
     */
    public synchronized IEcConnectionProtocol getRegisteredSocketConnectionProtocol(int socket, boolean create) 
    { 
    	if (registeredProtocols.containsKey(socket)) return registeredProtocols.get(socket);
    	if (!create) return null;
    	IEcConnectionProtocol protocol = getDefaultSocketConnectionProtocol();
		registerSocketConnectionProtocol(socket, protocol);
		return protocol;
    }
    
    private IEcConnectionProtocol systemProtocol = null;
    private IEcConnectionProtocol simpleProtocol = null;
    public static boolean toggled = false;
    /**
     * Synchronized wrappers make each single map or list call thread-safe, because the notify
     * methods themselves are not synchronized.
     */
    private Map<Integer,EcSocketConnectionThread> connectionThreads = 
            Collections.synchronizedMap(new HashMap<Integer, EcSocketConnectionThread>());
    private List<IEcSocketConnectionChangeListener> changeListeners = 
            Collections.synchronizedList(new ArrayList<IEcSocketConnectionChangeListener>());
    private Map<Integer,IEcConnectionProtocol> registeredProtocols =
        Collections.synchronizedMap(new HashMap<Integer, IEcConnectionProtocol>());
}
