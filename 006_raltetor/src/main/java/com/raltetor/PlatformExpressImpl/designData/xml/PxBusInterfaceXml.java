package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.rtl.RTLPortXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;
import com.raltetor.px.xml.access.common.XmlUtilities;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMaster;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMirrorSystem;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMonitor;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleSlave;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleSystem;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleXml;
import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Provides canonical access for parsing/initializing information parsed from
 * the corresponding bus interface elements of the given file.
 */
public class PxBusInterfaceXml extends PxDesignObjectXml {

  // a 'busInterface' xml element
  private PxElement busInterfaceElement;

  // role constants
  private final static int ROLE_MASTER = 0;
  private final static int ROLE_SLAVE = 1;
  private final static int ROLE_SYSTEM = 2;
  
  private final static int IS_UNINITIALIZED = -1;

  // instance data
  private final String ns;
  private BusInterfaceRole ifcRole;
  private String id;
  private PxComponentXml owner;

  private VLNVT busType;
  
  private final com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml xml;
 
  // The map is used to cache the signal widths.
  private HashMap<PxLogicalPinXml, Integer> signalWidths;

  
  /**
   * Cache the information contained in a given bus interface.
   */
  public PxBusInterfaceXml(PxElement busInterfaceElement,
                           PxComponentXml owner,
                           com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml staticData ) {
    this.busInterfaceElement = busInterfaceElement;
    this.xml = staticData;
    // find the namespace prefix
    if (busInterfaceElement != null) {
     // Only a non-null element triggers initialize(), so for the RTL fallback id, busType and
     // ifcRole stay null. Role accessors would then throw NullPointerException.
     this.ns = PxSpiritUtils.getRecognizedPrefix(busInterfaceElement);
      
      // cache data from owner xml
      initialize();
    } else {
      // assume this interface is from unresolved RTL component
      this.ns = "ip:";
    }

    this.owner = owner;
  }

  /**
   * Populate data into this wrapper for the data subtree.
   */
  private void initialize() {

    // interface name (id)
    this.id = xml.getName();

    // bus types
    initBusTypes();

    // interface role
    this.ifcRole = BusInterfaceRole.initRole(xml);
  } // initialize


  /**
   * Retrieve this bus interface's spirit element.
   * 
   * @return PxElement spirit wrapper. May be null if an RTL component's bus
   *         interface couldn't be retrieved (because of unresolved RTL
   *         component).
   */
  public PxElement getElement() {
    return this.busInterfaceElement;
  }

  /**
   * Initialize bus types.
   */
  private void initBusTypes() {
    // bus type
    this.busType = xml.getBusType();
  }

  /*
   * Static inner class that holds element data about a particular bus interface
   * role.
   */
  public static class BusInterfaceRole {

    private static final String[] typeNames = { "master", "slave", "system", "mirroredMaster",
      "mirroredSlave", "mirroredSystem" };
    /**
     * Each mirrored name maps to the same code as its plain counterpart. For example,
     * "mirroredSlave" gives ROLE_SLAVE, and mirrorValues supplies the mirror flag.
     */
    private static final int[] typeCodes = { ROLE_MASTER, ROLE_SLAVE, ROLE_SYSTEM,
      ROLE_MASTER, ROLE_SLAVE, ROLE_SYSTEM };
    private static final boolean[] mirrorValues = { false, false, false, true, true, true };

    private final String roleS;
    private int role;
    private final boolean isMonitor;
    private boolean isMirror;
    private boolean isTemplate;
    private final String systemGroup;

    /**
     * Constructor
     * 
     * @param roleString
     *          String (never null) of the xml role name.
     * @param monitor
     *          boolean (true if the bus interface is a monitor element).
     * @param systemGroup
     *          String name of the group attribute. May be null.
     */
    public BusInterfaceRole(String roleString, boolean monitor, String systemGroup, boolean template) {
      this.roleS = roleString;
      this.isMonitor = monitor;
      this.systemGroup = systemGroup;
      this.isTemplate = template;

      this.role = -1;
      // Lookup is by exact, case-sensitive name. The first match sets both role and isMirror.
      for (int i = 0; i < typeNames.length; i++) {
        String typename = typeNames[i];
        if (typename.equals(this.roleS)) {
          this.role = typeCodes[i];
          this.isMirror = mirrorValues[i];
          break;
        }
      }
      // An unknown name leaves role at -1 and only fails the assertion.
      Assert.pxAssert(this.role != -1 , "bus interface role '" + this.roleS + "' is invalid");
    }

