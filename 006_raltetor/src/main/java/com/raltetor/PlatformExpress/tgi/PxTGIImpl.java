/*
 * Exposes a large query-and-edit API by forwarding to one shared PxTGIDelegate held in the static
 * field _instance. The instance methods cast that field to PxTGIDelegate, pass their arguments on
 * in the same order and hand back the delegate's result unchanged; isExported is the one call made
 * through the PxTGI type without a cast. The static instance() methods build the delegate on first
 * use, give it a current design (taken from PxRuntime when no design is passed) and start its RMI
 * registry with the delegate itself as the reference. Forwarding reads the static field rather
 * than this object, so every caller shares one delegate and its design state. instance() has to
 * run before any forwarding call: until then _instance is null and the call throws
 * NullPointerException.
 */
package com.raltetor.PlatformExpress.tgi;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.project.PxTGI;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;

import java.math.BigInteger;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;

/**
 * As a UnicastRemoteObject, any object of this class is exported for RMI on an anonymous port
 * while its superclass constructor runs, which is why construction can throw RemoteException. The
 * constructor is private, and the static instance() methods hand out the PxTGIDelegate rather than
 * a PxTGIImpl, so callers reach the delegate either directly or through these forwarders.
 */
public class PxTGIImpl extends UnicastRemoteObject implements PxTGI {

	
	PxTGIDelegate temp = new PxTGIDelegate();
	/**
	 * The one shared delegate. It is declared as PxTGI, but instance(PxDesignImpl) is its only
	 * writer and only ever stores a PxTGIDelegate, so the casts in the forwarding methods succeed
	 * once it is set. It is null until the first instance() call, and nothing in this class sets
	 * it back to null, so the same delegate serves for the rest of the run.
	 */
	private static PxTGI _instance = null;
	private String currentDesignID = null;
	private PxComponent currentComponent = null;
	ArrayList<String> viewIDs = new ArrayList<String>();
	
    private boolean started_correctly = false;

    private int port  = 1205;
    private String name;
    static final String LOCAL_HOST = "rmi://" + "127.0.0.1";
	
    /**
     * The body is empty because UnicastRemoteObject's no-argument constructor runs implicitly
     * first, performs the export and is the source of the declared RemoteException.
     */
    private PxTGIImpl() throws RemoteException
	{
	}
		
    /**
     * Returns the shared delegate and creates it on the first call from the runtime's current
     * design. Later calls return the existing delegate straight away, so they neither refresh its
     * design nor start the registry again; to switch designs, call instance(PxDesignImpl).
     */
    public static PxTGIDelegate instance() throws RemoteException {
    	
    	if (_instance == null) {
    		// The cast requires getCurrentDesign to return a PxDesignImpl or null, otherwise it
    		// throws ClassCastException. A null design still yields a created delegate with its
    		// registry started, just without a design set.
    		return instance((PxDesignImpl)PxRuntime.getCurrentDesign());
    	}
    	// The cast succeeds because _instance is only ever assigned a PxTGIDelegate.
    	return (PxTGIDelegate)_instance;
	}
	
    /**
     * Creates the delegate if needed, updates its design when one is given and starts the RMI
     * registry. Unlike the no-argument form, every call repeats the design update and the registry
     * start. A second call with a different design therefore changes the current design seen by
     * every caller of the shared delegate.
     */
    public static PxTGIDelegate instance(PxDesignImpl pxDesign) throws RemoteException {

        // Creation happens once; each later call reuses the same delegate and only reconfigures
        // it.
        if (_instance == null) {
        	_instance = new PxTGIDelegate();
        }
		
				
		// With a null design the delegate keeps whatever design and ID it already had, possibly
		// none, and the registry start below still runs.
		if (pxDesign != null) {
        	((PxTGIDelegate)_instance).setCurrentDesign(pxDesign);
        	// The design ID prefers the instance name and falls back to the design name. An
        	// instance name of "soc_i" gives the ID "soc_i", while a null instance name with
        	// design name "soc" gives "soc". Only null triggers the fallback.
        	String identifier = pxDesign.getInstanceName();
        	if (identifier != null) {
        		((PxTGIDelegate)_instance).setCurrentDesignID(identifier);
        	} else {
        		((PxTGIDelegate)_instance).setCurrentDesignID(pxDesign.getDesignName());
        	}
        }
		
		// This runs on every call, repeat calls included. Because it is made through the PxTGI
		// type, it dispatches to the startRMIRegistry of PxTGIDelegate's class, not to the
		// forwarder in this class, and it passes the delegate itself as the reference.
		_instance.startRMIRegistry(_instance);
        return (PxTGIDelegate)_instance;
    } 	

    /**
     * Hands the caller's ref to the delegate unchanged. instance() passes the delegate itself, but
     * nothing here stops a caller from passing some other PxTGI.
     */
    @Override
    public void startRMIRegistry(PxTGI ref) throws RemoteException
    {
        ((PxTGIDelegate)_instance).startRMIRegistry(ref);
    }
    
	public String getDesignID(Boolean instanceOrig) throws RemoteException {
		return ((PxTGIDelegate)_instance).getDesignID(instanceOrig);
	}
 

	/**
	 * Returns the same array reference the delegate produced, with no null check and no copy, as
	 * every String[] and BigInteger[] getter in this class does. A null or empty result therefore
	 * reaches the caller exactly as the delegate made it.
	 */
	@Override
	public String[] getDesignVLNV(String designID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getDesignVLNV(designID);
        return result;
	}	
	

	/**
	 * designID is passed through as given. Nothing here fills in the current design ID that
	 * instance() stored on the delegate, so callers supply it themselves, for example from
	 * getDesignID.
	 */
	@Override
	public String[] getDesignComponentInstanceIDs(String designID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getDesignComponentInstanceIDs(designID);
        return result;
	}
	

