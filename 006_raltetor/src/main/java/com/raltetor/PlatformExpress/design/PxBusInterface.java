package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;

import java.util.Collection;

/**
 * A bus interface in a concrete design; the ROLE_ constants are the values getRole returns.
 */
public interface PxBusInterface extends PxDesignPart, PxDesignObject, PxDataNode, PxAbstractBusInterface
{
    int                         ROLE_MASTER = 0;
    int                         ROLE_SLAVE = 1;
    int                         ROLE_SYSTEM = 2;

    Collection<PxPort>          getConnectedPhysicalPins();
    Collection<PxPort>          getConnectedPhysicalPorts();

    boolean                     isConnected();

    PxComponentAddressSpace     getAddressSpace();
    
    /**
	 * Indicates if this bus interface has master role.
	 */
	boolean                     isMaster();

	/**
	 * Indicates if this bus interface has slave role.
	 */
	boolean                     isSlave();

    /**
     * Tells whether the interface has the system role.
     */
    boolean                     isSystem();

    /**
     * Monitor interfaces are separate from the three roles.
     */
    boolean                     isMonitor();
    
    /**
     * Tells whether this is a mirror interface.
     */
    public boolean              isMirror();

	/**
	 * Returns role of this bus interface - ROLE_MASTER, ROLE_SLAVE or ROLE_SYSTEM.
	 */
	int                         getRole();

    @Override
    public String               getName();

    /**
     * A string identifier, separate from getName.
     */
    String                      getId();

	PxComponent                 getOwner();
	
	VLNVT                       getBusId();

	/**
	 * The no-argument form gives bridges with default options; the other form takes
	 * PxBusBridgeOptions flags.
	 */
	PxBusInterface[]            getBridges();
	
	/**
	 * options is a bitmask of PxBusBridgeOptions, for example OPAQUE|TRANSPARENT = 3.
	 */
	PxBusInterface[]            getBridges( long options );
	
    /**
     * Can throw PxDesignException when the disconnect cannot be made.
     */
    void                        disconnect() throws PxDesignException;
    
    /**
     * Returns true if this interface is exported
     */
    boolean                     isExported();
       
    /**
     * Returns outer interface in compositional hierarchy of bus interfaces. For
     * example, a bridged slave bus interface  returns its bridging master bus interface.
     * If this interface is not bridged it returns null.
     */
    PxBusInterface              getOuterInterface();

	/**
     * Returns inner interface in compositional hierarchy of bus interfaces. For
     * example, a bridging master bus interface returns its bridged slave bus interface.
     * If this interface is not a bridge it returns null.
     */
	PxBusInterface              getInnerInterface();

    /**
     * Follows getInnerInterface to the end of the chain.
     */
    PxBusInterface              getInnermostInterface();

    /**
     * Follows getOuterInterface to the end of the chain.
     */
    PxBusInterface              getOutermostInterface();

	/**
	 * Returns bus definition associated with this bus interface. 
	 */
	PxBusDefinition             getBusDefinition() throws PxDesignException;

    /**
     * Can throw when the abstraction definition cannot be resolved.
     */
    PxAbstractionDefinition     getAbstractionDefinition() throws PxDesignException;
    
	/**
	 * Returns channel associated with this interface. If not applicable return <i>null</i>
	 */
	PxChannel                   getConnectingChannel();

	/**
	 * Returns bus interface connected to this interface (e.g., master to slave)
	 */
	PxBusInterface              getConnectedBusInterface();
    
	/**
	 * Returns monitors connected to this bus interface
	 */
	PxBusInterface[]            getConnectedMonitors();

	/**
	 * Answers true if this bus interface is a mirror template for master
	 * mirror bus interfaces.
	 */
	boolean                     isMasterMirror();

	/**
	 * Answers true if this bus interface is a mirror template for slave
	 * mirror bus interfaces.
	 */
	boolean                     isSlaveMirror();

	/**
	 * Answers true if this bus interface is a mirror template for system
	 * mirror bus interfaces.
	 */
	boolean                     isSystemMirror();

	/**
	 * Returns the System Group if any for this bus interface
	 */
	String                      getSystemGroup();

	/**
	 * Returns the bus interface template for this interface, if any, or null.
	 */
	PxBusInterfaceTemplate      getTemplate();

	/**
	 * Returns true if this bus interface is a mirror template for mirror bus interfaces.
	 */
	boolean                     isTemplate();
	
	/**
	 * Ports mapped to the given logical signal name.
	 */
	Collection<PxPort>          getMappedSignals(String logicalName);

    PxBusInterfaceXml           getStaticData();
}
