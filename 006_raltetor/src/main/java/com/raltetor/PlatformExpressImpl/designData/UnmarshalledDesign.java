package com.raltetor.PlatformExpressImpl.designData;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPDesignParamsXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPMirrorIndicesXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPPersistentDataXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPSettingsXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPStyleSettingsXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPUniqueComponentIdsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAdHocConnectionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAdHocConnectionsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentInstanceXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPInterconnectionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPLibraryRefTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPMonitorInterconnectionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPParametersXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A wrapper class for the design (based on the JAXB objects). We should only attempt to retrieve and
 * parse data on-demand.  The JAXB representation, once fetched, is our model. However, some data that
 * is in need of fast access can optionally be cached.
 *
 */
public class UnmarshalledDesign {

   /** Create an ObjectFactory for the Spirit XML classes. */
   static final ObjectFactory spirit = new ObjectFactory();

   /** Create an ObjectFactory for the IP Extension XML classes. */
   static final com.raltetor.px.impl.jaxb.ip4_0.ObjectFactory ip = new com.raltetor.px.impl.jaxb.ip4_0.ObjectFactory();

   /**
    * The JAXB object instance for a design.
    */
   private GenSPDesignXmlImpl design;

   /** 
    * Whether or not this design is a pre-4.0 design requiring the use of the implicit distributed defaulting model
    */
   private boolean pre4_0Design = false;

   /** Cache mirror index (may be null) based on connection name */
   private Map<String, BigInteger> connectionToIndex;

   /** Creates a wrapper around a new, empty design. */
   public UnmarshalledDesign() {
      design = spirit.createGenSPDesignXmlImpl();
   }

   /** Creates a wrapper around an existing design. */
   public UnmarshalledDesign(GenSPDesignXmlImpl design, boolean pre4_0Design) {
      this.design = design;
      this.pre4_0Design = pre4_0Design;
   }

   /** 
    * This accessor method check for a pre-4.0 design.
    * 
    * @return a boolean indicating if the design is pre-4.0
    */
   public boolean isPre4_0Design() {
      return pre4_0Design;
   }

   /**
    * The JAXB object instance for a design.
    *
    * @return the design
    */
   public GenSPDesignXmlImpl getDesign() {
      return this.design;
   }

   /**
    * Returns the list of component instances for this design. The design must be accessible or
    * design reference will be null.
    * 
    * @return the component instances (empty if there are none)
    */
   public List<GenSPComponentInstanceXmlImpl> getComponentInstances() {
      // A design with no componentInstances element yields a shared empty list rather than null.
      if (design.getComponentInstances() == null) {
         return Collections.<GenSPComponentInstanceXmlImpl> emptyList();
      }
      // Read-only view over the live JAXB list: callers see later changes to the design's
      // instances but cannot add or remove through it.
      return Collections.unmodifiableList(design.getComponentInstances().getComponentInstance());
   }

   /**
   	 * Returns the list of hier connections for this design. The design must be accessible or
   	 * design reference will be null.
   	 * 
   	 * @return the hier connection instances (empty if there are none)
   	 */
  public List<GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl.GenSPHierConnectionXmlImpl> getHierConnections() { 
	  	GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl connections = design.getHierConnections();
	  	if (connections != null) 
	  	{
	  		// Unlike the other list getters, this returns the JAXB list itself, so changes made by
	  		// the caller write straight into the design.
	  		return connections.getHierConnection();
	  	}
	  	else 
	  		return new ArrayList<GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl.GenSPHierConnectionXmlImpl>();
	}
  