	/**
	 * Takes an instance name where getComponentInstanceName takes an instance ID, with designID
	 * first. Both arguments are Strings, so swapping them compiles without complaint.
	 */
	@Override
	public String getComponentInstanceID(String designID, String instanceName) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getComponentInstanceID(designID, instanceName);
		return result;
	}	


	/**
	 * One of several design-level listings, together with the monitor, ad hoc and hierarchical
	 * connection lists, that take only a designID and return that design's element IDs as an
	 * array.
	 */
	@Override
	public String[] getDesignInterconnectionIDs(String designID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getDesignInterconnectionIDs(designID);
        return result;
	}	


	/**
	 * Keyed by the interconnection ID alone, with no designID, unlike the listing before it.
	 */
	@Override
	public String[] getInterconnectionActiveInterfaces(String interconnectionID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getInterconnectionActiveInterfaces(interconnectionID);
        return result;
	}	


	/**
	 * The second argument is named interconnectName rather than an ID like its neighbours. Both
	 * parameters are Strings, so passing an ID where a name is expected still compiles.
	 */
	@Override
	public String[] getDesignInterconnectionAbstractorInstanceIDs(String designID, String interconnectName) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getDesignInterconnectionAbstractorInstanceIDs(designID, interconnectName);
        return result;
	}	


	/**
	 * Monitor interconnections are listed by their own method, separate from
	 * getDesignInterconnectionIDs, and take the same single designID argument.
	 */
	@Override
	public String[] getDesignMonitorInterconnectionIDs(String designID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getDesignMonitorInterconnectionIDs(designID);
        return result;
	}	


	/**
	 * Takes a monitor interconnection ID, the kind named by the listing just above, and returns
	 * that connection's interfaces as an array.
	 */
	@Override
	public String[] getMonitorInterconnectionInterfaces(String monitorInterconnectionID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getMonitorInterconnectionInterfaces(monitorInterconnectionID);
        return result;
	}	


	/**
	 * Ad hoc connection IDs. The methods that follow take either one of these IDs or an internal
	 * or external port reference ID.
	 */
	@Override
	public String[] getDesignAdHocConnectionIDs(String designID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getDesignAdHocConnectionIDs(designID);
        return result;
	}	


	/**
	 * The tied value comes back as a String, not a number, so any numeric parsing is left to the
	 * caller.
	 */
	@Override
	public String getAdHocConnectionTiedValue(String adHocConnectionID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAdHocConnectionTiedValue(adHocConnectionID);
        return result;
	}	


	/**
	 * The first step of a two-step walk: list the internal port reference IDs here, then pass each
	 * one to getAdHocConnectionInternalPortReferenceDetails.
	 */
	@Override
	public String[] getAdHocConnectionInternalPortReferenceIDs(String adHocConnectionID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAdHocConnectionInternalPortReferenceIDs(adHocConnectionID);
        return result;
	}	


	/**
	 * All details arrive in one String[] rather than through separate getters. What each position
	 * holds is decided in the delegate, not here, so callers index into the array by position.
	 */
	@Override
	public String [] getAdHocConnectionInternalPortReferenceDetails(String adHocInternalPortReferenceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAdHocConnectionInternalPortReferenceDetails(adHocInternalPortReferenceID);
        return result;
	}	


	/**
	 * External counterpart of the internal listing, used the same way: list the IDs, then ask for
	 * the details of each.
	 */
	@Override
	public String[] getAdHocConnectionExternalPortReferenceIDs(String adHocConnectionID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAdHocConnectionExternalPortReferenceIDs(adHocConnectionID);
        return result;
	}	


	/**
	 * Named ...ExternalPortDetails, without the "Reference" that the internal form has in its
	 * name; keep this in mind when pairing the two.
	 */
	@Override
	public String [] getAdHocConnectionExternalPortDetails(String adHocExternalPortReferenceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAdHocConnectionExternalPortDetails(adHocExternalPortReferenceID);
        return result;
	}


	/**
	 * Hierarchical connection IDs of a design. The details for each come from
	 * getHierConnectionDetails as a String[].
	 */
	@Override
	public String[] getDesignHierConnectionIDs(String designID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getDesignHierConnectionIDs(designID);
        return result;
	}	


	@Override
	public String getDesignID(boolean instanceOrig) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getDesignID(instanceOrig);
        return result;
	}


	/**
	 * Returns every detail of one hierarchical connection in a single array, following the same
	 * list-then-details pattern as the ad hoc references.
	 */
	@Override
	public String[] getHierConnectionDetails(String hierConnectionID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getHierConnectionDetails(hierConnectionID);
        return result;
	}	


	/**
	 * Maps an instance ID to its name. The lookup in the other direction, from a name within a
	 * design, is getComponentInstanceID.
	 */
	@Override
	public String getComponentInstanceName(String componentInstanceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getComponentInstanceName(componentInstanceID);
        return result;
	}	


	/**
	 * The VLNV comes back as a String[] rather than one String; registerVLNV, further down, takes
	 * a single String instead.
	 */
	@Override
	public String[] getComponentInstanceVLNV(String componentInstanceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentInstanceVLNV(componentInstanceID);
        return result;
	}	


	/**
	 * The ID this returns is the kind the componentID parameters of getComponentVLNV and its
	 * neighbours are named for.
	 */
	@Override
	public String getComponentInstanceComponentID(String componentInstanceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getComponentInstanceComponentID(componentInstanceID);
        return result;
	}	


	/**
	 * Configurable element IDs; getConfigurableElementDetails, near the end of the class, returns
	 * the details of each as a String[].
	 */
	@Override
	public String[] getComponentInstanceConfigurableElementIDs(String componentInstanceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentInstanceConfigurableElementIDs(componentInstanceID);
        return result;
	}	


	/**
	 * Returns XML text rather than an ID, unlike most getters here, so the result is meant to be
	 * parsed and not passed back as a key.
	 */
	@Override
	public String getComponentInstanceXML(String componentInstanceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getComponentInstanceXML(componentInstanceID);
        return result;
	}	


	/**
	 * The abstractor instance getters mirror the component instance ones above (name, VLNV,
	 * referenced abstractor ID, configurable elements and XML), all keyed by abstractorInstanceID.
	 */
	@Override
	public String getAbstractorInstanceName(String abstractorInstanceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAbstractorInstanceName(abstractorInstanceID);
        return result;
	}	


	/**
	 * Same String[] VLNV shape as getComponentInstanceVLNV.
	 */
	@Override
	public String[] getAbstractorInstanceVLNV(String abstractorInstanceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAbstractorInstanceVLNV(abstractorInstanceID);
        return result;
	}	


	/**
	 * The ID returned here is the kind that the abstractorID parameters of the getAbstractor*
	 * methods further down are named for.
	 */
	@Override
	public String getAbstractorInstanceAbstractorID(String abstractorInstanceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAbstractorInstanceAbstractorID(abstractorInstanceID);
        return result;
	}	


	@Override
	public String[] getAbstractorInstanceConfigurableElementIDs(String abstractorInstanceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAbstractorInstanceConfigurableElementIDs(abstractorInstanceID);
        return result;
	}	


	/**
	 * Abstractor instance XML as one String, matching getComponentInstanceXML.
	 */
	@Override
	public String getAbstractorInstanceXML(String abstractorInstanceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAbstractorInstanceXML(abstractorInstanceID);
        return result;
	}	


	/**
	 * Bus type and abstraction type VLNVs of an interface both come back as String[], the same
	 * shape as the other VLNV getters.
	 */
	@Override
	public String[] getInterfaceBusTypeVLNV(String interfaceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getInterfaceBusTypeVLNV(interfaceID);
        return result;
	}	


	@Override
	public String[] getInterfaceAbstractionTypeVLNV(String interfaceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getInterfaceAbstractionTypeVLNV(interfaceID);
        return result;
	}	


	/**
	 * The mode is returned as plain text; no set of allowed values is checked here.
	 */
	@Override
	public String getInterfaceMode(String interfaceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getInterfaceMode(interfaceID);
        return result;
	}	


	/**
	 * Port map IDs of an interface. getLogicalPhysicalMapIDs and getPortMapRange take
	 * port-map-level IDs.
	 */
	@Override
	public String[] getInterfacePortMapIDs(String interfaceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getInterfacePortMapIDs(interfaceID);
        return result;
	}	


	@Override
	public String[] getLogicalPhysicalMapIDs(String interfacePortMapID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getLogicalPhysicalMapIDs(interfacePortMapID);
        return result;
	}	


	/**
	 * The range is a BigInteger[], so bounds beyond Long.MAX_VALUE are carried exactly, while
	 * String-typed ranges elsewhere, such as getAddressSpaceRange, have to be parsed. Both
	 * setPortMapRange overloads write such an array back.
	 */
	@Override
	public BigInteger[] getPortMapRange(String portMapID) throws RemoteException {
		BigInteger[] result = ((PxTGIDelegate)_instance).getPortMapRange(portMapID);
        return result;
	}	


	/**
	 * A single ID, not a list, for the master side of the interface.
	 */
	@Override
	public String getBusInterfaceMasterAddressSpaceID(String interfaceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBusInterfaceMasterAddressSpaceID(interfaceID);
        return result;
	}	


	/**
	 * The base address is a String. Its setter, setBusInterfaceMasterBaseAddress, takes the
	 * address before the interface ID.
	 */
	@Override
	public String getBusInterfaceMasterBaseAddress(String interfaceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBusInterfaceMasterBaseAddress(interfaceID);
        return result;
	}	


	/**
	 * The slave side names one memory map ID, returned as a single String.
	 */
	@Override
	public String getBusInterfaceSlaveMemoryMapID(String interfaceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBusInterfaceSlaveMemoryMapID(interfaceID);
        return result;
	}	


	/**
	 * Bridge IDs of a slave interface; getBridgeMasterID and getBridgeIsOpaque each take one of
	 * them.
	 */
	@Override
	public String[] getBusInterfaceSlaveBridgeIDs(String interfaceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getBusInterfaceSlaveBridgeIDs(interfaceID);
        return result;
	}	


	@Override
	public String getBridgeMasterID(String bridgeID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBridgeMasterID(bridgeID);
        return result;
	}	


	/**
	 * Returned as a primitive boolean, so the caller always receives true or false and never null.
	 */
	@Override
	public boolean getBridgeIsOpaque(String bridgeID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getBridgeIsOpaque(bridgeID);
        return result;
	}	


	/**
	 * File set group IDs of a slave interface; getFileSetGroupName and getFileSetGroupFileSetIDs
	 * each take one.
	 */
	@Override
	public String[] getBusInterfaceSlaveFileSetGroupIDs(String interfaceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getBusInterfaceSlaveFileSetGroupIDs(interfaceID);
        return result;
	}	


	@Override
	public String getFileSetGroupName(String fileSetGroupID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFileSetGroupName(fileSetGroupID);
        return result;
	}	


	@Override
	public String[] getFileSetGroupFileSetIDs(String fileSetGroupID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getFileSetGroupFileSetIDs(fileSetGroupID);
        return result;
	}	


	/**
	 * A group name for the interface, returned directly as text rather than as an ID.
	 */
	@Override
	public String getBusInterfaceGroupName(String interfaceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBusInterfaceGroupName(interfaceID);
        return result;
	}	


	/**
	 * Remap address IDs; getRemapAddressValue and getRemapAddressRemapStateID each take one of
	 * them.
	 */
	@Override
	public String[] getBusInterfaceMirroredSlaveRemapAddressIDs(String interfaceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getBusInterfaceMirroredSlaveRemapAddressIDs(interfaceID);
        return result;
	}	


	/**
	 * The value is a String. Its setter, setRemapAddressValue, takes the remap address ID first.
	 */
	@Override
	public String getRemapAddressValue(String remapAddressID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getRemapAddressValue(remapAddressID);
        return result;
	}	


	@Override
	public String getRemapAddressRemapStateID(String remapAddressID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getRemapAddressRemapStateID(remapAddressID);
        return result;
	}	


	/**
	 * The range is a String. Its setter, setBusInterfaceMirroredSlaveRange, takes the interface ID
	 * first and the range second.
	 */
	@Override
	public String getBusInterfaceMirroredSlaveRange(String interfaceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBusInterfaceMirroredSlaveRange(interfaceID);
        return result;
	}	


	@Override
	public String getBusInterfaceMonitorInterfaceMode(String interfaceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBusInterfaceMonitorInterfaceMode(interfaceID);
        return result;
	}	


	/**
	 * Primitive boolean, so never null at the caller.
	 */
	@Override
	public boolean getBusInterfaceConnectionRequired(String interfaceID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getBusInterfaceConnectionRequired(interfaceID);
		return result;
	}	


	/**
	 * Bit steering is text. Its setter, setBusInterfaceBitSteering, puts the value before the
	 * interface ID.
	 */
	@Override
	public String getBusInterfaceBitSteering(String interfaceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBusInterfaceBitSteering(interfaceID);
        return result;
	}	


	/**
	 * Endianness is a String here, just as it is for address blocks in getAddressBlockEndianness.
	 */
	@Override
	public String getBusInterfaceEndianness(String interfaceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBusInterfaceEndianness(interfaceID);
        return result;
	}	


	/**
	 * BigInteger, so widths of any size come through without overflow; memory maps have a getter
	 * of the same name, getMemoryMapBitsInLAU.
	 */
	@Override
	public BigInteger getBusInterfaceBitsInLAU(String interfaceID) throws RemoteException {
		BigInteger result = ((PxTGIDelegate)_instance).getBusInterfaceBitsInLAU(interfaceID);
        return result;
	}	


	/**
	 * Abstractor-level getters from here on are keyed by abstractorID, the value
	 * getAbstractorInstanceAbstractorID returns.
	 */
	@Override
	public String getAbstractorAbstractorMode(String abstractorID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAbstractorAbstractorMode(abstractorID);
        return result;
	}	


	@Override
	public String[] getAbstractorBusTypeVLNV(String interfaceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAbstractorBusTypeVLNV(interfaceID);
        return result;
	}	


	/**
	 * Abstractor interface IDs come back as an array, like the component's bus interface list.
	 */
	@Override
	public String[] getAbstractorAbstractorInterfaceIDs(String abstractorID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAbstractorAbstractorInterfaceIDs(abstractorID);
        return result;
	}	


	@Override
	public String[] getAbstractorViewIDs(String abstractorID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAbstractorViewIDs(abstractorID);
        return result;
	}	


	@Override
	public String[] getAbstractorPortIDs(String abstractorID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAbstractorPortIDs(abstractorID);
        return result;
	}	


	/**
	 * usageType is forwarded untouched with no validation, the same as in
	 * getComponentModelParameterIDs.
	 */
	@Override
	public String[] getAbstractorModelParameterIDs(String abstractorID, String usageType) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAbstractorModelParameterIDs(abstractorID, usageType);
        return result;
	}	


	@Override
	public String[] getAbstractorGeneratorIDs(String abstractorID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAbstractorGeneratorIDs(abstractorID);
        return result;
	}	


	@Override
	public String[] getAbstractorChoiceIDs(String abstractorID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAbstractorChoiceIDs(abstractorID);
        return result;
	}	


	@Override
	public String[] getAbstractorFileSetIDs(String abstractorID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getAbstractorFileSetIDs(abstractorID);
        return result;
	}	


	/**
	 * Component-level getters from here on take the componentID that
	 * getComponentInstanceComponentID returns.
	 */
	@Override
	public String[] getComponentVLNV(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentVLNV(componentID);
        return result;
	}	

	

 	/**
 	 * The element type is returned as free text.
 	 */
 	@Override
 	public String getComponentElementType(String componentID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getComponentElementType(componentID);
         return result;
 	}	

 	/**
 	 * Keyed by a channel ID, the kind that getComponentChannelIDs lists.
 	 */
 	@Override
 	public String[] getChannelBusInterfaceIDs(String channelID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getChannelBusInterfaceIDs(channelID);
         return result;
 	}	
	

	/**
	 * Most methods from here to getComponentOtherClockDriverIDs each list one kind of child
	 * element of a component by componentID, all returning String[].
	 */
	@Override
	public String[] getComponentAddressSpaceIDs(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentAddressSpaceIDs(componentID);
        return result;
	}	


	@Override
	public String[] getComponentRemapStateIDs(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentRemapStateIDs(componentID);
        return result;
	}	


	/**
	 * The isFileSetView flag is forwarded as given; how it filters the views is decided in the
	 * delegate.
	 */
	@Override
	public String[] getComponentViewIDs(String componentID, boolean isFileSetView) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentViewIDs(componentID, isFileSetView);
        return result;
	}	


	@Override
	public String[] getComponentBusInterfaceIDs(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentBusInterfaceIDs(componentID);
        return result;
	}	


	@Override
	public String[] getComponentChannelIDs(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentChannelIDs(componentID);
        return result;
	}	


	@Override
	public String[] getComponentPortIDs(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentPortIDs(componentID);
        return result;
	}	


	/**
	 * usageType travels beside componentID unchecked; both are Strings, so swapping them compiles.
	 */
	@Override
	public String[] getComponentModelParameterIDs(String componentID, String usageType) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentModelParameterIDs(componentID, usageType);
        return result;
	}	


	@Override
	public String[] getComponentGeneratorIDs(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentGeneratorIDs(componentID);
        return result;
	}	


	@Override
	public String[] getComponentChoiceIDs(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentChoiceIDs(componentID);
        return result;
	}	


	@Override
	public String[] getComponentFileSetIDs(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentFileSetIDs(componentID);
        return result;
	}	


	@Override
	public String[] getComponentWhiteboxElementIDs(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentWhiteboxElementIDs(componentID);
        return result;
	}	


	@Override
	public String[] getComponentCpuIDs(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentCpuIDs(componentID);
        return result;
	}	


	/**
	 * The exception in this run of listings: it is keyed by a cpuID, the kind getComponentCpuIDs
	 * lists, not by componentID.
	 */
	@Override
	public String[] getCpuAddressSpaceIDs(String cpuID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getCpuAddressSpaceIDs(cpuID);
        return result;
	}	


	@Override
	public String[] getComponentOtherClockDriverIDs(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentOtherClockDriverIDs(componentID);
        return result;
	}	


	/**
	 * Ports of a remap state; each entry is a remapStatePortID for the three getters that follow.
	 */
	@Override
	public String[] getRemapStatePortIDs(String remapStateID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getRemapStatePortIDs(remapStateID);
        return result;
	}	


	@Override
	public String getRemapStatePortPortID(String remapStatePortID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getRemapStatePortPortID(remapStatePortID);
        return result;
	}	

	
	/**
	 * The port index comes back as a String, not an int, so callers parse it before using it as a
	 * number.
	 */
	@Override
	public String getRemapStatePortPortIndex(String remapStatePortID) throws RemoteException {	
        String result = ((PxTGIDelegate)_instance).getRemapStatePortPortIndex(remapStatePortID);
        return result;
	}	
 
	@Override
	public String getRemapStatePortPortValue(String remapStatePortID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getRemapStatePortPortValue(remapStatePortID);
        return result;
	}	

	/**
	 * The range is a String while the width just below is a BigInteger, so the two need different
	 * handling by callers; setAddressSpaceRange takes a String as well.
	 */
	@Override
	public String getAddressSpaceRange(String addressSpaceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAddressSpaceRange(addressSpaceID);
        return result;
	}	


	@Override
	public BigInteger getAddressSpaceWidth(String addressSpaceID) throws RemoteException {
		BigInteger result = ((PxTGIDelegate)_instance).getAddressSpaceWidth(addressSpaceID);
        return result;
	}	


	/**
	 * Address unit bits as a BigInteger, matching the memory map form in
	 * getMemoryMapAddressUnitBits.
	 */
	@Override
	public BigInteger getAddressSpaceAddressUnitBits(String addressSpaceID) throws RemoteException {
		BigInteger result = ((PxTGIDelegate)_instance).getAddressSpaceAddressUnitBits(addressSpaceID);
        return result;
	}	



	/**
	 * Executable images hang off an address space, not off a component, so the key is an
	 * addressSpaceID.
	 */
	@Override
	public String[] getExecutableImageIDs(String addressSpaceID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getExecutableImageIDs(addressSpaceID);
        return result;
	}	


	@Override
	public String getExecutableImageType(String executableImageID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getExecutableImageType(executableImageID);
        return result;
	}	


	/**
	 * The linker command is text. Its setter returns a BigInteger status instead of a boolean.
	 */
	@Override
	public String getExecutableImageLinkerCommand(String executableImageID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getExecutableImageLinkerCommand(executableImageID);
        return result;
	}	


	@Override
	public String getExecutableImageLinkerFlags(String executableImageID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getExecutableImageLinkerFlags(executableImageID);
        return result;
	}	


	/**
	 * Returns one linker command file ID; the getLinkerCommandFile* methods below take such an ID.
	 */
	@Override
	public String getExecutableImageLinkerCommandFileID(String executableImageID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getExecutableImageLinkerCommandFileID(executableImageID);
        return result;
	}	


	@Override
	public String[] getExecutableImageFileBuilderIDs(String executableImageID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getExecutableImageFileBuilderIDs(executableImageID);
        return result;
	}	


	@Override
	public String[] getExecutableImageFileSetIDs(String executableImageID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getExecutableImageFileSetIDs(executableImageID);
        return result;
	}	


	@Override
	public String getLinkerCommandFileName(String linkerCommandFileID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getLinkerCommandFileName(linkerCommandFileID);
        return result;
	}	


	@Override
	public String getLinkerCommandFileLineSwitch(String linkerCommandFileID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getLinkerCommandFileLineSwitch(linkerCommandFileID);
        return result;
	}	


	/**
	 * Primitive boolean. Of the two setLinkerCommandFileEnable overloads, one takes a boolean and
	 * the other a String.
	 */
	@Override
	public boolean getLinkerCommandFileEnable(String linkerCommandFileID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getLinkerCommandFileEnable(linkerCommandFileID);
        return result;
	}	


	/**
	 * Generator IDs attached to a linker command file, returned as an array.
	 */
	@Override
	public String[] getLinkerCommandGeneratorIDs(String linkerCommandFileID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getLinkerCommandGeneratorIDs(linkerCommandFileID);
        return result;
	}	


	/**
	 * The parameter is a generic elementID. The type of each returned element comes from
	 * getMemoryMapElementType.
	 */
	@Override
	public String[] getMemoryMapElementIDs(String elementID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getMemoryMapElementIDs(elementID);
        return result;
	}	


	/**
	 * The type string is how a caller decides which element-specific getters that follow apply to
	 * an element.
	 */
	@Override
	public String getMemoryMapElementType(String memoryMapElementID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getMemoryMapElementType(memoryMapElementID);
        return result;
	}	


	@Override
	public BigInteger getMemoryMapAddressUnitBits(String memoryMapID) throws RemoteException {
		BigInteger result = ((PxTGIDelegate)_instance).getMemoryMapAddressUnitBits(memoryMapID);
        return result;
	}	


	/**
	 * Base address and range are Strings, while the block width just below is a BigInteger.
	 */
	@Override
	public String getAddressBlockBaseAddress(String addressBlockID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAddressBlockBaseAddress(addressBlockID);
        return result;
	}	


	@Override
	public String getAddressBlockRange(String addressBlockID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAddressBlockRange(addressBlockID);
        return result;
	}	


	@Override
	public BigInteger getAddressBlockWidth(String addressBlockID) throws RemoteException {
		BigInteger result = ((PxTGIDelegate)_instance).getAddressBlockWidth(addressBlockID);
        return result;
	}	


	@Override
	public String getAddressBlockEndianness(String addressBlockID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAddressBlockEndianness(addressBlockID);
        return result;
	}	


	@Override
	public String getAddressBlockUsage(String addressBlockID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAddressBlockUsage(addressBlockID);
        return result;
	}	


	/**
	 * Primitive boolean, like the register and bank volatility getters.
	 */
	@Override
	public boolean getAddressBlockVolatility(String addressBlockID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getAddressBlockVolatility(addressBlockID);
        return result;
	}	


	@Override
	public String getAddressBlockAccess(String addressBlockID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAddressBlockAccess(addressBlockID);
        return result;
	}	


	/**
	 * Returns a single String even though the name is plural, unlike most ID lists here that
	 * return String[].
	 */
	@Override
	public String getAddressBlockRegisterIDs(String addressBlockID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAddressBlockRegisterIDs(addressBlockID);
        return result;
	}	


	/**
	 * Dimensions come as a BigInteger[], so each entry can exceed long range.
	 */
	@Override
	public BigInteger[] getRegisterDimensions(String registerID) throws RemoteException {
		BigInteger[] result = ((PxTGIDelegate)_instance).getRegisterDimensions(registerID);
        return result;
	}	


	/**
	 * The address offset is a String, so callers parse it.
	 */
	@Override
	public String getRegisterAddressOffset(String registerID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getRegisterAddressOffset(registerID);
        return result;
	}	


	/**
	 * Size as a BigInteger. setRegisterSize takes a BigInteger as well and returns a BigInteger
	 * status.
	 */
	@Override
	public BigInteger getRegisterSize(String registerID) throws RemoteException {
		BigInteger result = ((PxTGIDelegate)_instance).getRegisterSize(registerID);
        return result;
	}	


	@Override
	public boolean getRegisterVolatility(String registerID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getRegisterVolatility(registerID);
        return result;
	}	


	@Override
	public String getRegisterAccess(String registerID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getRegisterAccess(registerID);
        return result;
	}	


	/**
	 * Reset value and reset mask are both Strings. setRegisterResetValue takes the register ID
	 * first, but setRegisterResetMask takes the mask first.
	 */
	@Override
	public String getRegisterResetValue(String registerID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getRegisterResetValue(registerID);
        return result;
	}	


	@Override
	public String getRegisterResetMask(String registerID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getRegisterResetMask(registerID);
        return result;
	}	


	/**
	 * Field IDs of a register; the field getters that follow take one as regFieldID.
	 */
	@Override
	public String[] getRegisterFieldIDs(String registerID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getRegisterFieldIDs(registerID);
        return result;
	}	


	/**
	 * Bit offset and bit width are BigIntegers. For example, a field at offset 4 with width 8
	 * spans bits 4 through 11.
	 */
	@Override
	public BigInteger getRegisterFieldBitOffset(String regFieldID) throws RemoteException {
		BigInteger result = ((PxTGIDelegate)_instance).getRegisterFieldBitOffset(regFieldID);
        return result;
	}	


	@Override
	public BigInteger getRegisterFieldBitWidth(String regFieldID) throws RemoteException {
		BigInteger result = ((PxTGIDelegate)_instance).getRegisterFieldBitWidth(regFieldID);
        return result;
	}	


	@Override
	public String getRegisterFieldAccess(String regFieldID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getRegisterFieldAccess(regFieldID);
        return result;
	}	


	/**
	 * Enumerated value IDs of a field; getRegisterFieldValue and getRegisterFieldValueName each
	 * take one.
	 */
	@Override
	public String[] getRegisterFieldValueIDs(String regFieldID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getRegisterFieldValueIDs(regFieldID);
        return result;
	}	


	@Override
	public String getRegisterFieldValue(String regFieldValueID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getRegisterFieldValue(regFieldValueID);
        return result;
	}	


	@Override
	public String getRegisterFieldValueName(String regFieldValueID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getRegisterFieldValueName(regFieldValueID);
        return result;
	}	


	/**
	 * Bank getters return text for alignment, base address, usage and access, and a primitive
	 * boolean for volatility.
	 */
	@Override
	public String getBankAlignment(String bankID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBankAlignment(bankID);
        return result;
	}	


	@Override
	public String getBankBaseAddress(String bankID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBankBaseAddress(bankID);
        return result;
	}	


	@Override
	public String getBankUsage(String bankID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBankUsage(bankID);
        return result;
	}	


	@Override
	public boolean getBankVolatility(String bankID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getBankVolatility(bankID);
        return result;
	}	


	@Override
	public String getBankAccess(String bankID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getBankAccess(bankID);
        return result;
	}


	/**
	 * The subspace map's master ID is a single String. The base address setter below puts the
	 * value before the subspace map ID.
	 */
	@Override
	public String getSubspaceMapMasterID(String subspaceMapID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getSubspaceMapMasterID(subspaceMapID);
        return result;
	}	


	@Override
	public String getSubspaceMapBaseAddress(String subspaceMapID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getSubspaceMapBaseAddress(subspaceMapID);
        return result;
	}	


	/**
	 * Memory maps of a component; the address unit and LAU getters take one of these IDs.
	 */
	@Override
	public String[] getComponentMemoryMapIDs(String componentID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getComponentMemoryMapIDs(componentID);
        return result;
	}	


	/**
	 * Remap elements of a memory map; getMemoryRemapStateID takes one of them.
	 */
	@Override
	public String[] getMemoryMapRemapElementIDs(String memoryMapID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getMemoryMapRemapElementIDs(memoryMapID);
        return result;
	}	


	@Override
	public String getMemoryRemapStateID(String memoryRemapID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getMemoryRemapStateID(memoryRemapID);
        return result;
	}	


	@Override
	public BigInteger getMemoryMapBitsInLAU(String memoryMapID) throws RemoteException {
		BigInteger result = ((PxTGIDelegate)_instance).getMemoryMapBitsInLAU(memoryMapID);
        return result;
	}	


	/**
	 * A view can point at a design, and this returns that design's ID as one String.
	 */
	@Override
	public String getViewDesignID(String viewID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getViewDesignID(viewID);
        return result;
	}	


	/**
	 * Environment identifiers come back as an array, not as a joined String.
	 */
	@Override
	public String[] getViewEnvIdentifiers(String viewID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getViewEnvIdentifiers(viewID);
        return result;
	}	


	@Override
	public String getViewLanguage(String viewID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getViewLanguage(viewID);
        return result;
	}	


	/**
	 * Primitive boolean, so never null at the caller.
	 */
	@Override
	public boolean getViewLanguageIsStrict(String viewID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getViewLanguageIsStrict(viewID);
        return result;
	}	


	@Override
	public String getViewModelName(String viewID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getViewModelName(viewID);
        return result;
	}	


	@Override
	public String[] getViewDefaultFileBuilderIDs(String viewID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getViewDefaultFileBuilderIDs(viewID);
        return result;
	}	


	@Override
	public String[] getViewFileSetIDs(String viewID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getViewFileSetIDs(viewID);
        return result;
	}	


	/**
	 * Takes the port ID first and the view ID second, and returns one String rather than an array.
	 */
	@Override
	public String getViewPortConstraintSetIDs(String portID, String viewID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getViewPortConstraintSetIDs(portID, viewID);
        return result;
	}	


	@Override
	public String[] getViewWhiteboxElementRefIDs(String viewID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getViewWhiteboxElementRefIDs(viewID);
        return result;
	}	


	/**
	 * Port getters from here on take a portID and mostly return text.
	 */
	@Override
	public String getPortStyle(String portID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortStyle(portID);
        return result;
	}	


	@Override
	public String getPortDirection(String portID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortDirection(portID);
        return result;
	}	


	/**
	 * The range is a BigInteger[]. Two setPortRange overloads write it back with opposite argument
	 * orders.
	 */
	@Override
	public BigInteger[] getPortRange(String portID) throws RemoteException {
		BigInteger[] result = ((PxTGIDelegate)_instance).getPortRange(portID);
        return result;
	}	


	/**
	 * A single String despite the plural name.
	 */
	@Override
	public String getPortTypeDefIDs(String portID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortTypeDefIDs(portID);
        return result;
	}	


	@Override
	public String getPortServiceID(String portID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortServiceID(portID);
        return result;
	}	


	@Override
	public String getPortAccessType(String portID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortAccessType(portID);
        return result;
	}	


	@Override
	public String getPortAccessHandle(String portID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortAccessHandle(portID);
        return result;
	}	


	/**
	 * Maximum and minimum allowed connections are returned as Strings, not numbers, so callers
	 * parse them before comparing.
	 */
	@Override
	public String getPortMaxAllowedConnections(String portID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortMaxAllowedConnections(portID);
        return result;
	}	


	@Override
	public String getPortMinAllowedConnections(String portID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortMinAllowedConnections(portID);
        return result;
	}	


	/**
	 * The default value is text. setPortDefaultValue takes the element ID first.
	 */
	@Override
	public String getPortDefaultValue(String portID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortDefaultValue(portID);
        return result;
	}	


	/**
	 * Links a port to a clock driver ID, which the getClockDriver* methods take.
	 */
	@Override
	public String getPortClockDriverID(String portID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortClockDriverID(portID);
        return result;
	}	


	/**
	 * float keeps 24 significant bits, so not every large value is exact: a period of 16777217
	 * reads back as 16777216.
	 */
	@Override
	public float getClockDriverPeriod(String clockDriverID) throws RemoteException {
		float result = ((PxTGIDelegate)_instance).getClockDriverPeriod(clockDriverID);

        return result;
	}	


	@Override
	public float getClockDriverPulseOffset(String clockDriverID) throws RemoteException {
		float result = ((PxTGIDelegate)_instance).getClockDriverPulseOffset(clockDriverID);

        return result;
	}	


	/**
	 * The pulse value is a String while period, offset and duration are floats.
	 */
	@Override
	public String getClockDriverPulseValue(String clockDriverID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getClockDriverPulseValue(clockDriverID);
        return result;
	}	


	@Override
	public float getClockDriverPulseDuration(String clockDriverID) throws RemoteException {
		float result = ((PxTGIDelegate)_instance).getClockDriverPulseDuration(clockDriverID);

        return result;
	}	


	@Override
	public String getClockDriverName(String clockDriverID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getClockDriverName(clockDriverID);
        return result;
	}	


	@Override
	public String getClockDriverSource(String clockDriverID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getClockDriverSource(clockDriverID);
        return result;
	}	


	/**
	 * Returns the driver ID that the three getPortSingleShot* methods after it take.
	 */
	@Override
	public String getPortSingleShotDriverID(String portID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortSingleShotDriverID(portID);
        return result;
	}	


	/**
	 * A float, with the same precision limits as the clock driver values.
	 */
	@Override
	public float getPortSingleShotPulseOffset(String singleShotDriverID) throws RemoteException {
		float result = ((PxTGIDelegate)_instance).getPortSingleShotPulseOffset(singleShotDriverID);
        return result;
	}	


	@Override
	public String getPortSingleShotPulseValue(String singleShotDriverID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortSingleShotPulseValue(singleShotDriverID);
        return result;
	}	


	@Override
	public float getPortSingleShotPulseDuration(String singleShotDriverID) throws RemoteException {
		float result = ((PxTGIDelegate)_instance).getPortSingleShotPulseDuration(singleShotDriverID);
        return result;
	}	


	/**
	 * Constraint set IDs of a port; the getPortConstraintSet* methods take one of them.
	 */
	@Override
	public String[] getPortConstraintSetIDs(String portID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getPortConstraintSetIDs(portID);
        return result;
	}	


	@Override
	public String getTypeDefTypeName(String typeDefID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getTypeDefTypeName(typeDefID);
        return result;
	}	


	/**
	 * Primitive boolean, as is getTypeDefImplicit below.
	 */
	@Override
	public boolean getTypeDefConstrained(String typeDefID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getTypeDefConstrained(typeDefID);
        return result;
	}	


	@Override
	public boolean getTypeDefImplicit(String typeDefID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getTypeDefImplicit(typeDefID);
        return result;
	}	


	/**
	 * Type definitions come back as an array of text entries.
	 */
	@Override
	public String[] getTypeDefTypeDefinitions(String typeDefID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getTypeDefTypeDefinitions(typeDefID);
        return result;
	}	


	@Override
	public String[] getTypeDefTypeViewIDs(String typeDefID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getTypeDefTypeViewIDs(typeDefID);
        return result;
	}	


	/**
	 * The service initiative is text; the IDs getter below returns a single String, not an array.
	 */
	@Override
	public String getAbstractionDefServiceInitiative(String abstractionServiceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAbstractionDefServiceInitiative(abstractionServiceID);
        return result;
	}	


	@Override
	public String getAbstractionDefServiceIDs(String abstractionServiceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAbstractionDefServiceIDs(abstractionServiceID);
        return result;
	}


	@Override
	public String getServiceInitiative(String serviceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getServiceInitiative(serviceID);
        return result;
	}	


	/**
	 * A single String despite the plural name, like getPortTypeDefIDs.
	 */
	@Override
	public String getServiceTypeDefIDs(String serviceID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getServiceTypeDefIDs(serviceID);
        return result;
	}	


	@Override
	public String getPortConstraintSetReferenceName(String portConstraintSetID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getPortConstraintSetReferenceName(portConstraintSetID);
        return result;
	}	


	/**
	 * The range is a BigInteger[]. The method name is used exactly as the PxTGI type declares it.
	 */
	@Override
	public BigInteger[] getPortConstraintSetDriveretRange(String portConstraintSetID) throws RemoteException {
		BigInteger[] result = ((PxTGIDelegate)_instance).getPortConstraintSetDriveretRange(portConstraintSetID);
        return result;
	}	


	/**
	 * Drive, load and timing constraint IDs are listed by three parallel methods keyed by the same
	 * constraint set ID.
	 */
	@Override
	public String[] getPortConstraintSetDriveConstraintIDs(String portConstraintSetID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getPortConstraintSetDriveConstraintIDs(portConstraintSetID);
        return result;
	}	


	@Override
	public String[] getPortConstraintSetLoadConstraintIDs(String portConstraintSetID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getPortConstraintSetLoadConstraintIDs(portConstraintSetID);
        return result;
	}	


	@Override
	public String[] getPortConstraintSetTimingConstraintIDs(String portConstraintSetID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getPortConstraintSetTimingConstraintIDs(portConstraintSetID);
        return result;
	}	


	/**
	 * The type comes back as a String[] while the drive value just below is a single String.
	 */
	@Override
	public String[] getDriveConstraintType(String driveConstraintID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getDriveConstraintType(driveConstraintID);
        return result;
	}	


	@Override
	public String getDriveConstraintValue(String driveConstraintID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getDriveConstraintValue(driveConstraintID);
        return result;
	}	


	
	@Override
	public String[] getLoadConstraintType(String loadConstraintID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getLoadConstraintType(loadConstraintID);
        return result;
	}	


	
	/**
	 * For load constraints both type and value are arrays, and the count is a BigInteger.
	 */
	@Override
	public String[] getLoadConstraintValue(String loadConstraintID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getLoadConstraintValue(loadConstraintID);
        return result;
	}	


	@Override
	public BigInteger getLoadConstraintCount(String loadConstraintID) throws RemoteException {
		BigInteger result = ((PxTGIDelegate)_instance).getLoadConstraintCount(loadConstraintID);
        return result;
	}	


	/**
	 * Clock details come back as an array; the timing value below is a float.
	 */
	@Override
	public String[] getTimingConstraintClockDetails(String timingConstraintID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getTimingConstraintClockDetails(timingConstraintID);
        return result;
	}	


	@Override
	public float getTimingConstraintValue(String timingConstraintID) throws RemoteException {
		float result = ((PxTGIDelegate)_instance).getTimingConstraintValue(timingConstraintID);
        return result;
	}	


	/**
	 * The resolve flag is forwarded untouched; what it changes about the name is decided in the
	 * delegate.
	 */
	@Override
	public String getFileName(String fileID, boolean resolve) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFileName(fileID, resolve);
        return result;
	}	


	/**
	 * File builder getters return text for type, command and flags, and a primitive boolean for
	 * replace-default-flags.
	 */
	@Override
	public String getFileBuilderFileType(String fileBuilderID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFileBuilderFileType(fileBuilderID);
        return result;
	}	


	@Override
	public String getFileBuilderCommand(String fileBuilderID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFileBuilderCommand(fileBuilderID);
        return result;
	}	


	@Override
	public String getFileBuilderFlags(String fileBuilderID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFileBuilderFlags(fileBuilderID);
        return result;
	}	

	
	@Override
	public boolean getFileBuilderReplaceDefaultFlags(String fileBuilderID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getFileBuilderReplaceDefaultFlags(fileBuilderID);
        return result;
	}	


	/**
	 * Takes a fileSetID and returns an array of groups.
	 */
	@Override
	public String[] getFileSetGroups(String fileSetID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getFileSetGroups(fileSetID);
        return result;
	}	


	@Override
	public String[] getFileSetFileIDs(String fileSetID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getFileSetFileIDs(fileSetID);
        return result;
	}	


	/**
	 * A file's type comes back as a String[], so one file can report several types.
	 */
	@Override
	public String[] getFileType(String fileID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getFileType(fileID);
        return result;
	}	

	
	/**
	 * Primitive boolean, as are the other yes/no file getters.
	 */
	@Override
	public boolean getFileIsIncludeFile(String fileID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getFileIsIncludeFile(fileID);
        return result;
	}	

	
	@Override
	public boolean getFileHasExternalDeclarations(String fileID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getFileHasExternalDeclarations(fileID);
        return result;
	}	


	@Override
	public String getFileLogicalName(String fileID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFileLogicalName(fileID);
        return result;
	}	
 

	@Override
	public boolean getFileLogicalNameDefault(String fileID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getFileLogicalNameDefault(fileID);
        return result;
	}	


	@Override
	public String[] getFileExportedNames(String fileID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getFileExportedNames(fileID);
        return result;
	}	


	/**
	 * Build command name, flags and target name are all text. Their setters take the file ID
	 * first.
	 */
	@Override
	public String getFileBuildCommandName(String fileID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFileBuildCommandName(fileID);
        return result;
	}	


	@Override
	public String getFileBuildCommandFlags(String fileID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFileBuildCommandFlags(fileID);
        return result;
	}	


	@Override
	public boolean getFileBuildCommandFlagsIsAppend(String fileID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getFileBuildCommandFlagsIsAppend(fileID);
        return result;
	}	

	
	@Override
	public boolean getFileBuildCommandReplaceDefaultFlags(String fileID) throws RemoteException {
		boolean result = ((PxTGIDelegate)_instance).getFileBuildCommandReplaceDefaultFlags(fileID);
        return result;
	}	

 
	
	@Override
	public String getFileBuildCommandTargetName(String fileID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFileBuildCommandTargetName(fileID);
        return result;
	}	


	/**
	 * Dependencies come back as an array of text entries.
	 */
	@Override
	public String[] getFileDependencies(String fileID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getFileDependencies(fileID);
        return result;
	}	


	@Override
	public String[] getFileDefineSymbolIDs(String fileID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getFileDefineSymbolIDs(fileID);
        return result;
	}	


	@Override
	public String[] getFileImageTypes(String fileID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getFileImageTypes(fileID);
        return result;
	}	


	/**
	 * File-set-level builders, dependencies and functions follow the file-level getters and take a
	 * fileSetID.
	 */
	@Override
	public String[] getFileSetFileBuilderIDs(String fileSetID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getFileSetFileBuilderIDs(fileSetID);
        return result;
	}	


	@Override
	public String[] getFileSetDependencies(String fileSetID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getFileSetDependencies(fileSetID);
        return result;
	}	


	@Override
	public String[] getFileSetFunctionIDs(String fileSetID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getFileSetFunctionIDs(fileSetID);
        return result;
	}	


	/**
	 * Primitive boolean, so never null at the caller.
	 */
	@Override
	public boolean getFunctionReplicate(String functionID) throws RemoteException {
        boolean result = ((PxTGIDelegate)_instance).getFunctionReplicate(functionID);
        return result;
	}	


	@Override
	public String getFunctionEntryPoint(String functionID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFunctionEntryPoint(functionID);
        return result;
	}	


	@Override
	public String getFunctionFileID(String functionID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFunctionFileID(functionID);
        return result;
	}	


	@Override
	public String getFunctionReturnType(String functionID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFunctionReturnType(functionID);
        return result;
	}	


	/**
	 * Argument IDs of a function; getFunctionArgumentDataType takes one of them.
	 */
	@Override
	public String[] getFunctionArgumentIDs(String functionID) throws RemoteException {
		String[] result = ((PxTGIDelegate)_instance).getFunctionArgumentIDs(functionID);
        return result;
	}	


	@Override
	public String getFunctionArgumentDataType(String argumentID) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getFunctionArgumentDataType(argumentID);
        return result;
	}

 	/**
 	 * Primitive boolean. Of the two setFunctionDisabled overloads, one puts the flag first and the
 	 * other puts it second.
 	 */
 	@Override
 	public boolean getFunctionDisabled(String functionID) throws RemoteException {
 		boolean result = ((PxTGIDelegate)_instance).getFunctionDisabled(functionID);
         return result;
 	}

 	/**
 	 * Source file IDs of a function; the name and type getters below take one.
 	 */
 	@Override
 	public String[] getFunctionSourceFileIDs(String functionID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getFunctionSourceFileIDs(functionID);
         return result;
 	}

 	@Override
 	public String getFunctionSourceFileName(String functionSourceFileID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getFunctionSourceFileName(functionSourceFileID);
         return result;
 	}

 	@Override
 	public String getFunctionSourceFileType(String functionSourceFileID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getFunctionSourceFileType(functionSourceFileID);
         return result;
 	}

 	@Override
 	public String getWhiteboxElementRefID(String whiteboxRefID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getWhiteboxElementRefID(whiteboxRefID);
         return result;
 	}

 	/**
 	 * Path IDs of a whitebox reference; getWhiteboxRefPathName and getWhiteboxRefPathRange take
 	 * one of them.
 	 */
 	@Override
 	public String[] getWhiteboxRefPathIDs(String whiteboxRefID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getWhiteboxRefPathIDs(whiteboxRefID);
         return result;
 	}

 	@Override
 	public String getWhiteboxRefPathName(String whiteboxRefPathID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getWhiteboxRefPathName(whiteboxRefPathID);
         return result;
 	}

 	/**
 	 * The range is a BigInteger[], the same shape as the port ranges.
 	 */
 	@Override
 	public BigInteger[] getWhiteboxRefPathRange(String whiteboxRefPathID) throws RemoteException {
 		BigInteger[] result = ((PxTGIDelegate)_instance).getWhiteboxRefPathRange(whiteboxRefPathID);
         return result;
 	}

 	@Override
 	public String getWhiteboxElementType(String whiteboxElementID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getWhiteboxElementType(whiteboxElementID);
         return result;
 	}

 	/**
 	 * Primitive boolean.
 	 */
 	@Override
 	public boolean getWhiteboxElementDrivable(String whiteboxElementID) throws RemoteException {
 		boolean result = ((PxTGIDelegate)_instance).getWhiteboxElementDrivable(whiteboxElementID);
         return result;
 	}

 	@Override
 	public String getWhiteboxElementRegisterID(String whiteboxElementID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getWhiteboxElementRegisterID(whiteboxElementID);
         return result;
 	}

 	@Override
 	public String getGeneratorScope(String generatorID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getGeneratorScope(generatorID);
         return result;
 	}

 	@Override
 	public boolean getGeneratorIsHidden(String generatorID) throws RemoteException {
 		boolean result = ((PxTGIDelegate)_instance).getGeneratorIsHidden(generatorID);
         return result;
 	}
 

 	/**
 	 * The phase is a float, with the same precision limits as the clock values.
 	 */
 	@Override
 	public float getGeneratorPhase(String generatorID) throws RemoteException {
 		float result = ((PxTGIDelegate)_instance).getGeneratorPhase(generatorID);
         return result;
 	}

 	@Override
 	public String getGeneratorPhaseScope(String generatorID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getGeneratorPhaseScope(generatorID);
         return result;
 	}


 	@Override
 	public String getGeneratorApiType(String generatorID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getGeneratorApiType(generatorID);
         return result;
 	}


 	@Override
 	public String getGeneratorExecutable(String generatorID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getGeneratorExecutable(generatorID);
         return result;
 	}


 	/**
 	 * Groups and transport methods come back as arrays.
 	 */
 	@Override
 	public String[] getGeneratorGroups(String generatorID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getGeneratorGroups(generatorID);
         return result;
 	}


 	@Override
 	public String[] getGeneratorTransportMethods(String generatorID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getGeneratorTransportMethods(generatorID);
         return result;
 	}

 	/**
 	 * Takes a VLNV as a String[] and returns an ID, the opposite direction of
 	 * getBusDefinitionVLNV.
 	 */
 	@Override
 	public String getBusDefinitionID(String[] vlnvValue) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getBusDefinitionID(vlnvValue);
         return result;
 	}

 	@Override
 	public String[] getBusDefinitionVLNV(String busdefID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getBusDefinitionVLNV(busdefID);
         return result;
 	}

 	@Override
 	public boolean getBusDefinitionDirectConnection(String busdefID) throws RemoteException {
 		boolean result = ((PxTGIDelegate)_instance).getBusDefinitionDirectConnection(busdefID);
         return result;
 	}

 	@Override
 	public String[] getBusDefinitionExtends(String busdefID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getBusDefinitionExtends(busdefID);
         return result;
 	}

 	/**
 	 * Maximum masters and slaves are BigIntegers, not ints.
 	 */
 	@Override
 	public BigInteger getBusDefinitionMaxMasters(String busdefID) throws RemoteException {
 		BigInteger result = ((PxTGIDelegate)_instance).getBusDefinitionMaxMasters(busdefID);
         return result;
 	}

 	@Override
 	public BigInteger getBusDefinitionMaxSlaves(String busdefID) throws RemoteException {
 		BigInteger result = ((PxTGIDelegate)_instance).getBusDefinitionMaxSlaves(busdefID);
         return result;
 	}

 	@Override
 	public String[] getBusDefinitionSystemGroupNames(String busdefID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getBusDefinitionSystemGroupNames(busdefID);
         return result;
 	}
	/**
	 * Same lookup direction as getBusDefinitionID, from a String[] VLNV to an ID.
	 */
	@Override
	public String getAbstractionDefID(String[] vlnvValue) throws RemoteException {
		String result = ((PxTGIDelegate)_instance).getAbstractionDefID(vlnvValue);
	    return result;
	}

 	@Override
 	public String[] getAbstractionDefVLNV(String abstractionDefID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getAbstractionDefVLNV(abstractionDefID);
         return result;
 	}

 	@Override
 	public String[] getAbstractionDefBusTypeVLNV(String abstractionDefID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getAbstractionDefBusTypeVLNV(abstractionDefID);
         return result;
 	}


 	/**
 	 * Port IDs of an abstraction definition; the getAbstractionDefPort* methods take one of them.
 	 */
 	@Override
 	public String[] getAbstractionDefPortIDs(String abstractionDefID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getAbstractionDefPortIDs(abstractionDefID);
         return result;
 	}

 	@Override
 	public String getAbstractionDefPortLogicalName(String abstractionDefPortID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getAbstractionDefPortLogicalName(abstractionDefPortID);
         return result;
 	}

 	/**
 	 * Keyed by a port mode ID. Its String[] overload near the end takes the array form that
 	 * getAbstractionDefPortModeID returns.
 	 */
 	@Override
 	public String[] getAbstractionDefPortMirroredConstraintIDs(String abstractionDefPortModeID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getAbstractionDefPortMirroredConstraintIDs(abstractionDefPortModeID);
         return result;
 	}

 	/**
 	 * Returns a BigInteger width; there is also an overload taking String[].
 	 */
 	@Override
 	public BigInteger getAbstractionDefPortModeBitWidth(String abstractionDefPortModeID) throws RemoteException {
 		BigInteger result = ((PxTGIDelegate)_instance).getAbstractionDefPortModeBitWidth(abstractionDefPortModeID);
         return result;
 	}

 	@Override
 	public String getAbstractionDefPortModeDirection(String abstractionDefPortModeID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getAbstractionDefPortModeDirection(abstractionDefPortModeID);
         return result;
 	}

 	@Override
 	public String getAbstractionDefPortModeGroup(String abstractionDefPortModeID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getAbstractionDefPortModeGroup(abstractionDefPortModeID);
         return result;
 	}

 	@Override
 	public boolean getAbstractionDefPortRequiresDriver(String abstractionDefPortID) throws RemoteException {
 		boolean result = ((PxTGIDelegate)_instance).getAbstractionDefPortRequiresDriver(abstractionDefPortID);
         return result;
 	}

 	@Override
 	public String getAbstractionDefPortRequiredDriverType(String abstractionDefPortID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getAbstractionDefPortRequiredDriverType(abstractionDefPortID);
         return result;
 	}

 	@Override
 	public String getAbstractionDefPortStyle(String abstractionDefPortID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getAbstractionDefPortStyle(abstractionDefPortID);
         return result;
 	}

 	@Override
 	public boolean getAbstractionDefPortIsAddress(String abstractionDefPortID) throws RemoteException {
 		boolean result = ((PxTGIDelegate)_instance).getAbstractionDefPortIsAddress(abstractionDefPortID);
         return result;
 	}

 	@Override
 	public boolean getAbstractionDefPortIsData(String abstractionDefPortID) throws RemoteException {
 		boolean result = ((PxTGIDelegate)_instance).getAbstractionDefPortIsData(abstractionDefPortID);
         return result;
 	}

 	@Override
 	public boolean getAbstractionDefPortIsClock(String abstractionDefPortID) throws RemoteException {
 		boolean result = ((PxTGIDelegate)_instance).getAbstractionDefPortIsClock(abstractionDefPortID);
         return result;
 	}

 	@Override
 	public boolean getAbstractionDefPortIsReset(String abstractionDefPortID) throws RemoteException {
 		boolean result = ((PxTGIDelegate)_instance).getAbstractionDefPortIsReset(abstractionDefPortID);
         return result;
 	}

 	/**
 	 * Despite the singular name this returns a String[], and the String[] overloads further down
 	 * take an array of that shape.
 	 */
 	@Override
 	public String[] getAbstractionDefPortModeID(String abstractionDefPortID, String modeValue) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getAbstractionDefPortModeID(abstractionDefPortID, modeValue);
         return result;
 	}

 	@Override
 	public String getAbstractionDefPortModePresence(String abstractionDefPortModeID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getAbstractionDefPortModePresence(abstractionDefPortModeID);
         return result;
 	}

 	@Override
 	public String getAbstractionDefPortModeServiceIDs(String abstractionDefPortModeID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getAbstractionDefPortModeServiceIDs(abstractionDefPortModeID);
         return result;
 	}

 	@Override
 	public String[] getAbstractionDefPortNonMirroredConstraintIDs(String abstractionDefPortModeID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getAbstractionDefPortNonMirroredConstraintIDs(abstractionDefPortModeID);
         return result;
 	}

 	/**
 	 * Drive, load and timing constraint IDs are keyed by a port mode constraint ID, not by the
 	 * mode ID.
 	 */
 	@Override
 	public String[] getAbstractionDefPortDriveConstraintIDs(String abstractionDefPortModeConstraintID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getAbstractionDefPortDriveConstraintIDs(abstractionDefPortModeConstraintID);
         return result;
 	}

 	@Override
 	public String[] getAbstractionDefPortLoadConstraintIDs(String abstractionDefPortModeConstraintID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getAbstractionDefPortLoadConstraintIDs(abstractionDefPortModeConstraintID);
         return result;
 	}

 	@Override
 	public String[] getAbstractionDefPortTimingConstraintIDs(String abstractionDefPortModeConstraintID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getAbstractionDefPortTimingConstraintIDs(abstractionDefPortModeConstraintID);
         return result;
 	}

 	@Override
 	public String getAbstractionDefPortDefaultValue(String abstractionDefPortID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getAbstractionDefPortDefaultValue(abstractionDefPortID);
         return result;
 	}
 	

 	public String getAbstractionDefPortModeGroup(String[] abstractionDefPortModeID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getAbstractionDefPortModeGroup(abstractionDefPortModeID);
         return result;
 	}

 	

 	/**
 	 * String[] overload of the bit width getter, chosen the same way by argument type.
 	 */
 	public BigInteger getAbstractionDefPortModeBitWidth(String[] abstractionDefPortModeID) throws RemoteException {
 		BigInteger result = ((PxTGIDelegate)_instance).getAbstractionDefPortModeBitWidth(abstractionDefPortModeID);
         return result;
 	}


 	/**
 	 * String[] overload of the direction getter.
 	 */
 	public String getAbstractionDefPortModeDirection(String[] abstractionDefPortModeID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getAbstractionDefPortModeDirection(abstractionDefPortModeID);
         return result;
 	}
 	


 	/**
 	 * String[] overload; it returns an array, like its String counterpart.
 	 */
 	public String[] getAbstractionDefPortNonMirroredConstraintIDs(String[] abstractionDefPortModeID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getAbstractionDefPortNonMirroredConstraintIDs(abstractionDefPortModeID);
         return result;
 	}
 	


 	/**
 	 * String[] overload of the mirrored constraint listing.
 	 */
 	public String[] getAbstractionDefPortMirroredConstraintIDs(String[] abstractionDefPortModeID) throws RemoteException {
 		String[] result = ((PxTGIDelegate)_instance).getAbstractionDefPortMirroredConstraintIDs(abstractionDefPortModeID);
         return result;
 	}
 	


 	/**
 	 * String[] overload of the presence getter.
 	 */
 	public String getAbstractionDefPortModePresence(String[] abstractionDefPortModeID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getAbstractionDefPortModePresence(abstractionDefPortModeID);
         return result;
 	}
 	


 	/**
 	 * String[] overload of the service IDs getter; it returns one String, like the String version.
 	 */
 	public String getAbstractionDefPortModeServiceIDs(String[] abstractionDefPortModeID) throws RemoteException {
 		String result = ((PxTGIDelegate)_instance).getAbstractionDefPortModeServiceIDs(abstractionDefPortModeID);
         return result;
 	}


	/**
	 * All vendor extensions come back as one String; setVendorExtensions writes such a String
	 * back.
	 */
	@Override
	public String getVendorExtensions(String elementID) throws RemoteException {
		String vendorExt = ((PxTGIDelegate)_instance).getVendorExtensions(elementID);
		return vendorExt;
	}
	

	/**
	 * The property name comes before the element ID; setVendorAttribute likewise puts the element
	 * ID last.
	 */
	@Override
	public String getVendorAttribute(String vendorPropertyName, String elementID) throws RemoteException {
		String vendorAttr = ((PxTGIDelegate)_instance).getVendorAttribute(vendorPropertyName, elementID);
		return vendorAttr;
	}


	@Override
	public String[] getParameterIDs(String elementID) throws RemoteException {
		String[] parameterIDs = ((PxTGIDelegate)_instance).getParameterIDs(elementID);
		return parameterIDs;
	}


	/**
	 * Reads a value by element ID; setValue takes the element ID first and the new value second.
	 */
	@Override
	public String getValue(String elementID) throws RemoteException {
		String value = ((PxTGIDelegate)_instance).getValue(elementID);
		return value;
	}


	/**
	 * The attribute name comes before the element ID, the same order as getVendorAttribute.
	 */
	@Override
	public String getValueAttribute(String vendorProperty, String elementID) throws RemoteException {
		String value = ((PxTGIDelegate)_instance).getValueAttribute(vendorProperty, elementID);
		return value;
	}


	@Override
	public String getModelParameterDataType(String parameterID) throws RemoteException {
		String dataType = ((PxTGIDelegate)_instance).getModelParameterDataType(parameterID);
		return dataType;
	}


	@Override
	public String getModelParameterUsageType(String parameterID) throws RemoteException {
		String usageType = ((PxTGIDelegate)_instance).getModelParameterUsageType(parameterID);
		return usageType;
	}


	/**
	 * Name, description and display name all take a generic elementID, so they apply to any
	 * element kind the delegate resolves.
	 */
	@Override
	public String getName(String elementID) throws RemoteException {
		String name = ((PxTGIDelegate)_instance).getName(elementID);
		return name;
	}


	@Override
	public String getDescription(String elementID) throws RemoteException {
		String descriptionText = ((PxTGIDelegate)_instance).getDescription(elementID);
		return descriptionText;
	}


	@Override
	public String getDisplayName(String elementID) throws RemoteException {
		String displayName = ((PxTGIDelegate)_instance).getDisplayName(elementID);
		return displayName;
	}


	@Override
	public String getChoiceName(String choiceID) throws RemoteException {
		String choiceName = ((PxTGIDelegate)_instance).getChoiceName(choiceID);
		return choiceName;
	}


	/**
	 * Enumeration IDs of a choice; the getChoiceEnumeration* methods take one of them.
	 */
	@Override
	public String[] getChoiceEnumerationIDs(String choiceID) throws RemoteException {
		String[] enumID = ((PxTGIDelegate)_instance).getChoiceEnumerationIDs(choiceID);
		return enumID;
	}


	@Override
	public String getChoiceEnumerationValue(String choiceEnumerationID) throws RemoteException {
		String enumValues = ((PxTGIDelegate)_instance).getChoiceEnumerationValue(choiceEnumerationID);
		return enumValues;
	}


	@Override
	public String getChoiceEnumerationText(String choiceEnumerationID) throws RemoteException {
		String enumText = ((PxTGIDelegate)_instance).getChoiceEnumerationText(choiceEnumerationID);
		return enumText;
	}


	@Override
	public String getChoiceEnumerationHelp(String choiceEnumerationID) throws RemoteException {
		String choiceEnumText = ((PxTGIDelegate)_instance).getChoiceEnumerationHelp(choiceEnumerationID);
		return choiceEnumText;
	}


	/**
	 * Details of a configurable element as a String[], whose positions are set by the delegate.
	 */
	@Override
	public String[] getConfigurableElementDetails(String configurableElementID) throws RemoteException {
		String[] configurableElementDetailsList = ((PxTGIDelegate)_instance).getConfigurableElementDetails(configurableElementID);
		return configurableElementDetailsList;
	}


	/**
	 * Takes the VLNV as one String, unlike the String[] form the lookups use. The registerIfExists
	 * flag is forwarded as given.
	 */
	@Override
	public boolean registerVLNV(String vlnvName, boolean registerIfExists) throws RemoteException {
		boolean booleanValue = ((PxTGIDelegate)_instance).registerVLNV(vlnvName, registerIfExists);
		return booleanValue;
	}

	/**
	 * Returns the XML for a String[] VLNV as one String.
	 */
	@Override
	public String getXMLForVLNV(String[] vlnvValue) throws RemoteException {
		String xmlContents = ((PxTGIDelegate)_instance).getXMLForVLNV(vlnvValue);
		return xmlContents;
	}

	/**
	 * Takes a generator instance name and returns a component instance ID.
	 */
	@Override
	public String getGeneratorContextComponentInstanceID(String generatorInstanceName) throws RemoteException {
		String componentID = ((PxTGIDelegate)_instance).getGeneratorContextComponentInstanceID(generatorInstanceName);
		return componentID;
	}

	/**
	 * ApiFailureMode is neither qualified nor imported, so it resolves to a type in this package
	 * or one inherited from PxTGI. All three arguments go to the delegate unchanged.
	 */
	@Override
	public boolean init(String expectedVersion, ApiFailureMode mode, String capabilityListXML) throws RemoteException {
		boolean initSuccess = ((PxTGIDelegate)_instance).init(expectedVersion, mode, capabilityListXML);
		return initSuccess;
	}

	/**
	 * Returns a primitive boolean, so never null at the caller.
	 */
	@Override
	public boolean message(String message, String severity) throws RemoteException {
		boolean msgContents = ((PxTGIDelegate)_instance).message(message, severity);
		return msgContents;
	}

	@Override
	public String getErrorMessage(String errorID) throws RemoteException {
		String userMessages = ((PxTGIDelegate)_instance).getErrorMessage(errorID);
		return userMessages;
	}

	/**
	 * The warning count is a BigInteger.
	 */
	@Override
	public BigInteger getWarningCount(String warningID) throws RemoteException {
		BigInteger getWarningCount = ((PxTGIDelegate)_instance).getWarningCount(warningID);
		return getWarningCount;
	}

	/**
	 * Takes a BigInteger status and returns one.
	 */
	@Override
	public BigInteger end(BigInteger genStatus, String userMessage) throws RemoteException {
		BigInteger endStatus = ((PxTGIDelegate)_instance).end(genStatus, userMessage);
		return endStatus;
	}

	public boolean setPortMapRange(BigInteger[] arrayList, String portMapID) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setPortMapRange(arrayList, portMapID);
		return retVal;
	}

	/**
	 * The address comes before the interface ID. Both are Strings, so swapping them compiles.
	 */
	@Override
	public boolean setBusInterfaceMasterBaseAddress(String baseAddress, String interfaceID) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setBusInterfaceMasterBaseAddress(baseAddress, interfaceID);
		return retVal;
	}

	/**
	 * The remap address ID comes first here, the opposite of setBusInterfaceMasterBaseAddress.
	 */
	@Override
	public boolean setRemapAddressValue(String remapAddressID, String remapAddress) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setRemapAddressValue(remapAddressID, remapAddress);
		return retVal;
	}

	/**
	 * The interface ID comes first and the range second.
	 */
	@Override
	public boolean setBusInterfaceMirroredSlaveRange(String interfaceID, String range) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setBusInterfaceMirroredSlaveRange(interfaceID, range);
		return retVal;
	}

	/**
	 * The bit steering value comes before the interface ID.
	 */
	@Override
	public boolean setBusInterfaceBitSteering(String bitSteering, String interfaceID) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setBusInterfaceBitSteering(bitSteering, interfaceID);
		return retVal;
	}

	/**
	 * The element ID comes first.
	 */
	@Override
	public boolean setFileName(String elementID, String fileName) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setFileName(elementID, fileName);
		return retVal;
	}

	public boolean setFunctionDisabled(boolean disabled, String elementID) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setFunctionDisabled(disabled, elementID);
		return retVal;
	}

	/**
	 * Returns a BigInteger status, where most set* methods here return boolean.
	 */
	@Override
	public BigInteger setLinkerCommandFileEnable(String elementID, boolean enable) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setLinkerCommandFileEnable(elementID, enable);
		return retVal;
	}

	/**
	 * The command comes before the file builder ID, the reverse of setFileBuilderFlags.
	 */
	@Override
	public boolean setFileBuilderCommand(String buildCommand, String fileBuilderID) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setFileBuilderCommand(buildCommand, fileBuilderID);
		return retVal;
	}
	

	/**
	 * The file builder ID comes first here.
	 */
	@Override
	public boolean setFileBuilderFlags(String fileBuilderID, String flags) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setFileBuilderFlags(fileBuilderID, flags);
		return retVal;
	}
	
	@Override
	public boolean setFileBuilderReplaceDefaultFlags(String fileBuilderID, boolean replaceDefaultFlags) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setFileBuilderReplaceDefaultFlags(fileBuilderID, replaceDefaultFlags);
		return retVal;
	}
	
	
	/**
	 * The element ID comes first.
	 */
	@Override
	public boolean setFileBuildCommandName(String elementID, String commandName) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setFileBuildCommandName(elementID, commandName);
		return retVal;
	}
	
	@Override
	public boolean setFileBuildCommandReplaceDefaultFlags(String fileID, boolean value) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setFileBuildCommandReplaceDefaultFlags(fileID, value);
		return retVal;
	}
	
	@Override
	public boolean setFileBuildCommandFlags(String fileID, String flags) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setFileBuildCommandFlags(fileID, flags);
		return retVal;
	}
	
	public boolean setFileBuildCommandReplaceDefaultFlags(boolean value, String fileID) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setFileBuildCommandReplaceDefaultFlags(value, fileID);
		return retVal;
	}	
	
	/**
	 * The element ID comes first, then the flag.
	 */
	@Override
	public boolean setFunctionDisabled(String elementID, boolean booleanValue) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setFunctionDisabled(elementID, booleanValue);
		return retVal;
	}
		
	@Override
	public boolean setFileBuildCommandTargetName(String elementID, String targetName) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setFileBuildCommandTargetName(elementID, targetName);
		return retVal;
	}
	
	/**
	 * The element ID comes first, then the value.
	 */
	@Override
	public boolean setPortDefaultValue(String elementID, String value) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setPortDefaultValue(elementID, value);
		return retVal;
	}
	
	/**
	 * The ID comes first, then the range.
	 */
	@Override
	public boolean setPortMapRange(String portMapID, BigInteger[] portRange) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setPortMapRange(portMapID, portRange);
		return retVal;
	}
	
	@Override
	public boolean setPortSingleShotPulseDuration(String elementID, float value) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setPortSingleShotPulseDuration(elementID, value);
		return retVal;
	}
	
	public boolean setPortRange(BigInteger[] arrayData, String portID) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setPortRange(arrayData, portID);
		return retVal;
	}
	
	public boolean setPortSingleShotPulseDuration(float value, String elementID) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setPortSingleShotPulseDuration(value, elementID);
		return retVal;
	}
	
	/**
	 * The element ID comes first, then the range.
	 */
	@Override
	public boolean setPortRange(String elementID, BigInteger[] arrayData) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setPortRange(elementID, arrayData);
		return retVal;
	}
	
	/**
	 * Clock driver setters take the element ID first; offset, period and duration are floats and
	 * the pulse value is a String.
	 */
	@Override
	public boolean setClockDriverPulseOffset(String elementID, float value) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setClockDriverPulseOffset(elementID, value);
		return retVal;
	}
	
	@Override
	public boolean setClockDriverPulseValue(String elementID, String value) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setClockDriverPulseValue(elementID, value);
		return retVal;
	}
	
	@Override
	public boolean setClockDriverPeriod(String elementID, float period) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setClockDriverPeriod(elementID, period);
		return retVal;
	}
	
	@Override
	public boolean setClockDriverPulseDuration(String elementID, float value) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setClockDriverPulseDuration(elementID, value);
		return retVal;
	}
	
	/**
	 * The element ID comes first; the pulse value is text.
	 */
	@Override
	public boolean setPortSingleShotPulseValue(String elementID, String value) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setPortSingleShotPulseValue(elementID, value);
		return retVal;
	}
	
	@Override
	public boolean setPortSingleShotPulseOffset(String elementID, float value) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setPortSingleShotPulseOffset(elementID, value);
		return retVal;
	}
	
	public boolean setPortSingleShotPulseOffset(float value, String elementID) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setPortSingleShotPulseOffset(value, elementID);
		return retVal;
	}
	

	public String addComponentInstance(String description, String designID, String displayName, String instanceName, String[] vlnv) throws RemoteException {
		String retVal = ((PxTGIDelegate)_instance).addComponentInstance(description, designID, displayName, instanceName, vlnv);
		return retVal;
	}
	
	/**
	 * Takes one instance reference and returns a primitive boolean.
	 */
	@Override
	public boolean removeComponentInstance(String componentInstance) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).removeComponentInstance(componentInstance);
		return retVal;
	}
	
	/**
	 * The instance reference comes first, then designID and the new VLNV.
	 */
	@Override
	public boolean replaceComponentInstance(String componentInstance1, String designID, String[] vlnv) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).replaceComponentInstance(componentInstance1, designID, vlnv);
		return retVal;
	}
	
	/**
	 * Eight Strings in alphabetical order of their names: the two instances, description,
	 * designID, displayName, the two interface references and name. Any mix-up among them
	 * compiles.
	 */
	@Override
	public String addInterconnection(String componentInstance1, String componentInstance2,
			String description, String designID, String displayName,
			String interfaceRef1, String interfaceRef2, String name) throws RemoteException {
		String retVal = ((PxTGIDelegate)_instance).addInterconnection(componentInstance1, componentInstance2, description, designID, displayName, interfaceRef1, interfaceRef2, name);
		return retVal;
	}
	
	/**
	 * Identifies the interconnection by its two ends and the design, with no name, and returns a
	 * boolean.
	 */
	@Override
	public boolean removeInterconnection(String componentRef, String componentRef2, String designRef, String interfaceRef1, String interfaceRef2) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).removeInterconnection(componentRef, componentRef2, designRef, interfaceRef1, interfaceRef2);
		return retVal;
	}
	
	/**
	 * Eight Strings in alphabetical order of their names; the monitor references come after the
	 * design reference and display name.
	 */
	@Override
	public String addMonitorInterconnection(String componentInterfaceRef, String componentRef, String description, String designRef, String displayName, String monitorInterfaceRef, String monitorRef, String name) throws RemoteException {
		String retVal = ((PxTGIDelegate)_instance).addMonitorInterconnection(componentInterfaceRef, componentRef, description, designRef, displayName, monitorInterfaceRef, monitorRef, name);
		return retVal;
	}
	
	/**
	 * Identifies the connection by its component and monitor ends plus the design.
	 */
	@Override
	public boolean removeMonitorInterconnection(String componentInterfaceRef, String componentRef, String designRef, String monitorInterfaceRef, String monitorRef) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).removeMonitorInterconnection(componentInterfaceRef, componentRef, designRef, monitorInterfaceRef, monitorRef);
		return retVal;
	}
	
	/**
	 * Four String references; it returns a String, where removeHierConnection returns a boolean.
	 */
	@Override
	public String addHierConnection(String busRef, String componentRef, String designRef, String interfaceRef) throws RemoteException {
		String retVal = ((PxTGIDelegate)_instance).addHierConnection(busRef, componentRef, designRef, interfaceRef);
		return retVal;
	}
	
	@Override
	public boolean removeHierConnection(String busRef, String componentRef, String designRef) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).removeHierConnection(busRef, componentRef, designRef);
		return retVal;
	}
	
	/**
	 * Nine Strings in alphabetical order of their names, including left, right and tiedValue as
	 * text.
	 */
	@Override
	public String addAdHocConnection(String componentRef, String description, String designRef, String displayName, String left, String name, String portRef, String right, String tiedValue) throws RemoteException {
		String retVal = ((PxTGIDelegate)_instance).addAdHocConnection(componentRef, description, designRef, displayName, left, name, portRef, right, tiedValue);
		return retVal;
	}
	
	/**
	 * The ad hoc connection comes first, then the component, design, left, port and right.
	 */
	@Override
	public String addAdHocInternalPortReference(String adHocConnection, String componentRef, String designRef, String left, String portRef, String right) throws RemoteException {
		String retVal = ((PxTGIDelegate)_instance).addAdHocInternalPortReference(adHocConnection, componentRef, designRef, left, portRef, right);
		return retVal;
	}
	
	/**
	 * Overload whose order starts with designRef and has the VLNV array second. Java tells it
	 * apart from the other addComponentInstance by the position of the String[].
	 */
	@Override
	public String addComponentInstance(String designRef, String[] vendorLibraryNameVersion, String instanceName, String displayName, String description) throws RemoteException {
		String retVal = ((PxTGIDelegate)_instance).addComponentInstance(designRef, vendorLibraryNameVersion, instanceName, displayName, description);
		return retVal;
	}
	
	/**
	 * The external form has no component reference, unlike addAdHocInternalPortReference.
	 */
	@Override
	public String addAdHocExternalPortReference(String adHocConnection, String designRef, String left, String portRef, String right) throws RemoteException {
		String retVal = ((PxTGIDelegate)_instance).addAdHocExternalPortReference(adHocConnection, designRef, left, portRef, right);
		return retVal;
	}
	
	/**
	 * The internal removal needs a component reference that the external one below does not take.
	 */
	@Override
	public boolean removeAdHocInternalPortReference(String adHocConnection, String componentRef, String designRef, String portRef) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).removeAdHocInternalPortReference(adHocConnection, componentRef, designRef, portRef);
		return retVal;
	}
	
	@Override
	public boolean removeAdHocExternalPortReference(String adHocConnection, String designRef, String portRef) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).removeAdHocExternalPortReference(adHocConnection, designRef, portRef);
		return retVal;
	}
	
	/**
	 * From here the set* methods for address spaces, images, linker files, blocks, registers,
	 * banks and subspace maps return BigInteger statuses.
	 */
	@Override
	public BigInteger setAddressSpaceRange(String addressSpaceID, String range) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setAddressSpaceRange(addressSpaceID, range);
		return retVal;
	}
	
	@Override
	public BigInteger setAddressSpaceWidth(String addressSpaceID, BigInteger width) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setAddressSpaceWidth(addressSpaceID, width);
		return retVal;
	}
	
	@Override
	public BigInteger setExecutableImageLinkerCommand(String elementID, String command) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setExecutableImageLinkerCommand(elementID, command);
		return retVal;
	}
		
	@Override
	public BigInteger setExecutableImageLinkerFlags(String elementID, String flags) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setExecutableImageLinkerFlags(elementID, flags);
		return retVal;
	}
	
	/**
	 * The file name comes before the linker command file ID.
	 */
	@Override
	public BigInteger setLinkerCommandFileName(String fileName, String linkerCommandFileID) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setLinkerCommandFileName(fileName, linkerCommandFileID);
		return retVal;
	}
	
	@Override
	public BigInteger setLinkerCommandFileLineSwitch(String elementID, String lineSwitch) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setLinkerCommandFileLineSwitch(elementID, lineSwitch);
		return retVal;
	}
	
	public BigInteger setLinkerCommandFileEnable(String elementID, String enable) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setLinkerCommandFileEnable(elementID, enable);
		return retVal;
	}	
 
	@Override
	public BigInteger setAddressBlockBaseAddress(String elementID, String baseAddress) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setAddressBlockBaseAddress(elementID, baseAddress);
		return retVal;
	}	

	@Override
	public BigInteger setAddressBlockRange(String addressBlockID, String range) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setAddressBlockRange(addressBlockID, range);
		return retVal;
	}	

	/**
	 * The width is a BigInteger, like setAddressSpaceWidth.
	 */
	@Override
	public BigInteger setAddressBlockWidth(String elementID, BigInteger width) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setAddressBlockWidth(elementID, width);
		return retVal;
	}	

	@Override
	public BigInteger setRegisterSize(String registerID, BigInteger size) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setRegisterSize(registerID, size);
		return retVal;
	}

	@Override
	public BigInteger setRegisterResetValue(String registerID, String resetValue) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setRegisterResetValue(registerID, resetValue);
		return retVal;
	}	

	/**
	 * The mask comes before the register ID, the reverse of setRegisterResetValue.
	 */
	@Override
	public BigInteger setRegisterResetMask(String resetmask, String registerID) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setRegisterResetMask(resetmask, registerID);
		return retVal;
	}

	@Override
	public BigInteger setRegisterFieldBitWidth(String registerField, BigInteger bitWidth) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setRegisterFieldBitWidth(registerField, bitWidth);
		return retVal;
	}
	
	@Override
	public BigInteger setBankBaseAddress(String bankID, String baseAddress) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setBankBaseAddress(bankID, baseAddress);
		return retVal;
	}
	
	/**
	 * The base address value comes before the subspace map ID.
	 */
	@Override
	public BigInteger setSubspaceMapBaseAddress(String baseAddressValue, String subspaceMapID) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setSubspaceMapBaseAddress(baseAddressValue, subspaceMapID);
		return retVal;
	}
	
	/**
	 * Returns a boolean, while setVendorAttribute below returns a BigInteger.
	 */
	@Override
	public boolean setVendorExtensions(String elementID, String extensionText) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setVendorExtensions(elementID, extensionText);
		return retVal;
	}
	
	/**
	 * Three Strings in the order name, value, element ID.
	 */
	@Override
	public BigInteger setVendorAttribute(String attributeName, String attributeValue, String elementID) throws RemoteException {
		BigInteger retVal = ((PxTGIDelegate)_instance).setVendorAttribute(attributeName, attributeValue, elementID);
		return retVal;
	}
 
	/**
	 * The element ID comes first, then the new value.
	 */
	@Override
	public boolean setValue(String elementID, String newValue) throws RemoteException {
		boolean retVal = ((PxTGIDelegate)_instance).setValue(elementID, newValue);
		return retVal;
	}
	
    /**
     * Declares no RemoteException, unlike the forwarders above.
     */
    public void disableTGI() {
        ((PxTGIDelegate)_instance).disableTGI();
    }

    /**
     * The one forwarder that calls through the PxTGI type without casting to PxTGIDelegate.
     */
    public boolean isExported() throws RemoteException {
        return _instance.isExported();
    }

    public void enableTGI() {
        ((PxTGIDelegate)_instance).enableTGI();
    }

    /**
     * Declares no RemoteException, like disableTGI and enableTGI.
     */
    public boolean isTGIEnabled() {
        return ((PxTGIDelegate)_instance).isTGIEnabled();
    }



}
