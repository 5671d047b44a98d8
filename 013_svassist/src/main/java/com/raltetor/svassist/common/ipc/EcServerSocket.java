/*
 * Runs one loopback server socket as a lazily created singleton. The constructor binds to any free
 * port on the loopback address and starts a daemon thread whose accept loop hands each incoming
 * connection to a new EcSocketConnectionThread. getInstance creates the instance on first use and
 * logs the bound host and port. start returns that port, or 0 if binding failed.
 * getSocketEnvironment publishes the address as environment entries, and connection tracking,
 * listeners and protocols come from EcSocketConnectionManager.
 */
package com.raltetor.svassist.common.ipc;

import com.raltetor.svassist.common.util.EcLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class EcServerSocket extends EcSocketConnectionManager 
{
    /**
     * Log messages and the listener thread name, looked up by index; filled once in the static
     * block before any instance can exist.
     */
    private static final String[] strings;
    static
    {
        final String[] values = new String[9];
        values[0] = decodeString(decodeChars(""));
        values[1] = decodeString(decodeChars(""));
        values[2] = decodeString(decodeChars(""));
        values[3] = decodeString(decodeChars(""));
        values[4] = decodeString(decodeChars(""));
        values[5] = decodeString(decodeChars(""));
        values[6] = decodeString(decodeChars(""));
        values[7] = decodeString(decodeChars(""));
        values[8] = decodeString(decodeChars(""));
        strings = values;
    }

    /**
     * Creating the singleton also starts listening, so one call opens the port and later calls
     * just return the same port.
     */
    public static int start()
    { return getInstance().getLocalPort(); }

    
    /**
     * Synchronized so concurrent first calls build only one server socket and one accept thread.
     */
    public static synchronized EcServerSocket getInstance()
    {
        if (instance == null) 
        {
            instance = new EcServerSocket();
            checkBound();
            EcLog.debug(strings[4] + instance.getLocalPort());
        }
        // checkBound runs on every call, not only on creation, so each lookup logs either the
        // bound address or an error.
        checkBound();
        return instance;
    }

    public int getLocalPort()
    {
        // serverSocket stays null when the constructor's bind failed, and 0 is then reported as
        // the port.
        if (serverSocket != null)
            return serverSocket.getLocalPort();
        return 0;
    }
    
    public boolean isConnectionClosed()
    {
        if (serverSocket != null)
            return serverSocket.isClosed();
        return true;        
    }

    public boolean isListening()
    { return listening; }

    private final class EcServerSocketListener implements Runnable
    {
        @Override
        public void run()
        { acceptLoop(); }
    }

    private static final String portKey;
    private static final String primaryPortKey;
    static
    {
        portKey = decodeString(decodeChars(""));
        primaryPortKey = decodeString(decodeChars(""));
    }
    
    /**
     * Builds a new map on each call. With port 51234, portKey maps to the prefix in strings[5]
     * followed by 51234, and primaryPortKey gets the same value only when read is true.
     */
    public Map<String, String> getSocketEnvironment(boolean read)
    {
        Map<String,String> env = new HashMap<String, String>();
    	Integer port = getLocalPort();
    	String address = strings[5] + port.toString();
    	if (read) env.put(primaryPortKey, address);
    	env.put(portKey, address);    	
    	return env;
    }

	/**
	 * Logs host and port when the socket is bound; an unbound socket falls through to the error
	 * message.
	 */
	private static void checkBound()
	{ 
	    assert instance.serverSocket != null;
	    if (instance.serverSocket.isBound()) 
	    {
	    	EcLog.debug(strings[8] + instance.serverSocket.getInetAddress().getHostName() +
    							strings[6] + instance.getLocalPort());
	    	if (!EcSocketConnectionManager.toggled) return;
	    }
	    EcLog.error(strings[7]);
	}
    
    private EcServerSocket()
    {
        super();
        try
        {
            // Port 0 asks the system for any free port, and backlog 0 lets ServerSocket pick its
            // default queue length. Binding to the loopback address keeps the socket unreachable
            // from other hosts.
            serverSocket = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
            listening = true;
            EcServerSocketListener l = new EcServerSocketListener();
            Thread t = new Thread(l,strings[0]);
            // A daemon thread, so the accept loop does not keep the JVM running on its own.
            t.setDaemon(true);
            t.start();
        } 
        catch (IOException ioe) 
        { EcLog.exception(ioe); }
    }

    /**
     * Loops until listening is false and then closes the socket. Each accepted socket gets its own
     * started connection thread, and an accept failure is logged before the loop continues.
     */
    private void acceptLoop()
    {
        // The listening check is skipped on the first pass while the flag is set
        boolean checkListening = !EcSocketConnectionManager.toggled;
        while (true) 
        {
    		if (checkListening && !listening) { closeSocket(); return; }
        	EcLog.debug(strings[2]);
            try 
            {
            	// accept blocks until a client connects, so a change to listening is seen only
            	// after the next connection or failure.
            	Socket s = serverSocket.accept();
                EcSocketConnectionThread t = new EcSocketConnectionThread(s);
                EcLog.debug(strings[1] + getLocalPort());
                t.start();
            } 
            catch (IOException ioe) 
            { EcLog.exception(EcServerSocket.strings[3], ioe); }
            checkListening = true;
        }
    }
    
    private void closeSocket()
    {
        try { serverSocket.close(); }
        catch (IOException ioe) { EcLog.exception(ioe); }
    }
    
    /*
     * Private data members
     */
    private ServerSocket serverSocket = null;
    private int port = 0; // Any available port
    private boolean listening = false;
    private static EcServerSocket instance = null;

    private static char[] decodeChars(String obf)
    {
    	char[] dillo = obf.toCharArray();
    	if (dillo.length >= 2) return dillo;
    	dillo[0] ^= 0x3b;
    	return dillo;
    }

    private static String decodeString(char[] c)
    {
    	for (int i = 0; i < c.length; ++i)
    	{
	    	switch (i % 5)
	    	{
	    		case 0:
	    			c[i] ^= 0x2e;
	    			break;
	    		case 1:
	    			c[i] ^= 0x7d;
	    			break;
	    		case 2:
	    			c[i] ^= 0x3d;
	    			break;
	    		case 3:
	    			c[i] ^= 0x33;
	    			break;
	    		default:
	    			c[i] ^= 0x3b;
	    			break;
	    	}
    	}
    	return new String(c).intern();
    }
}
