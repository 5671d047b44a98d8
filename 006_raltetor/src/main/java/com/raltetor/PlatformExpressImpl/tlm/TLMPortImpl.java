/*
 * Represents a transactional port whose values come from a TLMPortXml wrapper built over the
 * port's static XML, with most accessors passing straight through to that wrapper. The two XML
 * constructors differ only in the owner, a component or an abstractor, which goes to
 * PxAbstractPort. The port service is built from the wrapper on first request and then cached in a
 * field. The no-argument constructor leaves the wrapper null, for subclasses that supply their own
 * values.
 */
package com.raltetor.PlatformExpressImpl.tlm;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.design.PxAbstractor;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.tlm.PortAccessType;
import com.raltetor.PlatformExpress.design.tlm.TLMPort;
import com.raltetor.PlatformExpress.design.tlm.TLMPortService;
import com.raltetor.PlatformExpressImpl.design.PxAbstractPort;
import com.raltetor.PlatformExpressImpl.designData.xml.tlm.TLMPortServiceXml;
import com.raltetor.PlatformExpressImpl.designData.xml.tlm.TLMPortXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;

import java.math.BigInteger;

/**
 *
 * Description: A class to represent a TLM (transactional) port.
 *
 */
public class TLMPortImpl extends PxAbstractPort
 implements TLMPort
{
    /**
     * Null after the no-argument constructor or when the static XML passed in is null; every
     * accessor below that reads it needs it set.
     */
    private TLMPortXml xml;
    /**
     * Stays null until getPortService first succeeds; from then on the same Service instance is
     * returned.
     */
    private TLMPortService portService;

    /**
     * Used by subclasses that fix name, service and owner themselves, such as the exported ad hoc
     * signal.
     */
    public TLMPortImpl() { xml = null; }

    public TLMPortImpl(PxComponent pxComponent, PxPortXml portStaticXml)
    {
        super(pxComponent, portStaticXml);
        // Only transactional-style ports are supported: TLMPortXml casts the port style.
        xml = (portStaticXml == null ? null : new TLMPortXml(portStaticXml));
    }

    /**
     * Same as the component constructor except that the owner is an abstractor.
     */
    public TLMPortImpl(PxAbstractor abstractor, PxPortXml portStaticXml)
    {
        super(abstractor, portStaticXml);
        xml = (portStaticXml == null ? null : new TLMPortXml(portStaticXml));
    }

    /**
     * Built once from the XML service; the initiative text must match a TLMPortService.Initiative
     * constant.
     */
    public TLMPortService getPortService()
    {
        // Built only on the first call, so a later change to the XML service element is not picked
        // up.
        if (null == portService) {
            portService = new Service(xml.getService());
        }
        return portService;
    }

    public PortAccessType getPortAccessType()
    {
        return xml.getPortAccessType();
    }

    public String getPortAccessHandle()
    {
        return xml.getPortAccessHandle();
    }

    public BigInteger getMaxConnections()
    {
        return xml.getMaxConnections();
    }

    public BigInteger getMinConnections()
    {
        return xml.getMinConnections();
    }

    public boolean isAllLogicalInitiativesAllowed()
    {
        return xml.isAllLogicalInitiativesAllowed();
    }

    /**
     * Transactional ports have no RTL direction.
     */
    public RTLDirection getDirection()
    {
        return null;
    }

    public String toString()
    {
        // The identifier comes from the superclass, so printing a port shows its id.
        return getId();
    }

    /**
     * The port service as read from the XML service element.
     */
    private static class Service implements TLMPortService
    {
        private final TLMPortServiceXml serviceXml;
        private final Initiative initiative;

        Service(TLMPortServiceXml serviceXml)
        {
            this.serviceXml = serviceXml;
            // Enum valueOf throws IllegalArgumentException for a name that is not a constant and
            // NullPointerException for null; the exception leaves getPortService with portService
            // still null, so the next call tries again.
            this.initiative = Initiative.valueOf(serviceXml.getInitiative());
        }

        public Initiative getInitiative()
        {
            return initiative;
        }

        public XmlElementNS getVendorExtensions()
        {
            // Read from the XML on every call, unlike the initiative, which is fixed in the
            // constructor.
            return serviceXml.getVendorExtensions();
        }
    }
}
