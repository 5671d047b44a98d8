/*
 * Models one bus interface of a component as both static XML data and a live design object. It
 * answers role queries, maps logical bus signals to physical ports, resolves bridges, address
 * spaces and remap addresses, and builds the slave-side memory map tree. Exported interfaces form
 * a chain: each outer wrapper points to the interface it exports, and that interface points back
 * out. Address-space, memory-map-data and most static lookups are routed to the innermost link of
 * that chain. Memory map building stores failures in a field instead of throwing them, and
 * validateMemoryMap or grabMemoryMapException later reports them. Configuration lookups go through
 * a map built once at construction from the interface's configurables and those of its slave
 * memory map.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxAbstractionDefinition;
import com.raltetor.PlatformExpress.design.PxBusBridgeOptions;
import com.raltetor.PlatformExpress.design.PxBusDefinition;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxSignalMap;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.configurable.ConfigurationMap;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusInterfaceXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxComponentXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxDesignObjectXml;
import com.raltetor.PlatformExpressImpl.validator.PxFinalizable;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.AddressModifier;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.MemMapFilterFactory;
import com.raltetor.px.design.PinSlice;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.design.memmap.MemoryMapBaseAddress;
import com.raltetor.px.design.memmap.MemoryMapBaseRange;
import com.raltetor.px.design.memmap.MemoryMapRemap;
import com.raltetor.px.design.memmap.MemoryMapSlave;
import com.raltetor.px.design.memmap.MemoryMapSlaveMirror;
import com.raltetor.px.hdl.DecodeAddressExpression;
import com.raltetor.px.impl.xml.access.component.busifc.PxBusInterfaceRoleMirrorSlaveImpl;
import com.raltetor.px.memmap.MemoryMapBlock;
import com.raltetor.px.memmap.MemoryMapBlockScanner;
import com.raltetor.px.memmap.MemoryMapDimension;
import com.raltetor.px.memmap.MemoryMapNode;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.busifc.PxBridgeRefXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMaster;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMirrorSlave;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleSlave;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleXml;
import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;
import com.raltetor.px.xml.access.component.busifc.PxRemapAddress;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryMapXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryRemapXml;
import com.raltetor.px.xml.access.component.memmap.PxSubSpaceMapXml;
import com.raltetor.px.xml.access.component.memmap.PxTypedMemoryBlock;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * <p>
 * PxBusInterfaceImpl
 * </p>
 * <p>
 * Description: This class represents the static definiton of bus interfaces on components.
 * </p>
 */

public class PxBusInterfaceImpl extends PxDesignObjectImpl implements PxGuide, PxBusInterfaceII, PxBusBridgeOptions, PxFinalizable
{
  static final String persistantInstanceDateProperty = "persistentInstanceData";
  private static final String addressModifierProperty = "addressModifier";
  /**
   * Property path below the interface's property root where getAddressModifierProperty looks up
   * the stored address modifier.
   */
  private static final String addressModifierPath = "persistentInstanceData/" + addressModifierProperty;

  /**
   * Sentinel meaning the role has not been read yet; initRole replaces it with the document data's
   * role the first time document data is available.
   */
  private static final int IS_UNINITIALIZED = -1;
  private int role = IS_UNINITIALIZED;
  /**
   * Filled together with role by initRole; they stay at their defaults while role is still the
   * sentinel.
   */
  private boolean isMirror;
  private boolean isMonitor;
  private String systemGroup;

  static final String IDENTIFIER_KEY = "BusInterface";
  /**
   * Attribute that holds the interface id inside a stored identifier element; createIdentifier
   * reads it.
   */
  private static final String ATTR_IFC_ID = "ifcId";

  // Internal state caches
  private ArrayList<String> errors = new ArrayList<String>();
  protected PxComponent owner;           // The owner component of this bus interface
  protected PxElement busInterfaceElement;  // the xml element of this busInterface
 
  // bus interface can have its own memory map for slave role
  private PxChannel connectingChannel; // The channel this BI is plugged into
  /**
   * Besides the slave map built by createMemoryMap, getMemoryMap fills this lazily from the
   * owner's address space; createMemoryMap and removeMemoryBlocks detach a slave tree and reset it
   * to null.
   */
  private MemoryMapNode memoryMap = null; // The memory map for slave role

  /**
   * Created on first use by getConfigurators and then reused.
   */
  private PxConfiguratorsData configurators;

  /**
   * Last failure while building the memory map, kept instead of thrown so the remaining blocks are
   * still added; each build clears it first, and validateMemoryMap or grabMemoryMapException
   * reports it later.
   */
  private PropertyStructureException memoryMapException;
  /**
   * Owner configuration modification count seen at the last finalizeConfiguration; an unchanged
   * count makes that method skip the memory map update.
   */
  private long configModRef;
  private boolean capped = false;
  /**
   * Export chain links: outerInterface is the wrapper that exports this interface, and
   * innerInterface is the interface this wrapper exports; getInnermostInterface and
   * getOutermostInterface follow them recursively.
   */
  private PxBusInterface outerInterface = null;
  private PxBusInterface innerInterface = null;
  /**
   * Document-level wrapper created and cached by getDocumentData; initRole reads role and flags
   * from it.
   */
  private PxBusInterfaceXml documentData;
  /**
   * Static XML of the interface; it stays null for the name-only constructor, so getStaticData
   * then returns null.
   */
  private com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml xml;
  /**
   * The configMap will contain entries for all configuration elements directly 
   * associated to this bus interface and its memory map.  
   */
  private ConfigurationMap configMap;
  /**
   * Stays null until setIndex is called; getIndex reports -1 while it is null.
   */
  private Integer index;
  /**
   * Makes the opaque-bridge warning in createMemoryMap run only once for each object.
   */
  private boolean checkedOpaqueOnce = false;
  
  /**
   * Final, so it is set once by each constructor, and invalidate cannot clear it; getId returns it
   * as well.
   */
  private final String name;

  protected PxBusInterfaceImpl()
  {
    // Sets only the empty name; owner, static data, element and configuration map stay null.
    this.name = "";
  }

  /**
   * Constructor from model datat
   */
  public PxBusInterfaceImpl(PxElement busInterfaceElement, PxComponent owner, com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml busXml)
      throws PxDesignException
  {
    super();
    this.name = busXml.getName();
    commonInit(owner, busXml, busInterfaceElement);
  }

  public PxBusInterfaceImpl(PxComponent component, String name) throws PxDesignException
  {
    super();

    this.name = name;
    // Passes no XML or element, so commonInit stops after reading the cap flag and builds no
    // configuration map; configuration lookups then return null or empty results.
    commonInit(component, null, null);
  }

  /**
   * Shared set-up for every constructor. Owner, XML and element are stored first because getOwner,
   * getStaticData and getPxElement read these fields; after that, the cap flag is read and, when
   * XML is present, the configuration map is built.
   */
  private void commonInit(PxComponent owner, com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml busXml,
      PxElement busInterfaceElement) throws PxDesignException
  {
    this.owner = owner;
    this.xml = busXml;
    this.busInterfaceElement = busInterfaceElement;

    // The cap is looked up by getId, which returns the name, so each constructor assigns the name
    // before calling this method.
    capped = ((PxComponentImpl) getOwner()).getCap(getId());

    if (busXml == null)
      return;

    PxConfigurabilityDescriptor[] configs = getStaticData().getConfigurables();

    PxConfigurabilityDescriptor[] mmConfigs = null;
    // Only a plain slave role can reference a memory map, so only then do that map's configurables
    // join the interface's own.
    if (getStaticData().getBusInterfaceMode().getRole() == PxBusInterfaceRoleXml.InterfaceRole.slave)
    {
      PxBusInterfaceRoleSlave slave = (PxBusInterfaceRoleSlave) getStaticData().getBusInterfaceMode();
      String mmRef = slave.getMemoryMapRef();
      Arrays.asList(configs);
      if (mmRef != null)
      {
        // The reference is resolved on the component; an unknown reference gives null and adds no
        // descriptors.
        PxMemoryMapXml mmXml = ((PxComponentImpl) getComponent()).getMemoryMapData(mmRef);
        if (mmXml != null)
          mmConfigs = mmXml.getConfigurables();
      }
    }
    List<PxConfigurabilityDescriptor> configList = null;

    // Merges the two descriptor arrays. With only memory map descriptors, the array is wrapped
    // directly. With both kinds, they are copied into one list, interface descriptors first; for
    // example, 2 interface and 3 memory map descriptors give a list of 5.
    if (mmConfigs != null && mmConfigs.length != 0)
    {
      if (configs.length == 0)
      {
        configList = Arrays.asList(mmConfigs);
      } else
      {
        configList = new ArrayList<PxConfigurabilityDescriptor>(configs.length + mmConfigs.length);
        configList.addAll(Arrays.asList(configs));
        configList.addAll(Arrays.asList(mmConfigs));
      }
    } else
    {
      configList = Arrays.asList(configs);
    }

    configMap = new ConfigurationMap(configList, this, this.getComponent());
    
    // The results of both definition lookups are discarded here; a PxDesignException from either
    // one propagates out of the constructor.
    if (getPxElement() != null)
    {
      getBusDefinition();
      getAbstractionDefinition();
    }
  }

