package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxAbstractBusInterface;
import com.raltetor.PlatformExpress.design.PxAbstractComponent;
import com.raltetor.PlatformExpress.design.PxAbstractor;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxSignalMap;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxDesignConfiguration;
import com.raltetor.PlatformExpressImpl.designData.xml.PxAbstractPortXml;
import com.raltetor.px.common.Assert;
import com.raltetor.px.design.PinSlice;
import com.raltetor.px.xml.access.component.model.PxPortXml;

import java.io.PrintStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class PxAbstractPort implements PxPort, PxPortII {

    private PxComponent owner; 
    private String name;
    private String description;
    private String methodology;
    private String portName;
    // Cached port id: owning instance name + '_' + pin id
    private String portId;
    private String pinId;
    private Object uniqueId;
    private PxPortXml xmlStaticData;
    private PxAbstractor ownerAbstractor;
    
    /*
     * Test functions 
     */
    public static boolean isRTL(PxPort port) {
        return port.getMethodology().equals("rtl");
    }

    public static boolean isTLM(PxPort port) {
        return port.getMethodology().equals("tlm");
    }

    protected PxAbstractPort(){
    }
    
    public PxAbstractPort(PxElement element, PxComponent owner, PxPortXml portStaticXml) {
        commonInit(owner, portStaticXml);
        initialize();
    }

    public PxAbstractPort(PxComponent owner, PxPortXml portStaticXml) {
        commonInit(owner, portStaticXml);
        initialize();
    }
    
    public PxAbstractPort(PxAbstractor abstractor, PxPortXml portStaticXml) {
        commonInit(abstractor, portStaticXml);
        initialize();
    }

    private void commonInit(PxAbstractor abstractor, PxPortXml portStaticXml) {
        ownerAbstractor = abstractor;
        xmlStaticData = portStaticXml;
    }

    private void commonInit(PxComponent owner, PxPortXml portStaticXml) {
        this.owner = owner;
        xmlStaticData = portStaticXml;
    }

    /**
     * Method to initialize the PxAbstractPort.
     */
    private void initialize() {
    }

    /** Get the owning component
     * 
     * @return owning component
     */
    public PxComponent getOwner() {
        // Note that they are several ports (VLNV manager for 1) that are not owned by a component
        return owner;
    }
    
    /** Get the owning component to be PxAbstractComponent
     * 
     * @return owning component
     */
    @Override
    public PxAbstractComponent getAbstractOwner() {
        if (ownerAbstractor != null) {
            return ownerAbstractor;
        }
        else
            return owner;
    }

    /** Get the id of this port, qualified by the owning instance name
     * 
     * @return id of this port
     */
    public String getPortId() {
        // Computed once and never invalidated, so a later rename of the owning instance or port is
        // not reflected. An owner component takes precedence over the abstractor; with neither set
        // this throws a NullPointerException.
        if (portId == null) {
            PxComponent component = getOwner();
            String instanceId;
            
            if (component != null)
                instanceId = component.getInstanceName();
            else //this pxport belongs to the abstractor
                instanceId = ownerAbstractor.getInstanceName();
                
            // For example, instance "cpu0" and pin "clk" give "cpu0_clk".
            portId = instanceId + '_' + getId();
        }
        return portId;
    }
    

    public String getId() {
        if (pinId == null) {
            pinId = getName();
        }
        return pinId;
    }

    @SuppressWarnings("boxing")
    public Object getUniqueId() {
        if(uniqueId == null) {
            uniqueId = createUniqueId(getPortId());
        }
        return uniqueId;
    }

    /**
     * Each byte of the id becomes a three-digit zero-padded decimal group, and the concatenation
     * is parsed as one BigInteger. For example, a byte of 65 adds "065". Distinct port ids
     * therefore give distinct values as long as each byte formats to exactly three digits. A byte
     * above 127 is negative and formats with a minus sign, which BigInteger rejects. An empty port
     * id gives an empty string, which also makes BigInteger throw.
     */
    protected static Object createUniqueId(String portId) {
        // This uses the platform default charset, so the id for a non-ASCII name can differ
        // between platforms.
        byte[] bytes = portId.getBytes();
        String idText = "";

        for (byte b : bytes) {
            idText += String.format("%1$03d", b);
        }
        
        return new BigInteger(idText);
    }

    
    public String getSignalName() {
        PxComponent component = getOwner();
        if(component!=null)
            return component.getValidHdlName() + "_" + getName(); 
        else
            return ownerAbstractor.getDisplayName() + "_" + getName(); //this pxport belongs to the abstractor
    }

    @Override
    public void clearCachedStructures() {
    }
    
    @Override
    public String getMethodology() {
        // Only the transactional style maps to "tlm"; every other style, including a null style,
        // is treated as "rtl".
        if (null == methodology) {
            if (PxPortXml.PortStyle.transactional.equals(xmlStaticData.getStyle())) {
                methodology = "tlm"; 
            }
            else {
                methodology = "rtl"; 
            }    
        }
        return methodology;
    }

    public String getName() {
        if (null == portName) {
            portName = xmlStaticData.getName(); 
        }
        return portName;
    }


    public String getDescription() {
        if (null == description) {
            description = xmlStaticData.getDescription();
        }
        return description;
    }

    public boolean isConnectedViaBusinterface() {
        // make a defensive copy of the bus interfaces
        ArrayList<PxBusInterface> ifcs = new ArrayList<PxBusInterface>(getMappedBusInterfaces());

        for(PxBusInterface ifc : ifcs) {
            PxAbstractBusInterface destinationBusIfc = null;

            // Unconnected interfaces cannot reach a destination, so they are skipped before the
            // design lookups.
            if (!((ifc).isConnected())) {
                continue;
            }
            //Check to see if there are any interconnections with abstractors, if not, just do a
            //simple get connected bus interface, otherwise we have to pick the abstractor bus interface
            //since the connected bus interfaces only returns one interface.
            String interconnectionName = ((PxBusInterfaceImpl)ifc).getNearestDesign().getInterconnections().getInterconnectionName(ifc);
            List<PxAbstractor> abstractorsList = null;
            PxDesignConfiguration config = ((PxBusInterfaceImpl)ifc).getNearestDesign().getDesignConfig();
            if (config != null)
                abstractorsList = config.getInterconnectionConfiguration(interconnectionName);
            
            // When the interconnection goes through abstractors, the destination is whichever side
            // of the first abstractor whose abstraction id equals this interface's bus id. This
            // assumes every abstractor has at least two bus interfaces. If no abstractor matches,
            // the destination stays null and this interface is ignored.
            if (abstractorsList != null &&  !abstractorsList.isEmpty()) {
                //Find the abstractor and see if it matches the port abstraction type
                VLNVT busType = ifc.getBusId();
                VLNVT abstractionType1 = null, abstractionType2 = null;
                for (PxAbstractor abstractor : abstractorsList) {
                    abstractionType1 = abstractor.getBusInterfaces()[0].getAbstractionId();
                    abstractionType2 = abstractor.getBusInterfaces()[1].getAbstractionId();
                    if (abstractionType1.equals(busType)) {
                        destinationBusIfc = abstractor.getBusInterfaces()[0];
                        break;
                    }
                    else if (abstractionType2.equals(busType)) {
                        destinationBusIfc = abstractor.getBusInterfaces()[1];
                        break;
                    }
                }
            }
            else {
                destinationBusIfc = ifc.getConnectedBusInterface();
            }

            if (destinationBusIfc != null) {
                Collection<PxLogicalPort> portMappings  = getMappedLogicalPorts();
                boolean hasLogicalToPhysicalMapping = false;
                // The port counts as connected if any of its mapped logical ports names a bus
                // signal in the destination's signal maps. The inner loop does not stop at the
                // first match, but the result is the same.
                for (PxLogicalPort logicalPrtName: portMappings) {
                    boolean mappingExists = false;
                    PxSignalMap[] destBusIfcSignalMaps = destinationBusIfc.getSignalMaps();
                    for (PxSignalMap sigMap: destBusIfcSignalMaps) {
                        mappingExists = sigMap.getBusSignalName().equals(logicalPrtName.getName());
                        if (mappingExists) {
                            hasLogicalToPhysicalMapping = true;
                        }
                    }
                }
                if (hasLogicalToPhysicalMapping) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isConnectedMonitor() {
        // make a defensive copy of the bus interfaces
        ArrayList<PxBusInterface> ifcs = new ArrayList<PxBusInterface>(getMappedBusInterfaces());

        for(PxBusInterface ifc : ifcs) {
           // Monitors can only be connected to busInterfaces
           PxDesign design = ifc.getOwnerDesign();
           PxAbstractBusInterface[] connectedMonitors = design.getConnectedMonitors(ifc);
           // Any monitor on any interface that maps this port is enough to report a connection.
           if (connectedMonitors.length > 0) {
               // it only makes sense to look for the first one to indicate the connection, since the
               // only time a port will be directly connected to a monitor is when there is only
               // one bus interface on it, and if it is connected to a bus interface, which has this
               // port in its map, then ifc will be non-null
               return true;
           }
        }
        return false;
    }

    /**
     * Finds the mapped physical pins that are connected through any channels. Note that for
     * slices/sub pins, only returns the mapped pins, that match the slice.  
     * @return the collection of mapped physical pins
     */
    public Collection<PxPort> getChannelMappedPhysicalPorts() {
        List<PxPort> result = new ArrayList<PxPort>();
        
        // make a defensive copy of the bus interfaces
        ArrayList<PxBusInterface> mappedBusInterfaces = new ArrayList<PxBusInterface>(getMappedBusInterfaces());
        // go get each one that's connected
        for(PxBusInterface ifc : mappedBusInterfaces) {
            // The logical pin names come from this interface's map of this port's id. They are
            // then resolved to physical ports on the connected interface, so result may hold
            // duplicates when several interfaces map the same port.
            PxBusInterface connectedBusInterface = (ifc).getConnectedBusInterface();
            if(connectedBusInterface != null){
                String[] mappedLogicalPinNames = PxAbstractPortXml.getMappedLogicalPortNames(ifc, getId());
                for (String lPinName: mappedLogicalPinNames) {
                    Collection<PxPort> mappedSignals = connectedBusInterface.getMappedSignals(lPinName);
                    result.addAll(mappedSignals);
                }
            }
        }
        return result;
    }
    
    /**
     * Only interfaces with a connected peer contribute. A connected interface is asserted to have
     * a channel, and each mapped logical name is resolved through that channel. If the channel
     * does not know a name, null may be added to the list.
     */
    public Collection<PxLogicalPort> getMappedLogicalPorts() {
        ArrayList logicalPortList = new ArrayList<PxLogicalPort>();
        String originalPinName = getId();
            // make a defensive copy of the bus interfaces
        ArrayList<PxBusInterface> ifcs = new ArrayList<PxBusInterface>(getMappedBusInterfaces());
        for(PxBusInterface ifc : ifcs) {
            if (ifc.getConnectedBusInterface() == null) {
                continue;
            }
            String[] mappedLogicalPinNames = PxAbstractPortXml.getMappedLogicalPortNames(ifc, originalPinName);
            PxChannel2 channel = (PxChannel2) ifc.getConnectingChannel();
            Assert.pxAssert (null != channel,  "Null channel for connected bus interfaces " + ifc.getDisplayName() + " and " + ifc.getConnectedBusInterface().getDisplayName());
            for (String mappedLogicalPinName: mappedLogicalPinNames) {
                PxLogicalPort lpin = channel.getLogicalPin(mappedLogicalPinName);
                logicalPortList.add (lpin);
            }
        }
        return logicalPortList;
    }

    /*
     * Return the base port.
     */
    public PxPort getBasePort() {
        // superclass always returns null, must be overridden to return special ports
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    public Collection<PxBusInterface> getMappedBusInterfaces() {
        ArrayList busInterfacesList = new ArrayList<PxBusInterface>();
        
        // This needs a component owner; for an abstractor-owned port, getOwner() is null and this
        // throws.
        PxBusInterface[] ifcs = getOwner().getAllBusInterfaces();

        for (PxBusInterface ifc : ifcs) {
            ArrayList<PxPort> mappedPorts = new ArrayList<PxPort>(ifc.getConnectedPhysicalPorts());
            for(PxPort mappedPort : mappedPorts) {
                PxPort parent = null;

                if (mappedPort instanceof PinSlice)
                    parent = ((PinSlice)mappedPort).getParent();

                // A slice counts as this port when its parent is this port, so interfaces mapping
                // only part of the port are included.
                if(this.equals(mappedPort) || this.equals(parent)) {
                    busInterfacesList.add(ifc); 
                    // one match is enough for this bus interface
                    break;
                }
            }
        }
        return busInterfacesList;
    }

    /**
     * {@inheritDoc}
     * @see com.raltetor.PlatformExpress.design.PxPort#getArrayIndex(java.util.Collection)
     */
    public int getArrayIndex(Collection<PxPort> port) {
        ArrayList<PxPort> ports = new ArrayList<PxPort>(port);
        // Matching uses equals, which compares unique ids, so a distinct object with the same port
        // id also matches. The result is -1 when no element matches.
        for(int i = 0; i < ports.size(); i++) {
            if (this.equals(ports.get(i)))
                return i;
        }
        return -1;
    }

    /*
     * A PxPort with this base port typically returns it's defining configuration.
     * However here we just return null.  Subclasses can override this method
     * to implement their functionality.
     */
    public Object getConfiguration(){
        // superclass always returns null, must be overridden to return special configurations
        return null;
    }

    /*
     * If supported construct a sub-port with a configuration that should the 
     * same as that returned by this port's PxPort.getConfiguration().
     * This just returns null, subclasses should override this method so it can
     * provide a valid return value.
     */
    public PxPort getSubPort(Object config){
        // superclass always returns null, must be overridden to return special ports
        return null;
    }

    /**
     * A base port will return null if it doesn't support subports.
     * Over ridden for MultiPorts which supports subports.
     */
    @SuppressWarnings("unchecked")
    public Collection<PxPort> getSubPorts(){
        // superclass always returns null, must be overridden to return special ports
        return null;
    }

    public PxComponent getComponent() {
        return owner;
    }

    public PxComponent getParentInstance() {
        // super abstract class always returns null
        return null;
    }

    public PxDesign getDesign() {
        // super abstract class always returns null
        return null;
    }
    
    /** Dump a description of the port
     * 
     * @param stream PrintStream to which information is dumped.
     * @param indent Indentation information to pretty print the output.
     */
    public void dump(PrintStream stream, int indent) {
    }

    /** Equality operator returns true if specified object equals this 
     * 
     * @param o
     * @return true if this object is equal to parameter, else false
     */
    public boolean equals(Object o) {
        // Any PxPortII is compared by unique id, so ports of different classes with the same
        // instance name and pin id are equal. hashCode uses the port id from which that unique id
        // is built, which keeps the two consistent.
        if (this == o) {
            return true;
        }

        if (!(o instanceof PxPortII)) {
            return false;
        } else {
            PxPortII pxPhysicalPin = (PxPortII)o;
            return this.getUniqueId().equals(pxPhysicalPin.getUniqueId());
        }
    }
    
    /**
     * {@inheritDoc}
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        int result = getPortId().hashCode();
        return result;
    }
    
    /**
     * {@inheritDoc}
     * @see com.raltetor.PlatformExpressImpl.design.PxPortII#getStaticData()
     */
    public PxPortXml getStaticData() {
        return xmlStaticData;
    }
    
    @Override
    public String toString() {
        return getSignalName();
    }

}
