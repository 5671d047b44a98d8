/*
 * Holds one connection from an adhoc port to a pin: a bit offset, a port offset, a width and the
 * pin, stored as prefixed attributes on an XML element. The constructor that takes an element
 * keeps only that element, so fix must run before the numbers or the pin are read. fix parses them
 * and finds the pin through the port's container. The other constructor takes the values directly.
 * save writes them to a given element, and removeElement later detaches that element.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.adhoc.AdhocPortConnection;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;

/**
 * PlatformExpress object, which describes port connection
 */
public class AdhocPortConnectionImpl implements AdhocPortConnection {
    private static final String prefix = "ip:";
    private static final String connOffset = prefix+"offset";
    private static final String connPOffset = prefix+"poffset";
    private static final String connWidth = prefix+"width";
    private static final String connName = prefix+"name";
    private static final String connSigName = prefix+"signame";
    
    private PxPort pin;
    private int offset;
    private int poffset;
    private int width;
    private AdhocPortImpl port;
    private XmlEditElementNS pxe;
    
    AdhocPortConnectionImpl(AdhocPortImpl _port, XmlEditElementNS pe) {
        port = _port;
        pxe = pe;
    }
    
    void fix() {
        // Integer.parseInt throws NumberFormatException if an attribute value is not a decimal
        // integer.
        offset = Integer.parseInt(pxe.getAttribute(connOffset));
        poffset = Integer.parseInt(pxe.getAttribute(connPOffset));
        width = Integer.parseInt(pxe.getAttribute(connWidth));
        String cname = pxe.getAttribute(connName);
        String sname = pxe.getAttribute(connSigName);
        
        // The pin is found by the owner's instance name and the signal name, which is the same
        // pair that save writes.
        pin = port.getAdhocContainer().getPin(cname, sname);
    }
    
    AdhocPortConnectionImpl(AdhocPortImpl _port, PxPort p, int off, int wid, int poff) {
        port = _port;
        pin = p;
        offset = off;
        width = wid;
        poffset = poff;
    }
    
    /**
     * @return offset (int)
     */
    @Override
    public int getOffset() {
        return offset;
    }
    
    @Override
    public int getPortOffset() {
        return poffset;
    }
    
    @Override
    public PxPort getPin() {
        return pin;
    }
    
    @Override
    public int getWidth() {
        return width;
    }
    
    void save(XmlEditElementNS pe) {
        // A connection with no pin is not written; its element is removed from the parent instead.
        if ( pin == null) {
            pe.getParentEditElementNS().removeChild(pe);
            return;
        }
        
        // Remember this element so that removeElement can detach it later.
        pxe = pe;
        pe.setAttribute(connOffset, String.valueOf(offset));
        pe.setAttribute(connPOffset, String.valueOf(poffset));
        pe.setAttribute(connWidth, String.valueOf(width));
        pe.setAttribute(connSigName, pin.getName());
        
        PxComponent pxc = pin.getOwner();
        
        pe.setAttribute(connName, pxc.getInstanceName());
    }
    
    void removeElement() {
        // pxe is cleared here, so a second call throws NullPointerException. So does a call on an
        // object that got no element from its constructor or from save.
        pxe.getParentEditElementNS().removeChild(pxe);
        pxe = null;
    }
    
    /**
     * Get the parent port
     * @return AdhocPortImpl
     */
    public AdhocPortImpl getPort() {
        return port;
    }
    
    /**
     * Delete connection
     * @exception PxDesignException An exception has occured with the design
     */
    @Override
    public void remove() throws PxDesignException {
        port.remove(this);
    }
}