    BusInterfaceRole(String roleString, int role, boolean monitor,
                     boolean mirror, boolean template, String systemGroup) {
      this.roleS = roleString;
      this.role = role;
      this.isMonitor = monitor;
      this.isMirror = mirror;
      this.isTemplate = template;
      this.systemGroup = systemGroup;
    }

    public String getRoleString() {
      return this.roleS;
    }

    public int getRole() {
      return this.role;
    }

    public boolean isMonitor() {
      return this.isMonitor;
    }

    public boolean isMirror() {
      return this.isMirror;
    }

    public boolean isTemplate() {
      return this.isTemplate;
    }

    public String getSystemGroup() {
      return this.systemGroup;
    }

    public static BusInterfaceRole
      initRole(com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml ifcElement) {
      String templateAttrName = "isTemplate";
      int role = IS_UNINITIALIZED;
      
      PxBusInterfaceRoleXml ifcRoleXml = ifcElement.getBusInterfaceMode();
      
      PxBusInterfaceRoleXml.InterfaceRole roleXml = 
        ifcRoleXml.getRole();
     
      // For a monitor, the role enum does not say which mode is monitored, so the monitor's own
      // interface mode is compared against the names instead.
      boolean isMonitor = PxBusInterfaceRoleXml.InterfaceRole.monitor.equals(roleXml);


      boolean isTemplate = false;
      for (int i = 0; i < typeNames.length; i++) {
        String typeName = typeNames[i];

        boolean found = false;
        if (!isMonitor) {
          // This relies on the enum's toString matching the schema names in typeNames exactly.
          found = roleXml.toString().equals(typeName);
        } else {
          /*
           * Get the monitored interface mode.
           */
          String interfaceTypeVal =
            ((PxBusInterfaceRoleMonitor)ifcRoleXml)
              .getBusInterfaceMode().toString();
                    
          found = typeName.equals(interfaceTypeVal);
        }

        if (found) { // yes, we found
          role = typeCodes[i];
          boolean isMirror = mirrorValues[i];

          // get system group value
          String systemGroup = null;
          // Only system and mirroredSystem roles carry a group. The concrete role class is chosen
          // by the monitor and mirror flags, and any other combination would fail the cast.
          if (role == ROLE_SYSTEM) {
            // group - both monitor and system roles can have 'group' element
            // beneath them
            if (isMonitor) {
              systemGroup = ((PxBusInterfaceRoleMonitor)ifcRoleXml)
                .getGroup();
            }else {
               if(isMirror) {
                 systemGroup = ((PxBusInterfaceRoleMirrorSystem)ifcRoleXml).getGroup();
               }
               else {
                 systemGroup = ((PxBusInterfaceRoleSystem)ifcRoleXml).getGroup();
               }
            }
          }

          // get mirror template attribute
          if (isMirror) {
            // isTemplate is read from this fixed namespace, unlike the prefixed attribute used by
            // BusInterfaceReference.initRole.
            final String templatePropNs = "http://www.raltetor.com/platform_ex/Namespace";
            String value = XmlUtilities.getAttribute(ifcElement,
              templateAttrName, templatePropNs);
            String template = value;
            if (StringUtility.isValidNonWhiteString(template)) {
              // A blank or missing attribute leaves isTemplate false, and Boolean.parseBoolean
              // gives false for any text other than "true".
              isTemplate = Boolean.parseBoolean(template);
            }
          }
          
          return new BusInterfaceRole(typeName, role, isMonitor, isMirror, isTemplate,
            systemGroup);
          
        }
      }

      // This is reached when no type name matches. If assertions do not throw, callers receive
      // null.
      Assert.pxAssert(false, "initRole: unable to determine bus interface role.\n");

      // should't reach here
      return null;
    }
  }

  
  public PxBusInterfaceRoleMaster getMasterRef() {
    PxBusInterfaceRoleMaster ref= null;
    
    PxBusInterfaceRoleXml roleXml = xml.getBusInterfaceMode();
    // This returns a value only for a plain master role. Mirrored masters and monitors give null.
    if (PxBusInterfaceRoleXml.InterfaceRole.master.equals (roleXml.getRole())) {
       ref = (PxBusInterfaceRoleMaster) roleXml;
      
    }
    return ref;
  }

