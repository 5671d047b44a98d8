/*
 * Represents a bus channel that belongs to a component and connects to other components through
 * the mirror bus interfaces it holds. Capacities, ordered or indexed interface views and the
 * channel's bus and abstraction definitions are all derived from those mirrors and their connected
 * partners. Static helpers locate the channel's decoder: first from the component's persistent
 * data, then from a decoder parameter in the component element, then through the project locator.
 * An overlap setting kept in persistent data is mirrored into a lazily built OverlapEnabler.
 * Adding or removing a mirror refreshes the parent component's port list.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.PxObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxAbstractionDefinition;
import com.raltetor.PlatformExpress.design.PxBusDefinition;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.rtl.RTLLogicalPortImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.CompositeAddressSpace;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.locator.Locator;
import com.raltetor.px.memmap.MemoryMapBoundsException;
import com.raltetor.px.memmap.OverlapEnabler;
import com.raltetor.px.xml.access.component.PxChannelXml;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * Channel that also serves as a guide: guide type, definition and guide data all come from
 * ChannelUtility, keyed by the channel's first bus definition.
 */
public class PxChannel2Impl extends PxChannelImpl implements PxChannel2,
                                                             PxGuideII
 {
       
    /**
     * Created with this channel in both constructors; logical pins and the physical-to-logical pin
     * mapping are delegated to it.
     */
    private ChannelUtility busInterfaceConnectorUtility;

    /**
     * Lazy cache filled on the first call to getAbstractionDefinitions; nothing in this class
     * resets it, so mirrors added afterwards do not change it.
     */
    private PxAbstractionDefinition[] pxAbstractionDefinitions;

    /**
     * Lazy cache filled on the first call to getBusDefinitions, with the same lifetime as the
     * abstraction definition cache.
     */
    private PxBusDefinition[] pxBusDefinitions;
    
    /**
     * Built on first use by getOverlapEnabler and kept in step with the persistent overlapEnable
     * value by updateOverlapEnabler.
     */
    private OverlapEnabler allowOverlap;
    
    /**
     * Parameter name used both to find the decoder parameter element and to test whether a
     * component is an adaptive decoder component.
     */
    public static final String DECODER_PROPERTY_NAME = "com.raltetor.px.decoderTemplateChannel";

    /**
     * Class name that isAdaptiveChannel looks for in an ip:className element's text.
     */
    private static final String ADAPTIVE__CHANNEL__GENERATOR__CLASS = "com.raltetor.px.adaptivechannel.AdaptiveChannelGenerator";

    /*
     *  The channel this one was created from when built for a new owner
     */
    private PxChannel2 innerChannel;
   
    /**
     * Builds the channel from its XML element; innerChannel stays null on this path.
     */
    PxChannel2Impl(PxElement channelElement, PxComponent owner, PxChannelXml chXml) throws PxDesignException {
        super(channelElement,chXml,owner);
        this.busInterfaceConnectorUtility = new ChannelUtility(this);
    }
    
    /**
     * Builds a channel for a new owner from an existing channel, which is kept so getInnerChannel
     * can return it.
     */
    PxChannel2Impl(PxComponent owner, PxChannel2 innerChannel) throws PxDesignException {
        super(owner,innerChannel);
        this.busInterfaceConnectorUtility = new ChannelUtility(this);
        this.innerChannel=innerChannel;
    }
    
    public PxChannel2 getInnerChannel() {
        return this.innerChannel;
    }
       
    /**
     * Only mirror interfaces are accepted; a non-mirror one throws PxDesignException and leaves
     * the list unchanged.
     */
    public void addBusInterface(PxBusInterface ifc) throws PxDesignException {
        if (!ifc.isMirror()) {
            String msg = "Component=" + getComponent().getDisplayName() 
                + ": attempt to add non-mirror bus interface to channel."; 
            throw PxDesignException.newException(msg);
        }
        
        // The parent's port list is refreshed only after the list changes, so its ports reflect
        // the added mirror.
        adaptiveIfc.add(ifc);
        updateParent();
    }
    
    /**
     * Assumes the parent component is a PxComponentImpl, since the cast has no guard.
     */
    private void updateParent() {
        ((PxComponentImpl)getParent()).refreshPortList();
    }

    /**
     * Removes the first occurrence of the interface; an interface that is not held throws
     * PxDesignException instead.
     */
    public void removeBusInterface(PxBusInterface ifc) throws PxDesignException {
        if (adaptiveIfc.contains(ifc)) {
            adaptiveIfc.remove(adaptiveIfc.indexOf(ifc));
            updateParent();
            return;
        }
        String msg = "Component=" + getComponent().getDisplayName() 
        + ": attempt to delete bus interface from channel that does not include it.";
        throw PxDesignException.newException(msg);
    }

    /**
     * Delegates to the channel utility, which works on the channel's current logical pins.
     */
    public void mapPhysToLogPins() {
        busInterfaceConnectorUtility.mapPhysToLogPins();
    }
    
    /**
     * The address space is cast to the channel address space type, which is what the memory map
     * and composite updates work on.
     */
    public PhysicalAddressSpace getPhysicalAddressSpace() {
        return  (PxChannelAddressSpaceImpl) getAddressSpace();
    }

    public CompositeAddressSpace getCompositeSpace() {
        return composite;
    }
    
    /**
     * Returns the connected partners that are masters, in the index order of their mirrors; same
     * result as getConnectedBusMastersBusIfc.
     */
    public PxBusInterface[] getConnectedMasters() {
        ArrayList<PxBusInterface> connectedMasterList = new ArrayList<PxBusInterface>();
        PxBusInterface[] ifcs = getConnectedNonMirrorBusInterfaces();
        for (PxBusInterface ifc : ifcs) {
            if (ifc.isMaster()) {
                connectedMasterList.add(ifc);
            }
        }
        return connectedMasterList.toArray(new PxBusInterface[connectedMasterList.size()]);
        
    }

    public void updateMemoryMap(PxBusInterface busInterface) throws PropertyStructureException {
        // The address space is initialized first so the null check that follows sees the current
        // space.
        initializeAddressSpace();
        if(getPhysicalAddressSpace()!=null) {
        getPhysicalAddressSpace().updateMemMap(busInterface);
        }
    }

    public void updateComposite(PxBusInterface bridge) throws PropertyStructureException {
        initializeAddressSpace();
        // Only a master bridge triggers the update, and only when both the composite and the
        // channel address space exist.
        if (bridge.isMaster() && getCompositeSpace() != null && getAddressSpace() != null) {
            try {
                ((PhysicalAddressSpaceImpl) getAddressSpace()).reconstruct(composite);
            } catch (MemoryMapBoundsException e) {
                PxLog.error(this, "Error while reconstructing channel "+ getDisplayName() + " address space "+e.getMessage());
            }
            // Runs even when reconstruction logged a bounds error, so the composite is always
            // rebuilt from the address space as it stands.
            getCompositeSpace().rebuildComposite(getAddressSpace());
        }
    }

    public int getSlaveCapacity() {
        return getCapacity(PxBusInterface.ROLE_SLAVE);
    }
    
    // role: 1 = slave, 0 = master
    private int getCapacity(int role) {
        // Starts from the bus definition's capacity for the role, which stays 0 when the bus
        // definition cannot be found.
        int capacity = 0;
        PxBusDefinition busDef = null;
        try {
            busDef = getBusDefinition();
        } catch (PxDesignException e) {
            PxLog.error(this,"Unable to get bus definition for channel=" + getInstanceName());
        }
        if (busDef != null) {
            if (role == PxBusInterface.ROLE_SLAVE) {
                capacity = busDef.getSlaveCapacity();
            } else if (role == PxBusInterface.ROLE_MASTER) {
                capacity = busDef.getMasterCapacity();
            }
        }

        int channelCapacity = 0;
        String channelCapacityString = null;
        PxProperty capacityProp = null;
        // For a channel, capacity is the min of the bus definition capacity
        // and the channel's maxSlaves/maxMasters property
        if (((PxComponentImpl) getComponent()).getProperties()==null){
        	 // Without component properties the result is 0 even when the bus definition gives a
        	 // capacity.
        	 return 0;
        }
        if (role == PxBusInterface.ROLE_SLAVE) {
            capacityProp = ((PxComponentImpl) getComponent()).getProperties()
                    .getPropertyByPath("//spirit:channels/spirit:channel/spirit:maxSlaves");
        } else if (role == PxBusInterface.ROLE_MASTER) {
            capacityProp = ((PxComponentImpl) getComponent()).getProperties()
                    .getPropertyByPath("//spirit:channels/spirit:channel/spirit:maxMasters");
        }

        if (capacityProp != null) {
            channelCapacityString = capacityProp.getValue();
            if (channelCapacityString != null) {
                // A non-numeric property value lets NumberFormatException escape to the caller.
                channelCapacity = Integer.parseInt(channelCapacityString);
            }
            // A channel value of 0 leaves the bus capacity unchanged; otherwise it wins over a
            // zero bus capacity or caps a nonzero one, e.g. bus 8 and maxSlaves 4 give 4, bus 0
            // and maxSlaves 4 give 4.
            if (channelCapacity != 0) {
                capacity = capacity == 0 ? channelCapacity : Math.min(capacity, channelCapacity);
            }
        }
        return capacity;
    }

    /**
     * Linear search over the logical pins; returns the first pin whose name equals busSignal, or
     * null when none match.
     */
    public PxLogicalPort getLogicalPin(String busSignal) {
        PxLogicalPort ret = null;
        PxLogicalPort[] lpins = getLogicalPins();
        for (PxLogicalPort lpin : lpins) {
            if (lpin.getName().equals(busSignal)) {
                return lpin;
            }
        }
        return ret;
    }


    /**
     * Display name joins the component display name and the channel name with an underscore;
     * toString uses a colon.
     */
    public String getDisplayName() {
        return getComponent().getDisplayName()+"_"+getName();
    }

    public PxProperty getRoot() {
        return ((PxComponentII)getComponent()).getProperties();
    }

    /**
     * The pins come from the channel utility on each call rather than from a field here.
     */
    public PxLogicalPort[] getLogicalPins() {
        return busInterfaceConnectorUtility.getLogicalPins(); 
    }
    /**
     * Takes the first element of the cached set; with several definitions the set order decides
     * which one is returned.
     */
    public PxAbstractionDefinition getAbstractionDefinition() throws PxDesignException {
        return getAbstractionDefinitions().length > 0 ? getAbstractionDefinitions()[0] : null;
    }

    public PxBusDefinition getBusDefinition() throws PxDesignException {
        return getBusDefinitions().length > 0 ? getBusDefinitions()[0] : null;
    }

    /**
     * Collects the distinct abstraction definitions from every mirror and every bus interface
     * template into a set.
     */
    public PxAbstractionDefinition[] getAbstractionDefinitions() {
        if (pxAbstractionDefinitions == null) {
            PxBusInterface[] ifcs = getMirrorBusInterfaces();
            PxBusInterfaceTemplate[] templates = getBusInterfaceTemplates();
            Set<PxAbstractionDefinition> defSet = new HashSet<PxAbstractionDefinition>();
            // A PxDesignException ends collection early; whatever was gathered so far is still
            // cached and returned.
            try {
                for (PxBusInterface ifc : ifcs) {   
                    PxAbstractionDefinition busdef = ifc.getAbstractionDefinition();
                    Assert.pxAssert(busdef!=null,"null abstraction definition for ifc="+ifc);
                    defSet.add(busdef);
                } 
                for (PxBusInterfaceTemplate template : templates ) {   
                    PxAbstractionDefinition abstractionDefinition = template.getAbstractionDefinition();
                    Assert.pxAssert(abstractionDefinition!=null,"null abstraction definition for ifc="+template);
                    defSet.add(abstractionDefinition);
                }
            } catch (PxDesignException e) {
            }
            pxAbstractionDefinitions = defSet.toArray(new PxAbstractionDefinition[defSet.size()]);
        }
        return pxAbstractionDefinitions;
    }

    /**
     * Same collection as getAbstractionDefinitions, applied to bus definitions; the result backs
     * getBusDefinition and every capacity lookup.
     */
    public PxBusDefinition[] getBusDefinitions() {
        if (pxBusDefinitions == null) {
            PxBusInterface[] ifcs = getMirrorBusInterfaces();
            PxBusInterfaceTemplate[] templates = getBusInterfaceTemplates();
            Set<PxBusDefinition> defSet = new HashSet<PxBusDefinition>();
            try {
                for (PxBusInterface ifc : ifcs) {   
                    PxBusDefinition busdef = ifc.getBusDefinition();
                    Assert.pxAssert(busdef!=null,"null bus definition for ifc="+ifc);
                    defSet.add(busdef);
                } 
                
                for (PxBusInterfaceTemplate template : templates) {
                    PxBusDefinition busDefinition = template.getBusDefinition();
                    Assert.pxAssert(busDefinition != null, "null bus definition for ifc=" + template);
                    defSet.add(busDefinition);
                }
            } catch (PxDesignException e) {
            }
            pxBusDefinitions = defSet.toArray(new PxBusDefinition[defSet.size()]);
        }
        return pxBusDefinitions;
    }

    /**
     * Returns the partner interface of each connected mirror, so the result contains the
     * components' own interfaces rather than the channel's mirrors.
     */
    private PxBusInterface[] getConnectedNonMirrorBusInterfaces() {        
        ArrayList<PxBusInterface> connectedNonMirrorIfcList = new ArrayList<PxBusInterface>();      
        // Sorting by mirror index makes the partner order follow the mirror indices, e.g. mirrors
        // with indices 2, 0, 1 yield partners of 0, 1, 2.
        PxBusInterface[] mirrors = getBusInterfacesSortedByIndex(getMirrorBusInterfaces());      
        for (PxBusInterface mirror : mirrors) {
            if (mirror.isConnected()) {
                connectedNonMirrorIfcList.add(mirror.getConnectedBusInterface());
            }
        }      
        return connectedNonMirrorIfcList.toArray(new PxBusInterface[connectedNonMirrorIfcList.size()]);
    }
    
    public PxBusInterface[] getConnectedBusInterfaces() {
        return getConnectedNonMirrorBusInterfaces();
    }

    public PxBusInterface[] getOrderedMastersIfc() {
        return getOrderedIfc(true);
    }

    public PxBusInterface[] getOrderedSlavesIfc() {
        return getOrderedIfc(false);
    }

    /**
     * When capacity is positive the result has at least capacity slots, in mirror order, with
     * trailing nulls for unused slots; more selected mirrors than capacity enlarge the
     * array to hold them all. A zero capacity returns just the selected mirrors.
     */
    private PxBusInterface[] getOrderedIfc(boolean selectMasters) {
        // Capacity here comes from the bus definition alone, without the channel's maxMasters or
        // maxSlaves limit used by getCapacity.
        PxBusDefinition busDef; 
        try {
            busDef = getBusDefinition();
        } catch (PxDesignException e1) {
            // Turns a checked lookup failure into an unchecked RuntimeException with no message.
            throw new RuntimeException();
        }
        int capacity = 0;
        if (busDef != null) {
            capacity = selectMasters ? busDef.getMasterCapacity() : busDef.getSlaveCapacity();
        }

        PxBusInterface[] mirrors = getMirrorBusInterfaces();
        ArrayList<PxBusInterface> orderedIfcsList = new ArrayList<PxBusInterface>();
        for (PxBusInterface mirror : mirrors) {
            boolean select = selectMasters ? mirror.isMasterMirror() : mirror.isSlaveMirror(); 
            if (select) {
                orderedIfcsList.add(mirror);
            }
        }
        
        PxBusInterface[] ret;
        if (capacity > 0) {
            // Example: a slave capacity of 4 with two slave mirrors gives [m0, m1, null, null];
            // capacity 1 with three mirrors gives all three.
            PxBusInterface[] orderedIfcs = new PxBusInterface[Math.max(capacity, orderedIfcsList.size())];
            int orderedIfcsIndex=0;
            for (PxBusInterface pxBusInterface : orderedIfcsList) {
                orderedIfcs[orderedIfcsIndex++]=pxBusInterface;
                
            }
            ret=orderedIfcs;
        }
        else {
            ret=orderedIfcsList.toArray(new PxBusInterface[orderedIfcsList.size()]);
        }
             
        return ret;
    }

    /**
     * Unlike the other connection queries, this returns the system mirrors themselves, whether or
     * not they are connected.
     */
    public PxBusInterface[] getConnectedSystemBusIfc() {
        ArrayList<PxBusInterface> ifcList = new ArrayList<PxBusInterface>();
        PxBusInterface mirrors[] = getMirrorBusInterfaces();
        for (PxBusInterface mirror : mirrors) {
            if (mirror.isSystemMirror()) {
                ifcList.add(mirror);
            }
        }
        return ifcList.toArray(new PxBusInterface[ifcList.size()]);
    }
    
    public PxComponent getParent() {
        return getComponent();
    }

    public String getHierarchicalName() {
        return getComponent().getHierarchicalName();       
    }
    
    public String getInstanceName() {
        return getComponent().getInstanceName()+"_"+getName();
    }
    
    public PxDesign getDesign() {
        return getComponent().getOwnerDesign();
    }
    
    public String getLibraryLocation() {
        return ((PxComponentII)getComponent()).getLibraryLocation();
    }
    
    public String getObjectLocation() {
        return getComponent().getObjectLocation();
    }
    
    /**
     * Resolves through the static getDecoderTemplate, so it returns null when no decoder is found.
     */
    public File getDecoderTemplate() throws PxDesignException {
        return getDecoderTemplate(this);
    }
    
    public String getGuideType() {
        return ChannelUtility.getGuideType();
    }

    /**
     * Returns null when the bus definition lookup fails or finds none; otherwise ChannelUtility
     * supplies the definition.
     */
    public PxProperty getDefinition() {
        PxBusDefinition busDef=null;
        try {
            busDef = getBusDefinition();
        } catch (PxDesignException e) {
            return null;
        }
        if (busDef==null) return null;
        
        return ChannelUtility.getDefinition(busDef);
    }

    /**
     * Follows the same null rules as getDefinition, returning ChannelUtility's guide data for the
     * bus definition.
     */
    public PxConfiguratorsData getGuideData() {
        PxBusDefinition busDef=null;
        try {
            busDef = getBusDefinition();
        } catch (PxDesignException e) {
            return null;
        }
        if (busDef==null) return null;
        return ChannelUtility.getGuideData(busDef);
               
    }

    public String getNameString() {
        return  ChannelUtility.getNameString(getComponent(), this);
    }

    /**
     * Checks only the connected partner interfaces, not the channel's own mirrors.
     */
    public PxBusInterface[] checkForMasterIndexDuplicates(int index) {
        return checkForMasterIndexDuplicates(index, Arrays.asList(getConnectedNonMirrorBusInterfaces()));
    }

    public PxBusInterface[] checkForSlaveIndexDuplicates(int index) {
        return checkForSlaveIndexDuplicates(index, Arrays.asList(getConnectedNonMirrorBusInterfaces()));
    }

    public PxBusInterface[] getConnectedBusMastersBusIfc() {    
        return getConnectedBusMastersBusIfc(getConnectedNonMirrorBusInterfaces());
    }

    public PxBusInterface[] getConnectedSlaveBusIfc() {
        return getConnectedSlaveBusIfc(Arrays.asList(getConnectedNonMirrorBusInterfaces()));
    }

    /**
     * Builds a slot array sized by the channel's master capacity, placing each connected master at
     * its index.
     */
    public PxBusInterface[] getIndexedMastersIfc() {
        return getIndexedMastersIfc(this,Arrays.asList(getConnectedNonMirrorBusInterfaces()));
    }

    public PxBusInterface[] getIndexedSlavesIfc() {
        return getIndexedSlavesIfc(this,Arrays.asList(getConnectedNonMirrorBusInterfaces()));
    }

    public int getMasterCapacity() {
        return getCapacity(PxBusInterface.ROLE_MASTER);
    }

    /**
     * The first connected master in mirror index order, or null when there is none.
     */
    public PxBusInterface getPrimaryMasterBusIfc() {
        return getConnectedBusMastersBusIfc().length > 0 ? getConnectedBusMastersBusIfc()[0] : null;
    }
    /**
     * The enabler is assigned before updateOverlapEnabler is called, which makes that call take
     * its non-null path and stops the two methods recursing.
     */
    public  OverlapEnabler getOverlapEnabler() {
        if (allowOverlap == null) {
            allowOverlap = new OverlapEnabler();
            updateOverlapEnabler();
         }
        return allowOverlap;
    }
    
        // returns true if update from previous value
        private boolean updateOverlapEnabler(){
            // When the enabler does not exist yet, it is created and filled with the current
            // value, and this counts as a change.
            if (allowOverlap == null ) {
                getOverlapEnabler(); 
                return true;
            }
            boolean oldValue = allowOverlap.isOverlapAllowed();        
            allowOverlap.setOverlapEnable(isOverlap());
            return (oldValue != allowOverlap.isOverlapAllowed());
        }
    
        /*
         * Reads the component's persistent overlapEnable value; false when it is not set.
         */
        public boolean isOverlap() {
            // Check for None-standard parameter
            XmlElementNS overlap = this.getComponent().getPersistentData("overlapEnable", "http://www.raltetor.com/platform_ex/Namespace");
            // Only the exact text "true" enables overlap; any other value, or no element, gives
            // false.
            if (overlap != null) {
                return "true".equals(overlap.getValue());
            }
            return false;
        }
        
        /**
         * Writes the flag into the component's persistent data, then syncs the cached enabler;
         * returns false only when the edit throws PxConfigurationException.
         */
        public boolean setOverLap(boolean overlap){
            boolean set = true;
            try {
                XmlEditElementNS overlapElement = getDesign().editStructure(getComponent(), "overlapEnable", "http://www.raltetor.com/platform_ex/Namespace", "ip", true);
                overlapElement.setValue(Boolean.toString(overlap));
                updateOverlapEnabler();
            } catch (PxConfigurationException e) {
                PxLog.error(this, "Error setting overlap for channel '" + this.getDisplayName() + "' " +  e.getMessage());
                PxLog.exception(this, e);
                set = false;
            }
            return set;
          
        }
        
    public static PxElement getDecoderTemplateElement(PxComponent comp){
    	   PxElement root = PxDataWrapperFactoryImpl.getElement(comp);
    	   String ns = root.getPrefix()+":";
           String DECODER_XPR = ns + "parameter[@" + ns + "name='" + DECODER_PROPERTY_NAME + "']";
    	   PxElement decoderParam = root.getElement(DECODER_XPR);
    	   return decoderParam;
    }
    
    /**
     * The parameter value is read as colon-separated vendor, library, name and an optional fourth
     * version field; fewer than three fields gives null.
     */
    public static VLNVT getCurrentSlectedDecoderFromParam(PxComponent comp){
    	PxElement templateElement = getDecoderTemplateElement(comp);
    	if(templateElement!=null)
    	{
    	String value = templateElement.getValue();
    	// Example: "a:b:c" yields vendor a, library b, name c and a null version, while "a:b:c:d"
    	// also sets version d.
    	String[] strings = value.split(":");
    	if(strings!=null && strings.length>=3)
    	{
    	String vendor = strings[0];
        String library = strings[1];
        String name = strings[2];
        String version = null;
        if(strings.length>=4)
        	version = strings[3];
        
        return  VLNVTFactory.getVLNVTIdentifier(vendor,library,name,version,PxObjectTypes.DECODER.toString());
        
    	}
    	}
    	return null;
    	
    }

    /**
     * Returns null when no decoder resolves; otherwise the object path must be a non-blank string
     * naming a readable file, or the assertions fail.
     */
    public static File getDecoderTemplate(PxChannel2 channel) throws PxDesignException {
        VLNVT libDec = getCurrentDecoder(channel);
        if(libDec==null)
        {
        	return null;
        }
        String path = channel.getComponent().getProject().getPxDirectories().getObjectPath(libDec);
        Assert.pxAssert(StringUtility.isValidNonWhiteString(path), "Decoder path string invalid.");
        File f = (new File(path));
        Assert.pxAssert(f.exists() && f.canRead(), "Cannot read decoder file " + path);
        return f;
    }
    
    
    // Used to prevent multiple warnings for the same channel and decoder
    private List<VLNVT> warnedDecoders = new ArrayList<VLNVT>();

    /**
     * Checks the persistent decoder entry owned by this channel's instance name first and falls
     * back to the component's decoder parameter.
     */
    public static VLNVT getCurrentDecoder(PxChannel2 channel) throws PxDesignException {
        
        PxDataNode dataNode = channel.getComponent().getPersistentData();
        PxProperty persistent = new PxProperty((Element)(dataNode.getDataNode()));
        // The owner attribute must match getInstanceName, the component instance name and the
        // channel name joined by an underscore.
        PxProperty decoder = persistent.getPropertyByPath("decoder[@owner='" + channel.getInstanceName() + "']");
        VLNVT decId = getDecoderId(decoder);
        if(decId ==null)
        	decId = getCurrentSlectedDecoderFromParam(channel.getComponent());
        if(decId==null){
        	return null;
        }
        // The identifier is resolved through the project locator, and the method returns null when
        // the locator cannot find the decoder.
        VLNVT libDec = ((PxProjectImpl) channel.getComponent().getProject()).getProjectLocator().findBusDecoder(decId);

            // Report an unresolvable decoder only once per channel
            if (libDec == null && channel instanceof PxChannel2Impl &&
                    !(((PxChannel2Impl)channel).warnedDecoders.contains(decId))) {
            // Recording decId after the warning means later lookups of the same decoder on this
            // channel instance stay silent; channels of other classes are never warned about.
            PxLog.warn(null, "The selected decoder '" + decId + "' for channel '"
                    + channel.getComponent().getDisplayName() + "' couldn't be found. Trying to locate a compatible decoder.");
            ((PxChannel2Impl)channel).warnedDecoders.add(decId);
        }
        return libDec;
    }

    
    public String toString() {
        return getComponent().getDisplayName()+':'+getName();
    }

    /**
     * Prints the pin count and each pin name with deeper indents per level; port details appear
     * only for RTL pins.
     */
    public static void dumpLogicalPins(PrintStream os, PxLogicalPort[] lpin,int indent_level) {
        String indent1 = StringUtility.indent(indent_level+1);
        String indent2 = StringUtility.indent(indent_level+2);
        String indent3 = StringUtility.indent(indent_level+3);
        
        
        os.println(indent1+"LogicalPins: "+lpin.length); 
        for (int i = 0; i < lpin.length; i++) {
            os.println(indent2+lpin[i].getName());
            
            // The RTL check makes the cast that follows valid, since every port list is read from
            // the RTL port type.
            if(PxLogicalPinImpl.isRTL(lpin[i]))
            {
                RTLLogicalPortImpl rtlPort = (RTLLogicalPortImpl)lpin[i];
                Collection<PxPort> in = rtlPort.getInputPorts();
                Collection<PxPort> out = rtlPort.getOutputPorts();
                Collection<PxPort> inout = rtlPort.getInoutPorts();   
                          
                Iterator it = in.iterator();
            
                while(it.hasNext()) {
                    PxPort port = (PxPort) it.next();
                    // Input and inout lines show the port's default value, while output lines show
                    // only whether the driver is generated.
                    os.println(indent3+"[IN]  "+port.getName()+"            ("+port.getOwner().getDisplayName()+')'+"   "+((PxPhysicalPortII)port).getDefaultValue());
                }
            
                it = out.iterator();
            
                while(it.hasNext()) {
                    PxPort port = (PxPort) it.next();
                    os.println(indent3+"[OUT] "+port.getName()+"            ("+port.getOwner().getDisplayName()+')'+"   "+(((PxPhysicalPortII)port).isGeneratedDriver() ? " (generated driver)" : ""));
                }
            
                it = inout.iterator();
            
                while(it.hasNext()) {
                    PxPort port = (PxPort) it.next();
                    os.println(indent3+"[INOUT] "+port.getName()+"            ("+port.getOwner().getDisplayName()+')'+"   "+((PxPhysicalPortII)port).getDefaultValue());
                }
            }
        }
    }

    /**
     * Keeps interfaces whose isSlave is true, in list order.
     */
    public static PxBusInterface[] getConnectedSlaveBusIfc(List busInterfaceList) {
        Iterator it = busInterfaceList.iterator();
        ArrayList connectedSlaves = new ArrayList();
        while (it.hasNext()) {
            PxBusInterface busIfc = (PxBusInterface) it.next();
            if (busIfc.isSlave()) {
                connectedSlaves.add(busIfc);
            }
        }
        return (PxBusInterface[]) connectedSlaves.toArray(new PxBusInterface[0]);
    }

    /**
     * Returns every master in the list whose index equals the given one, so a length above 1 marks
     * a duplicate.
     */
    public static PxBusInterface[] checkForMasterIndexDuplicates(int index, List busInterfaceList) {
        LinkedList duplicates = new LinkedList();
        Iterator it = busInterfaceList.iterator();
        while (it.hasNext()) {
            PxBusInterface busIfc = (PxBusInterface) it.next();
            // Non-masters are ignored here; the slave variant instead keeps every non-master.
            if (!busIfc.isMaster()) {
                continue;
            }
            // An interface whose index cannot be read as a number is skipped rather than failing
            // the whole check.
            try {
                int ix = ((PxBusInterfaceII) busIfc).getIndex();
                if (ix == index) {
                    duplicates.add(busIfc);
                }
            } catch (NumberFormatException e) {
                continue;
            }
        }
        return (PxBusInterface[])duplicates.toArray(new PxBusInterface[duplicates.size()]);
    }

    public static PxBusInterface[] checkForSlaveIndexDuplicates(int index, List busInterfaceList) {
        LinkedList duplicates = new LinkedList();
        Iterator it = busInterfaceList.iterator();
        while (it.hasNext()) {
            PxBusInterface busIfc = (PxBusInterface) it.next();
            if (busIfc.isMaster()) {
                continue;
            }
            try {
                int ix = ((PxBusInterfaceII) busIfc).getIndex();
                if (ix == index) {
                    duplicates.add(busIfc);
                }
            } catch (NumberFormatException e) {
                continue;
            }
        }
        return (PxBusInterface[])duplicates.toArray(new PxBusInterface[duplicates.size()]);
    }
    
    /**
     * With zero master capacity an empty array is returned before the list is scanned.
     */
    public static PxBusInterface[] getIndexedMastersIfc(PxChannel2 connector, List busInterfaceList){
        PxBusInterface[] result = new PxBusInterface[connector.getMasterCapacity()];
        
        if(result.length == 0) {
            return result;
        }
                

        Iterator it = busInterfaceList.iterator();
        while (it.hasNext()) {
            PxBusInterface busIfc = (PxBusInterface) it.next();
            if (!busIfc.isMaster()) {
                continue;
            }
            // A taken slot, or an index outside the array (for example 5 with capacity 4), raises
            // a RuntimeException that drops that interface; the first master listed for a slot
            // keeps it.
            try {
                int index = ((PxBusInterfaceII) busIfc).getIndex();
                if (result[index] != null) {
                    throw new RuntimeException();
                }
                result[index] = busIfc;
            } catch (RuntimeException e) {
                continue;
            }
        }
        return result;
    }
    
    /**
     * Sorts a copy, so the caller's array keeps its order; Arrays.sort is stable, so equal indices
     * keep their original order.
     */
    private static PxBusInterface[] getBusInterfacesSortedByIndex(PxBusInterface[] ifcs) {
        PxBusInterface[] result = new  PxBusInterface[ifcs.length];
        System.arraycopy(ifcs, 0, result, 0, ifcs.length);
        Arrays.sort(result, new Comparator() {
            public int compare(Object o1, Object o2) {
                Assert.pxAssert(o1 instanceof PxBusInterfaceII);
                Assert.pxAssert(o2 instanceof PxBusInterfaceII);
                // If either index cannot be read, the pair is treated as equal instead of aborting
                // the sort.
                try {
                    return new Integer(((PxBusInterfaceII)o1).getIndex()).compareTo(new Integer(((PxBusInterfaceII)o2).getIndex()));
                } catch (Exception e) {
                    return 0;
                }
            }
        });
        return result;
    }

    /**
     * Mirrors getIndexedMastersIfc for non-masters, with the array sized by the slave capacity.
     */
    public static PxBusInterface[] getIndexedSlavesIfc(PxChannel2 connector, List busInterfaceList) {
        PxBusInterface[] result = new PxBusInterface[connector.getSlaveCapacity()];
        
        if(result.length == 0) {
            return result;
        }
        
        Iterator it = busInterfaceList.iterator();
        while (it.hasNext()) {
            PxBusInterface busIfc = (PxBusInterface) it.next();
            if (busIfc.isMaster()) {
                continue;
            }
            try {
                int index = ((PxBusInterfaceII) busIfc).getIndex();
                if (result[index] != null) {
                    throw new RuntimeException();
                }
                result[index] = busIfc;
            } catch (RuntimeException e) {
                continue;
            }
        }
        return result;
    }
    
    /**
     * Picks among the decoders the locator reports as compatible with the bus type, and throws
     * PxDesignException when there are none.
     */
    public static VLNVT getDefaultDecoderTemplate(PxDesign design, VLNVT pxid, String hdlLanguage) throws PxDesignException {
        Locator locator = ((PxProjectImpl) design.getProject()).getProjectLocator();
        VLNVT[] decoders = locator.getCompatibleBusDecoders(pxid);
        int index = selectDefaultDecoder(decoders, hdlLanguage, locator);
        if(index ==-1){
            String msg = "No compatible decoder template: busType=" + pxid;
            throw PxDesignException.newException(msg);
        }
        VLNVT libDec = decoders[index];
        return libDec;
    }

    /**
     * Returns the position of the chosen decoder, or -1 when the list is null or empty.
     */
    public static int selectDefaultDecoder(VLNVT[] decoders, String hdlLanguage,  Locator locator) {
        if (decoders != null && decoders.length != 0) {
            if (StringUtility.isValidString(hdlLanguage)) {
                for (int j=0; j<decoders.length; j++) {
                    // The language is compared case-insensitively with the locator's decoder
                    // language information for each decoder; the first match wins.
                    if (hdlLanguage.equalsIgnoreCase((String)locator.getInformation(decoders[j], "PxDefaultInformationProviders_DecoderLanguage"))) {
                        return j;
                    }
                }
            } 
            // Example: for decoders [A, B] where only B's language matches, the result is 1; a
            // blank hdlLanguage or no match gives 0.
            return 0;
            
        } else {
            return -1;
        }
    }

    /**
     * Keeps the masters from the given array in its order; used with the mirror-index-ordered
     * partners.
     */
    public static PxBusInterface[] getConnectedBusMastersBusIfc(PxBusInterface[] connectedBusIfcs) {
        ArrayList connectedMasterList = new ArrayList();
        for (PxBusInterface connectedBusIfc : connectedBusIfcs) {
            if (connectedBusIfc.isMaster()) {
                connectedMasterList.add(connectedBusIfc);
            }
        }
        return (PxBusInterface[]) connectedMasterList.toArray(new PxBusInterface[connectedMasterList.size()]);
    }
    
   public static boolean isAdaptiveDecoderComponent(PxComponent comp){
	    PxElement root = PxDataWrapperFactoryImpl.getElement(comp);
	    String ns = PxSpiritUtils.getRecognizedPrefix(root);
	    // Searches the whole document for a parameter whose name child element has the text
	    // DECODER_PROPERTY_NAME, using the recognized prefix.
	    String DECODER_XPR = "//" + ns + "parameter" + "/" + ns + "name[.='" + DECODER_PROPERTY_NAME + "']";  
	    PxElement decoderParam = root.getElement(DECODER_XPR);  
		  return (decoderParam!=null);
  }
   public static boolean isAdaptiveChannel(PxComponent comp){
	    PxElement root = PxDataWrapperFactoryImpl.getElement(comp);
	    PxSpiritUtils.getRecognizedPrefix(root);
	    // Any ip:className element whose text equals the generator class name marks the component
	    // as an adaptive channel.
	    String ADAPTIVE_CHANNEL_GEN = "//ip:className" + "[.='" + ADAPTIVE__CHANNEL__GENERATOR__CLASS + "']";  
	  
	    PxElement decoderParam = root.getElement(ADAPTIVE_CHANNEL_GEN);  
		  return decoderParam!=null;
  }
    
    /**
     * Builds a decoder identifier from a persistent decoder property; null input gives null.
     */
    public static VLNVT getDecoderId(PxProperty decoder) {
        if (decoder==null) return null;
        String v = decoder.getChildValue("vendor");
        String l = decoder.getChildValue("library");
        String n = decoder.getChildValue("name");
        // Vendor, library and name must all be non-blank, or no identifier is returned; each is
        // trimmed before use.
        if (!(StringUtility.isValidNonWhiteString(v) &&
                StringUtility.isValidNonWhiteString(l) &&
                StringUtility.isValidNonWhiteString(n)))
            return null;
        
        // A blank version value becomes null, so the identifier is built without a version.
        String versionString = decoder.getChildValue("vesion");
        if (!(StringUtility.isValidNonWhiteString(versionString))) {
            versionString = null;
        } else {
            versionString = versionString.trim();
        }
        
        return VLNVTFactory.getVLNVTIdentifier(v.trim(), l.trim(), n.trim(), versionString, PxObjectTypes.DECODER.toString());
    }
	/**
	 * Gathers the ports that every mirror maps to the logical signal, in mirror order; duplicates
	 * across mirrors are kept.
	 */
	@Override
	public Collection<PxPort> getMappedPhysicalPorts(String logicalSignalName) {
	  
		List<PxPort> portlist = new ArrayList<PxPort>();
		PxBusInterface[]  mirrors = getMirrorBusInterfaces();
		 for (PxBusInterface mirror : mirrors) {
		   Collection<PxPort> ports = mirror.getMappedSignals(logicalSignalName);
		   portlist.addAll(ports);
		 }
		 return portlist;
	}
}