  /**
   * Constructor to be used for exported bus interfaces
   */
  public PxBusInterfaceImpl(PxBusInterface inner, PxComponent mirror, String newName)
  {
    this.name = newName;
    // Links both directions of the export chain: this wrapper points inward and the exported
    // interface points back out, which getOutermostInterface and invalidate follow.
    this.innerInterface = inner;
    ((PxBusInterfaceImpl) innerInterface).outerInterface = this; // back-pointer
    try
    {
      // Reuses the inner interface's XML and element, so the exported copy shares the inner
      // interface's static data and configuration descriptors under a new name.
      commonInit(mirror, inner.getStaticData(), ((PxBusInterfaceImpl)inner).getPxElement());
    } catch (PxDesignException e)
    {
      // A PxDesignException is reported through an assertion here instead of being declared, so
      // this constructor throws no checked exception; the owner is already set, so
      // getHierarchicalName can build the message.
      Assert.pxAssert(false, "Unexpected error has occurred while exporting bus interface '" + getHierarchicalName() + "' : "
          + e.getMessage());
    }
    // These bus interfaces must not be connectable
    connectingChannel = null;
  }

  /**
   * Constructor to be used for exported bus interfaces impl with element.
   */
  public PxBusInterfaceImpl(PxBusInterface innerInterface, PxComponent owner, PxElement newElement,
      com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml busXml)
  {
    // Unlike the other exported constructor, this one takes its own element and XML, and the name
    // comes from that XML rather than from a parameter.
    this.name = busXml.getName();
    this.innerInterface = innerInterface;
    ((PxBusInterfaceImpl) innerInterface).outerInterface = this; // back-pointer
    try
    {
      commonInit(owner, busXml, newElement);
    } catch (PxDesignException e)
    {
      Assert.pxAssert(false, "Unexpected error has occurred while exporting bus interface '" + getHierarchicalName() + "' : "
          + e.getMessage());
    }
    // These bus interfaces must not be connectable
    connectingChannel = null;
  }

  //////////////////////////////////////////////////////////////////////
  // PxBusInterface implementation
  //////////////////////////////////////////////////////////////////////

  public Collection<PxPort> getConnectedPhysicalPins() {
    return getConnectedPhysicalPorts();
  }
  
  public Collection<PxPort> getConnectedPhysicalPorts() {
    // A null name turns the logical-signal filter off, so every mapped port is returned.
    return getConnectedPhysicalPorts(null);
  }

  /**
   * Returns the PxPorts for this bus interface (signals actually) and the logicalSignalName string if not null
   */
  private Collection<PxPort> getConnectedPhysicalPorts(String logicalPinName)
  {
    // return a list of the mapped PxPorts.  
	    List<PxSignalMap> portMaps = new ArrayList<PxSignalMap>();
	    
	    // For an interface owned by a design, the signal maps come from the inner interface;
	    // otherwise they come from this interface's port maps.
	    PxSignalMap[] pxSignalMaps = getSignalMaps();
	    // When the name fails isValidNonWhiteString, the filter is off and every signal map is
	    // kept; otherwise only maps whose bus signal name equals it exactly are kept.
	    boolean validLogicalName = StringUtility.isValidNonWhiteString(logicalPinName);
    for (PxSignalMap pxSignalMap : pxSignalMaps)
	    {
      if (!validLogicalName || (validLogicalName && logicalPinName.equals(pxSignalMap.getBusSignalName())))
	      {
	        portMaps.add(pxSignalMap);
	      }
    }

    List<PxPort> mappedPorts = new ArrayList<PxPort>(portMaps.size());

    for (PxSignalMap portMap : portMaps)
	    {
	      // use the PinSlice instantiator to establish any pin slices.
	      PxPort port = getOwner().getPort(portMap.getComponentSignalName());
	      // A physical vector means only part of the port is mapped, so a PinSlice from the left
	      // to the right bound replaces the whole port; for example, bounds 7 and 0 give a slice
	      // over those bits.
	      PxVector vector = portMap.getPhysicalVector();
	      if (vector != null)
	      {
        int left = vector.getLeftBound();
        int right = vector.getRightBound();
		
		try {
          // If building the slice raises NumberFormatException, names and bounds go to standard
          // error and the failure is rethrown unchecked, carrying only the original message.
          mappedPorts.add(new PinSlice(port, left, right));
		}  catch (java.lang.NumberFormatException ex1) {
          String msg = "Logical port name=" + getName() + "owner="
              + port.getOwner().getDisplayName() + " msb=" + left + " lsb="
              + right + "\nbus=" + getOwner().getIdentifier().getName();
          System.err.println(msg);
          throw new RuntimeException(ex1.getMessage());
		}
	      } else
	      {
	        // Without a vector, the whole component port is mapped.
	        mappedPorts.add(port);
	      }
	    }
    return mappedPorts;
  }

  public PxComponentAddressSpace getAddressSpace()
  {
    // An exported wrapper whose inner interface is in an error state yields no address space
    // instead of following its reference.
    if (getInnerInterface() != null && getInnerInterface() instanceof PxDesignObjectII
        && ((PxDesignObjectII) getInnerInterface()).isError())
      return null;
    String asRef = getAddressSpaceRef();

    // The address space is looked up on the original owner, because an exported wrapper's owner is
    // not the component that declares the space.
    return asRef == null ? null : ((PxComponentII) getOriginalOwner()).getAddressSpace(asRef);
  }

  protected String getAddressSpaceRef()
  {
    String addressSpaceRef = null;
    // Only masters carry an address space reference, and it is read from the innermost interface's
    // static data; mirrors, monitors, slaves and system interfaces get null.
    if (isMaster())
      addressSpaceRef = ((PxBusInterfaceRoleMaster) getInnermostInterface().getStaticData().getBusInterfaceMode())
          .getAddressSpaceRef();

    return addressSpaceRef;
  }

  /**
   * The six role tests split each role by the mirror flag and exclude monitors from all of them,
   * so a monitor answers false to every one.
   */
  public boolean isMaster()
  {
    return getRole() == ROLE_MASTER && !isMirror() && !isMonitor();
  }

  public boolean isSlave()
  {
    return getRole() == ROLE_SLAVE && !isMirror() && !isMonitor();
  }

  public boolean isSystem()
  {
    return getRole() == ROLE_SYSTEM && !isMirror() && !isMonitor();
  }

  public boolean isMasterMirror()
  {
    return getRole() == ROLE_MASTER && isMirror() && !isMonitor();
  }

  public boolean isSlaveMirror()
  {
    return getRole() == ROLE_SLAVE && isMirror() && !isMonitor();
  }

  public boolean isSystemMirror()
  {
    return getRole() == ROLE_SYSTEM && isMirror() && !isMonitor();
  }

  public boolean isMonitor()
  {
    initRole();
    return isMonitor;
  }

  public boolean isMirror()
  {
    initRole();
    return isMirror;
  }

  public int getRole()
  {
    initRole();
    return role;
  }

  public String getSystemGroup()
  {
    initRole();
    return systemGroup;
  }

  public PxBusInterfaceTemplate getTemplate()
  {
    return null;
  }

  // Returns true if this is a bus interface template
  public boolean isTemplate()
  {
    // True only for template subclasses, since the check is on the runtime type.
    return this instanceof PxBusInterfaceTemplate;
  }