  /**
   * Returns the list of Adhoc connections for this design. The design must be accessible or
   * design reference will be null.
   * 
   * @return the Adhoc connection instances (if null, means there are none)
   */
  public List<GenSPAdHocConnectionXmlImpl> getJAXB_AdhocConnections()
  {
	  GenSPAdHocConnectionsXmlImpl jaxb_conns = design.getAdHocConnections();
	  
	  // Returns null, not an empty list, when the design has no adHocConnections element; callers
	  // must check for null.
	  if (jaxb_conns == null)
		  return null;
	  
	  List<GenSPAdHocConnectionXmlImpl> jaxb_connArr = jaxb_conns.getAdHocConnection();

	  // The live JAXB list, so edits to it change the design.
	  return jaxb_connArr;	
  }
   /**
    * Returns a component instance for a given name or null if it can't be found.  Note that this
    * method starts with a linear search for a component instance rather than having examination
    * logic attempt to improve performance using a map.  Since often we are only examining one
    * component instance, creating a map would cause more overhead than the search.  Once a
    * performance limit is demonstrated with linear search, this can be changed to getting from a
    * cached map.
    * 
    * @param id
    *           the id of the component instance to lookup
    * @return the component instance found (maybe null)
    */
   public GenSPComponentInstanceXmlImpl getComponentInstance(String id) {
      if (design.getComponentInstances() == null) {
         return null;
      }
      for (GenSPComponentInstanceXmlImpl compInst : design.getComponentInstances()
            .getComponentInstance()) {
         // Calling equals on id means a null id throws NullPointerException, except when the
         // design has no instances, which returns null first.
         if (id.equals(compInst.getInstanceName())) {
            return compInst;
         }
      }
      return null;
   }

   /**
    * Finds object in input list.
    *
    * @param <T> object class
    * @param list the search list
    * @param clazz the class to be found in the search list
    * @return the found object
    */
   private static <T> T findListedObject(List<Object> list, Class<T> clazz) {
      if (list == null) {
         return null;
      }
      for (Object obj : list) {
         // Exact class match: a subclass of clazz in the list is never returned. The first match
         // wins when several objects share the class.
         if (obj.getClass() == clazz) {
            return clazz.cast(obj);
         }
      }
      return null;
   }

  /**
    * Finds extension object in design's extensions list
    *
    * @param <T> extension class
    * @param clazz the extension class
    * @return the extension
    */
   private <T> T findExtension(Class<T> clazz) {
      if (design.getVendorExtensions() == null) {
         return null;
      }
      // The vendor extension list can hold mixed types, so the lookup picks an extension out by
      // its runtime class.
      return findListedObject(design.getVendorExtensions().getAny(), clazz);
   }

   /**
    * Reads a map of last component IDs
    *
    * @return UniqueComponentIds map
    */
   public Map<String, String> loadIdMap() {
      Map<String, String> result = new HashMap<String, String>(); 
      GenIPUniqueComponentIdsXmlImpl ids = findExtension(GenIPUniqueComponentIdsXmlImpl.class);
      
      if (ids == null) {
         return result;
      }
      for (GenIPUniqueComponentIdsXmlImpl.GenIPHighestIdXmlImpl highest : ids.getHighestId()) {
         // Keys are the highest-id names. Values are stored as decimal strings, so a stored 12
         // becomes "12". A repeated name keeps the last value.
         result.put(highest.getName(),highest.getValue().toString());
      }
      return result;
   }
   
   /**
    * Gets a settings data container for this design for input tool, HDL language and style family name.
    * It is possible for the objects returned by this method to contain partially complete 
    * information. By contract, this information is always valid for the tuple <tool><HDL language> .
    * In particular, this occurs when the input style name differs from the style name stored for this
    * design.
    *   
    * @param tool EDA tool
    * @param lang HDL language
    * @param style supported IP style
    * @return settings data container
    */
   public GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl getHdlStyleSettings(String tool, String lang, String style) {
      GenIPStyleSettingsXmlImpl styleSettings = findExtension(GenIPStyleSettingsXmlImpl.class);
      
      if (styleSettings == null) {
         return null;
      }
      List<GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl> list = styleSettings.getStyle(); 
      
      for (GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl styleSetting : list) {
         // All three fields are compared ignoring case and must match, so a stored style name that
         // differs from the requested one gives null here. A stored entry with a null tool,
         // language or style name throws NullPointerException.
         if (styleSetting.getTool().equalsIgnoreCase(tool) &&
             styleSetting.getLanguage().equalsIgnoreCase(lang) &&
             styleSetting.getStyleName().equalsIgnoreCase(style)) {
            return styleSetting;
         }
      }
      return null;
   }

