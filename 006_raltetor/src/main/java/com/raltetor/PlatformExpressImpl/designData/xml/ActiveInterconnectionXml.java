package com.raltetor.PlatformExpressImpl.designData.xml;

/*
 * This should mostly implement the spirit schema xs:sequence, activeInterface,
 * connectedInterface.
 * 
<!-- A connection between an active interface of a Component (the master)
    and another active interface of another Component (the slave) -->
<xs:complexType name="ActiveInterconnection">
<xs:sequence>
<xs:element name="activeInterface" type="ipxact:ActiveInterfaceRef"/>
<xs:element name="connectedInterface" type="ipxact:ActiveInterfaceRef">
</xs:sequence>
</xs:complexType>

 * 
 */
public class ActiveInterconnectionXml extends PxDesignObjectXml {
    
    private BusInterfaceRefXml activeInterfaceRef = null;
    private BusInterfaceRefXml connectedInterfaceRef = null;
    
    /**
     * Both references are stored as given, so either may be null and no copy is made; the pair is
     * read back only through the two getters.
     */
    public ActiveInterconnectionXml(BusInterfaceRefXml activeInterface, BusInterfaceRefXml connectedInterface) {
        activeInterfaceRef = activeInterface;
        connectedInterfaceRef = connectedInterface;
    }
    /**
     * The active side is the master of the connection and the connected side is the slave.
     */
    public  BusInterfaceRefXml getActiveInterfaceRef() {
        return activeInterfaceRef;
    }
    public  BusInterfaceRefXml getConnectedInterfaceRef() {
        return connectedInterfaceRef;
    }
}