  public Collection<PxPort> getMappedSignals(String logicalSignalName)
  {
    return getConnectedPhysicalPorts(logicalSignalName);
  }
/**
   * Returns the signal maps of this bus interface; for an interface owned by a design they are
   * derived from the inner interface, otherwise from the port maps of the static data.
   */
  public PxSignalMap[] getSignalMaps()
  {
    if (this.getOwner() instanceof PxDesign)
      return PxSignalMapImpl.getSignalMaps(this, getInnerInterface());
    PxPortMapXml[] portMaps = getStaticData().getPortMaps();
    return PxSignalMapImpl.getSignalMaps(this.getOwner(), portMaps);
  }
  /**
   * Reads role, mirror flag, monitor flag and system group together on first need. Until document
   * data exists, role stays at the sentinel and the flags keep their defaults, so each later call
   * tries the read again.
   */
  private void initRole()
  {
    if (role == IS_UNINITIALIZED && getDocumentData() != null)
    {
      role = getDocumentData().getRole();
      isMirror = getDocumentData().isMirror();
      isMonitor = getDocumentData().isMonitor();
      systemGroup = getDocumentData().getSystemGroup();
    }
  }

  //////////////////////////////////////////////////////////////////////
  // PxDesignObject implementation
  //////////////////////////////////////////////////////////////////////

  public String getName()
  {
    return name;
  }

  public String getId()
  {
    // Because the id is the name, equality, hashing, caps and design identifiers all key on the
    // name.
    return getName();
  }

  /**
   * Returns the owner of either an exported or regular bus interface is the component
   */
  public PxComponent getOwner()
  {
    return owner;
  }

  public String getDisplayName()
  {
    // Joins the owner's display name and this name with a colon; for example, owner "cpu" and
    // interface "bus" give "cpu:bus".
    return getOwner().getDisplayName() + ":" + getName();
  }

  /**
   * returns the instance style name of the bus interface
   */
  public String getInstanceName()
  {
    return getOwner().getInstanceName() + ":" + getId();
  }

  public String getHierarchicalName()
  {
    return getOwner().getHierarchicalName() + ":" + getName();
  }

  /**
   * Answer the maximum width of all data ports of this bus interface.
   */
  public int getDataWidth()
  {
    // Takes the widest data port: each logical port flagged as data is measured by getSignalWidth,
    // and the maximum is kept. For example, data ports of 32 and 64 bits give 64; with no data
    // ports the result is 0.
    PxAbstractionDefinition abstractionDefinition = null;
    PxLogicalPort[] ports = null;

    int result = 0;

    try
    {
      abstractionDefinition = getAbstractionDefinition();
      ports = abstractionDefinition.getLogicalPorts();

      for (PxLogicalPort port : ports)
        if (port.isData())
          result = Math.max(result, getSignalWidth(port));

    }
    // a missing abstraction definition leaves the width at 0
    catch (PxDesignException e)
    {
    }
    return result;
  }

  public int getIndex()
  {
    // An interface never given an index reports -1.
    if (index == null)
      return -1;

    return index;
  }

  /**
   * Package private, is used only internally.
   */
  void setIndex(int index)
  {
    this.index = new Integer(index);
  }

  // PxConfigurable Implementation

  /**
   * Return "busInterface" as a type identifier
   * 
   * @return type identifier
   */
  public String getConfigurableType()
  {
    return "busInterface";
  }

  /**
   * Allows the Configurables to retrieve the configuration data from this object Accommodates the
   * different storage configurations between AdministratedObject, AccessiblePlatformExpress and
   * ConfigurableIP
   * 
   * @return the property root
   */

  public PxProperty getConfigurableRoot()
  {
    // Null when the interface has no element data node; otherwise the node is wrapped with the
    // owner's document.
    if (getDataNode() == null)
      return null;
    return new PxProperty((Element) getDataNode(), ((PxComponentII) getOwner()).getDocument());
  }

  /**
   * Returns the BusInterface's implementation of this method. This, together with
   * getConfigurableType creates the unique identifier for the configurator
   * 
   * @return returns a String that is unique with respect to the other bus interfaces/templates/etc...
   */
  public String getUniqueIdentifier()
  {
    // Uses the same owner-hierarchy-plus-colon format as getHierarchicalName.
    return getOwner().getHierarchicalName() + ":" + getName();
  }

  public PxConfiguratorsData getConfigurators()
  {
    // Created once and cached; it needs the project to be a PxProjectImpl to obtain its locator.
    if (configurators == null) {
      configurators = new PxConfiguratorsData(this, ((PxProjectImpl)this.getProject()).getProjectLocator());
    }
    return configurators;
  }

  /**
   * Returns the masters that bridge to this slave. The hierarchical flag is ignored.
   * 
   * @param opaque -
   *          if true, return only opaque bridges; if false, return only non-opaque bridges; if null,
   *          return all bridges.
   * @return an array of bridged master bus interfaces
   */
  public PxBusInterface[] getBridgeMasters(Boolean opaque, boolean hier)
  {
    return getBridgeMasters(opaque);
  }

  /**
   * populates this memory map with a comprehensive memory map based on the component's spaces and
   * other business rules.
   * 
   * @throws PropertyStructureException
   */
  public void initializeMemoryMap() throws PropertyStructureException
  {
    // Clears the recorded failure first, so an earlier build's exception is not reported again.
    memoryMapException = null;
    // A slave lets its channel rebuild its memory map; then the composite of each master bridged
    // transparently to this slave is rebuilt on that master's channel. An unconnected slave does
    // nothing.
    if (isSlave()) {
      PxChannel2 connector = getChannel();
      if (connector != null) {
        connector.updateMemoryMap(this);
        PxBusInterface[] bridges = getBridgeMasters(Boolean.FALSE,true);
        for(PxBusInterface bridge: bridges) {
          PxChannel2 bridgeConnector = ((PxBusInterfaceII)bridge).getChannel();
          if (bridgeConnector != null) {
            bridgeConnector.updateComposite(bridge);
          }
        }
      }
    } else if( getAddressSpace() != null ) {
      PropertyStructureException savedException = null;
      try {
        ((PxComponentAddressSpaceII)getAddressSpace()).reset();
      }catch(PropertyStructureException e){
        savedException = e;
      }
      if (getChannel() != null) {
        getChannel().updateComposite(this);
      }
      if (savedException != null) {
        memoryMapException = savedException;
        throw savedException;
      }
      ((PxComponentAddressSpaceImpl)getAddressSpace()).mapPhysicalSpaces();
    }  
  }

  /**
   * Detaches this slave's tree by climbing from the slave node to its mirror ancestor and removing
   * that subtree from its parent. A map whose data is not a MemoryMapSlave, such as one taken from
   * an address space, is left in place.
   */
  void removeMemoryBlocks()
  {
    if (memoryMap == null || !(memoryMap.getData() instanceof MemoryMapSlave))
      return;
    MemoryMapNode mirror = ((MemoryMapSlave)memoryMap.getData()).ascendToMirror();
    MemoryMapNode parent = mirror == null ? null : mirror.getParent();
    if (parent != null)
      parent.removeMemoryBlock(mirror);
    memoryMap = null;
  }
  
  /**
   * Rebuilds the channel composite of every master bridged transparently to this slave; masters
   * that are not connected are skipped.
   */
  void updateBridgeComposite()
    throws PropertyStructureException
  {
    PxBusInterface[] bridges = getBridgeMasters(Boolean.FALSE,true);
    for (PxBusInterface bridge: bridges) {
      PxChannel2 connector = ((PxBusInterfaceII)bridge).getChannel();
      if (connector != null) {
        connector.updateComposite(bridge);
      }
    }
  }

  /**
   * Collects the address spaces of masters referenced by subspace-map blocks; references to
   * missing or non-master interfaces are skipped, and a null map gives an empty set.
   */
  private Set<PxComponentAddressSpace> getMappedSubspaces(PxMemoryMapXml mmData)
  {
    if (mmData == null)
      return Collections.emptySet();
    Set<PxComponentAddressSpace> result = null;
    for(PxMemoryBlockXml block: mmData.getMemoryBlocks()) {
      if (block.getType() == PxTypedMemoryBlock.MemoryBlockType.SubSpaceMap) {
        String masterRef = ((PxSubSpaceMapXml)block).getMasterRef();
        PxBusInterface master = getComponent().getBusInterface(masterRef);
        PxComponentAddressSpace as = master==null || !master.isMaster() ? null :
          master.getAddressSpace();
        if (as != null) {
          if (result == null) {
            // Starts with an immutable singleton for the common single case; the next hit copies
            // it into a HashSet before adding, and that set drops a repeated space.
            result = Collections.singleton(as);
          } else {
            if (result.size() == 1)
              result = new HashSet<PxComponentAddressSpace>(result);
            result.add(as);
          }
        }
      }
    }
    if (result == null)
      return Collections.emptySet();
    return result;
  }
  