  public PxBusInterfaceRoleSlave getSlaveRef() {
    PxBusInterfaceRoleSlave ref = null;
    PxBusInterfaceRoleXml  roleXml = this.xml.getBusInterfaceMode();
    PxBusInterfaceRoleXml.InterfaceRole role = roleXml.getRole();
    if (PxBusInterfaceRoleXml.InterfaceRole.slave.equals(role)) {
      ref = (PxBusInterfaceRoleSlave) roleXml;
    }

    return ref;
  }
  
  public String getAddressSpaceRefName() {
    String addressSpaceName = null;
    
    PxBusInterfaceRoleMaster master = this.getMasterRef();
    if (master != null) {
      addressSpaceName = master.getAddressSpaceRef();
    }
    return addressSpaceName;
  }
  
  public int getAddressSpaceWidth() {
    int width = 0;
   
    return width;
  }
  public boolean isMirror() {
     return this.ifcRole.isMirror();
  }

  public boolean isMonitor() {
    return this.ifcRole.isMonitor();
  }

  public int getRole() {
     return this.ifcRole.getRole();
  }

  public String getSystemGroup() {
     return this.ifcRole.getSystemGroup();
  }

  /**
   * Get the bus interface name (id).
   * 
   * @return The name of this bus interface as specified in its containing
   *         spirit component.
   */
  public String getId() {
    return this.id;
  }

  public PxComponentXml getOwner() {
    return this.owner;
  }

  /**
   * Get the bus type of this bus interface.
   */
  public VLNVT getBusType() {
    return this.busType;
  }


  /**
   * Get the width of this logical signal according to the width of the
   * physical port it is mapped to in the port map of this bus interface.
   * 
   * @param logicalPinXml
   *          The logical signal whose width is requested.
   * 
   * @return The width of this logical signal according to its parent's port
   *         map (if a physical RTL port is mapped); 0 otherwise.
   */
  public int getSignalWidth(PxLogicalPinXml logicalPinXml) {

    return getWidth(logicalPinXml);
  }

  /**
   * Fetches the port mappings for a logical signal in this bus interface.
   * 
   * @param logicalPinName
   *          String name of the logical signal containing the mapping; null
   *          to fetch all mappings.
   * 
   * @return mappings corresponding to the given logical signal; never null.
   */
  public List<PxPortMapXml> getPortMapping(String logicalPinName) {
    List<PxPortMapXml> portMapXmls = new ArrayList<PxPortMapXml>();
    // With no static data, an empty list is returned rather than null.
    if (xml == null) return portMapXmls;
    
    for (PxPortMapXml portMap : xml.getPortMaps()) {
      if (logicalPinName == null ||
          portMap.getLogicalPortName().equals(logicalPinName)) {
        portMapXmls.add(portMap);
      }
    }
    return portMapXmls;
  }

  /**
   * Compute and cache the width of the given logical signal.
   */
  private Integer getWidth(PxLogicalPinXml lsignal) {

    Integer result = null;

    if (this.signalWidths == null) {
      this.signalWidths = new HashMap<PxLogicalPinXml, Integer>();
    } else {
      // A cached 0 means no RTL width was found. That result is cached too, so it is never
      // recomputed for this pin.
      result = this.signalWidths.get(lsignal);
    }

    if (result == null) {

      String lname = lsignal.getName();
      List<PxPortMapXml> portMapping = getPortMapping(lname);
      String pname;
      if (portMapping != null && portMapping.size() > 0) {

        // Only the first mapping for the logical name counts. Other physical ports mapped to the
        // same signal are ignored.
        pname = portMapping.get(0).getPhysicalPortName();
        if (StringUtility.isValidNonWhiteString(pname)) {
          // find the owner's port with pname
          PxAbstractPortXml abstractPortXml = getOwner().getPort((pname));
           
          if ((abstractPortXml != null) && abstractPortXml instanceof RTLPortXml) {
           int left = ((RTLPortXml)abstractPortXml).getLeft();
           int right = ((RTLPortXml)abstractPortXml).getRight();
           // The width is inclusive and does not depend on direction. For example, [7:0] and [0:7]
           // both give 8.
           int width = Math.max(left, right) - Math.min(left, right)  +1;
           result = width;
          }

        }

      }

      if (result == null) {
        result = 0;
      }

      this.signalWidths.put(lsignal, result);
    }

    return result;

  }
  
