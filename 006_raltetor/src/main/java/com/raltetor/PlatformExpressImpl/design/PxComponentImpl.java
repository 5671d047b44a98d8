/*
 * Models one component instance of a hierarchical hardware design. It wraps the instance's
 * editable XML element and its static library description, and derives bus interfaces, channels,
 * address spaces, ports, views and power domains from them, mostly lazily, in caches that the
 * refresh methods reset. Construction runs initialize in a fixed order: identity, parent and names
 * first, then the configuration map, then, when asked, the no-argument initialize that builds
 * interfaces, channels, address spaces and ports. Children are held twice, by display name and by
 * instance id, and addChild and removeFromParent keep both maps in step. instantiateSubcomponents
 * rebuilds the children from an UnmarshalledDesign, reusing, transforming or substituting error
 * components, before wiring the interconnections.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.adhoc.AdhocContainer;
import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.design.PxAbstractComponent;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxEditBlock;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.validator.PxConfigurationException;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressII.design.PxDesignConfiguration;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;
import com.raltetor.PlatformExpressII.hdlstyles.PxModelCompatabilityChecker;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.configurable.ConfigurationMap;
import com.raltetor.PlatformExpressImpl.configurable.PxStampedConfigurable;
import com.raltetor.PlatformExpressImpl.configurable.PxStructContextNotify;
import com.raltetor.PlatformExpressImpl.configurable.StructuredConfigMap;
import com.raltetor.PlatformExpressImpl.designData.ConfigurationData;
import com.raltetor.PlatformExpressImpl.designData.UnmarshalledDesign;
import com.raltetor.PlatformExpressImpl.designData.xml.PxComponentXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxDesignObjectXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxVerificationEnvironmentXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.pmd.PMDEngine;
import com.raltetor.PlatformExpressImpl.powerdomain.DefaultComponentPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.ExternalSignalComponentPD;
import com.raltetor.PlatformExpressImpl.powerdomain.PxComponentPowerDomain;
import com.raltetor.PlatformExpressImpl.powerdomain.PxComponentPowerDomainImpl;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesImpl;
import com.raltetor.PlatformExpressImpl.rtl.RTLPortImpl;
import com.raltetor.PlatformExpressImpl.tlm.TLMPortImpl;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.util.ReorderableHashMap;
import com.raltetor.PlatformExpressImpl.validator.PxFinalizable;
import com.raltetor.PlatformExpressImpl.xml.PxDataNodeImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.PlatformExpressImpl.xml.PxXmlDataAccessFactory;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.XPathAccelerator;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.CompositeAddressSpace;
import com.raltetor.px.design.ElementNames;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentInstanceXmlImpl;
import com.raltetor.px.lm.identifier.LmDocumentId;
import com.raltetor.px.lm.manager.LibraryManager;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxSpiritObject;
import com.raltetor.px.xml.access.component.PxChannelXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpaceXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryMapXml;
import com.raltetor.px.xml.access.component.model.PxModelXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxViewXml;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PxComponentImpl extends PxLocatableDesignObjectImpl implements PxComponentII, PxAbstractComponent, PxStampedConfigurable,
        PxFinalizable, PxRenamable, ElementNames {

    /**
     * Views of this component keyed by their reference id, filled by initializeVEnvMap from the
     * verification environments of the XML. Null means the map has not been built yet; an empty
     * map means it was built but no view exists.
     */
    private LinkedHashMap<? extends Object, ? extends Object> vEnvMap = null;
    /**
     * configStampRef is the configuration count that the memory maps were last updated for. It
     * starts at -1 while configStamp starts at 0, so the first updateProperties call always sees a
     * difference and runs updateMemoryMap.
     */
    private long configStampRef = -1;
    private long configStamp = 0;
    /**
     * Applied platform metadata identifier, resolved by getAppliedPMD. While it stays null,
     * because nothing is recorded or nothing was found, the lookup is repeated on each call.
     */
    private VLNVT pmd = null;
    /**
     * Configuration elements built from the static component data by initConfig. The
     * getConfiguration methods fall back to empty or null results while this is null.
     */
    private ConfigurationMap configMap;
    private UnmarshalledDesign unmarshDes;
    public static final int COMPONENT_TYPES = 3;
    /**
     * Parent in the instance tree. initializeLocalVariables clears it, so commonInitialize sets it
     * again afterwards.
     */
    private PxComponent parent = null;
    /**
     * True only after addChild has linked this component into a parent. addChild asserts it is
     * still false, to refuse a second insertion, and isValid returns false while it is unset.
     */
    private boolean parentIsValid;
    private String displayName = null;
    private String modelName = null;
    private String instanceName = null;
    private String description;
    /**
     * Sub-components keyed by display name, in an order that put can steer with a sibling key.
     * idChildren holds the same components keyed by instance id; both maps must be updated
     * together, as removeFromParent asserts.
     */
    private ReorderableHashMap<String, PxComponent> children = new ReorderableHashMap<String, PxComponent>();
    private HashMap<String, PxComponent> idChildren = new HashMap<String, PxComponent>();
    /**
     * For each base name, the last numeric suffix handed out by generateUniqueInstanceId.
     * Insertion order is kept, and setLatestId moves an updated base to the end.
     */
    private Map<String, String> idValueMap = new LinkedHashMap<String, String>();
    /**
     * Structured configuration contributions per configurable, created on demand by
     * getContributedData when it is asked to create.
     */
    private Map<PxStructureConfigurable, StructuredConfigMap> structContribs;
    private HashMap busInstanceMap = new LinkedHashMap();
    private Map<String, PxBusInterface> busInterfaceMap = new LinkedHashMap<String, PxBusInterface>();
    /**
     * Interfaces derived from channel templates, keyed by id. Cleared and refilled on every
     * getDerivedBusInterfaceMap call rather than cached.
     */
    private Map<String, PxBusInterface> derivedBusInterfaceMap = new LinkedHashMap<String, PxBusInterface>();
    /**
     * Cache for getBusInterfaces. Null until first requested, and null again after
     * refreshBusInterfaces.
     */
    private PxBusInterface[] filteredBusInterfaces;
    /**
     * Address spaces keyed by name. Stays null when the static data declares none, which callers
     * treat as an empty set.
     */
    private Map addressSpaces = null;

    /**
     * Tells createAddressSpaces whether to build the address spaces for the first time or to reset
     * and remap the existing ones.
     */
    private boolean ASInitialized = false;
    /**
     * Cache of the address spaces that have no bus interface, computed on the first
     * getUnconnectedAddressSpaces call.
     */
    private PxComponentAddressSpace[] unconnectedAS;

    /**
     * Ports keyed by name. Null until getPortsMap builds it, and set back to null by
     * refreshPortList.
     */
    private Map<String, PxPort> portsMap;

    private PxConfiguratorsData configurators = null;

    /**
     * Static, so the error text is shared by every component. instantiateSubcomponents appends one
     * block per instance that has configuration errors, and reportInstantiationErrors logs the
     * text and clears it.
     */
    private static String erroredInstances = "";
    /**
     * Read from a component parameter by initIgnoreAddressOffsets during initialize.
     */
    private boolean ignoreAddressOffsets = false;
    /**
     * Transform descriptor that produced this instance's data, or null when none was applied.
     * requiresTransform compares a freshly built descriptor against it.
     */
    private TransformDescriptor appliedTransforms;
    private PxParameterListImpl parameters;
    private EditorGroup editors = new EditorGroup(this);
    /**
     * Maps a replaced instance name to the display name of the component that replaced it.
     * getReplacement follows these links.
     */
    private HashMap<String, String> replacedMap = new HashMap<String, String>();

    /**
     * key for identifier value
     */
    final static String IDENTIFIER_KEY = "Component";

    // Struct Property Modification.
    private static final String ATTR_INST_ID = "instID";
    private static final String ELE_INSTANCE = "instance";

    /**
     * Parameter whose value, parsed as a boolean, sets ignoreAddressOffsets.
     */
    private static final String PXPARAM_IGNORE_ADDRESS_OFFSETS = "com.raltetor.px.ignoreAddressOffsets";

    // for spirit 1.4 channels
    private PxChannel2[] channels = null;

    /** the underlying xml * */
    private PxComponentXml xmlData;

    /**
     * Interface matches recorded by commonReplace on the source component of a replacement.
     */
    private PxInterfaceMapII[] replacementMap;

    /**
     * Default view chosen for the current HDL style. defaultModelInitialized marks that a non-null
     * view was found, so getCurrentModel can reuse it.
     */
    private PxView currentDefaultModel = null;

    // all the Component Power Domains of this component
    // and its set
    private PxComponentPowerDomain[] componentPowerDomains = null;

    // If any error flow occured while building Component Power Domains
    private static boolean componentPowerDomainError = false;

    // set once a compatible default model has been found
    private boolean defaultModelInitialized = false;
    /**
     * File set wrappers, built once by getFileSets and null until then.
     */
    private PxFileSet[] fileSets = null;

    /**
     * Identifier of the component. initialize sets it from the static data; initializeIdentity
     * sets it from the unmarshalled design.
     */
    private VLNVT identifier; // identifier of the component
    /**
     * Static library data of the component. Ports, bus interfaces, channels, address spaces and
     * memory maps are read from it.
     */
    private com.raltetor.px.xml.access.component.PxComponentXml staticXml;

    /**
     * Hook run after the sub-components are instantiated. It does nothing here; subclasses may
     * override it.
     */
    public void postSubComponentInitialization() throws PxDesignException
    {}

    /**
     * Delegates to the no-argument constructor first, so the change listener is registered before
     * any data is loaded.
     */
    public PxComponentImpl(PxElement element, PxComponent parent, boolean initialize, String instanceName, String instanceID,
                           com.raltetor.px.xml.access.component.PxComponentXml compXml)
            throws PropertyStructureException,
                   PxDesignException
    {
        this();
        initialize(element, parent, instanceName, instanceID, initialize, compXml);
    }

    /**
     * Drops every cached derived structure so it is rebuilt from the XML on next use. It also
     * clears parent, which is why commonInitialize assigns the parent only after this call. The
     * children maps are left as they are.
     */
    void initializeLocalVariables()
    {
        vEnvMap = null;
        pmd = null;
        parent = null;
        refreshBusInterfaces();
        addressSpaces = null;
        ASInitialized = false;
        refreshConfigurators();
        ignoreAddressOffsets = false;
        channels = null;
        currentDefaultModel = null;
        defaultModelInitialized = false;
        refreshPortList();
    }

    /**
     * Clears the map in place, so code holding the same map object sees it empty. It also drops
     * the filtered cache that getBusInterfaces would otherwise keep returning.
     */
    protected void refreshBusInterfaces()
    {
        busInterfaceMap.clear();
        filteredBusInterfaces = null;
    }

    void refreshConfigurators()
    {
        configurators = null;
    }

    void initialize(PxElement element, PxComponent parent, String instanceName, String instanceID, boolean initialize,
                    com.raltetor.px.xml.access.component.PxComponentXml compXml)
            throws PropertyStructureException,
                   PxDesignException
    {
        // Wraps the element together with the static data into a new PxComponentXml and continues
        // with the main initialize.
        initialize(new PxComponentXml(element, compXml), parent, instanceName, instanceID, initialize, compXml);
    }

    void initializeIdentity(UnmarshalledDesign xml)
    {
        initializeIdentity(xml.getIdentifier());
    }

    void initializeIdentity(VLNVT vlnvt)
    {
        this.identifier = vlnvt;
    }

    /**
     * Order matters. The XML and identifier are stored before commonInitialize, because generated
     * names and ids read the identifier and the root design. The configuration map follows, and
     * initialize() builds the bus interfaces and ports last, only when the initialize flag is set.
     * The instanceName argument becomes the display name and instanceID becomes the instance name,
     * as initializeInstanceIDs shows.
     */
    void initialize(PxComponentXml xml, PxComponent parent, String instanceName, String instanceID, boolean initialize,
                    com.raltetor.px.xml.access.component.PxComponentXml compXml)
            throws PropertyStructureException,
                   PxDesignException
    {
        xmlData = xml;
        this.staticXml = compXml;
        this.identifier = compXml.getIdentifier();
        commonInitialize(parent, instanceName, instanceID, initialize);
        initConfig(compXml);
        getComponentXmlObject().initialize();
        // Registers this component as user data of its XML document under the key designObject. A
        // weak reference is passed, so the document does not keep the component reachable.
        XMLUtil.setDocumentUserData("designObject", this, new WeakReference<PxComponentImpl>(this));
        if (initialize) // setup information
        {
            initialize();
        }
    }

    private void initConfig(com.raltetor.px.xml.access.component.PxComponentXml xml)
    {
        // Builds the configuration map from the configurables, id map and choices of the static
        // data, with this component as owner of the elements.
        configMap = new ConfigurationMap(Arrays.asList(xml.getConfigurables()),
                                         xml.getConfigIDMap(),
                                         xml.getChoices(), this);
    }

    /**
     * Method to be called by constructor only.
     *
     * @param element .
     * @param owner   the design that owns the component.
     * @throws com.raltetor.PlatformExpress.design.PxDesignException
     */
    void initialize(UnmarshalledDesign element, PxComponent parent, PxComponent owner, String displayName, String instanceName)
            throws PropertyStructureException,
                   PxDesignException
    {
        // As in the other overloads, displayName is passed where commonInitialize expects the
        // instance name, and instanceName where it expects the instance id. Bus interfaces and
        // ports are not built here because the initialize flag is false.
        setUnmarshalledDesign(element);
        initializeIdentity(element);
        commonInitialize(parent, displayName, instanceName, false);
    }

    void commonInitialize(PxComponent parent, String instanceName, String instanceID, boolean initialize)
            throws PropertyStructureException,
                   PxDesignException
    {
        // Must run before the parent assignment, since it resets parent to null.
        initializeLocalVariables();
        this.parent = parent;

        initializeInstanceIDs(instanceName, instanceID);
    }

    /**
     * Fills in the two names of the component, generating them from the root design when absent. A
     * null instanceName with no display name yet gets a generated unique display name. A null
     * instanceID with no instance name yet gets a generated unique id based on the identifier's
     * name.
     */
    protected void initializeInstanceIDs(String instanceName, String instanceID)
    {
        if ((instanceName == null) && (this.getDisplayName() == null)) {
            // The root design must be a PxComponentImpl; it generates names that are unique among
            // its own sub-components.
            instanceName = ((PxComponentImpl) this.getRootDesign()).generateInstanceName(this);
        }

        if ((this.getDisplayName() == null) || !this.getDisplayName().equals(instanceName)) {
            internalSetDisplayName(instanceName);
        }

        // The id is generated only when no id was passed and none is set yet. getIdentifier must
        // return non-null at this point.
        if ((instanceID == null) && (this.instanceName == null)) {
            instanceID = ((PxComponentImpl) this.getRootDesign()).generateUniqueInstanceId(this.getIdentifier().getName());
        }

        // An id set earlier is never overwritten here, even when a different instanceID is passed.
        if (this.instanceName == null) {
            setInstanceName(instanceID);
        }
    }

    /**
     * Constructs a <code>PxComponentImpl</code> .
     *
     */
    public PxComponentImpl()
    {
        // Every instance registers a deferred listener that clears cached port structures when
        // design data changes.
        addChangeListener(PxEventManager.DEFERRED, new ConfigurationDataChangeListener());
    }

    /*******************************************************************
     * API methods
     *******************************************************************/

    /**
     * @param id
     * @return Interface with given name, NULL if not found.
     * @see PxComponent#getBusInterface(String)
     */
    public PxBusInterface getBusInterface(String id)
    {
        // Natural interfaces are looked up first. Only on a miss is the derived map rebuilt from
        // all channel templates, so an id present in both resolves to the natural interface.
        PxBusInterface busIfc = getBusInterfaceMap().get(id);
        if (null == busIfc) {
            busIfc = getDerivedBusInterfaceMap().get(id);
        }
        return busIfc;
    }

    /**
     * @return Interfaces of receiver.
     * @see PxComponent#getBusInterfaces()
     */
    
    public PxBusInterface[] getBusInterfaces()
    {
        // cache filtered results, there is at least one place that will call over and over
        // and we were rebuilding the list every time
        if (null == filteredBusInterfaces) {
            // Mirror, monitor and template interfaces are removed. The result stays cached until
            // refreshBusInterfaces clears it.
            filteredBusInterfaces = filterMirrorsMonitorsAndTemplates(getAllBusInterfaces());
        }
        return filteredBusInterfaces;
    }

    /**
     * Gets all the filesets of this component.
     *
     * @return array of PxFileSet elements
     */
    public PxFileSet[] getFileSets()
    {

        // Each static file set is paired with the DOM element found by an XPath query on its name,
        // and both are wrapped in a PxFileSetImpl owned by this component. The array is built once
        // and then reused.
        if (fileSets == null) {

            // use xpath
            fileSets = new PxFileSet[staticXml.getFileSets().length];
            for (int i = 0; i < fileSets.length; i++)  {
                // The expression starts with //, so the search covers the whole document of this
                // component's element, not just its direct children.
                String fileSetExpr = "//spirit:fileSet[spirit:name='"  + staticXml.getFileSets()[i].getName() + "']";
                PxElement fileSetElem = this.getElement().getElement(fileSetExpr);
                this.fileSets[i] = new PxFileSetImpl(fileSetElem,staticXml.getFileSets()[i], this);
            }
        }
        return fileSets;
    }

    /**
     * @return The PxFileSet with the given name, might be null, cannot be empty String
     */
    
    public PxFileSet getFileSet(String name)
    {

        // Builds the file sets on first use, so the loop below can rely on a non-null array.
        if (this.fileSets == null)
            getFileSets();

        for (int i = 0; i < fileSets.length; i++)  {
            // Names are compared ignoring case and the first match wins. A null name matches
            // nothing and gives null.
            if (fileSets[i].getId().equalsIgnoreCase(name))
                return fileSets[i];
        }

        return null;
    }

    /**
     * Keeps the input order. An interface flagged as mirror, template or monitor is dropped even
     * if it also has other roles.
     */
    static PxBusInterface[] filterMirrorsMonitorsAndTemplates(PxBusInterface[] ifcs)
    {
        ArrayList<PxBusInterface> filtered = new ArrayList<PxBusInterface>();
        for (PxBusInterface ifc : ifcs) {
            if (ifc.isMirror() || ifc.isTemplate() || ifc.isMonitor())
                continue;
            filtered.add(ifc);
        }
        return filtered.toArray(new PxBusInterface[filtered.size()]);
    }

    /**
     * @return Interfaces of receiver.
     * @see PxComponent#getAllBusInterfaces()
     */
    
    public PxBusInterface[] getAllBusInterfaces()
    {
        // Natural interfaces come first, in map order, then the interfaces derived from each
        // template of each channel, in channel order. Unlike getBusInterfaces, nothing is filtered
        // or cached here.
        ArrayList<PxBusInterface> busIfcSet = new ArrayList<PxBusInterface>(getBusInterfaceMap().values());
        PxChannel[] channels = getChannels();
        for (PxChannel channel : channels) {
            PxBusInterfaceTemplate[] templates = channel.getBusInterfaceTemplates();
            for (PxBusInterfaceTemplate template : templates) {
                PxBusInterface[] derivedIfcs = template.getDerivedInterfaces();
                busIfcSet.addAll(Arrays.asList(derivedIfcs));
            }
        }
        return busIfcSet.toArray(new PxBusInterface[busIfcSet.size()]);
    }

    private Map<String, PxBusInterface> getDerivedBusInterfaceMap()
    {
        // The shared field is refilled on each call. When two derived interfaces share an id, the
        // later one in channel and template order replaces the earlier one.
        derivedBusInterfaceMap.clear();
        PxChannel[] channels = getChannels();
        
        for (PxChannel channel : channels) {
            PxBusInterfaceTemplate[] templates = channel.getBusInterfaceTemplates();
            for (PxBusInterfaceTemplate template : templates) {
                PxBusInterface[] derivedIfcs = template.getDerivedInterfaces();
                for (PxBusInterface derivedIfc : derivedIfcs) {
                    derivedBusInterfaceMap.put(derivedIfc.getId(), derivedIfc);
                }
            }
        }
        return derivedBusInterfaceMap;
    }

    /**
     * @return Interfaces of receiver.
     * @see PxComponent#getMonitorBusInterfaces()
     */
    
    @SuppressWarnings("unchecked")
    public PxBusInterface[] getMonitorBusInterfaces()
    {
        // Built from getAllBusInterfaces, because getBusInterfaces already drops monitors.
        ArrayList<PxBusInterface> monitorBusInterfaceList = new ArrayList<PxBusInterface>();
        PxBusInterface[] ifcs = getAllBusInterfaces();

        for (PxBusInterface ifc : ifcs) {
            if (ifc.isMonitor())
                monitorBusInterfaceList.add(ifc);
        }
        return monitorBusInterfaceList.toArray(new PxBusInterface[monitorBusInterfaceList.size()]);
    }

    /**
     * @return the external ports of the design.
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getPins()
     */
    

    public PxPort[] getPins()
    {
        // A snapshot array of the cached port map's values, in map order.
        Collection<PxPort> portCollection = getPorts();
        return portCollection.toArray(new PxPort[portCollection.size()]);
    }
    
    /**
     * @return Iteration of ports in lexical order
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getPorts()
     */
    
    public Collection<PxPort> getPorts()
    {
        // Returns the live values view of the cached map, so it reflects later additions until
        // refreshPortList replaces the map.
        return getPortsMap().values();
    }

    /**
     * Collects the ports connected to every interface derived from channel templates, keeping the
     * first port seen for each name. Later ports with the same name are skipped.
     */
    private PxPort[] getDerivedBusInterfacePorts()
    {
        ArrayList<PxPort> portlist = new ArrayList<PxPort>();
        List<String> namelist = new ArrayList<String>();
        PxChannel[] channels = getChannels();

        for (PxChannel channel : channels) {
            PxBusInterfaceTemplate[] templates = channel.getBusInterfaceTemplates();
            for (PxBusInterfaceTemplate template : templates) {
                PxBusInterface[] derivedIfcs = template.getDerivedInterfaces();
                for (PxBusInterface derivedIfc : derivedIfcs) {
                    // Each derived interface is cast to PxBusInterfaceII to reach its connected
                    // ports.
                    Collection<PxPort> ifcPorts = ((PxBusInterfaceII) derivedIfc).getAbstracorAwareConnectedPorts();
                    for (PxPort pxPort : ifcPorts) {
                        String name = pxPort.getName();
                        if (!namelist.contains(name)) {
                            portlist.add(pxPort);
                            namelist.add(name);
                        }
                    }
                }
            }
        }
        return portlist.toArray(new PxPort[portlist.size()]);
    }

    /**
     * @param name
     * @return port with given name, NULL if not found.
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getPort(java.lang.String)
     */

    
    public PxPort getPort(String name)
    {
        return getPortsMap().get(name);
    }

    /**
     * @param portName 
     * @return the external port of the design.
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getPort(java.lang.String)
     */

    
    public PxPort getPin(String portName)
    {
        return getPort(portName);
    }

    private PxView oldVenv = null;
    /**
     * Message for the error component built when a sub-component cannot be read. The
     * readComponentXml and readSubdesignXml paths set it, and it is passed to PxComponentError.
     */
    String componentErrorMessage;

    /**
     * Builds port objects from the ports of the static model. Wire-style ports become RTLPortImpl
     * and every other style becomes TLMPortImpl. An errored component, or one without a model,
     * yields an empty list.
     */
    protected List<PxPort> initPorts()
    {
        if (isError())
            return new ArrayList<PxPort>(0);
        ArrayList<PxPort> ports = new ArrayList<PxPort>();
        PxModelXml modelXml = getStaticData().getModel();
        PxPortXml[] newPortXmls  = new PxPortXml[0];
        if (modelXml != null) {
             newPortXmls  = modelXml.getPorts();
        }
       for (int i = 0; i < newPortXmls.length; i++) {
            PxPortXml newPortXml = newPortXmls[i];
            if (PxPortXml.PortStyle.wire.equals(newPortXml.getStyle())) {
                ports.add(new RTLPortImpl(this, newPortXml));
            }
            else {
                ports.add(new TLMPortImpl(this, newPortXml));
            }
        }
        return ports;
    }

    public void initializeConfigurators()
    {
        if (this.configurators == null) {
            // Created once and kept. The project must be a PxProjectImpl to supply its locator.
            this.configurators = new PxConfiguratorsData(this, ((PxProjectImpl) getProject()).getProjectLocator());
        }
    }

    /**
     * @return The identifier of the component (= getIdentifier()).
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getComponentIdentifier()
     */
    
    public VLNVT getComponentIdentifier()
    {
        return getIdentifier();
    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#dump(PrintStream,int)
     */
    
    public void dump(PrintStream os, int indent_level)
    {
        // Prints the display name at the given indent, then lets each sub-component print itself
        // through its own dump.
        String indent = StringUtility.indent(indent_level);
        String indent1 = StringUtility.indent(indent_level + 1);
        String component = "Component";
        os.println(indent + component + ": " + getDisplayName());

        PxComponent[] components = getSubcomponents();
        if (0 != components.length) {
            os.println(indent1 + "Subcomponents:");
        }
        for (PxComponent component2 : components) {
            ((PxComponentII) component2).dump(os, 2);
        }
    }

    ////////// new methods ///////////////

      /* (non-Javadoc)
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getCurrentModel()
     */
    
    public PxView getCurrentModel()
    {
        PxLog.log(this, "Getting current model.", 3);

        // Errored components have no model.
        if (isError())
            return null;

        // A view selected in the nearest design's configuration takes precedence over any default.
        if (isCurrentModelSet()) {
            return getCurrentSelectedVEnv();
        }

        // The default model is searched for the design's current HDL style and cached only when
        // one is found, so a null result is searched again on the next call.
        // clearCurrentDefaultModel forces a new search.
        if (!this.defaultModelInitialized) {
            this.currentDefaultModel = getCompatibleModel(HdlStylesFactory.getCurrentHdlStyleIdentifier(getDesignImpl()));
            if (currentDefaultModel != null)
                defaultModelInitialized = true;
        }
        return this.currentDefaultModel;
    }

    void clearCurrentDefaultModel()
    {
        currentDefaultModel = null;
        defaultModelInitialized = false;

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.raltetor.PlatformExpress.design.PxComponentII#isModelSelected()
     */
    public boolean isCurrentModelSet()
    {
        // Keyed by the instanceName field as stored, not by getInstanceName, so no fallback to the
        // display name happens here.
        PxDesignConfiguration configuration = getNearestDesign().getDesignConfig();
        String selectedView = configuration.getViewConfiguration(this.instanceName);
        return (selectedView != null);
    }


    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#setCurrentVerificationEnvironment()
     */
    
    public void setCurrentVerificationEnvironment(String newId)
    {
        PxLog.debug(this, "Set current vEnv of " + getDisplayName() + " to " + newId);
        // Builds the view map on first use, so the id can be checked against it.
        if (null == getvEnvMap()) {
            initializeVEnvMap();
        }
        // A non-empty id that names no view is logged and ignored. A null or empty id skips this
        // check and is passed on to the design configuration.
        if (StringUtility.isValidString(newId) && !getvEnvMap().containsKey(newId)) {
            PxLog.error(this, newId + " is not found in verification environments.");
            return;
        }
        // The selection is stored on the design configuration under this instance's name. A
        // PxDesignException there is printed and not rethrown.
        if (!isError()) {
            try {

                ((PxDesignConfigurationImpl) ((PxDesignImpl) getDesign()).getDesignConfig()).editViewConfiguration(getInstanceName(), newId);
            } catch (PxDesignException e) {
               e.printStackTrace();
            }
        }
    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#isModelCompatible()
     */
    
    public boolean isModelCompatible(HdlStyleIdentifier other)
    {
        PxLog.info(this, "Checking compatibility of this " + getDisplayName() + " with " + other.toString());

        // With a selected view, only that view is checked. Otherwise the component counts as
        // compatible if any of its views is.
        if (isCurrentModelSet()) {
            PxLog.debug(this, "     Checking current Model");
            return isCurrentSelectedVEnvCompatible(other);
        }
        else
        {
            PxLog.debug(this, "     No Model currently selected!");
            PxLog.debug(this, "     Checking if there exists a compatible model");
            return (null != getCompatibleModel(other));
        }

    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getCompatibleModel()
     */
    
    public PxView getCompatibleModel(HdlStyleIdentifier other)
    {
        PxLog.debug(this, "Locating model for " + getDisplayName() + " compatible with : " + other.toString());
        // The compatibility checker comes from the HDL style for the given identifier and the
        // project locator. Without a checker, no model is found.
        HdlStyle hdlStyle = HdlStylesFactory.getHdlStyle(getProject(), other);

        PxModelCompatabilityChecker compatibilityChecker = hdlStyle.getCompatabilityChecker(((PxProjectImpl) getProject())
                .getProjectLocator());

        // A selected view that is compatible is returned as is. A selected but incompatible view
        // falls through to a fresh selection among all views.
        if (isCurrentModelSet()) {
            if (compatibilityChecker != null && compatibilityChecker.isCompatible(other, getCurrentSelectedVEnv())) {
                PxLog.debug(this, "Current Model is compatible.");
                return getCurrentSelectedVEnv();
            }
        }

        if (compatibilityChecker != null)
            return compatibilityChecker.selectEnvironment(other, getViews());

        return null;
    }

    private boolean isCurrentSelectedVEnvCompatible(HdlStyleIdentifier other)
    {
        // No selection, or a selected id that names no view, counts as incompatible.
        if (null == getCurrentSelectedVEnv())
            return false;

        HdlStyle hdlStyle = HdlStylesFactory.getHdlStyle(getProject(), other);
        PxModelCompatabilityChecker compatibilityChecker = hdlStyle.getCompatabilityChecker(((PxProjectImpl) getProject())
                .getProjectLocator());
        if (compatibilityChecker != null)
            return compatibilityChecker.isCompatible(other, getCurrentSelectedVEnv());
        else
            return false;
    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getCompatibleModels()
     */
    
    public PxView[] getCompatibleModels(HdlStyleIdentifier other)
    {
        // Uses the same checker lookup as getCompatibleModel, but returns every compatible view,
        // in view order. No checker gives an empty array.
        if (null == getvEnvMap()) {
            initializeVEnvMap();
        }
        ArrayList<PxView> result = new ArrayList<PxView>();
        HdlStyle hdlStyle = HdlStylesFactory.getHdlStyle(getProject(), other);
        PxModelCompatabilityChecker compatibilityChecker = hdlStyle.getCompatabilityChecker(((PxProjectImpl) getProject())
                .getProjectLocator());

        if (compatibilityChecker != null) {
            PxView[] verificationEnvironments = getViews();
            for (PxView verificationEnvironment : verificationEnvironments) {
                if (compatibilityChecker.isCompatible(other, verificationEnvironment)) {
                    result.add(verificationEnvironment);
                }
            }
            return result.toArray(new PxView[result.size()]);
        }

        return new PxView[0];
    }

    ///////////// structure modification API /////////////////////

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#hasModifiedData()
     */
    
    public PxElement[] getModifiedConfigurableElements()
    {
        return getComponentXmlObject().getModifiedConfigurableElements();
    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getType()
     */
    
    public int getType()
    {
        return PxComponentII.COMPONENT;
    }

  

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#setModelName(java.lang.String)
     */
    
    public void setModelName(String modName)
    {
        this.modelName = modName;
    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getModelName()
     */
    
    public String getModelName()
    {
        // A name set through setModelName overrides every derivation below.
        if (this.modelName != null) {
            return this.modelName;
        }

        // Sources are tried in order: the hardware model name from the XML, then the componentName
        // parameter of the current view, then the view's model name cut before any parenthesis,
        // then the component name. A component that is not SPIRIT returns the hardware model name
        // even when it is blank.
        String modelName = getComponentXmlObject().getHwModelName();
        // Now get it from the verilog view instead
        if (StringUtility.isValidNonWhiteString(modelName) || !getComponentXmlObject().isSpirit())
            return modelName;
        PxView v = getCurrentView();
        if (v == null)
            return getComponentXmlObject().getName();

        modelName = v.getParameters().getParameter("componentName");
        if (StringUtility.isValidNonWhiteString(modelName))
            return modelName;

        modelName = getCurrentView().getModelName();

        // Drops an argument list: a view model name of cpu_rtl(arch) gives cpu_rtl. A name without
        // a parenthesis is kept whole.
        if (modelName != null) {
            int index = modelName.indexOf('(');
            if (index > -1)
                modelName = modelName.substring(0, index);
        }

        if (StringUtility.isValidNonWhiteString(modelName))
            return modelName;

        modelName = getComponentXmlObject().getName();

        return modelName;
    }

    /**
     * @return array of concrete realizations of this interface
     * @see com.raltetor.px.design.PxHdlAware#getHdlParameters()
     */
    
    public PxElement[] getHdlParameters()
    {
        return getComponentXmlObject().getHwParameters();
    }

    /**
     * @return Variable number of Libraries.
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getLibraries()
     */
    
    public PxFile[] getLibraries()
    {
        // Libraries come only from the current model; without one the result is empty.
        PxView currentModel = getCurrentModel();

        if (null != currentModel) {
            return getLibraries(currentModel);
        }
        return (new PxFile[0]);
    }

    /**
     * Collects, over all file sets of the view, every file whose logical name is non-blank. Files
     * without a logical name are not treated as libraries.
     */
    public static PxFile[] getLibraries(PxView environment)
    {
        ArrayList<PxFile> a = new ArrayList<PxFile>();

        PxFileSet[] fs = environment.getFileSets();
        for (PxFileSet f : fs) {

            PxFile[] files = f.getFiles();
            if (files != null && files.length > 0) {
                for (PxFile file : files)  {
                    if (StringUtility.isValidNonWhiteString(file.getLogicalName())) {
                        a.add(file);
                    }
                }
            }
        }

        return a.toArray(new PxFile[a.size()]);

    }

    /**
     * @return true if a model is selected and it is not compatible with the current HDL style.
     * @see com.raltetor.PlatformExpress.design.PxComponentII#currentSelectedModelNotCompatible()
     */
    public boolean currentSelectedModelNotCompatible()
    {
        // False when no view is selected. Otherwise true only if the selected view fails the check
        // for the design's current HDL style.
        return (getCurrentSelectedVEnv() != null)
                && !isCurrentSelectedVEnvCompatible(HdlStylesFactory.getCurrentHdlStyleIdentifier(getDesignImpl()));
    }

    /**
     * @return The language of the current model
     * @throws PxDesignException if there is no model or the selected model is not compatible
     */
    public String getHdlLanguage() throws PxDesignException
    {
        PxView currentModel = getCurrentModel();

        // Throws both when there is no model and when a view is selected that is incompatible with
        // the current HDL style.
        if ((null != currentModel)  && !currentSelectedModelNotCompatible()) 
            return currentModel.getLanguage();
        
        throw PxDesignException.newException("There is no model currently compatible for " + getDisplayName());
    }

    /**
     * @see com.raltetor.PlatformExpress.design.specification.PxContainer#getAddressSpaces()
     */
    
    public PxComponentAddressSpace[] getAddressSpaces()
    {
        // A component without address spaces has a null map and gets an empty array. Otherwise the
        // spaces come in the order they were created.
        if (null == getAddressSpacesMap())
            return new PxComponentAddressSpace[0];
        return (PxComponentAddressSpace[]) getAddressSpacesMap().values().toArray(new PxComponentAddressSpace[getAddressSpacesMap().size()]);
    }

    /**
     * @return Absoulte Path in file system defined by the relative path. Note: this function should always be called with
     *         regard to the library Manager. for example dont store the files path after reading it from the
     *         "openFileDialog" but get the relative path and then resolve it using "locatePath"
     * @see com.raltetor.PlatformExpress.location.PxLocatable#locatePath(java.lang.String)
     */
    
    public String locatePath(String path)
    {
        String locatedPath = path;
        try {
            // Any exception during resolution is swallowed and the path is returned as given.
            locatedPath = locatePath(path, (PxComponent) null);
        } catch (Exception e) {}
        return locatedPath;
    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#isHierarchical()
     */
    
    public boolean isHierarchical()
    {
        return false;
    }

    /**
     * @see com.raltetor.px.design.PxEditableDesignObject#getHierNameBuffer()
     */
    
    public StringBuffer getHierNameBuffer()
    {
        if (null == getParent())
            return new StringBuffer();

        // Builds a slash-separated path of display names below the root, leaving the root's own
        // name out. For a top holding cpu, which holds alu, alu gets /cpu/alu and the top gets an
        // empty string.
        return ((PxComponentII) getParent()).getHierNameBuffer().append('/').append(getDisplayName());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.raltetor.px.design.PxEditableDesignObject#getHierarchicalName()
     */
    
    public String getHierarchicalName()
    {
        return getHierNameBuffer().toString();
    }

    /**
     * @see PxComponent#getObjectLocation()
     */
    
    public String getObjectLocation()
    {
        return getComponentXmlObject().getDocument().getLocation();
    }

    /**
     * @see PxComponent#getIdentifier()
     */
    
    public VLNVT getIdentifier()
    {
        return identifier;
    }

    public void setIdentifier(VLNVT id)
    {
        identifier = id;
    }
    
    
    /**
     * @return The containing design.
     */
    
    public PxDesignImpl getDesignImpl()
    {
        // The root design must be a PxDesignImpl.
        return (PxDesignImpl) getRootDesign();
    }

    /**
     * @see com.raltetor.px.design.PxLocatable#getOldImplDoc()
     */
    
    public ComponentDocument getOldImplDoc()
    {
        return (ComponentDocument) getDocument();
    }

    /* ************************************************************************
    * Static methods ***********************************************************
    * ************************************************************************
    */

    public static PxComponent getOuterMostOwnerInstance(PxComponent topLevelDesign, PxComponent component)
    {

        // Walks up from component until its parent instance is topLevelDesign, and returns that
        // direct child of the top. For top/cpu/alu with alu given, the result is cpu. If
        // topLevelDesign is not an ancestor, the walk runs past the root and returns null.
        PxComponent outerMostOwner = component;
        // Till we reach the direct child (instance) of the toplevel design
        while ((null != outerMostOwner) && !topLevelDesign.equals(outerMostOwner.getParentInstance())) {
            outerMostOwner = outerMostOwner.getParentInstance();
        }

        return outerMostOwner;
    }

    public PxComponent getParentInstance()
    {
        return getParent();
    }

    /**
     * @return The root design.
     */
    public PxDesign getRootDesign()
    {
        // getDesign delegates through the parent chain, so the root design is reached by
        // recursion. A parentless component yields null.
        return getDesign();
    }

    /**
     * @return The owning project.
     */
    public PxProject getProject()
    {
        // Requires the component to be attached under a design, since getDesign returns null
        // without a parent.
        return getDesign().getProject();
    }

    /**
     * Returns the display name of the component
     *
     * @return Returns the display name
     *         The display name is only unique in the immediate parent component.
     */
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Returns the parent component of this component
     *
     * @return the parent component
     *         the owning component
     */
    public PxComponent getParent()
    {
        return parent;
    }

    protected void setParent(PxComponent parent)
    {
        this.parent = parent;
    }

    public boolean isValid()
    {
        // A component is valid only if addChild has linked it, its parent exists and reports
        // itself valid, and the parent maps this component's instance id back to this exact
        // object. With no parent the result is false.
        if (!parentIsValid())
            return false;
        else {
            PxComponent parent = getParent();

            if ((null != parent) && ((PxDesignObjectII) parent).isValid()) {
                String id = getInstanceName();
                if (null == id) {
                    return false;
                }
                {
                    if (parent.getSubComponent(id) == this)
                        return true;
                    else
                        return false;
                }
            }
            else {
                return false;
            }
        }

    }

    public boolean parentIsValid()
    {
        return this.parentIsValid;
    }

    /**
     * @see PxDataNode#getDataNode()
     */
    
    public Object getDataNode()
    {
        // The root of the component's XML document, or null when there is no document.
        if (getDocument() == null) {
            return null;
        }
        return getDocument().getRoot();
    }

    
    public Object getEditableDataNode()
    {
        // Only direct children of a design expose editable data, taken from the original component
        // that PxDesignImpl keeps for this instance.
        if (getParent() instanceof PxDesignImpl) {
            return PxDesignImpl.getOriginalComponent(this).getDataNode();
        }
        else
            return null;
    }

    /**
     * Updates the memory map if the configuration has changed since the last update.
     *
     * @throws PropertyStructureException
     */
    
    public void updateProperties() throws PropertyStructureException
    {
        // The stamp is read without the lock. After the update, the reference is raised under the
        // lock and only ever upward, so a concurrent update that read a newer stamp is not undone.
        // If updateMemoryMap throws, the reference keeps its old value and the next call retries.
        // Example: with reference 3 and stamp 5, the maps are rebuilt and the reference becomes 5.
        long configStampTemp = getConfigModCount();
        if (configStampRef != configStampTemp) {
            updateMemoryMap();
            synchronized (this) {
                if (configStampRef < configStampTemp)
                    configStampRef = configStampTemp;
            }
        }
    }

    /**
     * Increments the configuration count, so the next updateProperties call rebuilds the memory
     * maps.
     */
    public synchronized void bumpConfigStamp()
    {
        this.configStamp++;

    }

    private void updateMemoryMap() throws PropertyStructureException
    {
        PropertyStructureException savedException = null;
        // The result says whether any address space was created or changed size. Only then are the
        // master interfaces refreshed.
        boolean updateBusMasters = createAddressSpaces();

        PxBusInterface[] ifcs = getBusInterfaces();
        // update all master bus interfaces before slaves
        // the slaves may depend on the values coming from the master ifc
        if (updateBusMasters) {
            for (PxBusInterface ifc : ifcs) {

                if (ifc.isMaster()) {
                    // Each master's channel pushes its composite space into its physical address
                    // space. Masters without a channel are skipped.
                    PxChannel2 connector = ((PxBusInterfaceII) ifc).getChannel();
                    if (null != connector) {
                        CompositeAddressSpace composite = connector.getCompositeSpace();
                        try {
                            connector.getPhysicalAddressSpace().updateAddressSpace(composite);
                        } catch (PropertyStructureException e) {
                            // Only the first failure is kept, so the remaining interfaces are
                            // still updated before it is rethrown at the end.
                            if (null == savedException)
                                savedException = e;
                        }
                    }
                }
            }
        }
        for (PxBusInterface ifc1 : ifcs) {
            if (!ifc1.isMaster()) {
                try {
                    ((PxBusInterfaceII) ifc1).updateMemoryMap();
                } catch (PropertyStructureException e) {
                    if (null == savedException)
                        savedException = e;
                }
            }
        }
        // slave interfaces connected to this component's channels have to be checked for config changes, too.
        for (PxChannel channel : getChannels()) {
            for (PxBusInterface ifc : channel.getConnectedBusInterfaces()) {
                if (ifc.isSlave())
                    ((PxBusInterfaceII) ifc).updateMemoryMap();
            }
        }

        boolean memoryMapFailed = null != savedException;
        if (memoryMapFailed) {
            throw savedException;
        }
    }

      public void finalizeConfiguration() throws PxConfigurationException
    {
        try {
            // A property structure failure is rethrown as a configuration exception that carries
            // the configuration element involved.
            updateProperties();
        } catch (PropertyStructureException e) {
            PxConfigurationElement prop = e.getConfigElement();
            throw PxConfigurationException.newException(e.getMessage(), prop, e);
        }
    }

    ///////////// Connection Replacement capabilities methods /////////////////////

    protected static void commonReplace(PxComponent source, PxComponent dest)
            throws PxDesignException
    {
        PxDesign design = source.getRootDesign();

        // Pairs each interface of the source with its replacement on the destination, then moves
        // every existing connection across.
        InterfaceMatch[] connections = InterfaceMatch.findMatches(source, dest);

        for (InterfaceMatch connection : connections) {
            PxBusInterfaceImpl oldConnection = (PxBusInterfaceImpl) connection.getOriginalBusInterface();
            PxBusInterface conn = oldConnection.getConnectedBusInterface();
            if (conn != null) {
                PxBusInterfaceTemplate template = conn.getTemplate();
                PxBusInterface replacement = connection.getReplacementBusInterface();
                // The position of the connected interface within its template is read before the
                // old connection is cleared. A partner without a template gets 0, which is then
                // not needed.
                int index = (template == null) ? 0 : template.getIndex(conn);

                design.setConnection(oldConnection, null);
                if (template == null) {
                    design.setConnection(replacement, conn);
                }
                else {
                    // A partner derived from a template receives a new mirror for the replacement
                    // at the same index, so the template keeps its interface order. Plain partners
                    // are connected directly.
                    design.setConnection(replacement, template.addMirror(replacement, index));
                }
            }
        }
        ((PxComponentImpl) source).setReplacementMap(connections);
    }

    /**
     * Merges the id counters saved in the unmarshalled design into idValueMap. A saved entry
     * overwrites a counter already held for the same base.
     */
    private void loadIdMap()
    {
        Map<String, String> idMap = null;
        if (getUnmarshalledDesign() != null) {
            idMap = getUnmarshalledDesign().loadIdMap();
        }
        if (idMap != null) {
            idValueMap.putAll(idMap);
        }
    }

    Map<String, String> readIdValueMap()
    {
        if (idValueMap == null) {
            return Collections.emptyMap();
        } else {
            // A read-only view, so callers cannot change the counters directly.
            return Collections.unmodifiableMap(idValueMap);
        }
    }

    public  PxComponent internalAddComponent(VLNVT identifier, PxComponent sibling)
            throws PxDesignException
    {
        return internalAddComponent(identifier, sibling, null);
    }
    protected Element readComponentLib(String xmlPath, boolean isDesign) throws SAXException,
            IOException, PropertyStructureException
    {
        // Design files are read through the project search path, preprocessed as SPIRIT data and
        // restricted. Component files are read through the platform metadata engine for the root
        // design.
        if (isDesign) {
            String path = xmlPath;
            PxLog.debug(null, "Reading component document from " + path);
            PxElement elem = PxDataWrapperFactoryImpl.getElement(path, 26, ((PxProjectImpl) getProject()).getProjectLocator()
                .getSearchPath());
            PxSpiritUtils.spiritPreProcessing(elem);
            ((PxElementImpl) elem).getDoc().restrict();
            return (Element) elem.getDataNode();
        } else {
            return PMDEngine.readComponentXML(xmlPath, null, this.getRootDesign(), true);
        }
    }


    // xform may be null
    public  PxComponent internalAddComponent(VLNVT identifier, PxComponent sibling, TransformDescriptor xform)
            throws PxDesignException
    {
        PxElement elem = null;
        com.raltetor.px.xml.access.component.PxComponentXml object = null;

        // The library is searched for a component matching the identifier. No match is reported as
        // an exception listing the identifier's vendor, library, name and version.
        VLNVT libcomp = this.getLocator().findComponent(identifier);

        if (null == libcomp) {
            throw PxDesignException.newException("Could not match the component"
                    + ": \"" + identifier.toString() + "\" VLNVT fields (" + identifier.getVendor()
                    + ", " + identifier.getLibrary() + ", " + identifier.getName() + ", " + identifier.getVersion()
                    + "). Try to modify PXPATH to add the missing library.");
        }

        String xmlPath = getLocator().getObjectPath(libcomp);
        boolean isDesign = false;
        // The DOM element is read and transformed, while the static data object is read separately
        // by identifier. When the transform is non-empty, the static data is transformed the same
        // way so both stay consistent.
        elem = readAndTransform(xmlPath, xform, isDesign);
        object = (com.raltetor.px.xml.access.component.PxComponentXml) PxXmlDataAccessFactory.readXmlObject(this.getProject(), identifier, true);
        if (xform != null && !xform.isEmpty())
        {
            object = transformJAXB(libcomp, object, xform);
        }        
        try {
            // The new child gets generated names, is placed relative to sibling, and records the
            // transform used. Read failures become PxDesignException.
            PxComponent result = addSubcomponent(elem, (null == sibling) ? null : sibling, isDesign, identifier, object);
            ((PxComponentImpl) result).setTransforms(xform);
            return result;

        } catch (SAXException e) {
            throw PxDesignException.newException(e.getMessage(), e);
        } catch (IOException e) {
            throw PxDesignException.newException(e.getMessage(), e);
        } catch (PropertyStructureException e) {
            throw PxDesignException.newException(e.getMessage(), e);
        }

    }

    /**
     * Reads a component or design file as a DOM element, applies the optional transform and wraps
     * the result as a PxElement. Any read failure becomes PxDesignException.
     */
    public PxElement readAndTransform(String xmlPath, TransformDescriptor xform, boolean isDesign)
            throws PxDesignException
    {
        Element ele;
        try {
            ele = readComponentLib(xmlPath, isDesign);
        } catch (SAXException e) {
            throw PxDesignException.newException(e.getMessage(), e);
        } catch (IOException e) {
            throw PxDesignException.newException(e.getMessage(), e);
        } catch (PropertyStructureException e) {
            throw PxDesignException.newException(e.getMessage(), e);
        }

        if (null != xform) {
            PxDataNode node = new PxDataNodeImpl(ele);
            PxDataNode xformed = xform.transform(node);
            ele = XMLUtil.getElementFromObject(xformed);
        }
        return PxDataWrapperFactoryImpl.getElement(ele);
    }

    public PxComponent addSubcomponent(PxElement subcomponentElem, PxComponent sibling, boolean isDesign,
                                       VLNVT rootDesignIdentifier, com.raltetor.px.xml.access.component.PxComponentXml compXml)
            throws PropertyStructureException,
                   SAXException,
                   IOException,
                   PxDesignException
    {
        PxComponent subcomponent= null;
        // The chained call passes a null display name, so both names are generated in
        // initializeInstanceIDs and no configuration data from the unmarshalled design is applied.
        subcomponent = instantiateSubcomponent(subcomponentElem,
            null,
            (sibling == null) ? null : sibling,
            compXml);
        
        return subcomponent;
    }

    EditorGroup getEditorGroup()
    {
        return editors;
    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getParentImpl()
     */
    
    public PxComponentII getParentImpl()
    {
        return (PxComponentII) getParent();
    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getEditor()
     */
    
    public PxUndoManagerImpl getEditor()
    {
        // The undo manager currently active in this component's editor group, or null without a
        // group.
        EditorGroup group = getEditorGroup();

        if (null == group)
            return null;

        return group.getCurrent();
    }

    /////////////////

    public void markReplaced(String replacedInstanceName, PxComponent newComp)
    {
        // Records the replacement by the new component's display name.
        replacedMap.put(replacedInstanceName, newComp.getDisplayName());
    }

    // Note: this call is recursive.
    public PxComponent getReplacement(String instanceName)
    {
        // Follows replacement links until one names a current child. If a was replaced by b and b
        // by c, a lookup of a finds no child b and continues with b, returning c. Null when the
        // chain ends without a match.
        String newName = replacedMap.get(instanceName);

        if (null == newName)
            return null;

        PxComponent result = getSubComponent(newName);

        return (null == result) ? getReplacement(newName) : result;
    }

    public void changeChildDisplayName(String oldInstName, String newInstName)
    {
        PxComponent child = children.get(oldInstName);
        // The child must exist under its old display name, as the assertion checks.
        Assert.pxAssert(child, "child component: " + oldInstName + " not found in children hash map of " + displayName);

        if (oldInstName.equals(newInstName))
            return;
        // The following sibling is taken before removal and its name passed to put, so the renamed
        // child is placed relative to the same neighbour rather than at the end.
        PxComponent sibling = getSibling(child);
        children.remove(oldInstName);
        children.put(newInstName, child, (sibling == null) ? null : sibling.getDisplayName());
    }

    void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public PxComponent getSibling(PxComponent child)
    {
        // The iterator starts at child itself, so the first next skips it. The result is the entry
        // after child, or null when child is last.
        Iterator compIterator = subcomponentIterator(child);
        compIterator.next();
        if (compIterator.hasNext())
            return (PxComponent) compIterator.next();
        else
            return null;
    }

    /**
     * @see com.raltetor.px.configurable.PxConfigurable#getElement()
     */
    
    public PxElement getElement()
    {
        try {
            // A missing XML object surfaces as a NullPointerException, which becomes a null
            // result.
            return getComponentXmlObject().getElement();
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * @see PxConfigurable#getConfigurableType()
     */

    public String getConfigurableType()
    {
        return "component";
    }

    public PxProperty getConfigurableRoot()
    {
        return getProperties();
    }

    public String getUniqueIdentifier()
    {
        // The hierarchical display-name path serves as the configurable's unique id, so renaming
        // the component or an ancestor changes it.
        return getHierarchicalName();
    }

    public PxConfiguratorsData getConfigurators()
    {
        this.initializeConfigurators();
        return this.configurators;
    }

    public PxComponent getSubcomponentByOriginalName(String instanceName)
    {
        if (null == children)
            return null;

        // A recorded replacement wins over a child that still carries the original name. Otherwise
        // the child is looked up by display name.
        PxComponent replacement = getReplacement(instanceName);

        if (null == replacement) {
            return children.get(instanceName);
        }
        else
            return replacement;
    }

    
    public PxComponent[] getAllSubcomponents()
    {
        ArrayList<PxComponent> result = new ArrayList<PxComponent>();

        PxComponent thisComponent = this;

        // Pre-order and depth-first: each child is followed by all of its own descendants before
        // the next child. For cpu holding alu and fpu, next to mem, the order is cpu, alu, fpu,
        // mem.
        iterateOnSubComponents(thisComponent, result);

        return result.toArray(new PxComponent[result.size()]);
    }

    /**
     * @param component
     * @param result
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getAllSubcomponents()
     */
    private void iterateOnSubComponents(PxComponent component, ArrayList<PxComponent> result)
    {
        PxComponent[] subComponents = component.getSubcomponents();

        if ((null == subComponents) || (0 == subComponents.length)) {
            return;
        }

        for (PxComponent subComponent : subComponents) {
            result.add(subComponent);
            iterateOnSubComponents(subComponent, result);
        }
    }

    
    public PxProperty getProperties()
    {
        if (getComponentXmlObject() == null) {
            return null;
        }
        return getComponentXmlObject().getProperties();
    }

    
    public XMLDocument getDocument()
    {
        return getComponentXmlObject() == null ? null : getComponentXmlObject().getDocument();
    }

    
    public void removeComponentReferences()
    {
        PxLog.log(this, "Removing References of component " + getDisplayName(), 3);
        // Each child removes itself from both maps through removeFromParent, which is what lets
        // these loops end. The children are torn down depth first, before this component leaves
        // its own parent.
        while (!children.isEmpty()) {
            ((PxComponentII) children.values().iterator().next()).removeComponentReferences();
        }
        while (!idChildren.isEmpty()) {
            ((PxComponentII) idChildren.values().iterator().next()).removeComponentReferences();
        }
        // Only the natural interface map is cleared here; the component unlinks itself from its
        // parent last.
        getBusInterfaceMap().clear();
        removeFromParent();
    }

    protected void removeFromParent()
    {
        String instanceName = getDisplayName();
        String instanceId = getInstanceName();
        if (null != parent) {
            PxLog.log(this, "Removing component " + instanceName + " from its parent " + parent.getDisplayName(), 3);
            // Both parent maps must return this component. Any other result means the two maps had
            // gone out of step.
            PxComponent other = ((PxComponentImpl) this.parent).children.remove(instanceName);
            Assert.pxAssert(this == other, "parent child link on " + getHierarchicalName()
                    + " is corrupted");
            other = ((PxComponentImpl) this.parent).idChildren.remove(instanceId);
            Assert.pxAssert(this == other, "parent child link on " + getHierarchicalName()
                    + " is corrupted");
        }
    }

    private void removeRemovedObjectsFromInternalMaps(UnmarshalledDesign desData)
    {
        // Builds the sets of instance ids and effective display names in the new design, then
        // keeps only the children whose keys appear there. Children whose instance has vanished
        // are dropped from both maps.
        Set<String> instanceNames = new HashSet<String>();
        Set<String> instanceIDs = new HashSet<String>();
        for (GenSPComponentInstanceXmlImpl instance : desData.getComponentInstances()) {
            instanceIDs.add(UnmarshalledDesign.getInstanceName(instance));
            instanceNames.add(UnmarshalledDesign.getEffectiveDisplayName(instance));
        }
        idChildren.keySet().retainAll(instanceIDs);
        children.keySet().retainAll(instanceNames);
    }

    private void removeRemovedObjectsFromInternalMaps()
    {
        // Same pruning, driven by the current XML. Ids come from the instance names under the
        // component and bus instance elements, and display-name entries are kept only when their
        // component is still in idChildren.
        removeFromInstancesMap("ip:componentInstances", "ip:componentInstance", idChildren);
        removeFromInstancesMap("ip:busInstances", "ip:busInstance", getBusInstanceMap());

        Iterator<PxComponent> iterator = children.values().iterator();
        while (iterator.hasNext()) {
            if (!idChildren.containsValue(iterator.next())) {
                iterator.remove();
            }
        }
    }

    private void removeFromInstancesMap(String elementsName, String elementName, HashMap<String, PxComponent> map)
    {
        ArrayList<String> instanceIds = new ArrayList<String>();
        PxElement instancesElem = getElement().getChildElement(elementsName);
        if (instancesElem != null) {
            PxElement[] instances = instancesElem.getChildElements(elementName);
            for (PxElement instance : instances) {
                instanceIds.add(instance.getChildValue("ip:instanceName"));
            }
        }

        // Keys to drop are collected first and removed afterwards, so the map is not changed while
        // its key iterator is open.
        Iterator<String> iterator = map.keySet().iterator();
        ArrayList<String> toBeRemovedInstances = new ArrayList<String>();
        while (iterator.hasNext()) {
            String instanceId = iterator.next();
            if (!instanceIds.contains(instanceId)) {
                toBeRemovedInstances.add(instanceId);
            }
        }
        for (Iterator iterator1 = toBeRemovedInstances.iterator(); iterator1.hasNext();) {
            Object toBeRemovedInstance = (String) iterator1.next();
            String instanceId = (String) toBeRemovedInstance;
            map.remove(instanceId);
        }
    }

       public void instantiateSubcomponents(UnmarshalledDesign unmarshaled) throws PropertyStructureException,
        SAXException,
        IOException,
        PxDesignException
    {
        // A null design leaves the current children untouched.
        if (unmarshaled == null) {
            return;
        }
        PxLog.debug(this, "Instantiating Subcomponents of " + this.getDisplayName());
        List<GenSPComponentInstanceXmlImpl> instanceList = unmarshaled.getComponentInstances();
        if (instanceList != null && !instanceList.isEmpty()) {
            // Saved id counters are loaded only when the design has instances, and before any new
            // ids are generated.
            loadIdMap();
        }

        // Children missing from the new design are pruned before the loop, so the reuse below only
        // finds surviving instances.
        removeRemovedObjectsFromInternalMaps(unmarshaled);

        for (GenSPComponentInstanceXmlImpl instance : instanceList) {

            // The shared error text is reset for each instance, so only this instance's
            // configuration errors are reported under its name.
            PxComponentUtilities.erroredElements = "";
            String displayName = UnmarshalledDesign.getEffectiveDisplayName(instance);
            String instName = UnmarshalledDesign.getInstanceName(instance);
            String description = UnmarshalledDesign.getDescription(instance);
            PxComponent originalChild = getSubComponent(instName);
            PxElement originalChildElement = null;
            if (originalChild != null) {
                originalChildElement = ((PxComponentII) originalChild).getElement();
            }
            VLNVT componentIdentifier = UnmarshalledDesign.getIdentifier(instance);
            // The original child is only reused if it is an untransformed PxComponentImpl
            // with the same identifier.
            boolean synchronizing = (originalChild != null)
                    && originalChild.getIdentifier().equals(componentIdentifier)
                    && !hasTransforms(((PxComponentII) originalChild).getStaticData())
                    && (originalChild instanceof PxComponentImpl);

            PxElement childElem;
            PxSpiritObject spiritObject = null;

            // When reusing, the existing element and static data are kept and the child is
            // reinitialized in place. Otherwise the component file and its static data are read
            // fresh from the library.
            if (synchronizing) {
                childElem = originalChildElement;
                spiritObject = ((PxComponentII) originalChild).getStaticData();
            } else {
                childElem = readComponentXml(componentIdentifier);
                try {

                    // A read failure clears both results, so the instance falls through to the
                    // error component below.
                    spiritObject = PxXmlDataAccessFactory.readXmlObject(this.getProject(), componentIdentifier, true);
                } catch (PxXMLException e) {
                    spiritObject = null;
                    childElem = null;
                }
            }

            // A null element means the component could not be located or read.
            if (childElem != null) {
                instantiateAndTransform(childElem,
                                        displayName, instName, componentIdentifier,
                                        originalChild, synchronizing, description,
                                        (com.raltetor.px.xml.access.component.PxComponentXml) spiritObject);
            } else {
                // The error is logged and a placeholder error component takes the instance's
                // place, so the design still loads.
                String Comp = "component";
                String message = "Could not match the " + Comp + ": \""
                                 + componentIdentifier.toString() + "\" VLNVT fields (" + componentIdentifier.getVendor() + ", "
                                 + componentIdentifier.getLibrary() + ", " + componentIdentifier.getName() + ", " + componentIdentifier.getVersion()
                                 + "). Try to modify PXPATH to add the missing library.";
                PxLog.error(this, message);
                // since the component could not be found
                // instantiate an errored design
                instantiateErroredComponent(originalChild, componentIdentifier, displayName, instName, description);
            }

            // Configuration errors gathered for this instance are appended under its display name,
            // for the summary warning after the loop.
            if (StringUtility.isValidString(PxComponentUtilities.erroredElements))
                erroredInstances += "Instance : "
                                    + displayName
                                    + StringUtility.newline
                                    + PxComponentUtilities.erroredElements
                                    + StringUtility.newline
                                    + "-------------------------------"
                                    + StringUtility.newline;
        } // end component for
        // Interconnections and ad hoc connections are built only after every child exists, since
        // they reference the children. This component must be a PxCommonDesign.
        initializeDesignInterconnections();
        ((PxCommonDesign)this).initAdhocConnections();
        this.postSubComponentInitialization();
        reportInstantiationErrors();
    }

    private void instantiateAndTransform(PxElement compElem,
                                         String displayName, String instanceName, VLNVT componentIdentifier,
                                         PxComponent originalChild, boolean synchronizing, String description,
                                         com.raltetor.px.xml.access.component.PxComponentXml compXml)
            throws PropertyStructureException,
                   SAXException,
                   IOException,
                   PxDesignException
    {
        // This first descriptor, built from this component's own configuration elements, only
        // decides whether the child's static data declares any transform at all.
        TransformDescriptor xform = new TransformDescriptor(compXml, getConfigurationElements());
        if (!xform.isEmpty()) {
            // A temporary configurable receives the instance's configured values from the
            // unmarshalled design, and the real descriptor is built from those values.
            PreInitializeConfigurableComponent cfg = new PreInitializeConfigurableComponent(compXml, this.getConfigEditor());
            PxComponentUtilities.setConfiguredData(getConfigurationData(getUnmarshalledDesign(), instanceName),
                                                   cfg, null, true, getThisChildrenParent(), displayName);
            xform = new TransformDescriptor(compXml, cfg.getConfigurationElements());
            try {
                // The DOM element and the static data object are transformed with the same
                // descriptor. A failure is reported as a PropertyStructureException naming the
                // instance.
                PxDataNode xformed = xform.transform(new PxDataNodeImpl((Element) compElem.getDataNode()));
                compElem = PxDataWrapperFactoryImpl.getElement(XMLUtil.getElementFromObject(xformed));
                compXml = transformJAXB(componentIdentifier, compXml, xform);
            }
            catch (PxDesignException e) {
                throw new PropertyStructureException(0, null, null,
                        "Error transforming component '" + displayName + "' : " + e.getMessage(), true);
            }
        }
        // The display name is set again after instantiation. The descriptor is stored only when it
        // is non-empty, so requiresTransform can later compare against it.
        PxComponent instantiated = instantiateSubcomponent(compElem,
                                                           instanceName, displayName, originalChild, synchronizing, compXml);
                                                           
        ((PxComponentImpl) instantiated).setDescription(description);
        ((PxComponentImpl) instantiated).internalSetDisplayName(displayName);
        if (!xform.isEmpty())
            ((PxComponentImpl) instantiated).setTransforms(xform);
        else
            ((PxComponentImpl) instantiated).setTransforms(null);
    }

    private com.raltetor.px.xml.access.component.PxComponentXml transformJAXB(VLNVT componentIdentifier,
                                                                              com.raltetor.px.xml.access.component.PxComponentXml compXml,
                                                                              TransformDescriptor xform)
            throws PxDesignException
    {

        // The transform of the static data also receives the library documents registered for the
        // identifier.
        LibraryManager libraryManager = ((PxProjectImpl)this.getProject()).getProjectLocator().getLibraryManager();
        List<LmDocumentId> list = libraryManager.getDocumentByVLNVT(componentIdentifier);

         compXml =
            PxXmlDataAccessFactory.transform( compXml, xform, libraryManager , list);
        return compXml;
    }

    private void instantiateErroredComponent(PxComponent originalChild,
                                             VLNVT componentIdentifier, String instName, String instId, String description)
            throws PxDesignException,
                   PropertyStructureException
    {
        // The stale child is unlinked first, so addChild does not find its names still in use.
        if (originalChild != null) {
            ((PxComponentImpl) originalChild).removeFromParent();
        }
        // The parameters named instName and instId receive the display name and the instance name
        // from instantiateSubcomponents.
        PxComponent instantiated = new PxComponentError(getThisChildrenParent(), componentIdentifier, this.componentErrorMessage, instName, instId);
        ((PxComponentImpl) instantiated).setDescription(description);
        addChild(instantiated, null);
    }

    private void reportInstantiationErrors()
    {
        // All instances are reported in a single warning, after which the shared text is cleared
        // for the next run.
        if (StringUtility.isValidString(erroredInstances)) {
            String details = "Some configuration data couldn't be restored." + StringUtility.newline + "Possibly caused by old designs."
                             + StringUtility.newline + "Some elements that are marked configurable in the design is no longer configurable "
                             + StringUtility.newline + "in the referenced component, so those elements' values will not be applied in the "
                             + StringUtility.newline + "openned design." + StringUtility.newline + StringUtility.newline + "Errored Instances :"
                             + StringUtility.newline + "-------------------" + StringUtility.newline + erroredInstances;

            PxLog.warn(this, details);
            erroredInstances = "";
        }
    }

    private void initializeDesignInterconnections() throws PxDesignException
    {
        ((PxCommonDesign)this).initializeInterconnections();
        // initialize the channel address spaces of each subcomponent
        PxComponent[] comps = getSubcomponents();
        // Every channel of every child is initialized even after a failure. Only the first failure
        // is rethrown, wrapped as PxDesignException.
        PropertyStructureException savedException = null;
        for (PxComponent comp : comps) {
            PxChannel[] channels = comp.getChannels();

            for (PxChannel channel : channels) {
                try {
                    ((PxChannelImpl) channel).initializeAddressSpace();
                } catch (PropertyStructureException e) {
                    if (savedException == null)
                        savedException = e;
                }
                // The address space is read after initialization whether or not that
                // initialization failed.
                channel.getAddressSpace();
            }
        }
        if (savedException != null)
           throw PxDesignException.newException(savedException.getMessage(), savedException);
    }

    private static boolean hasTransforms(com.raltetor.px.xml.access.component.PxComponentXml compXml)
    {
        // Built without configuration elements, so it reflects only whether the static data
        // declares transforms.
        TransformDescriptor xform = new TransformDescriptor(compXml, null);
        return !xform.isEmpty();
    }

    private PxElement readComponentXml(VLNVT componentIdentifier, PxElement instanceNode, int i)
            throws PxDesignException
    {
        String propPath = null;
        PxElement compElem = null;
        boolean isDesign = false;
        // Resolves the file path by instance type: components through the library lookup and
        // designs through findDesign. Any other type is an error naming the element's position,
        // counted from one.
        if (SpiritObjectTypes.COMPONENT.toString().equals(componentIdentifier.getType())) {
            VLNVT libComp = getLocator().findComponent(componentIdentifier);

            if (libComp != null) {
                propPath = getLocator().getObjectPath(libComp);
            }
        } else if (SpiritObjectTypes.DESIGN.toString().equals(componentIdentifier.getType())) {
            isDesign = true;
            propPath = getLocator().findDesign(componentIdentifier);
            if (!StringUtility.isValidNonWhiteString(propPath))  {
                String message = "Couldn't locate design \"" + componentIdentifier.toString()
                                 + "\". Try to modify PXPATH to add the missing library.";
                PxLog.warn(this, message + " creating dummy sub-design in place.");
                componentErrorMessage = message;
            }
        } else
            throw PxDesignException.newException("Invalid subcomponent type \""
                                                 + componentIdentifier.getType() + "\" in componentInstance element #" + (i + 1));
        VLNVT selectedPMD = PMDEngine.getSelectedPMD(instanceNode);

        if (StringUtility.isValidNonWhiteString(propPath))
        {
            Element element = null;
            try {
                // The platform metadata selected in the instance node is applied when reading. A
                // failed read is logged and yields null, so the caller can substitute an error
                // component.
                element = PMDEngine.readComponentXML(propPath, selectedPMD, getRootDesign(), false, isDesign);
            } catch (Exception e) {
                componentErrorMessage = "Error reading component xml file '" + propPath + "' \n for component '"
                                        + componentIdentifier.toString() + "' :\n  " + e.getMessage();
                PxLog.warn(this, componentErrorMessage + "\n  creating dummy sub-design in place.");
            }
            if (element != null)
            {
                compElem = PxDataWrapperFactoryImpl.getElement(element);
            }
        }
        return compElem;
    }

    private PxElement readComponentXml(VLNVT componentIdentifier) throws PxDesignException
    {
        String propPath = null;
        PxElement compElem = null;
        boolean isDesign = false;
        // Only component instances are accepted here. A component that is missing from the library
        // or fails to read leaves a message in componentErrorMessage and returns null; any other
        // type throws.
        if (SpiritObjectTypes.COMPONENT.toString().equals(componentIdentifier.getType())) {
            VLNVT libComp = getLocator().findComponent(componentIdentifier);
            if (libComp == null) {
                String message = "Couldn't locate component \"" + componentIdentifier.toString()
                                 + "\". Try to modify PXPATH to add the missing library.";
                PxLog.warn(this, message + " creating dummy component in place.");
                componentErrorMessage = message;
            } else {
                propPath = getLocator().getObjectPath(libComp);
            }

            // No platform metadata is selected for this read.
            VLNVT selectedPMD = null;

            if (StringUtility.isValidNonWhiteString(propPath)) {
                Element element = null;
                try {
                    element = PMDEngine.readComponentXML(propPath, selectedPMD, getRootDesign(), isDesign);
                } catch (Exception e) {
                    e.printStackTrace();
                    componentErrorMessage = "Error reading component xml file '" + propPath + "' \n for component '"
                                            + componentIdentifier.toString() + "' :\n  " + e.getMessage();
                    PxLog.warn(this, componentErrorMessage + "\n  creating dummy sub-design in place.");
                }
                if (element != null) {
                    compElem = PxDataWrapperFactoryImpl.getElement(element);
                }
            }
        } else {
            throw PxDesignException.newException("Invalid subcomponent type \""
                                                 + componentIdentifier.getType() + "\" in componentInstance element");
        }
        return compElem;
    }

    private UnmarshalledDesign readSubdesignXml(VLNVT componentIdentifier) throws PxDesignException
    {
        // Only design identifiers are accepted; other types throw. A design that cannot be located
        // is logged and its message kept in componentErrorMessage.
        if (SpiritObjectTypes.DESIGN.toString().equals(componentIdentifier.getType())) {
            String propPath = getLocator().findDesign(componentIdentifier);
            if (!StringUtility.isValidNonWhiteString(propPath)) {
                String message = "Couldn't locate design \"" + componentIdentifier.toString()
                                 + "\". Try to modify PXPATH to add the missing library.";
                PxLog.warn(this, message + " creating dummy sub-design in place.");
                componentErrorMessage = message;
            }
            return PxDesignImpl.readDesignFile(propPath);
        }
        throw PxDesignException.newException("Invalid subcomponent type \""
                                             + componentIdentifier.getType() + "\" in componentInstance element");
    }

    private PxComponent instantiateSubcomponent(PxElement subcomponentElem,
                                                String instName,
                                                PxComponent sibling,
                                                 com.raltetor.px.xml.access.component.PxComponentXml compXml)
            throws PropertyStructureException,
                   SAXException,
                   IOException,
                   PxDesignException
    {
        // Chains with a null instance name and the given name as display name, no original
        // component and no synchronizing.
        return instantiateSubcomponent(subcomponentElem, null, instName, null, false, sibling, compXml);
    }

    private PxComponent instantiateSubcomponent(PxElement subcomponentElem,
                                                String instanceName, String displayName, PxComponent originalComponent, boolean synchronizing, com.raltetor.px.xml.access.component.PxComponentXml compXml)
            throws PropertyStructureException,
                   SAXException,
                   IOException,
                   PxDesignException
    {
        // Chains with no sibling, so a new child is added at the default position.
        return instantiateSubcomponent(subcomponentElem,
            instanceName,
            displayName,
            originalComponent,
            synchronizing,
            null, compXml);
    }

    /**
     * Hook naming the component that should own new children; here it is this component itself.
     */
    protected PxComponent getThisChildrenParent()
    {
        return this;
    }

    /**
     * Creates or reinitializes one child and links it in. Without an original component, a new
     * object is built by kind: hierarchical (checked for circular references), platform core or
     * plain. With one, it is reinitialized in place, from its own XML object when synchronizing
     * and from the new element otherwise. New children are added to the maps; reused ones are only
     * pruned and renamed. Configured values, post-initialization and configurators follow.
     */
    private PxComponent instantiateSubcomponent(PxElement subcomponentElem,
                                                String instanceName, String displayName, PxComponent originalComponent, boolean synchronizing, PxComponent sibling, com.raltetor.px.xml.access.component.PxComponentXml compXml)
            throws PropertyStructureException,
                   SAXException,
                   IOException,
                   PxDesignException
    {

        PxComponent subcomponent = originalComponent;


        // A null display name marks a programmatic addition. Both names are then generated and no
        // configuration data from the unmarshalled design is applied.
        boolean addComponent = displayName == null;

        if (subcomponent == null) {
            if (isHierarchical(compXml)) {

                subcomponent = new PxHierComponentImpl(subcomponentElem, getThisChildrenParent(), true, displayName,
                                                       instanceName, compXml);

                // Runs right after construction, once the parent chain is set, and before the
                // child is added to the maps.
                checkCircularReferences(subcomponent);
            }
            else {
                if (PxComponentXml.isPlatformCore(subcomponentElem)) {
                    subcomponent = new PxPlatformCoreImpl(subcomponentElem, getThisChildrenParent(), true, displayName,
                                                          instanceName, compXml);
                }
                else {
                    subcomponent = new PxComponentImpl(subcomponentElem, getThisChildrenParent(), true, displayName,
                                                       instanceName, compXml);
                }
                // Configured values can be applied only when the instance is named in the
                // unmarshalled design.
                if (instanceName != null)
                    setComponentConfiguredData(this.getUnmarshalledDesign(), subcomponent, instanceName);
            }
        }
        else if (synchronizing) {
            PxComponentXml componentXmlObject = ((PxComponentII) originalComponent).getComponentXmlObject();
            ((PxComponentImpl) subcomponent).initialize(componentXmlObject, getThisChildrenParent(), displayName, instanceName, true,
                                                        compXml);
        }
        else {
            ((PxComponentImpl) subcomponent).initialize(subcomponentElem, getThisChildrenParent(), displayName, instanceName, true,
                                                        compXml);
        }
        PxLog.debug(this, "Instantiating Subcomponent " + displayName);

        if (originalComponent == null) {
            addChild(subcomponent, sibling);
            // When new children belong to another component, the child is also added there.
            // parentIsValid is reset first because addChild asserts it is false and has just set
            // it to true.
            if (isHierarchical() && !this.equals(getThisChildrenParent())) {
                ((PxComponentImpl) subcomponent).parentIsValid = false;
                ((PxComponentImpl) getThisChildrenParent()).addChild(subcomponent, sibling);
            }
        }
        else {
            // A reused child keeps its map entries. Only stale entries are pruned, and the display
            // name is updated if it changed.
            this.removeRemovedObjectsFromInternalMaps();
            if (!originalComponent.getDisplayName().equals(displayName)) {
                ((PxComponentImpl) originalComponent).internalSetDisplayName(displayName);
            }
        }

        // Applies the instance's configured values to the child, found by instance name under the
        // children's parent, recursing into hierarchical children.
        if (!addComponent) {  // for the normal case
            setComponentConfiguredData(this.getUnmarshalledDesign(), displayName, getThisChildrenParent(), false, instanceName);
        }
        ((PxComponentII) subcomponent).postSubComponentInitialization();

        ((PxComponentII) subcomponent).initializeConfigurators();

        return subcomponent;
    }

    private static boolean isHierarchical(com.raltetor.px.xml.access.component.PxComponentXml compXml)
    {
        // A component counts as hierarchical when any view of its model is a hierarchy reference.
        // No model or no views means it is not.
        PxModelXml modelXml = compXml.getModel();
        if (modelXml != null) {
            PxViewXml[] views = modelXml.getViews();
            if (views != null)
                for (PxViewXml view : views)
                    if (view.getRepresentationType().equals(PxViewXml.ModelRepresentationType.hierarchyref))
                        return true;
        }

        return false;
    }

    public boolean isMacroComponent()
    {
        return false;
    }

    protected void undoChangesOfInstantiateSubComponents(String instName, PxComponent parent)
    {

        children.remove(instName);
    }

    private void checkCircularReferences(PxComponent subcomponent) throws PxDesignException
    {

        // Each ancestor is compared with the new child. A match on the identifier, or on the
        // fields compared by isVLNVEqual, throws, so a component cannot contain itself.
        PxComponent parentInstance = subcomponent.getParentInstance();

        for (; parentInstance != null; parentInstance = parentInstance.getParentInstance()) {
            if (subcomponent.getIdentifier().equals(parentInstance.getIdentifier())
                    || isVLNVEqual(subcomponent.getIdentifier(), parentInstance.getIdentifier())) {
                throw PxDesignException.newException("Circular reference detected while adding \"" + subcomponent.getIdentifier().toString()
                        + "\", " + "One of its parents in the hierarchy \"" + parentInstance.getDisplayName() + "\" " + "has the same identifier.");
            }
        }
    }

    private boolean isVLNVEqual(VLNVT compId, VLNVT parentId)
    {
        // Requires equal vendor, library, name and version, plus either equal types or a component
        // child under a design parent. A design child under a component parent with the same
        // fields is not a match.
        return (compId.getVendor().equals(parentId.getVendor()) && compId.getLibrary().equals(parentId.getLibrary())
                && compId.getName().equals(parentId.getName()) && compId.getVersion().equals(parentId.getVersion()) && (compId.getType().equals(parentId.getType()) || (compId.getType().equals(SpiritObjectTypes.COMPONENT.toString()) && parentId.getType().equals(SpiritObjectTypes.DESIGN.toString()))));
    }

    void setComponentConfiguredData(UnmarshalledDesign desData, PxConfigurable configurable, String instID)
    {
        // The instance must be present in the design's instance section, as the assertion checks,
        // before its configured values are applied to the configurable.
        GenSPComponentInstanceXmlImpl  instanceNode = desData.getComponentInstance(instID);
        Assert.pxAssert(instanceNode,"Component Object " + instID + " not found in "
                           + " componentInstances section of component: " + this.getDisplayName());

        ConfigurationData config = UnmarshalledDesign.getConfigurationData(instanceNode);
        PxComponentUtilities.setConfiguredData(config, configurable, null, false, getThisChildrenParent(),
                UnmarshalledDesign.getEffectiveDisplayName(instanceNode));
    }

    private void setComponentConfiguredData(UnmarshalledDesign parentData, String displayName, PxComponent parent, boolean noWarn,
                                            String instanceName)
    {
        // Nothing is applied without a parent to look the child up in.
        if (parent == null)
            return;

        ConfigurationData cfgData = getConfigurationData(parentData, instanceName);
        PxComponent subcomponent = parent.getSubComponent(instanceName);

        PxComponentUtilities.setConfiguredData(cfgData, subcomponent, null, noWarn, getThisChildrenParent(), displayName);

        // For a hierarchical child, the same design data is applied to each of its own children by
        // instance name, recursively.
        if (subcomponent instanceof PxHierComponentImpl)
            for (PxComponent component : subcomponent.getSubcomponents()) {
                setComponentConfiguredData(parentData, component.getDisplayName(), subcomponent, noWarn, component.getInstanceName());
            }
    }

    private ConfigurationData getConfigurationData(UnmarshalledDesign parentData, String instanceName)
    {
        // Both the design data and the named instance in it must exist.
        Assert.pxAssert(parentData);

        GenSPComponentInstanceXmlImpl  instanceNode = parentData.getComponentInstance(instanceName);
        Assert.pxAssert(instanceNode,"Component Object " + instanceName + " not found in "
                           + " componentInstances section of component: " + this.getDisplayName());

        ConfigurationData cfgData = UnmarshalledDesign.getConfigurationData(instanceNode);
        return cfgData;
    }

    private void addChild(PxComponent child, PxComponent sibling)
    {

        PxComponentImpl comp = (PxComponentImpl) child;
        String instanceName = child.getDisplayName();
        PxLog.log(this, "Adding Child " + instanceName + " to component " + getDisplayName(), 3);
        // Refuses a child that is already linked to a parent.
        Assert.pxAssert(!comp.parentIsValid, "Attempted to re-add " + child.getHierarchicalName() + " to " + getHierarchicalName());

        String siblingKey = null;
        if (sibling != null)
            siblingKey = sibling.getDisplayName();

        PxComponent other;

        // Without a sibling the child goes in at the default position; with one, the sibling's
        // display name positions the new entry.
        if (siblingKey == null) {
            other = children.put(instanceName, child);
        }
        else {
            other = children.put(instanceName, child, siblingKey);
        }

        // A second child with the same display name is rejected. The id map is filled afterwards
        // and takes the child under its instance name.
        Assert.pxAssert(null == other, "There is already a child named " + instanceName);

        String instId = child.getInstanceName();
        idChildren.put(instId, child);

        // The child's parent is set to the component that owns new children and marked valid,
        // which isValid checks.
        comp.parent = getThisChildrenParent();
        comp.parentIsValid = true;
    }

    private void setInstanceName(String instId)
    {
        this.instanceName = instId;
    }
    
    protected void instantiateBusses(PxElement subcomponentElem)
            throws PxDesignException
    {
        // bus instances are no longer supported; only warn when a design still contains them
        int len = 0;
        Element[] busInstList = null;

        Element root = (Element)subcomponentElem.getDataNode();
        // Bus instances are only detected. A missing busInstances element surfaces as a
        // NullPointerException, which is caught and counts as none.
        try {
            busInstList = XMLDocument.getChildElements(XMLDocument.getChildElement(root, "busInstances"), "busInstance");
        }
        catch(NullPointerException e) {}
        
        len = (null == busInstList) ? 0 : busInstList.length;

        if (len > 0){
            PxLog.warn(this,"Px no longer support Bus based designs, please update your design to use channels. " +
            "The design will load but the busses and their connections will not load.");
        } 
    }


  
    boolean getCap(String busInterfaceId)
    {
        boolean cap = false;
       return cap;
    }

    String generateBusInstanceName(String name)
    {
        return generateUniqueInstanceName(name);
    }

    public String generateUniqueInstanceName(String base)
    {
        // prevent trailing underscores scheme from failing
        while (base.endsWith("_"))
            base = (String) base.subSequence(0, base.length() - 1);

        // Trailing underscores are stripped and an empty base becomes unnamed, so ddr__ gives ddr
        // and ___ gives unnamed. The label generator then picks a name not used by any current
        // child's display name.
        if (base.length() == 0)
            base = "unnamed";

        String[] instanceNames = getAllInstanceNames();
        return PxComponentUtilities.generateUniqueInstanceLabel(base, instanceNames, null);
    }

    private String generateUniqueInstanceId(String base)
    {
        // Unlike display names, ids are checked against both the current children and any id still
        // recorded in idChildren.
        String[] instanceIds = getAllInstanceIds();

        String highestId;

        // The counter recorded for the base is passed to the label generator as its starting
        // point.
        if (idValueMap.containsKey(base)) {
            highestId = idValueMap.get(base);
        }
        else {  // no id recorded yet for this base, start counting from "0"
            highestId = "0";
        }

        String latestInstanceId = PxComponentUtilities.generateUniqueInstanceLabel(base, instanceIds, highestId);

        if (StringUtility.isValidNonWhiteString(latestInstanceId)) {
            // The text after the last underscore of the new id becomes the stored counter; with no
            // underscore, the whole id is stored. An id of uart_3 stores 3 for the base uart.
            int i = latestInstanceId.lastIndexOf("_");
            setLatestId(base, (latestInstanceId.substring(i + 1)));
        }

        return latestInstanceId;
    }

    private void setLatestId(String moduleName, String value)
    {
        if (StringUtility.isValidNonWhiteString(value)) {
            // Removing before putting moves the base to the end of the insertion order. A blank
            // value leaves the map unchanged.
            idValueMap.remove(moduleName);
            idValueMap.put(moduleName, value);
        }
    }

    protected PxDataNode getPersistentDesignData()
    {
        return getPersistentData();
    }

    public String extractBase(String name)
    {
        // look for "_###"
        int index = name.lastIndexOf('_');
        // uart_3 gives uart. ddr_ and cpu_a are returned whole because the suffix is empty or not
        // a number. pe_-1 is returned whole because the number is negative. _5 is returned whole
        // since its underscore is at index 0.
        if (index > 0) {
            String after = name.substring(index + 1);
            // prevent over eating names such as "ddr_"
            if (after.length() > 0) {
                try {
                    // want unique names if name is such as pe_-1, we need to allow to be
                    // renamed
                    if (Integer.parseInt(after) < 0)
                        return name;

                    return name.substring(0, index);
                } catch (NumberFormatException e) {}
            }
        }
        return name;
    }

    /**
     * Checks if the given name is not yet used by a sub-component of the receiver.
     *
     * @return true if the sub-component name is unique, false otherwise
     */

    public boolean isUniqueInstanceName(String name)
    {
        // Checks display names only, not instance ids.
        if (this.children == null) {
            return true;
        }
        return !this.children.containsKey(name);
    }

    /**
     * Method to generate the instance name based on the <componentInstance> node in design
     */
    public String generateInstanceName(PxDataNode instanceNode)
    {
        // The base name is derived from the instance's XML data, then made unique among display
        // names.
        String baseName = PxComponentXml.generateInstanceNameFromXMLData(instanceNode);
        return generateUniqueInstanceName(baseName);
    }

    public String generateInstanceName(PxComponent instance)
    {
        String baseName = PxComponentXml.generateInstanceNameFromXMLData(instance);
        return generateUniqueInstanceName(baseName);
    }

    public String generateInstanceName(VLNVT libraryComponent)
    {
        // Quick library data is read for the identifier. A NullPointerException anywhere in the
        // lookup yields null.
        try {
            PxDataNode dataNode = ((PxDirectoriesImpl) this.getProject().getPxDirectories()).readQuickLibraryData(libraryComponent);
            return generateInstanceName(dataNode);
        }
        catch (NullPointerException e) {
        }
        return null;
    }

    public String[] getAllInstanceNames()
    {
        PxComponent[] allSubcomponents = getSubcomponents();
        ArrayList<String> result = new ArrayList<String>();
        if (null != allSubcomponents) {
            for (PxComponent allSubcomponent : allSubcomponents)
                result.add(allSubcomponent.getDisplayName());
        }
        return result.toArray(new String[result.size()]);
    }

    public String[] getAllInstanceIds()
    {
        PxComponent[] allSubcomponents = getSubcomponents();
        ArrayList<String> result = new ArrayList<String>();
        if (null != allSubcomponents) {
            for (PxComponent allSubcomponent : allSubcomponents)
                result.add(allSubcomponent.getInstanceName());
        }
        // Ids still held in idChildren but not among the current children are appended; duplicates
        // are skipped.
        for (Iterator idIterator = idChildren.keySet().iterator(); idIterator.hasNext();) {
            Object o = (String) idIterator.next();
            String instanceId = (String) o;
            if (result.contains(instanceId)) {
                continue;
            }
            result.add(instanceId);
        }
        return result.toArray(new String[result.size()]);
    }

    public PxGuide[] getGuides()
    {
        // For each filtered interface with a channel, the channel and then every master connected
        // to it are added. The masters are cast to PxGuide. Interfaces sharing a channel add it
        // once per interface.
        PxBusInterface[] ifcs = getBusInterfaces();
        LinkedList<PxGuide> list = new LinkedList<PxGuide>();
        for (PxBusInterface ifc : ifcs) {
            PxChannel2 connector = ((PxBusInterfaceII) ifc).getChannel();
            if (null != connector) {
                list.add(connector);
                PxBusInterface[] connectingMasters = connector.getConnectedMasters();
                for (PxBusInterface connectingMaster : connectingMasters) {
                    list.add((PxGuide) connectingMaster);
                }
            }
        }
        return list.toArray(new PxGuide[list.size()]);
    }

    public static PxComponent getSubComponentByHierName(PxComponent parent, String hierName, boolean innerHierarchicalName)
    {
        PxComponent result = parent;
        final String delimiter = "/";
        // Tokens are display names, matched ignoring case, level by level. When
        // innerHierarchicalName is false, the first token names the top design and is skipped, so
        // top/cpu/alu walks cpu then alu. A missing level yields null; an empty path with the skip
        // enabled throws NoSuchElementException.
        StringTokenizer tokenizer = new StringTokenizer(hierName, delimiter);
        if (!innerHierarchicalName) { // We have to discard the first token (top design)
            tokenizer.nextToken();
        }
        while (tokenizer.hasMoreTokens() && (result != null)) {
            result = result.getSubComponentByDisplayName(tokenizer.nextToken());
        }

        return result;
    }

    protected LinkedHashMap getBusInstanceMap()
    {
        return (LinkedHashMap) this.busInstanceMap;
    }

    /**
     * Renames the instance id. The parent's idChildren entry is re-keyed only when both names are
     * already set and a parent exists. Then the new id is stored, and each connected interface
     * derived from a template updates its recorded source.
     */
    void internalSetInstanceName(String newInstanceName)
    {
        // Change the key of the element in its parent's children table,
        // but only when both names are already set, to avoid corrupting the parent's map.
        if (StringUtility.isValidNonWhiteString(this.displayName) && StringUtility.isValidNonWhiteString(this.instanceName) && (null != parent))
            ((PxComponentImpl) parent).changeChildInstanceId(this.instanceName, newInstanceName);

        setInstanceName(newInstanceName);

        // Derived interfaces store the id of the interface they connect to, so they must be told
        // about a rename.
        PxBusInterface[] busIfcs = getBusInterfaces();
        for (PxBusInterface busIfc : busIfcs) {
            PxBusInterface connectedBusIfc = busIfc.getConnectedBusInterface();
            if (connectedBusIfc instanceof PxBusInterfaceTemplateImpl.BusInterfaceDerivation) {
                ((PxBusInterfaceTemplateImpl.BusInterfaceDerivation) connectedBusIfc).updateSourceId(busIfc);
            }
        }
    }

    private void changeChildInstanceId(String oldInstanceId, String newInstanceId)
    {
        PxComponent child = idChildren.get(oldInstanceId);

        idChildren.remove(oldInstanceId);

        idChildren.put(newInstanceId, child);
    }

    public void rollBackInstanceId(PxComponent component)
    {
        // Lowers the counter for the instance's base by one: for uart_3 with counter 3, the
        // counter becomes 2. The base must have a recorded counter holding an integer, otherwise
        // parsing fails.
        String base = extractBase(component.getInstanceName());
        String latestId = idValueMap.get(base);

        int rolledBackId = Integer.parseInt(latestId) - 1;
        String newLatestId = Integer.toString(rolledBackId);

        this.setLatestId(base, newLatestId);
        idValueMap.put(base, newLatestId);
    }

    

    /**
     * @return the underlying xml object
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getComponentXmlObject()
     */
    public PxComponentXml getComponentXmlObject()
    {
        return xmlData;
    }

    
    public PxRemapState[] getRemapStates()
    {
        throw new UnsupportedOperationException("Not implemented");
    }

    
    public PxRemapState getRemapState(String id)
    {
        throw new UnsupportedOperationException("Not implemented");
    }



    private AdhocContainer adhocContainer = null;

    public AdhocContainer getContainer()
    {
        // Created on first request and kept.
        if(adhocContainer == null)
            adhocContainer = AdhocContainerImpl.createContainer(this);
        return adhocContainer;
    }

    ////////////////////////////////////////////////////////////
    //

    PxDesignObjectXml getXmlObject()
    {
        return getComponentXmlObject();
    }

    /**
     * Edit block base whose result field carries the component produced by an edit; it is null
     * until the edit sets it.
     */
    protected static abstract class ComponentEdit implements PxEditBlock
    {
        PxComponent result;

        ComponentEdit()
        {
            result = null;
        }

    }

      
    public PxView[] getViews()
    {
        // Builds the view map if needed and returns its values in the order of the verification
        // environments.
        initializeVEnvMap();
        Collection<? extends Object> vals = getvEnvMap().values();

        return vals.toArray(new PxView[vals.size()]);
    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getCurrentView()
     */
    
    public PxView getCurrentView()
    {
        PxLog.debug(this, "Getting current model.");

        // Unlike getCurrentModel, this caches nothing and asserts that the selected view id exists
        // among the component's views.
        if (isCurrentModelSet()) {
            PxView currentSelectedVEnv = getCurrentSelectedVEnv();
            Assert.pxAssert(currentSelectedVEnv,
                    "The verification environment '" + getCurrentSelectedVenvId() + "' selected for the component '"
                            + getHierarchicalName() + "' is not available in the component xml, "
                            + "\nDesign configuration possibly corrupted, or the component has been changed.");
            return currentSelectedVEnv;
        }

        PxView current = getCompatibleModel(HdlStylesFactory.getCurrentHdlStyleIdentifier(this.getDesignImpl()));

        return current;
    }

    private PxView getCurrentSelectedVEnv()
    {

        return (getVerificationEnvironment(getCurrentSelectedVenvId()));
    }

    private String getCurrentSelectedVenvId()
    {

        PxDesignConfiguration configuration = getNearestDesign().getDesignConfig();
        String selectedView = configuration.getViewConfiguration(this.instanceName);

        // An empty string stands for no selection, which getVerificationEnvironment turns into
        // null.
        return selectedView != null ? selectedView : "";
    }

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getVerificationEnvironment()
     */
    
    public PxView getVerificationEnvironment(String id)
    {

        // Blank ids give null; other ids are trimmed before lookup.
        if (!StringUtility.isValidNonWhiteString(id)) {
            return null;
        }

        if (null == getvEnvMap()) {
            initializeVEnvMap();
        }
    	return (PxView) getvEnvMap().get(id.trim());
    }

    /*
    * (non-Javadoc)
    *
    * @see com.raltetor.PlatformExpress.design.PxComponentII#initializeVEnvMap()
    */
    protected void initializeVEnvMap()
    {
        if (null != getvEnvMap()) {
            PxLog.debug(this, "vEnvMap is already initialized!");
            return;
        }
        // The map is installed before it is filled, so an errored component ends with an empty map
        // and later calls return early.
        setvEnvMap(new LinkedHashMap());

        if (!isError()) {
            List<? extends Object> veArray = getComponentXmlObject().getVerificationEnv();
            for (int i = 0; i < veArray.size(); i++) {
                PxVerificationEnvironmentXml vXml = (PxVerificationEnvironmentXml) veArray.get(i);
                PxView v = new PxViewImpl(vXml, this);
                String refId = ((PxViewImpl) v).getRefId();
                // Views are keyed by reference id. When an id repeats, the later view replaces the
                // earlier one's value.
                getvEnvMap().put (refId, v);
            }
        }
    }


    /*********************************************************************
     * Static methods
     *********************************************************************/
    protected static void copyConfiguration(PxComponent oldComp, PxComponent newComp) {
        // Copies every configured value of oldComp to the element with the same static id on
        // newComp, through newComp's editing context. Elements without a counterpart are skipped,
        // and failed sets are logged one by one.
        List<PxConfigurationElement> oldList = oldComp.getConfigurationElements();
        PxConfigEditingContext editingContext = newComp.getConfigEditor();
        for (PxConfigurationElement oldConfig : oldList) {
            if (oldConfig.isConfigured()) {
                PxConfigurationElement newConfig =
                    newComp.getConfigurationElement(oldConfig.getStaticData().getId());
                if (newConfig != null) {
                    try {
                        editingContext.setValue(newConfig, oldConfig.getValue());
                    } catch (com.raltetor.PlatformExpress.configurable.PxConfigurationException e) {
                        PxLog.exception(null, e);
                    }
                }
            }
        }
    }
    /**
     *
     * @param oldProps
     * @param newProps
     */

    private static void copyConfiguration(PxElement oldProps, PxElement newProps)
    {
        // All configured elements under newProps are reset first, so only values carried over from
        // oldProps remain configured.
        PxElementImpl[] configured=(PxElementImpl[])((PxElementImpl)newProps).getConfiguredChildElements();
        for (int i=0;i<configured.length;i++)
           configured[i].reset();
        configured=(PxElementImpl[])((PxElementImpl)oldProps).getConfiguredChildElements();
        for (int i=0;i<configured.length;i++) {
            PxElementImpl old=configured[i];
            String id=XMLUtil.getConfigurationID(old);

            // The counterpart is found by the XPath id() function on the configuration id and must
            // have the same element name. Its value and added elements are copied; an XML failure
            // skips that element.
            PxElementImpl nw=(PxElementImpl)newProps.getElement("id('"+id+"')");
            if (null!=nw && nw.getName().equals(old.getName())) {

                try {
                    nw.setValue(old.getValue());
                    PxElement[] added = old.getAddedElements();
                    for (int j = 0; j < added.length; j++) {
                        nw.addCopy(added[j]);
                    }
                } catch (PxXMLException e) {
                }
            }
        }
    }

    /*
    * (non-Javadoc)
    *
    * @see com.raltetor.PlatformExpress.design.PxComponentII#getIgnoreAddressOffsets()
    */
    
    public boolean getIgnoreAddressOffsets()
    {
        return ignoreAddressOffsets;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.raltetor.PlatformExpress.location.PxLocatable#getLocation()
    */
    
    public String getLocation()
    {
        return getDocument().getLocation();
    }

    /*
    * (non-Javadoc)
    *
    * @see com.raltetor.PlatformExpress.location.PxLocatable#resolvePath(java.lang.String,
    * com.raltetor.PlatformExpress.design.PxFileSet)
    */
    
    public String locatePath(String path, PxFileSet fileSet)
            throws IOException
    {
        // A file set owned by another component resolves the path on that owner; otherwise
        // resolution happens here.
        if (fileSet.getOwner() != null) {
            return locatePath(path, fileSet.getOwner());
        }
        return locatePath(path); // to account for resolving using the
        // owning platform
    }

    /*
    * (non-Javadoc)
    *
    * @see com.raltetor.PlatformExpress.design.PxComponentII#getAddressSpace(java.lang.String)
    */
    
    public PxComponentAddressSpace getAddressSpace(String name)
    {
        return (null == getAddressSpacesMap()) ? null : (PxComponentAddressSpaceII) getAddressSpacesMap().get(name);
    }

    public XPathAccelerator getXPath()
    {
        return ((ComponentDocument) getDocument()).getXPath();
    }

    public String getLibraryLocation()
    {
        String loc = getLocation();
        String result = null;

        if (null != loc) {
            // The project search path is consulted first, and the global home paths only when it
            // gives no match. No location gives null.
            result = this.getLocator().getSearchPath().whichPath(loc);
            if (null == result) {
                result = PxHome.getPaths().whichPath(loc);
            }
        }

        return result;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.raltetor.PlatformExpress.design.PxComponentII#getBusInterfaces(java.lang.Boolean)
    */
    
    public PxBusInterface[] getBusInterfaces(Boolean master)
    {
        PxBusInterface[] busInterfaces = getBusInterfaces();

        // Null returns every filtered interface; true keeps the masters and false keeps all the
        // others. The base list already excludes mirrors, monitors and templates.
        if (null == master)
            return busInterfaces;

        int n = busInterfaces.length;
        ArrayList<PxBusInterface> list = new ArrayList<PxBusInterface>(n);

        for (int i = 0; i < n; i++) {
            PxBusInterface busIfc = busInterfaces[i];
            if (busIfc.isMaster()) {

                if (master)
                    list.add(busIfc);
            }
            else // slave or mirror
                if (!master)
                    list.add(busIfc);
        }

        return list.toArray(new PxBusInterface[list.size()]);
    }

    /**
     * @param originalOwner Component on which the path is to be resolved.
     * @see com.raltetor.PlatformExpress.design.PxComponentII#resolvePath(java.lang.String,
     *      com.raltetor.PlatformExpress.design.PxFileSet)
     */
    
    public String locatePath(String path, PxComponent originalOwner)
            throws IOException
    {
        PxLog.debug(this, "         " + getDisplayName() + " resolving : " + path);
        // Another owner resolves the path itself, so relative paths are taken against its files.
        if ((null != originalOwner) && !this.equals(originalOwner)) {
            return originalOwner.locatePath(path);
        }
        String ret = path.trim();
        // Paths starting with ${ are expanded as reserved variables. Other paths are tried against
        // the applied platform metadata and, if no file exists there, against this component's
        // document.
        if (ret.startsWith("${")) {
            PxComponent comp = this;
            ret = PxComponentUtilities.resolveReservedVariables(ret, comp);
        }
        else {
            PxLog.debug(this, "         Searching component/library directories ...");
            VLNVT appliedPMD = getAppliedPMD();
            if (null != appliedPMD) {
                PxLog.debug(this, "             Trying PMD " + appliedPMD);
                ret = PMDEngine.resolvePath(appliedPMD, ret, getProject().getPxDirectories());
            }
            if (!new File(ret).exists())
                ret = getDocument().resolvePath(ret);
        }
        // A blank result falls back to the original path.
        if (StringUtility.isValidString(ret)) {
            PxLog.debug(this, "             Resolved : " + ret);
            return ret;
        }
        PxLog.debug(this, getDisplayName() + " - Couldn't resolve : " + path);
        return path;
    }

    private VLNVT getAppliedPMD()
    {
        if (null == pmd) {
            PxElement elem = getElement();
            // SPIRIT components keep their persistent data under the vendor extensions.
            if (PxSpiritUtils.isSpirit(elem)) {
                elem = elem.getChildElement("spirit:vendorExtensions");
            }

            PxElement persistent = (null == elem) ? null : elem.getChildElement("ip:persistentInstanceData");
            if (null == persistent)
                return null;

            PxElement pmdElement = persistent.getChildElement("pmdThatWasApplied");
            if (null == pmdElement)
                return null;

            // The recorded identifier is resolved in the library; an unresolved one leaves pmd
            // null.
            VLNVT pmdIdentifier = VLNVTFactoryImpl.getVLNVTIdentifier((Element) pmdElement.getDataNode(), SpiritObjectTypes.PMD.toString());
            pmd = getLocator().findPlatformMetaData(pmdIdentifier);
        }

        return pmd;
    }

     public void initialize() throws PropertyStructureException, PxDesignException
    {
        // bus interfaces, ports, and addr spaces must be initialized for proper configuration
        busInterfaceMap = instantiateBusInterfaces();
        // Channels are set up before the ports are built, because getPorts collects ports from
        // channel-derived interfaces and getChannels asserts that channels exist.
        initializeChannels();
        createAddressSpaces();
        initIgnoreAddressOffsets();
        getPorts();
    }

    protected Map<String, PxBusInterface> instantiateBusInterfaces() throws PxDesignException {
  	  Map<String,PxBusInterface> busInterfaces=new LinkedHashMap<String,PxBusInterface>();
  	  PxBusInterface realBusInterface;
  	   // Uses the element's own namespace prefix, so busInterface elements are found whatever
  	   // prefix the document uses.
  	   String ns = PxSpiritUtils.getRecognizedPrefix(getElement());
        PxElement busIfcsElem = getElement().getChildElement(ns + "busInterfaces");
        PxElement[] busIfcElements;
        if (busIfcsElem != null) {
        	busIfcElements=busIfcsElem.getChildElements(ns + "busInterface");
        } else {
        	busIfcElements= new PxElement[0];
        }
        PxBusInterfaceXml[] newBusInterfaces = getStaticData().getBusInterfaces();
        for (int i = 0; i < busIfcElements.length; i++) {
         
            PxElement busIfcEle = busIfcElements[i];
            // DOM elements and static entries are paired by position, so both must list the
            // interfaces in the same order.
            PxBusInterfaceXml busInterfaceXml = newBusInterfaces[i];
            String interfaceID = busInterfaceXml.getName();
            PxBusInterface inner = null;
            // A hierarchical component wraps the matching interface of its inner design when there
            // is one.
            if (this.isHierarchical())
               inner = ((PxHierComponentImpl)this).getInnerInterface(interfaceID);
            VLNVT ifcBusType = busInterfaceXml.getBusType();
            //bus definition may not be found, if that is the case a different then
            // regular type is created since the physical connection cannot be managed.
            VLNVT busDefinitionId = PxDirectoriesImpl.findBusDefinition(getProject(), ifcBusType);
            // An interface whose bus definition is missing, or whose construction fails, becomes a
            // PxBusInterfaceError carrying the message, so the component still loads.
            if(busDefinitionId != null) {
            	if (inner == null ) {
            	        try {
            	            if (PxChannelImpl.isTemplate(busIfcEle)) {
            	                realBusInterface = new PxBusInterfaceTemplateImpl(busIfcEle, this, busInterfaceXml);
            	            } else {
            	                realBusInterface = new PxBusInterfaceImpl(busIfcEle, this, busInterfaceXml);
            	            }
                        } catch ( PxDesignException e) {
                            //bus type not found, create dummy error bus interface
                            String errorMessage = "Couldn't locate busType '" + ifcBusType + "' for bus interface '"
                                    + this.getDisplayName() + ":" + interfaceID + "'. Please try to add the library that contains this bus type to PXPATH.";
                            PxLog.warn(this, errorMessage + " Creating dummy bus interface in place.");
                            realBusInterface = new PxBusInterfaceError(this, ifcBusType, interfaceID, errorMessage);
                        }

            	} else {
                    realBusInterface = new PxBusInterfaceImpl(inner, this, busIfcEle, busInterfaceXml);
            	}
            	
            } else {
                //bus type not found, create dummy error bus interface
                String errorMessage = "Couldn't locate busType '" + ifcBusType + "' for bus interface '"
                         + this.getDisplayName() + ":" + interfaceID + "'. Please try to add the library that contains this bus type to PXPATH.";
                PxLog.warn(this,errorMessage + " Creating dummy bus interface in place.");
            	realBusInterface = new PxBusInterfaceError(this, ifcBusType, interfaceID, errorMessage);
            } 

            // When an interface name repeats, the later interface is kept.
            busInterfaces.put(interfaceID, realBusInterface);
        }
        return busInterfaces;
    }
    
    protected void initializeChannels() {
        PxElement[] channelElements = getComponentXmlObject().getChannelsElements();
        PxChannelXml[] channelXmls = getStaticData().getChannels();
        ArrayList<PxChannel2> channelList = new ArrayList<PxChannel2>();
        // Elements and static channel entries are again paired by position. A channel that fails
        // to build is logged and left out, so the array may be shorter than the element list.
        for (int  i = 0; i < channelElements.length; i++) {
            PxElement channelElement = channelElements[i];
            PxChannelXml channelXml = channelXmls[i];
            try {
                PxChannel2 channel = new PxChannel2Impl(channelElement, this, channelXml);
                channelList.add(channel);
            } catch (PxDesignException e) {
                PxLog.error(this, e.getMessage());
            }
        }
        this.setChannels(channelList.toArray(new PxChannel2[channelList.size()]));
    }
    
    protected void setChannels(PxChannel2[] channels) {
        this.channels  = channels;
    }
    
    /**
     * The first call creates one space per static entry and returns true if it created any. Later
     * calls reset and remap each existing space and return true when some space's range or width
     * changed, for example a range going from 4096 to 8192.
     */
    protected boolean createAddressSpaces() throws PropertyStructureException {
      
        boolean result = false;
        if (!isASInitialized()) {
            PxAddressSpaceXml[] addessSpaceXmls = getStaticData().getAddressSpaces();
            if ( addessSpaceXmls != null && addessSpaceXmls.length > 0 ) { 
                setAddressSpacesMap(new LinkedHashMap()) ;
                for (int i = 0; i < addessSpaceXmls.length; i++) {
                    PxAddressSpaceXml addessSpaceXml = addessSpaceXmls[i];
                    PxComponentAddressSpace as = new PxComponentAddressSpaceImpl(getThisChildrenParent(), addessSpaceXml);
                    result = true;
                    getAddressSpacesMap().put(as.getName(), as);
                }
            }
            // Marked initialized even when no spaces exist, so later calls take the refresh branch
            // with a null map and return false.
            setASInitialized(true);
        } else {
            if (null != getAddressSpacesMap()) {
               
                for (Iterator i = getAddressSpacesMap().values().iterator(); i.hasNext();) {
                    PxComponentAddressSpaceII as = (PxComponentAddressSpaceII) i.next();
                    long oldHeight = as.getRange();
                    int oldWidth = as.getWidth();
                    as.reset();
                    ((PxComponentAddressSpaceImpl) as).mapPhysicalSpaces();
                    if (!result) {
                        if (oldHeight != as.getRange()) {
                            result = true;
                        } else if (oldWidth != as.getWidth()) {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }
    
    private void setASInitialized(boolean ASInitialized) {
        this.ASInitialized = ASInitialized;
     
    }

   /*
    * (non-Javadoc)
    *
    * @see com.raltetor.PlatformExpress.design.PxComponentII#initIgnoreAddressOffsets()
    */
    
    private void initIgnoreAddressOffsets()
    {

      
        String parameter = getParameter(PXPARAM_IGNORE_ADDRESS_OFFSETS);

	// Boolean.valueOf accepts true in any letter case. Any other value, or no parameter at all,
	// gives false.
	ignoreAddressOffsets = (parameter==null)? false : Boolean.valueOf(parameter).booleanValue();
    
    }

    /*
    * (non-Javadoc)
    *
    * @see com.raltetor.PlatformExpress.design.PxComponentII#isASInitialized()
    */
    private boolean isASInitialized()
    {
        return this.ASInitialized;
    }

    public long getConfigModCount()
    {
        return configStamp;

    }

    /*
    * (non-Javadoc)
    *
    * @see com.raltetor.PlatformExpress.design.PxComponentII#getHashedInstanceName()
    */
    
    public String getHashedInstanceName()
    {
        StringBuffer result = new StringBuffer(displayName);
        // Appends the absolute hash of the hierarchical name, so equal display names at different
        // places get different strings: cpu with a hash of -12345 gives cpu_12345.
        result.append("_").append(Math.abs(getHierarchicalName().hashCode()));
        return result.toString();
    }

    /*
    * @see com.raltetor.PlatformExpress.design.PxComponentII#getUnconnectedAddressSpaces()
    */
    
    public PxComponentAddressSpace[] getUnconnectedAddressSpaces()
    {
        if (null == unconnectedAS) {
            PxComponentAddressSpace[] all = getAddressSpaces();
            ArrayList<PxComponentAddressSpace> list = null;
            for (PxComponentAddressSpace anAll : all) {
                // Spaces with no bus interfaces are collected once and cached; if there are none,
                // the result is an empty array.
                if (0 == anAll.getBusInterfaces().length) {
                    if (null == list)
                        list = new ArrayList<PxComponentAddressSpace>(all.length);
                    list.add(anAll);
                }
            }
            unconnectedAS = (null != list) ? list
                    .toArray(new PxComponentAddressSpace[list.size()]) : new PxComponentAddressSpace[0];
        }
        return unconnectedAS;
    }

       public String getGeneratedLibraryDataLocation()
    {
        // The path is the design data directory, then libraryData, then vendor and library joined
        // by an underscore. It is canonicalized; on failure the plain path is returned after
        // logging.
        String name = this.getRootDesign().getDesignDirectory().getDesignDataDirectory() + File.separator + "libraryData" + File.separator + this.getIdentifier().getVendor() + "_"
                + this.getIdentifier().getLibrary();

        try {
            name = new File(name).getCanonicalPath();
        } catch (IOException e) {
            String message = "Was not able to get the library data location for \"" + this.getRootDesign().getDesignDirectory().getDesignDataDirectory() + "\"";
            PxLog.error(null, message);
        }

        return name;
    }

    public void internalSetDisplayName(String newInstName)
    {
        // The parent's children entry is re-keyed only when both names are already set and a
        // parent exists. During first initialization the name is only stored.
        if (StringUtility.isValidNonWhiteString(this.displayName) && StringUtility.isValidNonWhiteString(this.instanceName)
                && (null != parent))
            ((PxComponentImpl) parent).changeChildDisplayName(this.displayName, newInstName);

        this.displayName = newInstName;

        // make sure the unmarshalled data model is synched up
        if (getComponentXmlObject() != null)
            getComponentXmlObject().setInstanceName(newInstName);
    }

     /**
    * @see com.raltetor.px.design.PxRenamable#setDisplayName(java.lang.String)
    */
    public void setDisplayName(String name) throws PxDesignException
    {
        // Renaming goes through the design so it can update its own structures. A component
        // without a parent instance uses its own design.
        if (this.getParentInstance() == null) {
            this.getDesignImpl().renameSubComponent(this, name);
        } else {
            ((PxComponentImpl)this.getParentInstance()).getDesignImpl().renameSubComponent(this, name);
        }

    }

    public String toString()
    {
        return getDisplayName();
    }

   ////////////////////////////////////////////////////////////////////////////////////////////////// 
    private static class PxComponentIdentifier implements PxDesignObjectIdentifier {

        /**
         * Instance ids from the root design down to the component, outermost first. A design
         * object is found again by descending through getSubComponent with each id in turn.
         */
        private String[] instanceIDs; 
        
        PxComponentIdentifier(String[] instanceNames) {
            this.instanceIDs = instanceNames;
        }
        
        
        public PxEditableDesignObject getDesignObject(PxDesignImpl design) {
            PxComponent result = design;
            for (String instanceID : instanceIDs) {
                result = result.getSubComponent(instanceID);
            }
            // An empty path would leave the design itself as the result, which the assertion
            // rejects.
            Assert.pxAssert(result != design);
            return (PxEditableDesignObject)result;
        }

        public String getPresentationName(PxDesignImpl design) {
            return instanceIDs[instanceIDs.length - 1];
        }

        /**
         * Uses only the last id, which stays consistent with equals because equal arrays share
         * their last element.
         */
        public int hashCode() {
            return instanceIDs[instanceIDs.length - 1].hashCode();
        }
        
        public boolean equals(Object obj) {
            if ((null != obj) && obj instanceof PxComponentIdentifier) {
                return Arrays.equals(instanceIDs, ((PxComponentIdentifier) obj).instanceIDs);
            }
            return false;
        }
    }
    
    static PxDesignObjectIdentifier createIdentifier(PxElement desc) {
        PxElement[] children = desc.getChildElements();
        // Each child element of the descriptor contributes its instID attribute, in document
        // order. No children, or any missing attribute, gives null.
        if (children.length == 0) return null;
        String[] instances = new String[children.length];
        for (int i = 0; i < children.length; i++) {
            String name = children[i].getAttribute(null, "instID");
            if (name == null) return null;
            instances[i] = name;
        }
        return new PxComponentIdentifier(instances);
    }
    
    public PxDesignObjectIdentifier getDesignIdentifier() {
        PxComponent hc = this;
        PxDesign design = getRootDesign();
        List<PxComponent> list = new ArrayList<PxComponent>();
        // Collects this component and its ancestors up to, but not including, the root design,
        // then reverses them. For a design holding cpu (id cpu_0), which holds alu (id alu_1), alu
        // gets cpu_0 then alu_1. The component must lie below the root design.
        do {
            list.add(hc);
            hc = hc.getParentInstance();
        } while (hc != design);
        String[] instIDs = new String[list.size()];
        ListIterator<PxComponent> it = list.listIterator(list.size());
        for (int i = 0; i < instIDs.length; i++) {
            instIDs[i] = it.previous().getInstanceName();
        }
        return new PxComponentIdentifier(instIDs);
    }

    public void setTransforms(TransformDescriptor transform)
    {
        this.appliedTransforms = transform;
    }

    public TransformDescriptor getTransforms()
    {
        return this.appliedTransforms;
    }

      
   public ConfigurationMap getConfigMap() {
        return configMap;
   }
        
   
    public PxDesign getEditable() {
        return null;
    }

    /**
     * @see com.raltetor.PlatformExpress.design.specification.PxContainer#getChannels()
     */
    public PxChannel[] getChannels()
    {
        // Channels exist only after initializeChannels; calling earlier fails the assertion.
        Assert.pxAssert( channels != null, "Channels are not initialized on component=" + this);
        return channels ;
    }

    /**
     * @see com.raltetor.PlatformExpress.design.specification.PxContainer#getChannel(java.lang.String)
     */
    public PxChannel getChannel(String name)
    {
        PxChannel[] channels = getChannels();
        for (PxChannel channel : channels) {
            String channelName = channel.getName();
            // Exact, case-sensitive match; the first channel with the name wins.
            if (channelName.equals(name))
                return channel;
        }
        return null;
        
    }

  

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#getInstanceName()
     */
    public String getInstanceName()
    {
        // A blank id falls back to the display name and is stored, so later checks for an unset id
        // see it as set.
        if (!StringUtility.isValidNonWhiteString(instanceName)) {
            instanceName = displayName;
        }
        
        return instanceName;
    }
    
    
    
   
    public void addComponentPD(PxComponentPowerDomain componentPowerDomain){
    	ArrayList<PxComponentPowerDomain> cpds; 
    	if(componentPowerDomains == null){
    		// Building the array first puts the default domain in the last slot.
    		getComponentPDs();
    	}
    	if(componentPowerDomains != null){
    		cpds = new ArrayList<PxComponentPowerDomain> (Arrays.asList(componentPowerDomains));
    		// A new domain goes just before the last slot, where the default domain sits: A, B,
    		// Default plus C gives A, B, C, Default. A domain already present is not added again.
    		if(!cpds.contains(componentPowerDomain)){
    			// Add it in to the array position just before the last position (DefaultCPD position)
            	// so the default CPD is at the end of the array
            	cpds.add(cpds.size()-1, componentPowerDomain);
    		}
    	}else{
    		//create a new array of CPDs
    		cpds = new ArrayList<PxComponentPowerDomain> ();
    		// When getComponentPDs built no array, a new one is started with this domain.
    		cpds.add(componentPowerDomain);
    	}
    	componentPowerDomains = cpds.toArray(new PxComponentPowerDomain[cpds.size()]);	

    }
    
    public PxComponentPowerDomain[] getComponentPDs() {
        // Design instances take their domains from getHDComponentPowerDomains on every call; other
        // components build the array once.
        if(this instanceof PxDesignInstance) {
            componentPowerDomains = ((PxDesignInstance)this).getHDComponentPowerDomains();
        } else if(componentPowerDomains == null) {
        	PxElement[] powerDomainElements;
        	// Own power domain elements are used first. Only when there are none are the component
        	// power domains in the persistent data used, built as external-signal domains. With
        	// neither, the array holds just the default slot.
        	powerDomainElements = getElement().getElements("ip:powerDomains/ip:powerDomain");
        	if(powerDomainElements == null || powerDomainElements.length == 0){
        		PxElement persistentData = PxDataWrapperFactoryImpl.getElement(this.getPersistentData());
        		powerDomainElements = persistentData.getElements("ip:componentPowerDomains/ip:componentPowerDomain");
        		if(powerDomainElements == null || powerDomainElements.length == 0){
        			this.componentPowerDomains = new PxComponentPowerDomain[1];
        		} else {
        			addElementsToComponentPowerDomains(powerDomainElements, true);
        		}
        	} else {
                addElementsToComponentPowerDomains(powerDomainElements, false);
            }
	    	
            // The last slot receives the default domain, built with the array that holds the other
            // domains.
            componentPowerDomains[componentPowerDomains.length - 1] =
        		new DefaultComponentPowerDomain(this, componentPowerDomains);

            if(componentPowerDomains[componentPowerDomains.length-1] == null) {
        	componentPowerDomainError = true;
            }
        }
        return componentPowerDomains;
    }
    
    
    private void addElementsToComponentPowerDomains(PxElement[] powerDomainElements, boolean isPDIComponent){
    	// One extra slot is left at the end for the default domain.
    	componentPowerDomains = new PxComponentPowerDomain[powerDomainElements.length + 1];
    	for(int i = 0; i < powerDomainElements.length; i++){
    		PxElement powerDomainElement = powerDomainElements[i];
                if(!isPDIComponent){
	    	        componentPowerDomains[i] =
		        new PxComponentPowerDomainImpl(powerDomainElement,this);
                }else{
                componentPowerDomains[i] =
            		new ExternalSignalComponentPD(powerDomainElement, this);
                }
    	}

    }
    
    
   

    public static PxComponentPowerDomain getCPD(PxComponent component, String cpdName) {
	PxComponentPowerDomain[] componentPDs = ((PxComponentII) component).getComponentPDs();

	// The error flag is static, so an error in any component's power domains trips this assertion
	// for every component.
	Assert.pxAssert(!componentPowerDomainError,
			 "Error occured while building Component Power Domains of component: \"" +
			 component.getDisplayName() + "\".\nPlease check the component XML file.");

        // Exact name match; the first domain with the name wins, and null is returned when none
        // matches.
        for(PxComponentPowerDomain componentPD : componentPDs) {
            if(componentPD.getName().equals(cpdName)) {
                return componentPD;
            }
        }
        return null;
    }


    public boolean requiresTransform()
    {
       
        TransformDescriptor xform;
        // A component with no stored transform needs one whenever its configuration now yields a
        // non-empty descriptor. Otherwise a transform is needed when the new descriptor differs
        // from the stored one.
        xform = new TransformDescriptor(getStaticData(), getConfigurationElements());
        if (null == getTransforms())
                return (!xform.isEmpty());
            else
                return (!xform.equals(getTransforms()));
    
    }

    /**
     * @return parameter list of element or component
     */
    protected PxParameterListImpl getParameterList()
    {
        if (null == this.parameters) {
            // Created on first use over the component's XML root, then kept.
            this.parameters = new PxParameterListImpl((Element) this.getDataNode(), this);
        }
        return this.parameters;
    }

    /*
      * (non-Javadoc)
      *
      * @see com.raltetor.PlatformExpress.design.PxComponentII#getParameter(java.lang.String)
      */
    
    public String getParameter(String name)
    {
        return getParameterList().getParameter(name);
    }

    /*
      * (non-Javadoc)
      *
      * @see com.raltetor.PlatformExpress.configurable.PxParamaterized#getParameterNames()
      */
    
    public String[] getParameterNames()
    {
        return getParameterList().getParameterNames();

    }

    /*
      * (non-Javadoc)
      *
      * @see com.raltetor.PlatformExpress.configurable.PxParamaterized#setParameter(java.lang.String,
      * java.lang.String)
      */
    
    public void setParameter(String name, String value) throws PxDesignException
    {
        getParameterList().setParameter(name, value);
    }


    protected Map getAddressSpacesMap()
    {
        return this.addressSpaces;
    }

    protected void setAddressSpacesMap(Map map)
    {
        this.addressSpaces = map;
    }

    

    protected void addPort(PxPort port)
    {
 
	// A later port with an existing name replaces the value but keeps the original position in the
	// map.
	portsMap.put(port.getName(), port);	
    }

      

    /**
     * @see com.raltetor.PlatformExpress.design.PxComponentII#refreshParentPorts()
     */
    void refreshParentsPorts()
    {
        PxLog.debug(this, "        Refreshing ports of parents:");

        // Clears the port cache of every ancestor, since a parent's ports may depend on its
        // children. Ancestors that are not PxComponentImpl are skipped.
        Set<PxComponent> componentsToRefreshPorts = new LinkedHashSet<PxComponent>();
        PxComponent parentInstance = getParentInstance();

        for (; parentInstance != null; parentInstance = parentInstance.getParentInstance()) {
            componentsToRefreshPorts.add(parentInstance);
        }
        for (Iterator componentIterator = componentsToRefreshPorts.iterator(); componentIterator.hasNext();) {
            Object componentsToRefreshPort = (PxComponent) componentIterator.next();

            PxComponent component = (PxComponent) componentsToRefreshPort;
            if (component instanceof PxComponentImpl) {
                PxComponentImpl pxComponent = (PxComponentImpl) component;
                pxComponent.refreshPortList();
            }
        }

    }

    public void refreshPortList()
    {
        this.portsMap = null;
    }

    protected Map<String, PxPort> getPortsMap()
    {
	//Creates global List of Ports to be added form implementations specific Port Lists.
	if (portsMap == null)  {
	    // Model ports come first, then the ports of channel-derived interfaces. A derived port
	    // with the same name as a model port replaces it in place.
	    List<PxPort> d_port = initPorts();
	    PxPort[] derivedIfcPorts = getDerivedBusInterfacePorts();
	    portsMap = new LinkedHashMap<java.lang.String,PxPort>();
	    for( PxPort port : d_port) {
		addPort(port);
	    } 
	    for (PxPort port : derivedIfcPorts) {
	    	addPort(port);
	    } 
	}
        return portsMap;
    }

    //////////////////////////////
    


    protected Map getvEnvMap() {

        return vEnvMap;
    }

    protected void setvEnvMap(LinkedHashMap<? extends Object, ? extends Object> map) {
        vEnvMap = map;
    }

    protected Map<String, PxBusInterface> virtualGetBusInterfaceMap()
    {
        // Indirection used by the non-mirror iterator, so subclasses can supply a different
        // interface map.
        return getBusInterfaceMap();
    }

    protected Map<String, PxBusInterface> getBusInterfaceMap()
    {
        return this.busInterfaceMap;
    }

    protected void addBusInterface(PxBusInterface busInterface)
    {
        // Null interfaces and blank names are ignored.
        if (busInterface != null && StringUtility.isValidNonWhiteString(busInterface.getName())) {
            busInterfaceMap.put(busInterface.getName(), busInterface);
        }
    }


    protected void refreshSubcomponents() throws PropertyStructureException, IOException, SAXException, PxDesignException
    {
        // Fresh maps mean no existing child can be reused, so every instance in the unmarshalled
        // design is built anew.
        busInstanceMap = new LinkedHashMap();
        children = new ReorderableHashMap<String, PxComponent>();
        idChildren = new HashMap<String, PxComponent>();
        instantiateSubcomponents(this.getUnmarshalledDesign());
        postSubComponentInitialization();
    }

    /**
     * @return The direct sub-components of this component
     */
    
    public PxComponent[] getSubcomponents()
    {
	// In the display-name map's order.
	return children.values().toArray(new PxComponent[children.size()]);
    }

    /**
     * @return The component with the given display name (ignoring case). May be null
     */
    
    public PxComponent getSubComponentByDisplayName(String displayName)
    {
	if (null == children)
	    return null;
	
	// Returns the first child whose display name matches ignoring case, in map order.
	Object[] list = children.values().toArray();
	for (Object aList : list) {
	    if (((PxComponent) aList).getDisplayName().equalsIgnoreCase(displayName))  {
		return (PxComponent)aList;
	    }
	}
	
	return null;
    }

    
    public PxComponent getSubComponent(String instanceName)
    {
    	if (null == idChildren)
    	    return null;
        // Exact lookup by instance id.
        return idChildren.get(instanceName);
    }

    private class ConfigurationDataChangeListener implements PxDesignChangeListener {

        public void designChanged(PxDesignEvent[] events) {
            if (events != null && events.length > 0) {
                for (PxDesignEvent event : events) {
                    // Only DATA events clear the cached structures, and only for ports that
                    // implement PxPortII.
                    if (PxDesignEvent.DATA == event.getChangeType()) {
                        for (PxPort port : getPorts()) {
                            if (port instanceof PxPortII) {
                                ((PxPortII)port).clearCachedStructures();
                            }
                        }
                    }
                }
            }
        }
        
    }
    /////////////////////////////////////////////////// Iterators ///////////////////////////////

    // iterators summary
    // - busInterfaceIterator - the non-mirror ifcs followed by the channel ifcs;
    // - mirrorIterator - just the channel ifcs
    // - nonMirrorIterator - just the natural bus interfaces

    
    public Iterator busInterfaceIterator()
    {
        return new BusInterfaceIterator(true, true);
    }


    
    public Iterator nonMirrorIterator()
    {
        return new BusInterfaceIterator(false, true);
    }

    
    public Iterator mirrorIterator()
    {
        return new BusInterfaceIterator(true, false);
    }

    private class BusInterfaceIterator implements Iterator
    {
        boolean mirror;
        Iterator iterator; // the inner iterator
        /**
         * A channelIndex of -1 means the natural interfaces are still being walked. From 0 upward
         * it indexes the channel whose interfaces are being walked.
         */
        int channelIndex;

        public BusInterfaceIterator(boolean mirror, boolean nonMirror)
        {

            // Starting at -1 includes the natural interfaces; starting at 0 goes straight to the
            // channels. busInterfaceIterator walks both, nonMirrorIterator stops after the natural
            // ones, and mirrorIterator walks only the channels.
            this.channelIndex = nonMirror ? -1 : 0;
            this.mirror = mirror;
        }

        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        public boolean hasNext()
        {
            // When the inner iterator runs dry, the index advances and the call recurses to open
            // the next source. At -1, that moves from the natural interfaces to channel 0.
            if (iterator != null) {
                if (iterator.hasNext()) {
                    return true;
                }
                iterator = null;
                channelIndex++;
                return hasNext();
            }
            if (channelIndex < 0) {
                iterator = new NonMirrorFilterIterator();
                return hasNext();
            }
            // Channel interfaces are walked only in mirror mode, one channel after another, until
            // the index passes the last channel.
            if (mirror) {
                PxChannel[] channels = PxComponentImpl.this.getChannels();
                if (channelIndex >= channels.length) {
                    return false;
                }
                iterator = ((PxChannelImpl) channels[channelIndex]).busInterfaceIterator();
                return hasNext();
            }
            return false;

        }

        public Object next()
        {
            if (hasNext()) {
                return iterator.next();
            }
            else {
                throw new NoSuchElementException();
            }
        }
    }

    private class NonMirrorFilterIterator implements Iterator
    {
        PxBusInterface next;
        Iterator iterator;

        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        public boolean hasNext()
        {
            // The map iterator is fetched lazily on the first hasNext call. A found interface is
            // held in next until next() hands it out, so repeated hasNext calls do not skip
            // entries.
            if (iterator == null) {
                iterator = virtualGetBusInterfaceMap().values().iterator();
            }
            else if (next != null) {
                return true;
            }
            while (iterator.hasNext()) {
                PxBusInterface ifc = (PxBusInterface) iterator.next();
                // Mirror interfaces are skipped.
                if (!ifc.isMirror()) {
                    next = ifc;
                    return true;
                }
            }
            return false;
        }

        public Object next()
        {
            // next only returns what a previous hasNext found; without that call it throws, even
            // if entries remain.
            if (next == null)
                throw new NoSuchElementException();

            PxBusInterface result = next;
            next = null;

            return result;
        }

    }

    /**
      * @see com.raltetor.PlatformExpress.design.PxComponentII#subcomponentIterator()
      */
    
    public Iterator subcomponentIterator()
    {
        return new ReadOnlyIterator(children.values().iterator());
    }

    
    public Iterator subcomponentIterator(PxComponent start)
    {
        Iterator result = new Iterator() {
            // Iteration starts at start's own entry and includes it. remove acts on the children
            // map itself.
            private Iterator i = children.entryIterator(start.getDisplayName());
            
            public boolean hasNext() {
                return i.hasNext();
            }

            public Object next() {
                return ((Map.Entry)i.next()).getValue();
            }

            public void remove() {
                i.remove();
            }
            
        };
        
        return result;
    }
    
    /**
      *
      * @see com.raltetor.PlatformExpress.design.PxComponentII#busIterator()
      */
    
    public Iterator busIterator()
    {
        return new ReadOnlyIterator(getBusInstanceMap().values().iterator());
    }
    
    
    public PxElement getPersistentInstanceData() {
        return getComponentXmlObject().getPersistentInstanceData();
    }
    
    private static class ReadOnlyIterator implements Iterator {
        Iterator<PxComponent> iterator;
        
        private ReadOnlyIterator(Iterator<PxComponent> iterator) {
            this.iterator = iterator;            
        }
        
        public void remove() {
            throw new UnsupportedOperationException();
        }

        public boolean hasNext() {
            return iterator.hasNext();
        }

        public Object next() {
            return iterator.next();
        }
    }
    
    /*
    * (non-Javadoc)
    *
    * @see com.raltetor.px.xml.PxDisposable#dispose()
    */
    
    public void dispose()
    {

        // Disposes the children, the bus instances and the natural interfaces, then clears the
        // editor group's fields before the inherited disposal.
        disposeDisposableMap(children);
        disposeDisposableMap(getBusInstanceMap());
        disposeDisposableMap(busInterfaceMap);

        PxDesignObjectImpl.nullAllFields(editors);

        super.dispose();
    }

    /*
    * (non-Javadoc)
    *
    * @see com.raltetor.PlatformExpress.design.PxComponentII#isSpirit()
    */
    protected boolean isSpirit()
    {

        return true;
    }

    
    public boolean isDesignInstance()
    {
        return false;
    }

      /* (non-Javadoc)
    * @see com.raltetor.PlatformExpress.design.PxComponentII#getReplacementMap()
    */
    
    public PxInterfaceMapII[] getReplacementMap()
    {
        return this.replacementMap;
    }

    void setReplacementMap(PxInterfaceMapII[] map)
    {
        this.replacementMap = map;
    }

    protected StructuredConfigMap getContributedData(PxStructureConfigurable config, boolean create)
    {
        // With create false nothing is allocated, and a missing map returns null before any
        // lookup.
        if (structContribs == null) {
            if (!create)
                return null;

            structContribs = new HashMap<PxStructureConfigurable, StructuredConfigMap>();
        }

        StructuredConfigMap result = structContribs.get(config);
        if (result == null) {
            if (create) {
                // A hierarchical component without a notifier gathers all contributions in one map
                // keyed by itself and notified through itself. Other components keep one map per
                // configurable, with their notifier.
                if (this.getStructNotifier() == null && this instanceof PxHierComponentImpl) {

                    result = structContribs.get(this);
                    if (result == null) {
                        result = new StructuredConfigMap(config, (PxStructContextNotify) this);
                        structContribs.put(this, result);
                    }
                }
                else {
                    result = new StructuredConfigMap(config, this.getStructNotifier());
                    structContribs.put(config, result);
                }
            }
            else if (config instanceof PxHierComponentImpl) {

                // Without creating, a hierarchical configurable is asked for its own data. A
                // configurable nested at least two levels deep asks its parent, which must be a
                // PxHierComponentImpl, for that parent's self-keyed map.
                result = ((PxHierComponentImpl) config).getContributedData(config, false);
            }
		else if ((((PxComponent) config).getParentInstance() != null)
					&& (((PxComponent) config).getParentInstance().getParentInstance() != null)) {
		    PxHierComponentImpl temp = (PxHierComponentImpl)((PxComponent) config).getParentInstance();
		    result = temp.getContributedData(temp, false);
		}
        }

        return result;
    }

    protected void clearStructContribs()
    {
        structContribs = null;
    }

    protected PxStructContextNotify getStructNotifier()
    {
        return null;
    }

    
    public XmlElementNS getPersistentData(String name, String nsUrl)
    {
        XmlElementNS result = null;

        // the true persistent data is the global one; the data from the
        // hierarchical subdesigns simply act as an extension and
        // overwrite the baseline info, but are not in themselves authoritative

        for (PxComponent contributor = getComponent(); contributor != null; contributor = contributor.getParentInstance()) {
            // Each ancestor is asked for contributions keyed by this component, from this one
            // outward. A non-null value from an outer ancestor replaces an inner one, so the
            // outermost contribution is returned.
            StructuredConfigMap configMap = ((PxComponentImpl) contributor).getContributedData(this, false);

            if (configMap != null) {
                XmlElementNS temp = configMap.getPersistentData(name, nsUrl);

                if (temp != null)
                    result = temp;
            }
        }

        return result;
    }

    
    public PxConfigurationElement getConfigurationElement(String id)
    {
        return configMap == null ? null : configMap.getConfigurationElement(id);
    }


    
    public List<PxConfigurationElement> getConfigurationElements()
    {
        return configMap == null ? Collections.<PxConfigurationElement>emptyList() : configMap.getConfigurationElements();
    }
    
    
    public PxConfigurationElement getConfigurationElement(PxConfigurabilityDescriptor desc)
    {
        return configMap == null ? null : configMap.getConfigurationElement(desc);
    }

    
    public Map<String, PxConfigurabilityDescriptor> getConfigIDMap()
    {
         return configMap == null ? Collections.<String, PxConfigurabilityDescriptor>emptyMap() : configMap.getConfigIDMap();
   }

    
    public PxConfigEditingContext getConfigEditor()
    {
         // The design acts as the editing context; a parentless component has none.
         return this.getDesign();
    }

    public boolean addStructureData(PxStructureConfigurable config, XmlElementNS data)
    {
        // Creates the contribution map if needed before adding the data.
        StructuredConfigMap map = getContributedData(config, true);
        return map.addStructureData(data);
    }

    
    public PxBusInterface[] getConnectedMonitors(PxBusInterface activeInterface) {
        return null;
    }

    /**
     * @see com.raltetor.px.configurator.PxConfiguratorsDataSource#getConnection(com.raltetor.px.xml.access.component.busif.PxInterfaceXml)
     */
    
    public PxBusInterface getConnection(PxBusInterface ifcXml)
    {
        return null;
    }

    /**
     * @see com.raltetor.px.configuration.restore.PxConfigurationDataSource#getDataContribution(com.raltetor.px.configuration.PxStructureConfigurable,
     * java.lang.String, java.lang.String)
     */
    
    public XmlElementNS getDataContribution(PxStructureConfigurable config, String name, String namespace)
    {
        // Read-only lookup; no map yields null.
        StructuredConfigMap configMap = getContributedData(config, false);
        if (configMap == null)
            return null;
        else
            return configMap.getPersistentData(name, namespace);
    }

    /**
     * @see com.raltetor.px.configuration.restore.PxConfigurationDataSource#getDataContributions(com.raltetor.px.configuration.PxStructureConfigurable)
     */
    
    public Collection<XmlQName> getDataContributions(PxStructureConfigurable config)
    {
        // No map yields an empty list.
        StructuredConfigMap configMap = getContributedData(config, false);
        if (configMap == null)
            return Collections.emptyList();
        else
            return configMap.getStructuredElementNames();
    }

    public com.raltetor.px.xml.access.component.PxComponentXml getStaticData()
    {
       return staticXml;
     }
    
    /* (non-Javadoc)
    * @see com.raltetor.px.configurable.PxConfigurable#getComponent()
    */
    public PxComponent getComponent()
    {
        return this;
    }

    /* (non-Javadoc)
    * @see com.raltetor.px.configurable.PxConfigurable#getDesign()
    */
    public PxDesign getDesign()
    {
        // Recurses through the parents; a component without a parent returns null.
        if (parent == null)
            return null;
        return getParent().getDesign();
    }

    /* (non-Javadoc)
    * @see com.raltetor.px.configurable.PxConfigurable#getName()
    */
    public String getName()
    {
        return displayName;
    }

    protected void setUnmarshalledDesign(UnmarshalledDesign unmarshDes)
    {
        this.unmarshDes = unmarshDes;
    }

    public UnmarshalledDesign getUnmarshalledDesign() {
	return this.unmarshDes;
    }


    /**
     * Not implemented; always throws a RuntimeException.
     *
     * @see com.raltetor.PlatformExpressImpl.configurable.PxStampedConfigurable#getConfigurations()
     */

    public Map<String, String> getConfigurations()
    {
     RuntimeException e = new RuntimeException("This Part of the code is not implemented yet");

     throw e;

    }

    
    public PxMemoryMapXml getMemoryMapData(String name)
    {
        // Exact name match over the static memory maps; null when none matches.
        PxMemoryMapXml[] memMaps = getStaticData().getMemoryMaps();
        for (PxMemoryMapXml memMap : memMaps) {
            if (name.equals(memMap.getName()))
                return memMap;
        }
        return null;
    }

    /**
     * @see com.raltetor.px.design.PxComponentII#getValidHdlName()
     */
    
    public String getValidHdlName()
    {
        // Sanitizes the display name, then appends a counter until the name differs from every
        // sibling's display name. With siblings cpu and cpu_1, cpu becomes cpu_1 and then cpu_2.
        // Without a parent, only sanitization applies.
        String name = getDisplayName();

        name = getValidHdlName(name);

        PxComponent parent = getParentInstance();
        if (parent == null)
            return getValidHdlName(getDisplayName());

        PxComponent[] components = parent.getSubcomponents();

        List<String> names = new ArrayList<String>();
        for (PxComponent compi : components) {
            if (compi.equals(this))
                continue;
            names.add(compi.getDisplayName());
        }
        int i = 0;
        while (names.contains(name)) {
            if (i == 0) {
                name = name + "_1";
                i = 2;
                continue;
            }
            // Removes the last two characters, the underscore and a one-digit counter, before
            // appending the next counter.
            name = (String) name.subSequence(0, name.length() - 2);
            name = name + "_" + i;
            i++;
        }

        return name;
    }

      private String getValidHdlName(String name)
    {
        // 1st character can't be a number
        char[] chars = name.toCharArray();
        // A leading digit becomes i, as does every character that is not a letter, digit or
        // underscore. Then double underscores are collapsed once and trailing underscores are
        // removed. For example, 3d-core! becomes idicorei and a__b_ becomes a_b.
        if (Character.isDigit(chars[0]))
            chars[0] = 'i';

        for (int i = 0; i < name.length(); i++)
            if (!(Character.isLetterOrDigit(chars[i]) || chars[i] == '_'))
                chars[i] = 'i';

        name = new String(chars);
        name = name.replace("__", "_");

        // prevent trailing underscores scheme from failing
        while (name.endsWith("_"))
            name = (String) name.subSequence(0, name.length() - 1);

        return name;
    }

     public boolean equals(Object o)
    {
        // Two components are equal when they have the same class, the same instance name (with the
        // display-name fallback) and equal parents, so equality recurses up the parent chain.
        // hashCode uses the same parent and instance name.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PxComponentImpl component = (PxComponentImpl) o;

        if (!getInstanceName().equals(component.getInstanceName())) return false;
        if (parent != null ? !parent.equals(component.parent) : component.parent != null) return false;

        return true;
    }

    public int hashCode()
    {
        int result = parent != null ? parent.hashCode() : 0;
        result = 31 * result + getInstanceName().hashCode();
        return result;
    }

    /**
     * Lightweight configurable built from static data alone. It is used before the real child
     * exists, so configured values can be applied and a transform descriptor derived from them;
     * edits go through the given design context.
     */
    private static class PreInitializeConfigurableComponent implements PxConfigurable {
        final private ConfigurationMap configurationMap;
        final private PxConfigEditingContext editor;


         PreInitializeConfigurableComponent(com.raltetor.px.xml.access.component.PxComponentXml xml, PxConfigEditingContext editor) {

            this.configurationMap = new ConfigurationMap(Arrays.asList(xml.getConfigurables()), xml.getConfigIDMap(),
                    xml.getChoices(), this);

            this.editor = editor;
        }

        
        public List<PxConfigurationElement> getConfigurationElements() {
            return configurationMap.getConfigurationElements();
        }

        
        public PxConfigurationElement getConfigurationElement(PxConfigurabilityDescriptor desc) {
            return configurationMap.getConfigurationElement(desc);
        }

        
        public Map<String, PxConfigurabilityDescriptor> getConfigIDMap() {
            return configurationMap.getConfigIDMap();
        }

        
        public PxConfigurationElement getConfigurationElement(String id) {
            return configurationMap.getConfigurationElement(id);
        }

        
        public PxConfigEditingContext getConfigEditor() {
            return editor;
        }
    }
}