  /**
   * Rebuilds this slave's memory map tree under parent. Any previous tree is detached first, so
   * passing null only removes it and returns null. Failures while adding blocks are stored in
   * memoryMapException instead of thrown, so the rest of the tree is still built.
   */
  public MemoryMapNode createMemoryMap(MemoryMapNode parent) throws PropertyStructureException
  {
    memoryMapException = null;
    if (memoryMap != null && memoryMap.getData() instanceof MemoryMapSlave ) {
      MemoryMapNode mirrorNode = ((MemoryMapSlave)memoryMap.getData()).ascendToMirror();
      MemoryMapNode oldParent = mirrorNode == null ? null : mirrorNode.getParent();
      // Climbs past ancestors that carry no data, so the topmost data-less node above the mirror
      // is removed together with everything below it.
      while (oldParent != null && oldParent.getData() == null) {
        mirrorNode = oldParent;
        oldParent = oldParent.getParent();
      }
      if (oldParent != null)
        oldParent.removeMemoryBlock(mirrorNode);
      memoryMap = null;
    }
    if (parent == null)
      return null;
    
    PxMemoryMapXml memMapXml = getMemoryMapData();
    List<PxComponentAddressSpace> bridgedAS = getBridgedAddressSpaces(false);
    // The opaque check runs on the first build only; it warns for each opaquely bridged address
    // space that no subspace-map block of this interface's memory map covers.
    if (!checkedOpaqueOnce) {
      List<PxComponentAddressSpace> opaques = getBridgedAddressSpaces(true);
      if (!opaques.isEmpty()) {
        Set<PxComponentAddressSpace> spaces = getMappedSubspaces(memMapXml);
        for (PxComponentAddressSpace opaqueAS: opaques) {
          if (!spaces.contains(opaqueAS)) {
            String message = MessageFormat.format(
                "Bus interface {0} has opaque bridge to address space {1} without a subspace map.",
                getHierarchicalName(),opaqueAS.getName());
           PxLog.warn(null,message);
          }
        }
      }
      checkedOpaqueOnce = true;
    }
    // Nothing to map: without a referenced memory map and without transparently bridged spaces, no
    // node is created and memoryMap stays null.
    if (memMapXml == null && bridgedAS.isEmpty())
      return null;
    
    PxBusInterface connMir = getConnectedBusInterface();
    com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml mirData = connMir == null ? null : connMir.getStaticData();
    // Only a connected interface whose static role is mirroredSlave gives range and remap data;
    // other connected interfaces leave this null.
    PxBusInterfaceRoleMirrorSlave slaveMirror =
      mirData == null ? null : (mirData.getBusInterfaceMode().getRole() == PxBusInterfaceRoleXml.InterfaceRole.mirroredSlave ?
        (PxBusInterfaceRoleMirrorSlave)mirData.getBusInterfaceMode() : null);

    MemoryMapNode slaveParent = null;
    
    // When a connection exists, the slave node hangs below a mirror node. A mirrored-slave range
    // adds a range node to hold the slave, and one base address node for each remap links the
    // mirror node to that range.
    if( connMir != null) {
      MemoryMapSlaveMirror mirrorData = new MemoryMapSlaveMirror(parent,connMir);
      slaveParent = mirrorData.getMemoryMapNode();
      if (slaveMirror != null) {
        if (slaveMirror.getRange()!= null) {
          PxRemapAddress[] remaps = slaveMirror.getRemapAddresses();
          MemoryMapBaseRange rangeData = new MemoryMapBaseRange(slaveMirror.getRange());
          slaveParent = rangeData.getMemoryMapNode();
          for(PxRemapAddress remap: remaps) {
            new MemoryMapBaseAddress(mirrorData.getMemoryMapNode(),remap,rangeData);
          }
        } else if(connMir instanceof PxBusInterfaceTemplateImpl.BusInterfaceDerivation) {
          // derived from a pu definition, remap addresses are inherited
          long[] remaps = ((PxBusInterfaceII)connMir).getRemapAddresses();
          // A derived interface supplies its remaps as plain longs with a parallel array of
          // states, so remaps[i] pairs with getRemapStates()[i].
          MemoryMapBaseRange rangeData = new MemoryMapBaseRange(((PxBusInterfaceII)connMir).getRange());
          slaveParent = rangeData.getMemoryMapNode();
          for(int i=0;i<remaps.length;i++) {
            new MemoryMapBaseAddress(mirrorData.getMemoryMapNode(),remaps[i],((PxBusInterfaceII)connMir).getRemapStates()[i],rangeData);
          }
        } else {
          // no range or remap but mirror is present
          slaveParent = mirrorData.getMemoryMapNode();
        }
      } else {
        // mirror is used but has no range assigned
        slaveParent = mirrorData.getMemoryMapNode();
      }
    }
    // Built for the innermost interface, so an exported wrapper maps the blocks of the interface
    // it exports.
    MemoryMapSlave mmData = new MemoryMapSlave(slaveParent, this.getInnermostInterface());
    memoryMap = mmData.getMemoryMapNode();
    PxChannel channel = getConnectingChannel();
    // The slave map shares the channel's overlap enabler.
    if (channel != null)
      memoryMap.referenceOverlapEnabler(((PxChannel2)channel).getOverlapEnabler());
    if (memMapXml != null) {
      PxMemoryRemapXml[] remaps = memMapXml.getMemoryRemaps();
      PxMemoryBlockXml[] defaults = memMapXml.getMemoryBlocks();
          // No remaps, just add the blocks to the map.
      if (remaps == null || remaps.length == 0) {
        try {
          PxAddressSpaceImpl.addBlocks(memoryMap,defaults);
        } catch (PropertyStructureException e) {
          memoryMapException = e;
        }
      } else {
        // If there are any defaults, add them before any remaps.
        if (defaults != null && defaults.length > 0) { // do not create an empty remap
          try {
            // Default blocks go into their own remap node, built with no remap data, ahead of the
            // explicit remaps.
            MemoryMapNode remapRoot = new MemoryMapRemap(memoryMap,null).getMemoryMapNode();
            PxAddressSpaceImpl.addBlocks(remapRoot,defaults);
          } catch (PropertyStructureException e) {
            memoryMapException = e;
          }
        }
        // add all the remaps
        for(PxMemoryRemapXml remapData: remaps) {
          try {
            MemoryMapNode remapRoot = new MemoryMapRemap(memoryMap,remapData).getMemoryMapNode();
            PxAddressSpaceImpl.addBlocks(remapRoot,remapData.getMemoryBlocks());
          } catch (PropertyStructureException e) {
            // Only the first failure is kept; for example, if the defaults fail and then a remap
            // fails, the defaults' exception is the one reported.
            if (memoryMapException == null)
              memoryMapException = e;
          }
        }
      }
    }
    // Each transparently bridged master's address space node is added as a block, so its contents
    // appear inside this slave's map.
    for(PxComponentAddressSpace as: bridgedAS) {
      memoryMap.addMemoryBlock(((PxComponentAddressSpaceII)as).getMemoryMapNode());
    }
    return memoryMap;
  }
  
  public PxMemoryMapXml getMemoryMapData() {
    if (getRole() != ROLE_SLAVE || isMirror())
      return null;
    // The memory map reference comes from the innermost interface and is resolved on the original
    // owner, so an exported wrapper finds the map of the component that declares it.
    PxBusInterfaceRoleSlave slaveData = (PxBusInterfaceRoleSlave)getInnermostInterface().getStaticData().getBusInterfaceMode();
    String mmref = slaveData.getMemoryMapRef();
    if (mmref == null)
      return null;
    return ((PxComponentImpl)getOriginalOwner()).getMemoryMapData(mmref);
  }
  
  /**
   * Reads bridges from this interface's own static data and drops duplicate spaces, so two bridges
   * to masters sharing one space add it once; non-slaves and mirrors get an empty list.
   */
  private List<PxComponentAddressSpace> getBridgedAddressSpaces(boolean opaque) {
    if (getRole() != ROLE_SLAVE || isMirror())
      return Collections.emptyList();
    PxBusInterfaceRoleSlave slaveData = (PxBusInterfaceRoleSlave)getStaticData().getBusInterfaceMode();
    PxBridgeRefXml[] bridges = slaveData.getBridges();
    if(bridges == null || bridges.length == 0) {
      return Collections.emptyList();
    }
    List<PxComponentAddressSpace> result = new ArrayList<PxComponentAddressSpace>(bridges.length);
    for(PxBridgeRefXml bridge: bridges) {
      // Keeps only bridges whose opacity exactly matches the requested kind.
      if(bridge.isOpaque().booleanValue() == opaque) {
        // find the target master
        PxBusInterface master = getOwner().getBusInterface(bridge.getBusInterfaceRef());
        if (master != null) {
          PxComponentAddressSpace as = master.getAddressSpace();
          if (as != null && ! result.contains(as))
           result.add(as);
        }
      }
    }
    return result;
  }