  public boolean isConnectionRequired() {
    return xml.isConnectionRequired();
  }

 
  public static final class AbstractorInterfaceReference {
    private final VLNVT abstractionType;
    private final String name;
    private final VLNVT busType;
    
    public AbstractorInterfaceReference(PxElement abstractorInterfaceElement, VLNVT busType) {
       // Unlike the rest of this file, these child names use a fixed "spirit:" prefix rather than
       // the recognized one.
       name = abstractorInterfaceElement.getValue("spirit:name");
       PxElement abstracionTypeElement = abstractorInterfaceElement.getChildElement("spirit:abstractionType");
       // A missing abstractionType child throws NullPointerException here.
       abstractionType = VLNVTFactoryImpl.getVLNVTIdentifier((Element)abstracionTypeElement.getDataNode(),
                                    SpiritObjectTypes.ABSTRACTION_DEF.toString());
      this.busType = busType;
    }
    
    public  AbstractorInterfaceReference(VLNVT busType, VLNVT abstractionType, String name) {
      this.name = name;
      this.abstractionType = abstractionType;
      this.busType = busType;
    }
    
    public String getName() {
      return this.name;
    }
    
    public VLNVT getAbstractionType() {
      return this.abstractionType;
    }
  }

  public static final class BusInterfaceReference {
    private final VLNVT busType;
    private final String busIfcName;
    private final String connection;
    private final String[] bridges;
    private final BusInterfaceRole role; 
    private final VLNVT abstractionType;
    
    public BusInterfaceReference(PxElement busIfcElement) {

      final String ns = PxSpiritUtils.getRecognizedPrefix(busIfcElement);
      // name
      this.busIfcName = busIfcElement.getValue(ns +
          "name");
      // bus type
      PxElement busTypeElement = busIfcElement.getChildElement(ns +
          "busType");
      // busType is required; a missing child throws NullPointerException.
      this.busType = VLNVTFactoryImpl.getVLNVTIdentifier((Element)busTypeElement.getDataNode(),
                                    SpiritObjectTypes.BUS_DEFINITION.toString());

      // abstraction type
      PxElement abstractionTypeElement = busIfcElement.getChildElement(ns + 
          "abstractionType");
      if( abstractionTypeElement!=null){
         this.abstractionType = VLNVTFactoryImpl.getVLNVTIdentifier((Element)abstractionTypeElement.getDataNode(),
                                                SpiritObjectTypes.ABSTRACTION_DEF.toString());
      }
      else { //This maybe happen for some wrong spirit xml
        this.abstractionType  = null;       
        PxLog.warn(null,"No abstractionType specified in the busInterface "+this.busIfcName);
      }
      
     // connection - optional
      PxElement connectionElement = busIfcElement.getChildElement(ns + 
          "connection");
      if (connectionElement != null) {
        this.connection = connectionElement.getValue();
      } else {
        // An absent connection element defaults to "optional".
        this.connection = "optional";
      }

      // role
      this.role = initRole(busIfcElement);
      
      // bridges is an array of slave reference name(s)
      String[] bridgeNames = new String[0];
      // Bridges are read only for a plain, non-monitor slave. This relies on the slave child being
      // present, because its absence would throw.
      if (role.getRoleString().equals("slave") && !role.isMonitor()) {
        PxElement slaveElement = busIfcElement.getChildElement(ns + 
            "slave");
        PxElement[] bridgeElements = slaveElement.getChildElements(ns +
            "bridge");
        bridgeNames = new String[bridgeElements.length];
        for (int i = 0; i < bridgeElements.length; i++) {
          // getAttribute is called with the namespace prefix, so masterRef is read in the same
          // namespace as the elements.
          bridgeNames[i] = bridgeElements[i]
            .getAttribute(ns + 
                "masterRef");
        }
      }
      this.bridges = bridgeNames;
    }

