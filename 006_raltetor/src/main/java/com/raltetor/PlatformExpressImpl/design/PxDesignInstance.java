/*
 * A design placed as an instance inside a hierarchical component: it hands its children the owning
 * hierarchical component as parent and reads design-level data through the editable design, which
 * it opens from the project by identifier. Lookups for hierarchical connections, address spaces,
 * verification environments, power domains and ad hoc connections are built on first use and
 * cached in fields. Construction runs the superclass initialize and then a private initialize that
 * clears those caches, rebuilds the configurators and initializes the ad hoc container.
 * refreshCachedStructures nulls several caches so the next getter rebuilds them. Removing the
 * instance from a valid parent marks it invalid.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAdhocConnection;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxInternalPortReference;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxDesignConfiguration;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifierFactory;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.designData.UnmarshalledDesign;
import com.raltetor.PlatformExpressImpl.designData.xml.PxComponentXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxDesignObjectXml;
import com.raltetor.PlatformExpressImpl.powerdomain.DefaultDesignPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxComponentPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxComponentPowerDomainImpl;
import com.raltetor.PlatformExpressImpl.powerdomain.PxDesignPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxDesignPowerDomainImpl;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDI;
import com.raltetor.PlatformExpressImpl.powerdomain.PxPDIImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.design.VEnvIdentifier;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPInterfaceXmlImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PxDesignInstance extends PxComponentImpl implements DesignVariables,PxCommonDesign {
	/**
	 * Rebuilt by refreshSubInstanceConfigurators and nulled by refreshCachedStructures, so it is
	 * null between a cache refresh and the next rebuild.
	 */
	private PxConfiguratorsData configurators=null;
	/**
	 * Becomes false only through removeFromParent while the parent is still valid, and nothing
	 * sets it back.
	 */
	private boolean isValid = true;
	private Map venvMap;
	/**
	 * The initializer value is discarded: initialize calls refreshCachedStructures, which sets
	 * this to null, so the first getHierConnections call builds the map.
	 */
	private LinkedHashMap<String, PxBusInterface> hierConnections=new LinkedHashMap<String, PxBusInterface>();
	private Map<String,PxComponentAddressSpace> addressSpacesMap;
	private PxChannel2[] channelList;
	private PxInterconnectionsImpl interconnections;
	private ArrayList<PxDesignPowerDomainImpl> designPDs;
	/**
	 * Subset of allDesignPDIs chosen by the last initializePDIs call; it is recomputed on every
	 * read.
	 */
	private PxPDI designPDIs[];	
	private PxPDI allDesignPDIs[];
	/**
	 * The hierarchical component holding this instance; it is the parent given to children and the
	 * source for verification environments and placeholder bus interfaces.
	 */
	private PxHierComponentImpl owner;
    /**
     * Returns owner rather than this, so subcomponents are parented to the hierarchical component
     * and not to the design instance.
     */
    @Override
	protected PxComponent getThisChildrenParent() {
		return owner;
	}

	/**
	 * initHierarchy has an empty body, so the real work here is rebuilding the configurators once
	 * the subcomponents exist.
	 */
	@Override
	public void postSubComponentInitialization() throws PxDesignException {
		initHierarchy();
        refreshSubInstanceConfigurators();
	}

    private void refreshSubInstanceConfigurators() {
        // The cast requires the project to be a PxProjectImpl, which supplies the project locator.
        configurators =new PxConfiguratorsData(this,((PxProjectImpl)getProject()).getProjectLocator());
    }


	/**
	 * owner is stored before initialize runs, so getThisChildrenParent and owner-based lookups
	 * already see it during initialization.
	 */
	public PxDesignInstance(UnmarshalledDesign desData, PxHierComponentImpl owner,
			PxComponent parent, boolean initialize, String displayName, String instanceName) throws PropertyStructureException, PxDesignException {
		super();
		this.owner=owner;
		initialize(desData,parent,owner,displayName,instanceName);
	}
	@Override
    void initializeLocalVariables() {
		super.initializeLocalVariables();
		refreshCachedStructures();
	}


	 /**
	  * Order matters: the caches are cleared before the configurators are rebuilt, and the ad hoc
	  * container is initialized last, after identifier and parent are set.
	  */
	 private void initialize(PxComponent parent, UnmarshalledDesign element, String displayName, String instanceName) throws PropertyStructureException {
		 initializeLocalVariables();
		setIdentifier(element.getIdentifier());
		setParent(parent);
		refreshCachedStructures();
        refreshSubInstanceConfigurators();
		//this assumes that the children are already initialized and pointing to the correct parent.
		((AdhocContainerImpl)getContainer()).initialize();
	}


	/**
	 * Builds the map lazily; the empty map must exist before initHierConnections runs, because
	 * that method writes straight into the field.
	 */
	public Map<String, PxBusInterface> getHierConnections() {
        if(hierConnections==null){
            hierConnections = new LinkedHashMap<String, PxBusInterface>();
            initHierConnections();
        }
		return hierConnections;
	}

	/**
	 * Requires hierConnections to be non-null. For pre-4.0 designs it first adds every unconnected
	 * bus interface of every subcomponent under ownerDisplayName_interfaceName, for example
	 * "cpu_ahb". It then maps each declared hierarchical connection's interface reference to the
	 * subcomponent bus interface named by its bus reference; an equal key overwrites an earlier
	 * entry.
	 */
	public void initHierConnections() {
        if (getUnmarshalledDesign() != null) {
            if(getUnmarshalledDesign().isPre4_0Design()){
                PxComponent[] components = getAllSubcomponents();
                for(PxComponent comp : components){
                    PxBusInterface[] pxBusInterfaces = comp.getBusInterfaces();
                    for(PxBusInterface ifc : pxBusInterfaces){
                        if(!ifc.isConnected()){
                            String name = ifc.getOwner().getDisplayName()+"_"+ifc.getName();
                            hierConnections.put(name, ifc);
                        }
                    }
                }
            }
            List<GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl.GenSPHierConnectionXmlImpl> hierConnectionList =
                    getUnmarshalledDesign().getHierConnections();

            for(GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl.GenSPHierConnectionXmlImpl conn : hierConnectionList){
                GenSPInterfaceXmlImpl activeInterface = conn.getActiveInterface();
                String ref = activeInterface.getComponentRef();
                PxComponent component = getSubComponent(ref);
                PxBusInterface[] pxBusInterfaces = component.getAllBusInterfaces();
                for(PxBusInterface busInterface : pxBusInterfaces){
                    // Only the first bus interface whose name matches the bus reference is
                    // recorded.
                    if(busInterface.getName().equals(activeInterface.getBusRef())) {
                        hierConnections.put(conn.getInterfaceRef(), busInterface);
                        break;
                    }
                }
            }
        }
	}

    @Override
	void initialize(UnmarshalledDesign element, PxComponent parent, PxComponent owner, String displayName,
			String instanceName) throws PropertyStructureException, PxDesignException {
		// The superclass setup runs first, so the private initialize works on a component whose
		// base state is already in place.
		super.initialize(element, parent, owner, displayName, instanceName);
		initialize(parent,element,displayName,instanceName);
	}

	@Override
    protected void undoChangesOfInstantiateSubComponents(String instName, PxComponent parent) {
		super.undoChangesOfInstantiateSubComponents(instName, parent);
	}

	@Override
    protected void removeFromParent() {
		// A parent that is already invalid leaves isValid unchanged; the superclass removal still
		// runs in both cases.
		if(parentIsValid()){
			isValid = false;
		}
		super.removeFromParent();
	}
	/**
	 * Creates an empty interconnections object on demand without loading design data;
	 * initializeInterconnections replaces it with one loaded from the unmarshalled design.
	 */
	public PxInterconnectionsImpl getInterconnections() {
		if(null==interconnections){
			interconnections = new PxInterconnectionsImpl(this);
		}
		return interconnections;
	}

	public void initializeInterconnections() throws PxDesignException {
		interconnections = new PxInterconnectionsImpl(this);
		interconnections.initialize(getUnmarshalledDesign());
	}

	public PxBusInterface getConnection(PxBusInterface ifc) {
		return getInterconnections().getConnectedBusInterface(ifc);
	}

	public int getType() {
		return PxComponentII.DESIGN;
	}


	/**
	 * The power domain list is built once, but each call returns a fresh array copy.
	 */
	public PxDesignPowerDomain[] getDesignPDs() {
		initDesignPDs();
		return designPDs.toArray(new PxDesignPowerDomain[designPDs.size()]);
	}

	/**
	 * Linear search by ID over the domain list; id must be non-null because id.equals is called,
	 * and null is returned when nothing matches.
	 */
	public PxDesignPowerDomain getDesignPD(String id) {
		PxDesignPowerDomain[] dpds = getDesignPDs();
		for (PxDesignPowerDomain dpd : dpds) {
			if (id.equals(dpd.getID()))
				return dpd;
		}
		return null;
	}



	/**
	 * Creates one power domain per saved ip:powerDomains/ip:powerDomain element in the persistent
	 * data, then appends the default domain last. Two saved domains give three entries, with the
	 * default at index 2. refreshCachedStructures does not reset this list.
	 */
	private void initDesignPDs() {
		if (null == designPDs) {
			ArrayList<PxDesignPowerDomainImpl> result = new ArrayList<PxDesignPowerDomainImpl>();
			PxElement persistent = PxDataWrapperFactoryImpl
					.getElement(getPersistentData());
			PxElement[] savedPDs = persistent.getElements("ip:powerDomains/ip:powerDomain");
			for (PxElement savedPD : savedPDs){
				result.add(new PxDesignPowerDomainImpl(this, savedPD));
			}
			result.add(new DefaultDesignPowerDomain(this));
			designPDs = result;
		}
	}

	public boolean requiresTransform() {
		return false;
	}
	public PxPDI[] getDesignPDIs(){
		return getDesignPDIs(false);
	}
	/**
	 * Passes returnAllPossible to getAvailablePDIs; the public overload passes false.
	 */
	private PxPDI[] getDesignPDIs(boolean returnAllPossible){
		initializePDIs(returnAllPossible);
		return designPDIs;
	}

	private void initializePDIs(boolean returnAllPossible) {
		// The DOM is read only once, and the available subset is recomputed on every call from
		// the full list.
		if(null==allDesignPDIs){
			allDesignPDIs = PxPDIImpl.loadPDIsFromDOM(this);
		}
		designPDIs = PxPDIImpl.getAvailablePDIs(this, allDesignPDIs, returnAllPossible);
	}

	/**
	 * Builds component power domains for this instance by cloning constraints from the power
	 * domains of the innermost defining components. Bus interfaces are matched first, then ports
	 * not already consumed by a bus interface. Each match yields one domain named
	 * displayName_member_CPD, for example "u0_ahb_CPD". A member that no domain covers yields
	 * nothing.
	 */
	public PxComponentPowerDomain[] getHDComponentPowerDomains(){
        ArrayList<PxComponentPowerDomainImpl> cpds = new ArrayList<PxComponentPowerDomainImpl>();
		//create copies of the ports and bus interface lists since entries will be removed as they are covered
        ArrayList<PxPort> ports = new ArrayList<PxPort>(getPorts());
		PxBusInterface[] busInterfaces = getAllBusInterfaces();



		//match up the bus interfaces and ports to component power domains from component definitions.
		for (PxBusInterface busInterface : busInterfaces) {
			// The innermost interface's owner is the leaf component that defines the power
			// domains; it must implement PxComponentII for the cast.
			PxComponent originalComponent = busInterface.getInnermostInterface().getOwner();
			PxComponentPowerDomain[] componentPDs = ((PxComponentII)originalComponent).getComponentPDs();
			for (PxComponentPowerDomain componentPD : componentPDs) {
				//if this PD covers this bus interface, copy the PD's constraints to a create a cloned PD
                ArrayList<PxBusInterface> busInterfacesList = new ArrayList<PxBusInterface>(Arrays.asList(componentPD.getBusInterfaces()));
                // The leaf domain lists leaf interfaces, so the innermost interface is checked,
                // but the cloned domain references this instance's outer interface.
                if(busInterfacesList.contains(busInterface.getInnermostInterface())){
                    PxBusInterface[] cpdBusInterface = {busInterface};
                    cpds.add(new PxComponentPowerDomainImpl(
                            getDisplayName()+'_'+busInterface.getName()+"_CPD",
                            componentPD.getConstraints(),
                            this,
                            cpdBusInterface,
                            new PxPort[]{})
                    );
						//covered, don't need to find any others because each interface should be covered by one PD only.
						break;
				}
			}
		}

		//remove the ports used as connected physical ports from the port list - used for the data model only.
		for (PxBusInterface busInterface : busInterfaces) {
			// Removal works on the local copy of the port list, so the component's own port list
			// is untouched.
			Collection<PxPort> connectedPhysicalPorts = busInterface.getConnectedPhysicalPorts();
			for (PxPort connectedPhysicalPort : connectedPhysicalPorts) {
				if(ports.contains(connectedPhysicalPort)){
					ports.remove(connectedPhysicalPort);
				}
			}
		}
		//get remaining ports, make a cpd for each - make sure they're found one at the outer level, because this could conceivably get passed a design or hierComp
		for (PxPort port : ports) {
            PxComponent originalOwner = port.getOwner();
			PxComponentPowerDomain[] componentPDs = ((PxComponentII)originalOwner).getComponentPDs();
            // The port is looked up again by name on its owner, and that object is then tested
            // with contains, which relies on equals.
            Object originalPort = port.getOwner().getPort(port.getName());
			for (PxComponentPowerDomain componentPD : componentPDs) {
                ArrayList<PxPort> portsList = new ArrayList<PxPort>(Arrays.asList(componentPD.getPorts()));
				//if this PD covers this port, copy the PD's constraints to a create a cloned PD
				if(portsList.contains(originalPort)){
					PxPort[] cpdPort = {port};
	                cpds.add(new PxComponentPowerDomainImpl(
	                		getDisplayName()+'_'+port.getName()+"_CPD",
	    					componentPD.getConstraints(),
	    					this,
	    					new PxBusInterface[]{},
	    					cpdPort)
	    					);
					//covered, don't need to find any others because each port should be covered by one PD only.
					break;
				}
			}
		}

		// Returns an empty array when no interface or port is covered.
		return cpds.toArray(new PxComponentPowerDomain[0]);
	}



	/**
	 * Opens the design through the project on every call. On PxDesignException it raises an
	 * assertion and returns null, and getObjectLocation, getModelName, getDesignImpl,
	 * getDesignConfig and the ad hoc connection map dereference the result without checking.
	 */
	public PxDesign getEditable() {
		try {
			return getProject().openDesign(getIdentifier());
		} catch (PxDesignException e) {
			Assert.pxAssert(false, "Error getting design " + getIdentifier().getName() + " ["+ getIdentifier() + "] : "
					+ e.getMessage());

			return null;
		}
	}

	public String getObjectLocation() {
		// Converts the editable design's directory into an absolute path.
		File file = new File(getEditable().getDesignDirectory().getDesignDirectory());
		return file.getAbsolutePath();
	}

	public PersistentDesignData getPersistentDesignData() {
		return ((PxDesignImpl) getEditable()).getPersistentDesignData();
	}

	public PxComponentXml getComponentXmlObject() {
		return null;
	}

	public Object getEditableDataNode() {
		return null;
	}
	/**
	 * Creates a placeholder error bus interface on the owner; if creation fails, it logs the
	 * message and returns null.
	 */
	public PxBusInterface addErroredBusInterface(String interfaceID,
	VLNVT busType, String errorMessage) {
		PxBusInterfaceError pxBusInterfaceError;
		try {
			pxBusInterfaceError = new PxBusInterfaceError(owner, busType,
			        interfaceID, errorMessage);
		} catch (PxDesignException e) {
			PxLog.error(this,"Error creating dummy bus interface '"+interfaceID+"' on design instance '"+getDisplayName()+"' : "+e.getMessage());
			return null;
		}
		return pxBusInterfaceError;
	}
	public ComponentDocument getOldImplDoc(){
		return (ComponentDocument)getDocument();
	}

	@Override
    public boolean isValid() {
		return isValid;
	}

	/**
	 * Resets hier connections, channels, views, address spaces and configurators and refreshes the
	 * port list. Power domains, PDIs, interconnections and ad hoc connections keep their cached
	 * values.
	 */
	private void refreshCachedStructures() {
		hierConnections=null;
		channelList=null;
		super.refreshPortList();
		venvMap=null;
		addressSpacesMap=null;
		configurators=null;
	}

    private void initHierarchy() {
    }
	public boolean isHierarchical() {
		return true;
	}
	@Override
	public boolean isExported(PxBusInterface ifc) {
		if(ifc==null)
			return false;
		if(!isImmediateChild(ifc.getOwner())){
			return false;
		}

		return getHierConnections().containsValue(ifc);
	}
	/**
	 * Compares by identity, so a different component with the same instance name does not count.
	 */
	private boolean isImmediateChild(PxComponent subComponent) {
		return getSubComponent(subComponent.getInstanceName()) == subComponent;
	}
	/**
	 * May return null after refreshCachedStructures until the configurators are rebuilt.
	 */
	public PxConfiguratorsData getConfigurators() {
        return configurators;
	}

	public PxProperty getConfigurableRoot() {
		return getProperties();
	}

	public String getUniqueIdentifier() {
		return getDisplayName();
	}

	public String getConfigurableType() {
		return "component";
	}


	public String getModelName() {
		return ((PxDesignImpl)getEditable()).getDesignName();
	}

	public PxComponentAddressSpace[] getAddressSpaces() {
		Collection<PxComponentAddressSpace> spaces = getSpacesMap().values();
		return spaces.toArray(new PxComponentAddressSpace[spaces.size()]);
	}
	public PxComponentAddressSpace getAddressSpace(String name) {
		return getSpacesMap().get(name);
	}
	/**
	 * Collects the address space of each bus interface that has one, keyed by the hierarchical
	 * name built from the space's owner and name; a repeated key keeps the last space. Empty or
	 * null interface arrays give an empty map.
	 */
	private Map<String, PxComponentAddressSpace> getSpacesMap() {
		if(null==addressSpacesMap){
			Map<String, PxComponentAddressSpace> spaces = new LinkedHashMap<String, PxComponentAddressSpace>();

			PxBusInterface[] busInterfaces = getBusInterfaces();
			if (null != busInterfaces && 0 < busInterfaces.length) {
				for (PxBusInterface busInterface : busInterfaces) {
					PxComponentAddressSpace addressSpace = busInterface.getAddressSpace();
					if (null != addressSpace) {
						String name = PxHierUtilities.getHierNameForName(addressSpace.getOwner(), addressSpace.getName());
						spaces.put(name,  addressSpace);
					}
				}
			}
			this.addressSpacesMap=spaces;
		}
		return addressSpacesMap;
	}

	public PxView[] getViews() {
		Collection collection = getvEnvMap().values();
		return (PxView[])(collection.toArray(new PxView[collection.size()]));
	}
	/**
	 * Built from the owner's verification environments, not from this instance's own data.
	 */
	protected Map getvEnvMap() {
		if (null == venvMap) {
			venvMap = PxHierUtilities.getVerificationEnvironmentsMap(owner);
		}
		return venvMap;
	}

	@Override
	public void setCurrentVerificationEnvironment(String newId) {
		super.setCurrentVerificationEnvironment(newId);
		PxComponent[] subcomponents = getSubcomponents();
		for (PxComponent subcomponent : subcomponents) {
			((PxComponentII)subcomponent).setCurrentVerificationEnvironment("");
		}
		if(StringUtility.isValidNonWhiteString(newId)){
		PxViewImpl currentVenv = (PxViewImpl) getCurrentView();
		VEnvIdentifier currentVenvIdentifier = null;
		if(currentVenv!=null)
			currentVenvIdentifier = currentVenv.getVenvIdentifier();
			for (PxComponent subcomponent : subcomponents) {
				if(currentVenvIdentifier!=null){
					PxView compatibleModel = ((PxComponentII)subcomponent).getCompatibleModel(HdlStyleIdentifierFactory.getHdlStyleIdentifier(currentVenvIdentifier.getEnvIdentifiers()[0], currentVenvIdentifier.getLanguage()));
					((PxComponentII)subcomponent).setCurrentVerificationEnvironment(((PxViewImpl)compatibleModel).getRefId());
				}
		}
		}
	}

	public PxDesignImpl getDesignImpl() {
		return (PxDesignImpl) getEditable();
	}

	public PxChannel[] getChannels() {
		return new PxChannel[]{};
	}

	/**
	 * No component XML stands behind a design instance, so this yields the null from
	 * getComponentXmlObject.
	 */
	PxDesignObjectXml getXmlObject() {
		return getComponentXmlObject();
	}
	public boolean isDesignInstance() {
		return true;
	}


    /**
     * Lazily built copy of the editable design's ad hoc connections; refreshCachedStructures does
     * not reset it.
     */
    private LinkedHashMap<String, PxAdhocConnection> adhocConnections = null;

    public PxAdhocConnection getAdhocConnection(String name) {
        return getAdhocConnectionMap().get(name);
    }

    /**
     * Copies each ad hoc connection of the editable design into a new connection owned by this
     * instance. Description, display name and tied value are copied only when they are non-blank.
     * Port references are added through the no-validation methods with their component reference,
     * port name and left and right bounds. Connections are keyed by name, so a repeated name keeps
     * the last one. A PxDesignException becomes a RuntimeException.
     */
    private void initAdhocConnectionsMap(LinkedHashMap<String, PxAdhocConnection> connections) {
        PxDesign tmp = getEditable();
        List<PxAdhocConnection> consLst = tmp.getAdhocConnections();
        for (PxAdhocConnection con : consLst) {
            try {
                PxAdhocConnectionImpl newCon = new PxAdhocConnectionImpl(con.getName(), this);
                if (StringUtility.isValidNonWhiteString(con.getDescription())) {
                    newCon.setDescription(con.getDescription());
                }
                if (StringUtility.isValidNonWhiteString(con.getDisplayName())) {
                    newCon.setDisplayName(con.getDisplayName());
                }
                if (StringUtility.isValidNonWhiteString(con.getTiedValue())) {
                    newCon.setTiedValue(con.getTiedValue());
                }
                for (PxInternalPortReference intPrtRf : con.getInternalPortReferences()) {
                    newCon.addInternalPortReferenceNoValidation(intPrtRf.getComponentReference(), intPrtRf.getPort().getName(), intPrtRf.getLeft(),
                            intPrtRf.getRight());
                }
                for (PxExternalPortReference extPrtRf : con.getExternalPortReferences()) {
                    newCon.addExternalPortReferenceNoValidation(extPrtRf.getName(), extPrtRf.getLeft(), extPrtRf.getRight());
                }
                connections.put(newCon.getName(), newCon);
            } catch (PxDesignException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private Map<String, PxAdhocConnection> getAdhocConnectionMap() {
        if (adhocConnections == null) {
            adhocConnections = new LinkedHashMap<String, PxAdhocConnection>();
            initAdhocConnectionsMap(adhocConnections);
        }
        return adhocConnections;
    }

    /**
     * Returns a new mutable list; the unmodifiable view only serves as the source for addAll, so
     * callers cannot change the cached map through it.
     */
    public List<PxAdhocConnection> getAdhocConnections() {
        List<PxAdhocConnection> l = new ArrayList<PxAdhocConnection>();
        l.addAll(Collections.unmodifiableCollection(getAdhocConnectionMap().values()));
        return l;
    }

    /**
     * Builds the nets from this instance's connections; if the nets log holds any error, only the
     * first error message is thrown.
     */
    public PxAdhocConnectionNets getAdhocConnectionsNets() throws PxDesignException {
        PxAdhocConnectionNets nets = new PxAdhocConnectionNets(this);
        if (nets.getNetsLog().containsError()) {
            throw PxDesignException.newException(nets.getNetsLog().getErrorMsgs().get(0));
        }
        return nets;
    }

    @Override
    public void initAdhocConnections() throws PxDesignException {
    }
	public PxDesignConfiguration getDesignConfig() {
		return ((PxDesignImpl)getEditable()).getDesignConfig();
	}
}
