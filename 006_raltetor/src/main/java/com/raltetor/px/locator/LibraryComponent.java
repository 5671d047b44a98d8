package com.raltetor.px.locator;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusInterfaceXml.BusInterfaceReference;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusInterfaceXml.BusInterfaceRole;
import com.raltetor.PlatformExpressImpl.designData.xml.PxComponentXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxComponentXml.AbstractorReference;
import com.raltetor.PlatformExpressImpl.designData.xml.PxComponentXml.ChannelReference;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.XPathAccelerator;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.common.utility.VersionCompare;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;

import java.io.File;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A description of components inside of a library location.  These objects are created by the 
 * <code>Indexer</code> to describe all of the component in the library specified to the 
 * <code>Indexer</code>.
 * 
 */
public final class LibraryComponent {

   public boolean isDesign() { return isDesign; }
   /**
    * Gets the identifier of the component from the <code>vendor</code>, <code>library</code>,
    * <code>name</code>, and <code>version</code> properties.
    * @return the <code>VLNVTidentifier</code> object that identifies this <code>LibraryComponent</code>.
    */
   public VLNVT getIdentifier() { return VLNVTFactory.getComponentIdentifier(vendor, library, name, version); }

   /**
    * A utility method for loading a <code>BusInterfaceReference</code> object from the component index.  This method is 
    * provided to allow other classes to de-serialize a component's busInterface elements using the same method as the
    * <code>Indexer</code>.
    * @param busInterfaceElement the <code>busIfc</code> index element to process.
    * @return the loaded <code>BusInterfaceReference</code>
    */
   static BusInterfaceReference loadBusInterfaceReference(PxElement busInterfaceElement) {
      // The bus definition identifier is read from the busIfc element's own attributes, so this
      // must match the vendor/library/name/version attributes written by writeBusInterfaceElement.
      VLNVT busType = VLNVTFactoryImpl.getVLNVTIdentifier((Element) busInterfaceElement.getDataNode(), SpiritObjectTypes.BUS_DEFINITION.toString());
      String roleString = busInterfaceElement.getAttribute("role");
      String connection = busInterfaceElement.getAttribute("connection");
      String systemGroup = busInterfaceElement.getAttribute("systemGroup");

      String busIfcName = busInterfaceElement.getAttribute("busInterfaceName");

      // Boolean.parseBoolean yields false for an absent or non-"true" attribute, so older index
      // entries without isMonitor or isTemplate load as false.
      boolean isMonitor = Boolean.parseBoolean(busInterfaceElement.getAttribute("isMonitor"));

      boolean isTemplate = Boolean.parseBoolean(busInterfaceElement.getAttribute("isTemplate"));

      PxElement[] bridgeElements = busInterfaceElement.getChildElements("bridge");
      String[] bridges = new String[bridgeElements.length];

      for( int i = 0; i < bridgeElements.length; i++ ) {
         bridges[i] = bridgeElements[i].getAttribute("interfaceRef");
      }

      // Every busIfc entry is expected to carry an abstractionType child; the next line
      // dereferences it without a null check.
      PxElement abstractionElem = busInterfaceElement.getChildElement("abstractionType");

      VLNVT abstractionType = VLNVTFactoryImpl.getVLNVTIdentifier((Element) abstractionElem.getDataNode(), 
                                                                  SpiritObjectTypes.ABSTRACTION_DEF.toString());

      BusInterfaceRole role = new BusInterfaceRole(roleString, isMonitor, systemGroup, isTemplate);

      return new BusInterfaceReference(busType, abstractionType, busIfcName, connection, bridges, role);
   }