    public static BusInterfaceRole initRole(PxElement ifcElement) {

      String ns = PxSpiritUtils.getRecognizedPrefix(ifcElement);

      String xpMonitor = ns + "monitor";
      String xpInterfaceType = ns + "interfaceType";
      String xpInterfaceMode = ns + "interfaceMode";
      String xpGroup = ns + "group";
      String xpSystemGroup = ns + "system";
      String xpMirroredSystemGroup = ns + "mirroredSystem";
      String templateAttrName = ns + "isTemplate";

      int role = IS_UNINITIALIZED;

      PxElement monitorElement = ifcElement.getChildElement(xpMonitor);
      boolean isMonitor = (monitorElement != null);

      boolean isTemplate = false;
      for (int i = 0; i < BusInterfaceRole.typeNames.length; i++) {
        String typeName = BusInterfaceRole.typeNames[i];

        boolean found = false;
        if (!isMonitor) {
          // The role is found from whichever role-named child exists first in typeNames order,
          // which puts plain roles before mirrored ones.
          found = (ifcElement.getChildElement(ns + typeName) != null);
        } else {
          /*
           * Get the interfaceMode attribute, falling back to interfaceType.
           */
          String interfaceTypeVal = monitorElement
            .getAttribute(xpInterfaceMode);
          // interfaceMode takes precedence over interfaceType. A blank interfaceMode falls back to
          // interfaceType.
          if (!StringUtility.isValidNonWhiteString(interfaceTypeVal)) {
            interfaceTypeVal = monitorElement.getAttribute(xpInterfaceType);
          }
          found = typeName.equals(interfaceTypeVal);
        }

        if (found) { // yes, we found
          role = BusInterfaceRole.typeCodes[i];
          final boolean isMirror = BusInterfaceRole.mirrorValues[i];

          // get system group value
          String systemGroup = null;
          if (role == ROLE_SYSTEM) {
            PxElement groupElement;
            // group - both monitor and system roles can have 'group' element
            // beneath them
            if (isMonitor) {
              groupElement = monitorElement;
            } else {
              String xpr = (isMirror) ? xpMirroredSystemGroup : xpSystemGroup;
              groupElement = ifcElement.getChildElement(xpr);
            }
            // For a monitor, the group is read from under the monitor element itself. A missing
            // system or mirroredSystem child would throw NullPointerException.
            systemGroup = groupElement.getChildValue(xpGroup);
          }

          // get mirror template attribute
          if (isMirror) {
            String template = ifcElement.getAttribute(templateAttrName);
            if (StringUtility.isValidNonWhiteString(template)) {
              isTemplate = Boolean.parseBoolean(template);
            }
          }

          return new BusInterfaceRole(typeName, role, isMonitor, isMirror,
            isTemplate, systemGroup);
        }
      }

      Assert.pxAssert(false, "initRole: unable to determine bus interface role.\n");

      // should't reach here
      return null;
    }
    
    public  BusInterfaceReference(VLNVT busType, VLNVT abstractionType, String busIfcName,
                                 String connection, String[] bridges, BusInterfaceRole role) {
      this.busType = busType;
      this.abstractionType = abstractionType;
      this.busIfcName = busIfcName;
      this.connection = connection;
      this.bridges = bridges;
      this.role = role;
    }
    
    public String getBusIfcName() {
      return this.busIfcName;
    } 
    
    public VLNVT getBusType() {
      return busType;
    }
    
    public VLNVT getAbstractionType() {
      return abstractionType;
    }
    
    public String getConnection() {
      return this.connection;
    }
    
    public String[] getBridges() {
      return this.bridges;
    }
    
    public BusInterfaceRole getRole() {
      return this.role;
    }
  }

}