  public PxPort[] getRemapPins() throws PropertyStructureException
  {
    // With no stored address modifier, there are no remap pins and an empty array is returned.
    if (getAddressModifier() != null)
      return getAddressModifier().getRemapPins();
    return new PxPort[0];
  }

  /**
   * Answer the width of the first physical port mapped to the given logical port, or 0 if it is not
   * an RTL port with a vector.
   * 
   * @param lsignal a logical port of this bus interface.
   */
  private int getSignalWidth( PxLogicalPort lsignal)
  {
    
    int result = 0;
    // get the physical port for the logical port
    //
    // this is initially a logical name, it gets the physical ports
    String name = lsignal.getName();

    // Find the port
    List<PxPort> portlist = new ArrayList<PxPort>(getConnectedPhysicalPorts(name));
    if (portlist.size() > 0)
    {
      // get the first port
      PxPort port = portlist.get(0);
      if (port instanceof RTLPort)
      {
        // get the vector for the port
        PxVector vec = ((RTLPort) port).getVector();
        if (null != vec)
        {
          // The width counts both bounds inclusively, whatever their order: [31:0] and [0:31] both
          // give 32.
          int left = vec.getLeftBound();
          int right = vec.getRightBound();
          // get the width of the vector
          result = Math.abs(left - right) + 1;
        }
      }
    }
    return result;
  }

  public AddressModifier getAddressModifier() throws PropertyStructureException
  {
    AddressModifier ret = null;
    // Builds a new AddressModifier on each call while the property exists; without one, the result
    // is null.
    if (getAddressModifierProperty() != null)
    {
      ret = new AddressModifier(this, getAddressModifierProperty());
    }
    return ret;
  }

  public int getBitsInLAU()
  {
    Integer result = getInnermostInterface().getStaticData().getBitsInLau();
    // An interface that declares no bits per addressable unit is treated as 8 bits.
    return result == null ? 8 : result;
  }


  public boolean isBitSteering()
  {
    boolean ret = false;
    PxConfigurabilityDescriptor desc = getInnermostInterface().getStaticData().getBitSteering();
    if (desc != null) {
      // Bit steering counts as enabled only when the configured value is exactly "on"; a missing
      // descriptor means off.
      String val = PxConfigUtility.getStringValue(this, desc);
      ret = "on".equals(val);
    }
    return ret;
  }

  public void setAddressModifier(AddressModifier addressModifier)
  {
    // A null modifier or one with zero table rows removes the stored property if present;
    // otherwise the table model saves itself.
    if (addressModifier == null || addressModifier.getTableModel().getRowCount() == 0)
    {
      PxProperty prop = getAddressModifierProperty();
      if (prop != null)
        prop.remove();
    } else
    {
      addressModifier.getTableModel().save();
    }
  }

  private PxProperty getAddressModifierProperty()
  {
    return getProperties().getPropertyByPath(addressModifierPath);
  }

  /**
   * Returns the masters that bridge to this slave. Returns an empty array if this bus interface is
   * not a slave interface.
   * 
   * @param opaque -
   *          if true, return only opaque bridges; if false, return only non-opaque bridges; if null,
   *          return all bridges.
   */
  public PxBusInterface[] getBridgeMasters( Boolean opaque)
  {
    // Reads bridges from this interface's static data but resolves names on the component, so a
    // bridge naming an interface the component lacks is dropped; non-slaves get the shared empty
    // array.
    if (getStaticData().getBusInterfaceMode().getRole() != PxBusInterfaceRoleXml.InterfaceRole.slave)
      return EMPTY_IFC_ARRAY;
    PxBusInterfaceRoleSlave slave = (PxBusInterfaceRoleSlave) getStaticData().getBusInterfaceMode();
    PxBridgeRefXml[] bridges = slave.getBridges();
    if (bridges == null || bridges.length == 0)
      return EMPTY_IFC_ARRAY;
    List<PxBusInterface> result = new ArrayList<PxBusInterface>(bridges.length);
    for (PxBridgeRefXml bridge : bridges)
    {
      if (opaque == null || opaque == bridge.isOpaque())
      {
        PxBusInterface ifc = getComponent().getBusInterface(bridge.getBusInterfaceRef());
        if (ifc != null)
          result.add(ifc);
      }
    }
    if (result.size() == 0)
      return EMPTY_IFC_ARRAY;
    return result.toArray(new PxBusInterface[result.size()]);
  }

  /**
   * Returns all masters that bridge to this slave, regardless of opacity.
   */
  public PxBusInterface[] getBridgeMasters()
  {
    return getBridgeMasters(null);
  }

   /**
   * Dumps information about an instance of this object for debugging and testing purposes
   */
  public void dump( PrintStream os, int indent_level)
  {
    String indent = StringUtility.indent(indent_level);
    String indent1 = StringUtility.indent(indent_level + 1);
    String indent2 = StringUtility.indent(indent_level + 2);

    // Any interface that is not a plain master or plain system interface, mirrors and monitors
    // included, is labelled Slave.
    String type = isMaster() ? "Master" : isSystem() ? "System" : "Slave";

    os.println(indent + "\n" + type + " BusInterface");
    os.println(indent + "BusInterfaceName: " + getName());
    os.println(indent + "BusInterfaceIdentifier: " + getUniqueIdentifier());
    os.println(indent + "Owner Component: " + getOwner().getDisplayName());
    
    MemoryMapNode mmap = getMemoryMap();
    if (mmap != null) 
    {
    	    // Lists each block that the opaque filter lets through, with address and height in
    	    // hex.
    	    MemoryMapBlockScanner blk = mmap.createScanner(MemMapFilterFactory.getOpaqueFilter());
        System.out.println(indent1+ "MemoryMapNode view:");
	    while(blk.hasNext())
	    {
	        System.out.println();
	        MemoryMapBlock node = blk.nextBlock();
	        System.out.println(indent2 +"getAddress()=0x"+ Long.toHexString(node.getAddress()));
	        System.out.println(indent2 +"getHeight()=0x" + Long.toHexString(node.getHeight()));
	        System.out.println(indent2 +"getWidth()=" + node.getWidth());
	    }
    }
    
    ArrayList<PxPort> connectedPhysicalPorts = new ArrayList<PxPort>(getConnectedPhysicalPorts());
    if (connectedPhysicalPorts != null) 
    {
    	os.println(indent + connectedPhysicalPorts.size() +" Physical Pins ");
    	
      for (PxPort port : connectedPhysicalPorts )
      {
    		  if (port.getMethodology().equals("rtl"))
    			  os.println(indent1 +  "[" + ((RTLPort)port).getDirection() + "] " + port.getSignalName() );
    		  else
    			  os.println(indent1 + port.getSignalName());
      }
    }
  }

  public PxElement getPxElement()
  {
    return busInterfaceElement;
    }

  public boolean isConnected()
  {
    boolean ret = false;
    if (getConnectedBusInterface() != null)
      ret = true;
    return ret;
    }
    
  public PxBusInterface getOriginalBusInterface()
  {
    return getInnermostInterface();
  }

  private PxBusInterface getSlave()
    {
    PxBusInterface nonMirroredSlave = null;
    if (isSlaveMirror())
    {
      nonMirroredSlave = getConnectedBusInterface();
    } else if (isSlave())
    {
      nonMirroredSlave = this;
    }
    return nonMirroredSlave;
  }

  /**
   * Set the slave base address
   */
  public void setBaseAddress(long range, long baseAddress)
  {
    // A single base address is stored as one remap with no state.
    setBaseAddresses(range, new long[] { baseAddress }, new String[] { null });
  }

