/*
 * Wraps one logical pin's XML record together with the channel that owns it, and answers port
 * queries by delegating to both. Pin attributes such as name, methodology and clock or reset flags
 * are read from the XML record on each call. Physical ports are found by asking each bus interface
 * connected to the channel for the signals mapped under this pin's name, while a separate list
 * collects ports that callers map explicitly. Equality and hashing depend only on the channel and
 * the XML record.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.PxLogicalPinXml;
import com.raltetor.px.common.Assert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class PxLogicalPinImpl implements PxLogicalPort, PxLogicalPortII
{
    private ArrayList d_physicalPort = new ArrayList();
    PxChannel2 channel;
    PxLogicalPinXml lpinXml;


    /**
     * Returns true if the argument port is set as an RTL port.
     */
    public static boolean isRTL(PxLogicalPort port)
    {
	// The comparison is exact and case sensitive, and it is called on the port's methodology, so
	// that value must not be null.
	return port.getMethodology().equals("rtl");
    }


    /**
     * Returns true if the argument port is set as an TLM port.
     */
    public static boolean isTLM(PxLogicalPort port)
    {
	return port.getMethodology().equals("tlm");
    }


    public PxLogicalPinImpl(final PxLogicalPinXml lpinXml, final PxChannel2 channel)
    {
	this.channel = channel;
	this.lpinXml = lpinXml;
    }


    /**
     * Builds the XML wrapper from the element and then uses the main constructor, so both paths
     * end with the same two fields set.
     */
    public PxLogicalPinImpl(final PxElement pxElement, final PxChannel2 channel)
    {
	this(new PxLogicalPinXml(pxElement), channel);
    }


    public PxChannel2 getChannel()
    {
	return channel;
    }


    public Object getUniqueId()
    {
	// The id is built on first use and cached, so later changes to the name or the channel's
	// instance name do not change the value returned.
	if (uniqueId == null)
	{
	    uniqueId = PxAbstractPort.createUniqueId(getId());
	}

	return uniqueId;
    }


    private String getId()
    {
	// Joins the connector's hierarchical id and the pin name with an underscore; for a pin named
	// clk under a connector whose id is X, the id is "X_clk".
	String pinId = getConnectorHierId() + '_' + getName();

	return pinId;
    }


    private String getConnectorHierId()
    {
	PxComponent parent = getChannel().getComponent();
	// The hierarchical id is resolved for the channel's instance name inside the channel's
	// component, starting from that component's root design.
	return PxHierUtilities.getInnerHierIdForName(parent.getRootDesign(), parent, getChannel().getInstanceName());
    }

    private Object uniqueId;


    @Override
    public String getName()
    {
	return lpinXml.getName();
    }


    @Override
    public String getMethodology()
    {
	return lpinXml.getMethodology();
    }


    @Override
    public boolean requiresDriver()
    {
	return lpinXml.requiresDriver();
    }


    @Override
    public boolean isClock()
    {
	return lpinXml.isClock();
    }


    @Override
    public boolean isReset()
    {
	return lpinXml.isReset();
    }


    @Override
    public boolean isFixed()
    {
	return lpinXml.isFixed();
    }


    @Override
    public boolean isAddress()
    {
	// This pin type never reports itself as an address or data pin, whatever the XML record holds.
	return false;
    }


    @Override
    public boolean isData()
    {
	return false;
    }


    @Override
    public Object getDataNode()
    {
	return lpinXml.getDataNode();
    }


    @Override
    public Object getEditableDataNode()
    {
	// No separate editable copy exists; callers get the same node as getDataNode.
	return getDataNode();
    }


    /**
     * Returns the ports mapped to this logical port on the bus interfaces connected to its channel
     */
    @Override
    public Collection<PxPort> getPorts()
    {
	ArrayList portsList = new ArrayList();

	PxChannel2 channel = getChannel();

	// With no channel there are no bus interfaces to search, so an empty list is returned.
	if (channel == null)
	{
	    // return empty list
	    return new ArrayList();
	}

	PxBusInterface ifcs[] = channel.getConnectedBusInterfaces();
	// Results keep the order of the connected bus interfaces, and a port mapped on several
	// interfaces appears once for each of them.
	for (PxBusInterface ifc : ifcs)
	{
	    ArrayList pins = new ArrayList();
	    pins.addAll(ifc.getMappedSignals(getName()));
	    for (Iterator it = pins.iterator(); it.hasNext();)
	    {
		PxPort pin = (PxPort) it.next();
		portsList.add(pin);
	    }
	}

	return portsList;
    }


    /**
     * Method adds a physical port to this logical pin
     */
    @Override
    public void mapPhysicalPort(PxPort port)
    {
	Assert.pxAssert(port != null);

	// Ports are appended without any check for duplicates, so mapping the same port twice lists it
	// twice.
	d_physicalPort.add(port);
    }


    /**
     * Method removes all physical ports from this logical pin
     */
    @Override
    public void resetPhysicalPortMappings()
    {
	// The field gets a new list instead of being cleared, so a collection already returned by
	// getMappedPorts keeps its old contents.
	d_physicalPort = new ArrayList();
    }


    protected Collection<PxPort> getMappedPorts()
    {
	// Returns the internal list itself, so callers see later additions and can change it.
	return d_physicalPort;
    }


    @Override
    public Collection<PxPort> getBusInterfacePort(PxBusInterface busIfc)
    {
	return busIfc.getMappedSignals(getName());
    }


    private String defaultVal = "";


    public void setDefault(String defaultVal)
    {
	this.defaultVal = defaultVal;
    }


    public String getDefaultVal()
    {
	return defaultVal;
    }


    @Override
    public boolean equals(Object o)
    {
	if (this == o)
	{
	    return true;
	}
	if (! (o instanceof PxLogicalPinImpl))
	{
	    return false;
	}

	final PxLogicalPinImpl pxLogicalPin = (PxLogicalPinImpl) o;

	// Channels and XML records are compared with null-tolerant checks: both null counts as a
	// match, one null as a mismatch.
	if (channel == null && pxLogicalPin.channel != null)
	{
	    return false;
	}
	if (channel != null && ! channel.equals(pxLogicalPin.channel))
	{
	    return false;
	}

	if (lpinXml == null && pxLogicalPin.lpinXml != null)
	{
	    return false;
	}
	if (lpinXml != null && ! lpinXml.equals(pxLogicalPin.lpinXml))
	{
	    return false;
	}

	return true;
    }


    @Override
    public int hashCode()
    {
	int result = 0;

	if (channel != null)
	{
	    result = channel.hashCode();
	}

	// Combines the channel hash, or zero without a channel, with the XML record hash, using the
	// same two fields that equals compares.
	result = 29 * result + lpinXml.hashCode();

	return result;
    }


    @Override
    public String toString()
    {
	return getName();
    }


    public PxLogicalPinXml getXmlObject()
    {
	return lpinXml;
    }
}