   /**
    * A utility method for writing a <code>BusInterfaceReference</code> object to a DOM <code>Element</code>.
    * @param busInterfaceReference the reference to write.
    * @param component the DOM <code>Element</code> to which the information should be written.
    * @param componentDoc the <code>XML document</code> that will be written.  Used to create a new child Element
    */
   static void writeBusInterfaceElement( BusInterfaceReference busInterfaceReference, Element component,
                                         XMLDocument componentDoc) {
      // Vendor, library and name are always written, as an empty string when invalid, so
      // loadBusInterfaceReference sees the same attribute set for every entry.
      Element bus = componentDoc.addChildElement("busIfc", component);

      if( !StringUtility.isValidString(busInterfaceReference.getBusType().getVendor()) ) {
         bus.setAttributeNS(null, "vendor", "");
      }
      else {
         bus.setAttributeNS(null, "vendor", busInterfaceReference.getBusType().getVendor());
      }

      if( !StringUtility.isValidString(busInterfaceReference.getBusType().getLibrary()) ) {
         bus.setAttributeNS(null, "library", "");
      }
      else {
         bus.setAttributeNS(null, "library", busInterfaceReference.getBusType().getLibrary());
      }

      if( !StringUtility.isValidString(busInterfaceReference.getBusType().getName()) ) {
         bus.setAttributeNS(null, "name", "");
      }
      else {
         bus.setAttributeNS(null, "name", busInterfaceReference.getBusType().getName());
      }

      // Version is written only when it is a valid string; an absent version attribute is left for
      // the identifier factory to interpret on load.
      String version = busInterfaceReference.getBusType().getVersion();
      if( version != null && StringUtility.isValidString(version.toString()) ) {
         bus.setAttributeNS(null, "version", version.toString());
      }

      bus.setAttributeNS(null, "role", busInterfaceReference.getRole().getRoleString());

      bus.setAttributeNS(null, "connection", busInterfaceReference.getConnection());

      bus.setAttributeNS(null, "busInterfaceName", busInterfaceReference.getBusIfcName());

      bus.setAttributeNS(null, "isMonitor", new Boolean(busInterfaceReference.getRole().isMonitor()).toString());

      bus.setAttributeNS(null, "isTemplate", new Boolean(busInterfaceReference.getRole().isTemplate()).toString());

      String systemGroup = busInterfaceReference.getRole().getSystemGroup();
      // systemGroup is written only when it has non-whitespace content, so a blank group never
      // appears in the index.
      if( StringUtility.isValidNonWhiteString(systemGroup) ) {
         bus.setAttributeNS(null, "systemGroup", systemGroup);
      }

      // One bridge child per entry, in array order; loadBusInterfaceReference rebuilds the array
      // in the same order from these children.
      for(int i = 0; i < busInterfaceReference.getBridges().length; i++) {
         String bridgeName = busInterfaceReference.getBridges()[i];
         Element bridge = componentDoc.addChildElement("bridge", bus );
         bridge.setAttributeNS(null, "interfaceRef", bridgeName);
      }
   }

   /**
    * A utility method for writing a <code>ChannelReference</code> object to a DOM <code>Element</code>.
    * @param channelReference the reference to write.
    * @param component the DOM <code>Element</code> to which the information should be written.
    * @param componentDoc the <code>XML document</code> that will be written.  Used to create a new child Element
    */
   static void writeChannelElement( PxComponentXml.ChannelReference channelReference, Element component,
                                         XMLDocument componentDoc) {
      // Each channel name becomes one busInterface child, and loadChannelElement reads the
      // children back in the same order.
      Element channel = componentDoc.addChildElement("channel", component);

      channel.setAttributeNS(null, "name", channelReference.getName());
      for(int i = 0; i < channelReference.getBusInterfaces().length; i++) {
         String busIfcName = channelReference.getBusInterfaces()[i];
         Element ifc = componentDoc.addChildElement("busInterface", channel );
         ifc.setAttributeNS(null, "name", busIfcName);
      }
   }

   /**
    * A utility method for writing an <code>AbstractorReference</code> object to a DOM <code>Element</code>.
    * @param abstractorReference the reference to write.
    * @param component the DOM <code>Element</code> to which the information should be written.
    * @param componentDoc the <code>XML document</code> that will be written.  Used to create a new child Element
    */
   static void writeAbstractorElement( PxComponentXml.AbstractorReference abstractorReference, Element component,
                                         XMLDocument componentDoc) {
      // Same layout as a channel element but under the "abstractor" tag, read back by
      // loadAbstractorElement.
      Element channel = componentDoc.addChildElement("abstractor", component);

      channel.setAttributeNS(null, "name", abstractorReference.getName());
      for(int i = 0; i < abstractorReference.getBusInterfaces().length; i++) {
         String busIfcName = abstractorReference.getBusInterfaces()[i];
         Element ifc = componentDoc.addChildElement("busInterface", channel );
         ifc.setAttributeNS(null, "name", busIfcName);
      }
   }

   /**
    * A utility method for loading a <code>ChannelReference</code> object from the component index.  This method is 
    * provided to allow other classes to de-serialize a component's channel elements using the same method as the
    * <code>Indexer</code>.
    * @param channelIndexElement the <code>channel</code> index element to process.
    * @return the loaded <code>ChannelReference</code>
    */
   static ChannelReference loadChannelElement(PxElement channelIndexElement) {
      String name = channelIndexElement.getAttribute("name");
      PxElement[] ifcElements = channelIndexElement.getChildElements("busInterface");
      // An element with no busInterface children yields an empty array, never null.
      String[] ifcs = new String[ifcElements.length];
      for( int i = 0; i < ifcElements.length; i++ ) {
         ifcs[i] = ifcElements[i].getAttribute("name");
      }
      return new ChannelReference(name, ifcs);
   }