   /**
    * Converts instance name to a form appropriate for use by the interface (hence not a Xml type)
    * 
    * @param instance
    *           instance
    * @return name
    */
   public static String getInstanceName(GenSPComponentInstanceXmlImpl instance) {
      return instance.getInstanceName();
   }

   /**
    * Converts instance display name to a form appropriate for use by the interface (hence not a Xml
    * type)
    * 
    * @param instance
    *           instance
    * @return display name (maybe null) - only returns null if there is no display name in the
    *         design
    */
   public static String getInstanceDisplayName(GenSPComponentInstanceXmlImpl instance) {
      return instance.getDisplayName();
   }

   /**
    * Converts instance description to a form appropriate for use by the interface (hence not a Xml
    * type)
    * 
    * @param instance
    *           instance
    * @return description (maybe null) - only returns null if there is no description in the design
    */
   public static String getDescription(GenSPComponentInstanceXmlImpl instance) {
      return instance.getDescription();
   }

   /**
    * Get the display name (which may be from the instance itself, or the name) for the given component
    * instance.
    * 
    * @param instance
    *           instance whose display name is wanted
    * @return the display name for this component instance.
    */
   public static String getEffectiveDisplayName(GenSPComponentInstanceXmlImpl instance) {
      String result = getInstanceDisplayName(instance);

      // Falls back to the instance name when the display name is null, empty or whitespace only.
      if (!StringUtility.isValidNonWhiteString(result)) {
         result = getInstanceName(instance);
      }
      return result;
   }

   /**
    * Returns an Identifier based upon the component reference found.
    * 
    * @param libRef
    *           reference used to be resolved
    * @param type
    *           of object referenced
    * @return the UID, may be null if bad reference
    */
   public static VLNVT getIdentifier(GenSPLibraryRefTypeXmlImpl libRef, String type) {
      return VLNVTFactory.getVLNVTIdentifier(libRef.getVendor(),
            libRef.getLibrary(), libRef.getName(), libRef.getVersion(), type);
   }

   /**
    * Returns an Identifier based upon the component reference found.
    * 
    * @param instance
    *           instance for which the component identifier is wanted
    * @return the UID, may be null if bad reference
    */
   public static VLNVT getIdentifier(GenSPComponentInstanceXmlImpl instance) {
      GenSPLibraryRefTypeXmlImpl libRef = instance.getComponentRef();
      // The library reference's type is left to the factory's component method, unlike the
      // overload above, which takes the type from the caller.
      return VLNVTFactory.getComponentIdentifier(libRef
            .getVendor(), libRef.getLibrary(), libRef.getName(),
            libRef.getVersion());
   }

   /**
    * Extracts configuration data for a given instance.
    * 
    * @param instance instance
    * @return configuration data
    */
   public static ConfigurationData getConfigurationData(GenSPComponentInstanceXmlImpl instance) {
      GenIPPersistentDataXmlImpl pd = null;
      if (instance.getVendorExtensions() != null) {
         // Only instance-level persistent data is looked up here. When there is none,
         // ConfigurationData gets null for it.
         pd = findListedObject(instance.getVendorExtensions().getAny(),
               GenIPPersistentDataXmlImpl.class);
      }
      return new ConfigurationData(instance.getConfigurableElementValues(), pd);
   }

   /**
    * Retrieves the persistent data of this design.
    * 
    * @return persistent data, may be null
    */
   public GenIPPersistentDataXmlImpl getPersistentData() {
      return findExtension(GenIPPersistentDataXmlImpl.class);
   }

