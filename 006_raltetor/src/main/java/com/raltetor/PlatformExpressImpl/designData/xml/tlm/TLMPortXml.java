/*
 * Wraps a transactional port for TLM use. The constructor takes the port's style as a
 * PxTransactionalXml and wraps its service in a TLMPortServiceXml right away. The access type,
 * access handle, connection bounds and type definitions are read from that transactional element
 * only on first request, then cached in fields. A field that is still null after a read is fetched
 * again on the next call, because null is what marks it unread.
 */
package com.raltetor.PlatformExpressImpl.designData.xml.tlm;

import com.raltetor.PlatformExpress.design.tlm.PortAccessType;
import com.raltetor.PlatformExpressImpl.designData.xml.PxAbstractPortXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxTypeDefXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxTransactionalXml;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class TLMPortXml extends PxAbstractPortXml {
    
    private PortAccessType portAccessType = null;
    private String portAccessHandle = null;
    private BigInteger maxConnections = null;
    private BigInteger minConnections = null;
    
    private TLMPortServiceXml portServiceXml;
    private ArrayList<PxTypeDefXml> typeDefsXml;
    private PxTransactionalXml xml;
    
    public TLMPortXml(PxPortXml element)
    {
        super(element);
        // The cast throws ClassCastException unless the port style is a PxTransactionalXml, so
        // only transactional ports can be wrapped.
        xml = (PxTransactionalXml) element.getPortStyle();
        portServiceXml = new TLMPortServiceXml(xml.getService());
    }
           
    @Override
    public List<PxTypeDefXml> getTypeDefsXml() {
        // Built once: the list holds at most one PxTypeDefXml, wrapping the transactional type
        // definitions, and is empty when there are none. Every later call returns that same list
        // instance.
        if (typeDefsXml == null) {
            ArrayList<PxTypeDefXml> tempTypeDefsXmlArray = new ArrayList<PxTypeDefXml>();
            if (xml != null) {
                com.raltetor.px.xml.access.component.model.PxTypeDefXml transTypeDefs = xml.getTransTypeDefs();
                if (transTypeDefs != null) {
                    tempTypeDefsXmlArray.add(new PxTypeDefXml(transTypeDefs));
                }
            }
            typeDefsXml = tempTypeDefsXmlArray;
        }
        return typeDefsXml;
    }
    
    public TLMPortServiceXml getService() {
        return portServiceXml;
    }

    public PortAccessType getPortAccessType()
    {
        if (null == portAccessType)
        {
            // The access type enum from the XML access layer is mapped to the design-level
            // PortAccessType by its toString name.
            PxTransactionalXml.PortAccessType accessType = xml.getPortAccessType();
            if (accessType != null)
                portAccessType = PortAccessType.getValue(accessType.toString());
        }
        return portAccessType;
    }

    public String getPortAccessHandle()
    {
        if (null == portAccessHandle)
            portAccessHandle = xml.getPortAccessHandle();
        return portAccessHandle;
    }

    public BigInteger getMaxConnections()
    {
        if (null == maxConnections)
            maxConnections = xml.getMaxConnections();
        return maxConnections;
    }

    public BigInteger getMinConnections()
    {
        if (null == minConnections)
            minConnections = xml.getMinConnections();
        return minConnections;
    }
    
    public PxAbstractPortXml getAbstractXml() {
        return super.getXml();
    }  
    
    public boolean isAllLogicalInitiativesAllowed()
    {
        // Not cached, unlike the getters above; each call asks the transactional element again.
        return xml.isAllLogicalInitiativesAllowed();

    }
}