   /**
    * A utility method for loading an <code>AbstractorReference</code> object from the component index.  This method is 
    * provided to allow other classes to de-serialize a component's abstractor elements using the same method as the
    * <code>Indexer</code>.
    * @param abstractorIndexElement the <code>abstractor</code> index element to process.
    * @return the loaded <code>AbstractorReference</code>
    */
   static AbstractorReference loadAbstractorElement(PxElement abstractorIndexElement) {
      String name = abstractorIndexElement.getAttribute("name");
      PxElement[] ifcElements = abstractorIndexElement.getChildElements("busInterface");
      String[] ifcs = new String[ifcElements.length];
      for( int i = 0; i < ifcElements.length; i++ ) {
         ifcs[i] = ifcElements[i].getAttribute("name");
      }
      return new AbstractorReference(name, ifcs);
   }


   /**
    * The simple implementation of the <code>Comparator</code> interface for performing sorting and search
    * operations on the result set of components.
    */
   public static class UnversionedComparator implements Comparator {
      @Override
      public int compare( Object o1, Object o2 )
      {
         // Only LibraryComponent instances may be compared; any other type throws
         // ClassCastException.
         LibraryComponent lc1 = (LibraryComponent) o1;
         LibraryComponent lc2 = (LibraryComponent) o2;
         
         // Ordering is by vendor, then physical library folder name, then component name; version
         // is ignored, so all versions of a component compare equal.
         int result = compareStrings(lc1.getVendor(), lc2.getVendor());
         if (result == 0) {
            result = compareStrings(lc1.getPhysicalLibraryName(), lc2.getPhysicalLibraryName());
         }
         if (result == 0) {
            result = compareStrings(lc1.getComponentName(), lc2.getComponentName());
         }
         
         return result;
      }
      
      private int compareStrings(String s1, String s2) {
         // Null is treated as the empty string so a missing vendor or name sorts first instead of
         // throwing.
         if (s1 == null) {
            s1 = "";
         }
         if (s2 == null) {
            s2 = "";
         }
         
         return s1.compareTo(s2);
      }
   }

   private String name = null;
   private final Element componentElement;
   private String libraryLocation;
   private String relativePath;
   private String componentLocation;
   private File componentFile;
   private String version = null;
   private boolean isCore = false;
   private String vendor = null;
   private String library = null;
   private Element[] requiredConnections;
   private Element[] masterConnections;
   private Element[] busInterfaces;
   private final XPathAccelerator xp;
   public boolean isDesign = false;

   private final Map ifcs;

   private final ChannelReference[] channels;

   private final AbstractorReference[] abstractors;

   /**
    * The element may be either a component node or one of its version children; in the latter case
    * the parent is used and that version is kept.
    */
   LibraryComponent( Element component, XPathAccelerator xp ) {
      Element versionNode = null;
      if (component.getLocalName().equals("version")) { // found component is actual version, we want the parent
         
         versionNode = component; // store version node
         component = (Element) component.getParentNode(); // the parent is the component node
      }
      this.componentElement = component;
      this.xp = xp;

      vendor = component.getAttribute("vendor");
      library = component.getAttribute("library");
      name = component.getAttribute("name");
      isCore = "true".equals(component.getAttribute("isCore"));
   
      String versionString = component.getAttribute("version");
      // The version attribute is stored only when valid; otherwise it stays null unless an
      // old-schema version child supplies one.
      if ( StringUtility.isValidString(versionString) ) {
         this.version = versionString; 
      }
   
      this.relativePath = component.getAttribute("path");
      
      // Must run after reading the path attribute, because an old-schema version child overrides
      // both relativePath and version.
      handleOldIndexSchema(component, versionNode);
   
      // The component file is resolved from the libraryPath attribute
      // of the component node and the relative path.
      componentFile = null;
      libraryLocation = component.getAttribute("libraryPath");
      if (StringUtility.isValidString(libraryLocation)) {
         componentFile = new File(libraryLocation, relativePath);
      }
   
      // Without a libraryPath attribute the file cannot be resolved, so construction fails with a
      // RuntimeException after logging.
      if (componentFile == null) {
         // It should not happen, print a message.
         String msg = "Component xml file \"" + relativePath + "\" not found." + 
               StringUtility.newline + "Some Library indeces may be outdated.";
         
         PxLog.error(this, msg);
         throw new RuntimeException(msg);
      }
      
      componentLocation = componentFile.getParent();
      
   
      Element[] ifcElements = XMLDocument.getChildElements( componentElement, "busIfc");
      // Keyed by bus interface name; a duplicate name keeps only the last entry read.
      ifcs = new HashMap(ifcElements.length);
      for( Element ifcElement : ifcElements ) {
         BusInterfaceReference busInterfaceReference = loadBusInterfaceReference(PxDataWrapperFactoryImpl.getElement(ifcElement));
         ifcs.put(busInterfaceReference.getBusIfcName(), busInterfaceReference);
      }
   
      Element[] channelElements = XMLDocument.getChildElements(componentElement, "channel");
      channels = new ChannelReference[channelElements.length];
      for( int i = 0; i < channelElements.length; i++ ) {
         channels[i] = loadChannelElement(PxDataWrapperFactoryImpl.getElement(channelElements[i]));
      }
   
      Element[] abstractorElements = XMLDocument.getChildElements(componentElement, "abstractor");
      abstractors = new AbstractorReference[abstractorElements.length];
      for( int i = 0; i < abstractorElements.length; i++ ) {
         abstractors[i] = loadAbstractorElement(PxDataWrapperFactoryImpl.getElement(abstractorElements[i]));
      }
      
   }