   /**
    * Gets all the interconnects from the design. The list may be empty but will not be null.
    * 
    * @return the interconnections within the design
    */
   public List<GenSPInterconnectionXmlImpl> getInterconnections() {
      if (design.getInterconnections() == null) {
         return Collections.<GenSPInterconnectionXmlImpl> emptyList();
      }
      return Collections.unmodifiableList(design.getInterconnections().getInterconnection());
   }

   /**
    * Gets all the monitor connections from the design. The list may be empty but will not be null.
    * 
    * @return the monitor connections within the design
    */
   public List<GenSPMonitorInterconnectionXmlImpl> getMonitorConnections() {
      if (design.getInterconnections() == null) {
         return Collections.<GenSPMonitorInterconnectionXmlImpl> emptyList();
      }
      // Monitor connections share the interconnections element, so a missing element gives an
      // empty list for both getters.
      return Collections.unmodifiableList(design.getInterconnections().getMonitorInterconnection());
   }

   /**
    * Get the a mirror index for a connection (if any) - the caller already knows it is a mirror -
    * the simplest example (but not the only one) is a QVector from one master (or slave) to many
    * slaves (or masters) ... in this case, unless there are uniqueness indices (not currently
    * required by Spirit) we cannot tell which slave (or master) was intended to talk to which slave
    * (or master). To act as a "tie breaker", a user is required to provide this data in pairs,
    * through name lookup (since more index values require more indices - so as to provide a flat
    * list in the same scope) from QMaster to QSlave and QSlave to QMaster (where applicable).
    * 
    * @param interConn
    *           potential symmetric interconnection
    * @return mirror index (value is null if there isn't one)
    */
   public Integer getMirrorIndex(GenSPInterconnectionXmlImpl interConn) {
      // The index map is built lazily on first call and reused afterwards, so mirror indices added
      // to the design later are not seen.
      if (connectionToIndex == null) {
         connectionToIndex = new HashMap<String, BigInteger>();

         // When the extension is absent the map stays empty but non-null, so later calls skip the
         // lookup and return null.
         GenIPMirrorIndicesXmlImpl indices = findExtension(GenIPMirrorIndicesXmlImpl.class);
         if (indices == null) {
            return null;
         }
         for (GenIPMirrorIndicesXmlImpl.GenIPMirrorIndexXmlImpl index : indices.getMirrorIndex()) {
            // A repeated connectionRef keeps the last index read.
            connectionToIndex.put(index.getConnectionRef(), index.getIndex());
         }
      }

      // The lookup is by connection name, so interconnections with the same name share one index.
      BigInteger result = connectionToIndex.get(interConn.getName());
      if (result == null) {
         return null;
      }
      // intValue keeps only the low 32 bits, so an index beyond the int range wraps instead of
      // failing.
      return result.intValue();
   }

   /**
    * Retrieves the design settings
    * 
    *
    * @return settings
    */
   public GenIPSettingsXmlImpl getSettings() {
      return findExtension(GenIPSettingsXmlImpl.class);
   }

   /**
    * Obtain a product Identifier for this design
    *
    * @return Identifier for the design
    */
  public VLNVT getIdentifier() {
      String version = design.getVersion();
      if (version == null) {
          // A design without a version still gets an identifier, with "0.0" as its version.
          version = "0.0";
      }
      return VLNVTFactory.getVLNVTIdentifier(
            design.getVendor(), design.getLibrary(), design.getName(), version,
            SpiritObjectTypes.DESIGN.toString());
   }
  
  /**
   * Retrieves the design parameters
   *
   * @return parameters
   */
  GenSPParametersXmlImpl getParameters() {
     GenIPDesignParamsXmlImpl result = findExtension(GenIPDesignParamsXmlImpl.class);
     if (result == null) {
        return null;
     }
     // Null when the design has no params extension. The parameters inside the extension may
     // themselves be null.
     return result.getParameters();
  }
}