  /**
   * Writes the range and remap addresses into configuration through the design's editing context.
   * This happens only for a slave mirror whose static data declares a range; other interfaces are
   * left unchanged.
   */
  public void setBaseAddresses(long range, long[] remapAddresses, String[] states )
  {
    PxConfigEditingContext context = getConfigEditor();
    if( isSlaveMirror() )
    {
      try{
        PxBusInterfaceRoleMirrorSlave mirSlave = (PxBusInterfaceRoleMirrorSlaveImpl)getStaticData().getBusInterfaceMode();
        if( mirSlave.getRange() != null )
        {
          String rangeId = mirSlave.getRange().getId();
          PxRemapAddress[] remaps = mirSlave.getRemapAddresses();
          PxConfigurationElement prop = getConfigurationElement(rangeId);
          if (prop != null)
            context.setValue(prop, StringUtility.hexFormat(range, 8));
          // Each declared remap is matched against the argument states: null matches a remap with
          // no state, otherwise states compare ignoring case. For example, states {null, "boot"}
          // with addresses {0x0, 0x8000} write 0x8000 into the remap whose state is "BOOT". If
          // several states match one remap, the last match wins.
          for( int i=0; i<remaps.length; i++ )
          {
            for(int j=0;j<states.length;j++){
              if((states[j]==null && remaps[i].getState()==null) || (states[j]!=null && states[j].equalsIgnoreCase(remaps[i].getState())) ){
                prop = getConfigurationElement(remaps[i].getId());
                if( prop != null )
                  context.setValue(prop, StringUtility.hexFormat(remapAddresses[j], 8));
              }
            }
          }
        }
      }catch(PxConfigurationException e){
        // Configuration errors are logged against this interface and not rethrown, so earlier
        // writes stay in place.
        PxLog.error(this,e.getMessage());
      }
      
    }
  }
  
  /**
   * A slave reports its single decoded base address, or an empty array when decoding fails. A
   * slave mirror reports one configured value for each declared remap. All other roles get an
   * empty array.
   */
  public long[] getRemapAddresses()
  {
    long[] remapaddresses = new long[0];
    if( isSlave() )
    {
      try
      {
        long addr = DecodeAddressExpression.getBaseAddress(this);
        remapaddresses = new long[1];
        remapaddresses[0] = addr;
      }catch(PxDesignException e){}
    }else if( isSlaveMirror() ){
      PxBusInterfaceRoleMirrorSlave mirSlave = (PxBusInterfaceRoleMirrorSlaveImpl)getStaticData().getBusInterfaceMode();
      PxRemapAddress[] remaps = mirSlave.getRemapAddresses();
      remapaddresses = new long[remaps.length];
      for( int i=0; i<remaps.length; i++ )
      {
        remapaddresses[i] = PxConfigUtility.getLongValue(this, remaps[i]);
      } 
    }       
    return remapaddresses;
  }
  
  public String[] getRemapStates()
  {
    // Sized from getRemapAddresses so both arrays stay parallel; a slave's single entry stays
    // null, since only mirrors carry states.
    String[] remapStates = new String[getRemapAddresses().length];
    if( isSlaveMirror() ){
      PxBusInterfaceRoleMirrorSlave mirSlave = (PxBusInterfaceRoleMirrorSlaveImpl)getStaticData().getBusInterfaceMode();
      PxRemapAddress[] remaps = mirSlave.getRemapAddresses();
      for( int i=0; i<remaps.length; i++ )
      {
        remapStates[i] = remaps[i].getState();
      } 
    }       
    return remapStates;
  }
  
  /**
   * Get the slave address range.
   */
  public long getRange()
  {
    // Stays 0 for non-slaves, for a slave whose range cannot be decoded, and for a mirror without
    // a declared range.
    long range = 0;
    if( isSlave() )
    {
      try
      {
        range = DecodeAddressExpression.getRange(this);
      } catch (PxDesignException e)
      {
      }
    } else if( isSlaveMirror() )
    {
      PxBusInterfaceRoleMirrorSlave mirSlave = (PxBusInterfaceRoleMirrorSlaveImpl) getStaticData()
          .getBusInterfaceMode();
      range = mirSlave.getRange() == null ? 0 : PxConfigUtility.getLongValue(this, mirSlave.getRange());
    }
    return range;
  }

 /**
   * Return a collection of physical ports connected to this bus interface. 
   */
  public Collection<PxPort> getAbstracorAwareConnectedPorts()
  {
	  return getConnectedPhysicalPorts();
  }		

  /**
   * Returns whether the bus definition of this bus interface supports direct connection.
   */   
	public boolean isDirectConnection()
	{
		// Reports false and logs the exception when the bus definition cannot be loaded.
		Boolean isDirectConnection = false;
		try {
			isDirectConnection = getBusDefinition().getStaticData().isDirectConnection();
		} catch (PxDesignException e) {
			PxLog.exception(null, e);
		}
		return isDirectConnection;
	}

  public Object getDataNode()
  {
    return busInterfaceElement == null ? null : busInterfaceElement.getDataNode();
  }
		
  /**
   * Returns the data node of the matching bus interface on the original component.
   * 
   * @return the edited configuration data node
   */
  public Object getEditableDataNode()
  {
    // Edits go to the original component's interface with the same id; null when either the
    // component or that interface is missing.
    PxComponent originalComponent = PxDesignImpl.getOriginalComponent(this.getOwner());
    if (originalComponent != null)
    {
      PxBusInterface ifc = originalComponent.getBusInterface(this.getId());
      if (ifc != null)
        return ifc.getDataNode();
    }
    return null;
  }

  // PxFinalizable methods
  public void finalizeConfiguration() throws com.raltetor.PlatformExpress.validator.PxConfigurationException
  {
    // Skips the work when the owner's configuration count is unchanged. The count is recorded
    // before updating, so a failed update is not repeated until the count changes again.
    long modCount = ((PxComponentII) getOwner()).getConfigModCount();
    if (configModRef == modCount)
      return;
    configModRef = modCount;
    try
    {
      updateMemoryMap();
    } catch (PropertyStructureException e)
    {
      PxConfigurationElement configEle = e.getConfigElement();
      // Carries the failing configuration element into the validator exception so the error can
      // point at the setting involved.
      throw com.raltetor.PlatformExpress.validator.PxConfigurationException.newException(e.getMessage(), configEle, e);
    }
  }
  
  public void addError(String message)
  {
    // Error messages are kept only for plain slaves; other roles ignore add and clear and always
    // report none.
    if( isSlave() )
      errors.add(message);
  }

  public void clearErrors()
  {
    if( isSlave() )
      errors.clear();
  }

  public String[] getErrors()
  {
    if( isSlave() )
      return errors.toArray(new String[errors.size()]);
    return new String[0];
  }

  public PxDesignImpl getDesignImpl()
  {
    // These delegations require the owner to be a PxEditableDesignObject.
    return ((PxEditableDesignObject) getOwner()).getDesignImpl();
  }

  public PxComponentII getParentImpl()
  {
    return ((PxEditableDesignObject) getOwner()).getParentImpl();
  }

  public ComponentDocument getOldImplDoc()
  {
    return ((PxEditableDesignObject) getOwner()).getOldImplDoc();
    }

  public PxComponent getParentInstance()
  {
    return owner.getParentInstance();
  }

  public PxDesign getRootDesign()
  {
    return owner.getRootDesign();
  }

  public PxProject getProject()
  {
    return owner.getProject();
}

  /**
   * Invalidates the outer interface, then reflects on the fields declared by this class and sets
   * each one that can be set to null.
   */
  public void invalidate()
  {
    // The outer wrapper is invalidated first, recursively out along the export chain. Then each
    // field declared here is set to null by reflection. Primitive fields reject null with
    // IllegalArgumentException and final fields throw IllegalAccessException; both are ignored, so
    // only non-final reference fields such as owner, xml and the caches become null.
    if (getOuterInterface() != null)
      ((PxBusInterfaceImpl) getOuterInterface()).invalidate();
    Field[] fields = PxBusInterfaceImpl.class.getDeclaredFields();
    for (Field field : fields)
      try
      {
        field.set(this, null);
      } catch (IllegalAccessException e)
      {
      } catch (IllegalArgumentException e)
      {
      }
  }

  public void invalidateOuter()
  {
    if (getOuterInterface() != null)
      ((PxBusInterfaceImpl) getOuterInterface()).invalidate();
    // Unlike invalidate, this invalidates only the outer wrapper and then drops the link to it,
    // leaving this object usable.
    outerInterface = null;
  }

  PxDesignObjectXml getXmlObject()
  {
    return getDocumentData();
  }

  /**
   * Identifies an interface by its owner's design identifier plus its id, so getDesignObject can
   * find it again in a design; equality and hashing use both parts.
   */
  private static class PxBusInterfaceIdentifier implements PxDesignObjectIdentifier
  {
    String ifcId;
    PxDesignObjectIdentifier componentId;