   /**
    * Old-schema index: versions are child elements. With several and no chosen version, the one
    * VersionCompare ranks highest wins, e.g. "1.2" over "1.10" only if VersionCompare says so;
    * ties keep the earlier child.
    */
   private Element handleOldIndexSchema( Element component, Element versionNode ) {
      Element[] versions = Indexer.getChildrenElements(component, "version");
      String versionObject = null;
      if( versions != null && versions.length > 0 ) {
         if( versionNode == null ) { // we found the component base, not a version
            versionNode = versions[0]; // short access to the first
            if( versions.length > 1 ) // we have multiple versions
            {
               versionObject = XMLDocument.getValue(versionNode);
               for( int i = 1; i < versions.length; i++ ) {
                  String compared = XMLDocument.getValue(versions[i]);
                  if( 0 < VersionCompare.versionCompare(compared,
                        versionObject) ) {
                     versionNode = versions[i];
                     versionObject = compared;
                  }
               }
            }
         }
         // A chosen version child supplies both the file path and the version text, overriding the
         // component attributes.
         if( versionNode != null ) {
            relativePath = versionNode.getAttribute("path");
            version = XMLDocument.getValue(versionNode);
         }
      }
      return versionNode;
   }

   public String getComponentName() { return name; }

   public String getPhysicalLibraryName() { 
      // Returns only the last segment of libraryPath, e.g. "/libs/cpu" gives "cpu".
      File libFile = new File(getLibraryLocation());
      return libFile.getName();
   }

   /**
    * Built from the stored fields via the identifier factory rather than returning the raw version
    * field.
    */
   public String getVersion() { return getIdentifier().getVersion(); }

   public boolean isCore() { return isCore; }

   private String getLibraryLocation() {
      return libraryLocation;
   }

   public String getPxPropertyPath() {
      return componentFile.getAbsolutePath();
   }

   public String getComponentLocation() {
      return componentLocation;
   }

   public Element getComponentElement() {
      return componentElement;
   }

   /** Returns the bus interface nodes whose connection is required, computed once and cached. */
   Element[] getRequiredConnectionNodes() {
      // The XPath query runs once; later calls return the cached array.
      if( requiredConnections == null ) {
         NodeList list = xp.selectNodeList(getComponentElement(), "busIfc[@connection='required']");
         requiredConnections = XMLDocument.toElements(list);
      }
      return requiredConnections;
   }

   Element[] getMasterNodes() {
      if( masterConnections == null ) {
         NodeList list = xp.selectNodeList(getComponentElement(), "busIfc[@role='master']");
         masterConnections = XMLDocument.toElements(list);
      }
      return masterConnections;
   }

   Element[] getInterfaceNodes() {
      if( busInterfaces == null ) {
         busInterfaces = XMLDocument.getChildElements(getComponentElement(), "busIfc");
      }
      return busInterfaces;
   }

   public boolean isBridge() {
      return xp.getXPathTest(getComponentElement(), "busIfc/bridge");
   }

   public String getVendor() {
      return vendor;
   }

   public String getLogicalLibraryName() {
      return library;
   }

   @Override
   public String toString() {
      return getPxPropertyPath();
   }

   /**
    * Looks up a bus interface in the component by name.
    * @return the <code>BusInterfaceReference</code> that matches the 
    * specified name or null if that name does not match any of the bus interfaces.
    */
   public BusInterfaceReference getBusInterface(String name) {
      return (BusInterfaceReference) ifcs.get(name);
   }

   /**
    * Returns all of the channels that are defined by the component.  
    * @return the set of channels found define for the component  
    */
   public ChannelReference[] getChannels() {
      return channels;
   }

   /**
    * Returns all of the bus interfaces that are defined by the component.  
    * @return the set of bus interfaces found define for the component  
    */
   public BusInterfaceReference[] getBusInterfaces() {
      // Order follows the HashMap, not the index file.
      return (BusInterfaceReference[]) ifcs.values().toArray(new BusInterfaceReference[0]);
   }

   /**
    * Returns all of the abstractors that are defined by the component.  
    * @return the set of abstractors found define for the component  
    */
   public AbstractorReference[] getAbstractors() {
      return abstractors;
   }

}