    public PxBusInterfaceIdentifier(PxBusInterface ifc)
    {
      componentId = ((PxEditableDesignObject) ifc.getOwner()).getDesignIdentifier();
      ifcId = ifc.getId();
    }

    PxBusInterfaceIdentifier(PxDesignObjectIdentifier compId, String ifcId)
    {
      componentId = compId;
      this.ifcId = ifcId;
    }

    public PxEditableDesignObject getDesignObject(PxDesignImpl design)
    {
      PxComponent comp = (PxComponent) componentId.getDesignObject(design);
      // Null when the component cannot be resolved, and also when it has no interface with this
      // id.
      return (PxEditableDesignObject) (comp == null ? null : comp.getBusInterface(ifcId));
    }

    public String getPresentationName(PxDesignImpl design)
    {
      return ((PxBusInterface) getDesignObject(design)).getDisplayName();
    }

    public int hashCode()
    {
      return ifcId.hashCode() + componentId.hashCode();
    }

    public boolean equals(Object obj)
    {
      if (obj == null || !(obj instanceof PxBusInterfaceIdentifier))
        return false;
      return ifcId.equals(((PxBusInterfaceIdentifier) obj).ifcId)
          && componentId.equals(((PxBusInterfaceIdentifier) obj).componentId);
    }
  }

  /**
   * Factory method for converting a stored element back into a bus interface identifier. For
   * internal design-related use, this method should never be called directly.
   */
  static PxDesignObjectIdentifier createIdentifier(PxElement desc)
  {
    // Expects the first child element to hold the component identifier and the ifcId attribute to
    // hold the interface id; any missing part yields null.
    PxElement[] children = desc.getChildElements();
    if (children.length == 0)
      return null;
    PxDesignObjectIdentifier component = PxDesignObjectIdentifierFactory.createIdentifier(children[0]);
    if (component == null)
      return null;
    String ifcId = desc.getAttribute(null, ATTR_IFC_ID);
    if (ifcId == null)
      return null;
    return new PxBusInterfaceIdentifier(component, ifcId);
  }

  public void disconnect() throws PxDesignException
  {
    // Always throws, whatever the connection state.
    throw PxDesignException.newException("PxBusRemoval, This method is implementation no longer supported and will be removed before 4.0 is released as part of removing busses from the code, please fix the code.");
  }

  public boolean isCapped()
  {
    return capped;
  }

  public boolean isExported()
  {
    // Whether the interface is exported is decided by its nearest design, not stored here.
    return getNearestDesign().isExported(this);
  }

  public PxBusInterface getOuterInterface()
  {
    return outerInterface;
  }

  public PxBusInterface getInnerInterface()
  {
    return innerInterface;
  }

  /**
   * Follows inner links to the end; for example, if A exports B and B exports C,
   * A.getInnermostInterface() returns C, and C returns itself.
   */
  public PxBusInterface getInnermostInterface()
  {
    if (getInnerInterface() == null)
      return this;
    return getInnerInterface().getInnermostInterface();
  }

  public PxBusInterface getOutermostInterface()
  {
    if (getOuterInterface() == null)
      return this;
    return getOuterInterface().getOutermostInterface();
  }

  public PxAbstractionDefinition getAbstractionDefinition() throws PxDesignException
  {
    return PxAbstractionDefinitionImpl.getAbstractionDefinition(getProject(), getAbstractionId());
  }

  public PxBusDefinition getBusDefinition() throws PxDesignException
  {
    return PxBusDefinitionImpl.getBusDefinition(getProject(), getBusId());
  }

  /**
   * Returns the channel of a mirrored bus interface; for a non-mirrored bus interface, returns the
   * channel of the connected mirror, if any.
   */
  public PxChannel getConnectingChannel()
  {
    // Only mirrors hold a channel; a non-mirror borrows the channel of the mirror it is connected
    // to, and gets null when it is connected to a non-mirror or to nothing.
    if (isMirror())
      return connectingChannel;
    PxBusInterface connectedIfc = getConnectedBusInterface();
    if( connectedIfc != null && connectedIfc.isMirror())
      return connectedIfc.getConnectingChannel();
    return null;
  }

  public void setConnectingChannel(PxChannel channel)
  {
    // Only mirrored or erroneous interfaces may receive a channel; others trigger the assertion.
    Assert.pxAssert(isMirror() || isError(), "Non-mirrored bus interface attempting to setConnectingChannel() ifc=" + this);
    connectingChannel = channel;
    }


  /**
   * Returns the bus interface connected to this one in the nearest design, or null.
   */
  public PxBusInterface getConnectedBusInterface()
  {
    PxBusInterface ret = null;
			PxCommonDesign design = getNearestDesign();
			if (design != null) {
				// The connection is looked up in the nearest design; without one, the interface
				// counts as unconnected.
				ret = design.getConnection(this);
			}
    return ret;
			}
		
  /**
   * @throws com.raltetor.PlatformExpress.validator.PxConfigurationException
   *           if the last memory map creation failed.
   */
  public void validateMemoryMap() throws com.raltetor.PlatformExpress.validator.PxConfigurationException
  {
    // Leaves the stored failure in place, so every call reports it again until the next memory map
    // build clears it.
    if (memoryMapException != null)
    {
      PxConfigurationElement prop = memoryMapException.getConfigElement();
      throw com.raltetor.PlatformExpress.validator.PxConfigurationException.newException(memoryMapException.getMessage(), prop, memoryMapException);
    }
  }

  public void grabMemoryMapException() throws PropertyStructureException
  {
    if (memoryMapException != null)
    {
      // Unlike validateMemoryMap, this clears the failure before throwing, so it is reported only
      // once.
      PropertyStructureException temp = memoryMapException;
      memoryMapException = null;
      throw temp;
    }
  }

  /**
   * Valid only while the owner is valid and still returns this exact object for the id; a replaced
   * interface with the same id counts as invalid.
   */
  public boolean isValid()
  {
    PxComponent owner = getOwner();
    if (owner != null && ((PxDesignObjectII) owner).isValid())
    {
      String id = getId();

      if (id == null)
        return false;

      // bus interface is valid if component is valid, and this
      // object is the one that is really attached to the PxComponent object
      return owner.getBusInterface(id) == (PxBusInterface) this;
    }
    return false;
  }

  public PxDesignObjectIdentifier getDesignIdentifier()
  {
    return new PxBusInterfaceIdentifier(this);
  }

  public MemoryMapNode getMemoryMap()
  {
    // Lazily falls back to the memory map of the owner's address space named by
    // getAddressSpaceRef. When there is none, the NullPointerException is swallowed and null is
    // returned, so the next call tries again.
    if (memoryMap == null)
      try
    {
        String asRef = getAddressSpaceRef();
        memoryMap = ((PxComponentAddressSpaceII) ((PxComponentII) getOwner()).getAddressSpace(asRef)).getMemoryMapNode();
      } catch (NullPointerException npex)
      {
        // signal that acquisition was unsuccessful
      }
    return memoryMap;
  }

  public void updateMemoryMap() throws PropertyStructureException
  {
    PxChannel2 connector = getChannel();
    // An unconnected interface has no channel, so nothing is updated.
    if (connector != null)
      connector.updateMemoryMap(this);
  }

  /**
   * Shared zero dimension returned whenever no offset applies.
   */
  private static final MemoryMapDimension ZERO_DIM = new MemoryMapDimension(0, 0);

  /**
   * Get the base address configured on a master interface as the offset of its address space.
   * 
   * @return the address space offset, or a zero dimension if none is set.
   */
  public MemoryMapDimension getAddressSpaceOffset()
  {
    // Only an interface with an address space reference and a master role in its own static data
    // gets an offset: the configured base address paired with 0.
    long height = 0;
    String asRef = getAddressSpaceRef();
    if (asRef == null)
      return ZERO_DIM;

    PxBusInterfaceRoleXml role = getStaticData().getBusInterfaceMode();

    if (role.getRole() == PxBusInterfaceRoleXml.InterfaceRole.master)
    {
      PxConfigurabilityDescriptor adrOffset = ((PxBusInterfaceRoleMaster) role).getBaseAddress();
      if (adrOffset != null)
      {
        try
        {
          height = PxConfigUtility.getLongValue(this, adrOffset);
          return new MemoryMapDimension(height, 0);
        } catch (NumberFormatException ex)
    {
          String message = MessageFormat.format("Unable to interpret base address setting for {0}",
              getHierarchicalName());
          // A base address that cannot be parsed is logged, and the zero dimension is returned.
          PxLog.error(null, message);
        }
      }
    }
    return ZERO_DIM;
  }

  public PxBusInterface[] getBridgeSlaves(Boolean opaque, boolean hier) {
    return getBridgeSlaves(opaque);
  }
  
  private static final PxBusInterface[] EMPTY_IFC_ARRAY = new PxBusInterface[0];

  private PxBusInterface[] getBridgeSlaves(Boolean opaque)
  {
    // Searches the opposite direction from getBridgeMasters: it scans every slave in the
    // component's static data for a bridge naming this master. Only the first matching bridge of
    // each slave is checked, and an opacity filter drops the slave when that bridge does not
    // match.
    if (getStaticData().getBusInterfaceMode().getRole() != PxBusInterfaceRoleXml.InterfaceRole.master)
      return EMPTY_IFC_ARRAY;
    String myName = getStaticData().getName();
    List<PxBusInterface> result = null;
    for (com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml ifcXml : getComponent().getStaticData()
        .getBusInterfaces())
    {
      if (ifcXml.getBusInterfaceMode().getRole() == PxBusInterfaceRoleXml.InterfaceRole.slave)
      {
        PxBusInterfaceRoleSlave slave = (PxBusInterfaceRoleSlave) ifcXml.getBusInterfaceMode();
        PxBridgeRefXml[] bridges = slave.getBridges();
        if (bridges == null)
          continue;
        PxBridgeRefXml match = null;
        for (PxBridgeRefXml bridge : bridges)
          if (myName.equals(bridge.getBusInterfaceRef()))
          {
            match = bridge;
            break;
          }
        if (match != null && opaque != null && match.isOpaque() != opaque)
          match = null;
        if (match != null)
        {
          PxBusInterface ifc = getComponent().getBusInterface(ifcXml.getName());
          if (ifc != null)
          {
            if (result == null)
              result = new ArrayList<PxBusInterface>();
            result.add(ifc);
          }
        }
      }
    }
    if (result == null)
      return EMPTY_IFC_ARRAY;
    return result.toArray(new PxBusInterface[result.size()]);
  }

  /**
   * Because of addressSpace, etc, it is necessary for an originals access to PxParent information
   */
  public PxComponent getOriginalOwner()
  {
    // An exported wrapper reports the owner of the innermost interface, so component-level data
    // such as address spaces and memory maps resolves there.
    if (getInnerInterface() == null)
      return owner;
    return getInnermostInterface().getOwner();
  }

  public PxProperty getProperties()
  {
    // Wraps the element's data node with the owner's document; it needs an element to be present.
    return new PxProperty((Element) getPxElement().getDataNode(), ((PxComponentII) getOwner()).getDocument());
  }
  
  public boolean isConnectionRequired()
  {
    return getInnermostInterface().getStaticData().isConnectionRequired();
  }

  public PxBusInterface[] getBridgeSlaves()
  {
    return getBridgeSlaves(null);
  }

  public VLNVT getBusId()
  {
    return getStaticData().getBusType();
  }

  public VLNVT getAbstractionId()
  {
    return getStaticData().getAbstractionType();
  }

  public PxBusInterface[] getBridges()
  {
    // Masters return the slaves that bridge to them; every other role returns bridging masters,
    // which is empty unless the static role is slave.
    return this.isMaster() ? getBridgeSlaves() : getBridgeMasters();
  }

  public PxBusInterface[] getBridges(long options)
  {
    Boolean opaque = null;
    // bits 0-1 select opacity, bit 2 requests hierarchical bridges
    long opacity = options & 3L;
    if (opacity == TRANSPARENT)
      opaque = Boolean.FALSE;
    else if (opacity == OPAQUE)
      opaque = Boolean.TRUE;
    boolean hier = (options & HIERARCHICAL) != 0;
    return isMaster() ? getBridgeSlaves(opaque, hier) : getBridgeMasters(opaque, hier);
  }

  public PxGuide[] getGuides()
  {
    // The channel comes first, followed by every master connected to it; an unconnected interface
    // has no guides.
    PxChannel2 connector = getChannel();
    if (null == connector)
      return new PxGuide[0];
    List<PxGuide> list = new ArrayList<PxGuide>();
    list.add(connector);
    PxBusInterface[] connectingMasters = connector.getConnectedMasters();
    for (PxBusInterface connectingMaster : connectingMasters)
      list.add((PxGuide) connectingMaster);
    return list.toArray(new PxGuide[list.size()]);
  }

  public boolean equals(Object o)
  {
    // Equal when owners are equal and ids match, so distinct objects for the same interface
    // compare equal; hashCode combines the same two values with multiplier 29 to stay consistent
    // with this.
    if (this == o)
      return true;

    if (!(o instanceof PxBusInterfaceImpl))
      return false;

    PxBusInterfaceImpl pxBusInterface = (PxBusInterfaceImpl) o;

    if (!owner.equals(pxBusInterface.owner))
      return false;
    if (!getId().equals(pxBusInterface.getId()))
      return false;

    return true;
  }

  public int hashCode()
  {
    int result;
    result = owner.hashCode();
    result = 29 * result + getId().hashCode();
    return result;
  }
    
  //////////////////////////////////////////////////////////////////////
  // PxBusInterfaceII Implementation
  //////////////////////////////////////////////////////////////////////

  public PxChannel2 getChannel()
  {
    PxChannel2 ret = null;
    if (this.getConnectingChannel() != null)
    {
      // Every connecting channel is expected to be a PxChannel2.
      ret = (PxChannel2) this.getConnectingChannel();
    }
    return ret;
  }
  
  //////////////////////////////////////////////////////////////////////
  // PxGuide implementation
  //////////////////////////////////////////////////////////////////////

  public String getNameString()
  {
    return getUniqueIdentifier();
  }

  public String getGuideType()
  {
    return "busInterface";
  }

  public PxProperty getDefinition()
  {
    // it is the property holding the configuration data for the guide.
    return new PxProperty((Element) getDataNode());
  }

  public PxConfiguratorsData getGuideData()
  {
    return getConfigurators();
  }

  // end PxGuide

  PxBusInterfaceXml getDocumentData()
  {
    // Built lazily and cached. An exported wrapper created without its own element uses the
    // innermost interface's element.
    PxComponent owner = getOwner();
    PxComponentXml componentXmlObject = ((PxComponentII) owner).getComponentXmlObject();
    if (documentData == null)
    {
      if (busInterfaceElement != null)
        documentData = new PxBusInterfaceXml(busInterfaceElement, componentXmlObject, getStaticData());
      else
        documentData = new PxBusInterfaceXml(((PxBusInterfaceImpl)getInnermostInterface()).getPxElement(), componentXmlObject, getStaticData());
    }
    return documentData;
  }


  ////////////////////////////////////////////////////////////////////
  // PxConfigurable implemenation in the new style.
  //////////////////////////////////////////////////////////////////////

  public PxConfigurationElement getConfigurationElement(String id) {
    // Without a configuration map, such as after the name-only constructor, lookups return null or
    // empty collections.
    return configMap == null ? null : configMap.getConfigurationElement(id);
  }

  public List<PxConfigurationElement> getConfigurationElements() {
    if (configMap == null)
      return Collections.emptyList();
    return configMap.getConfigurationElements();
  }
  
  public PxConfigurationElement getConfigurationElement(PxConfigurabilityDescriptor desc) {
    if (configMap == null)
      return null;
    return configMap.getConfigurationElement(desc);
  }

  public Map<String, PxConfigurabilityDescriptor> getConfigIDMap() {
    if (configMap == null)
      return Collections.emptyMap();
    return configMap.getConfigIDMap();
  }
  
  public PxConfigEditingContext getConfigEditor() {
    // The design serves as the editing context for configuration changes made here, such as those
    // in setBaseAddresses.
    return getDesign();
  }
  
  
  //////////////////////////////////////////////////////////////////
  //
  // Xml access layer mapping
  //
  //////////////////////////////////////////////////////////////////

  public PxBusInterface[] getConnectedMonitors()
  {
    // Returns null rather than an empty array.
    return null;
  }

  public com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml getStaticData()
  {
    return xml;
  }
  
  public PxComponent getComponent()
        {
    // Unlike getOriginalOwner, this returns the direct owner even for exported wrappers.
    return this.owner;
    }

  public PxDesign getDesign()
  {
    // Null when there is no owner.
    return getOwner() == null ? null : getOwner().getDesign();
  }

}
