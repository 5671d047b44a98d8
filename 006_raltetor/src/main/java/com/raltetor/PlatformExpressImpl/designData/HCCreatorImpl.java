package com.raltetor.PlatformExpressImpl.designData;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxSignalMap;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.project.PxDirectories;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxHierUtilities;
import com.raltetor.PlatformExpressImpl.design.driver.PxDefaultValueDriverImpl;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.impl.jaxb.spirit1_4.ComponentPortDirectionType;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfacesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDefaultValueXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDriverTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPLibraryRefTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPModelTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortWireTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPViewTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;
import com.raltetor.px.impl.xml.edit.common.internal.CommonAttributesEdit;
import com.raltetor.px.lm.handler.LibraryHandlerEdit;
import com.raltetor.px.lm.handler.LibraryHandlerFactory;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.identifier.LibraryIdFactory;
import com.raltetor.px.lm.manager.LibraryManagerException;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMirrorSlave;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMonitor;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;
import com.raltetor.px.xml.access.component.busifc.PxRemapAddress;
import com.raltetor.px.xml.edit.common.XmlEditUtilities;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBElement;

public class HCCreatorImpl {

	// Name prefix for the view in the created component.
	final private static String VIEW_NAME_PREFIX = "HierarchyView_";

	// Default environment to attach to in HC view.
	final private static String DEFAULT_ENV_ID = ":*simulation:";
	
	final private static String DEFAULT_LIB_LOCATION = "pxLibraries/hcLib";
	
	final private static ObjectFactory FACTORY = JAXBUtilities.getFactory();
	
	public static void createHC(final PxDesign design) throws PxDesignException {
		createHC(null, design, null);
	}
	
	/**
	 * Create a hierarchical component from the given design. The generated component
	 * is stored in the given library, or in the project's "hc" library by default.
	 * 
	 * @param newCompId the identifier for the HC, or null to derive it from the design.
	 * @param design the design to create the HC for.
	 * @param libraryLocation the library to store the HC in, or null for the default.
	 * @throws PxDesignException if design is null or there is an error creating the HC.
	 */
	public static void createHC(final VLNVT newCompId, final PxDesign design, final String libraryLocation) throws PxDesignException {
		
		if(design == null) {
			throw PxDesignException.newException("No design passed to create HC for.");
		}
		
		VLNVT id = newCompId;
		if (newCompId == null) {
			id = getHCId(design);			
		}
			
		((PxDesignImpl) design).synchronizeUnmarshalled();
		
		PxLog.info(null, "-----");
		PxLog.info(null, "-  Creating Hierarchical Component with id '" + id + "' from design '" + design.getDisplayName() + "'.");

		// Marshal the design information into the HC.
		JAXBElement<GenSPComponentTypeXmlImpl> jaxbComp = createComp(id, design);

		// Add HC to the library.
		InputStream stream = JAXBUtilities.writeToStream(jaxbComp);
		if(stream == null) {
			throw PxDesignException.newException("Error creating HC component");
		}				
		
		String lib = addToLibrary(libraryLocation, design.getProject().getProjectLocation(), stream, id);
		
		PxDirectories pxDirectories = design.getProject().getPxDirectories();			
		final String[] strings = pxDirectories.getPxPaths();
		// When the library is already on the path, the same paths are set again so the new
		// component is picked up. This avoids adding a second copy of the entry.
		if (strings.length > 0 && Arrays.asList(strings).contains(lib)) {
			// Refresh the pxPaths if hc already exists on path
			PxLog.info(null, "-  Refreshing paths.");
			pxDirectories.setPxPaths(strings);
		} else {
			// Add the new hc path to PX_PATH
			PxLog.info(null, "-  Adding '" + lib + "' to project paths.");
			pxDirectories.extendPxPath(lib);				
		}
				
		PxLog.info(null, "-  Hierarchical Component created successfully.");
		PxLog.info(null, "-----");
	}
	
	/**
	 * Get an identifier for the hierarchical component based on the design name.
	 * 
	 * @param design the design to derive the identifier from.
	 * @return the identifier for the HC.
	 */
	private static VLNVT getHCId(final PxDesign design) {
		VLNVT id = design.getIdentifier();
		// The HC keeps the design's vendor, library and version and adds "_hc" to the name. For
		// example, a design named "soc" gives a component named "soc_hc".
		return VLNVTFactory.getComponentIdentifier(id.getVendor(), id.getLibrary(), id.getName() + "_hc", id.getVersion());
	}
	
	/**
	 * Create JAXBElement for HC component.
	 * @param id the identifier for the HC.
	 * @param design the design to create the HC for.
	 * @return the created JAXBElement.
	 */
	private static JAXBElement<GenSPComponentTypeXmlImpl> createComp(final VLNVT id, final PxDesign design) {
		
		GenSPComponentTypeXmlImpl comp = FACTORY.createGenSPComponentTypeXmlImpl();			
		JAXBElement<GenSPComponentTypeXmlImpl> jaxbComp = FACTORY.createComponent(comp);
		
		XmlEditUtilities.setVLNVT(comp, id);		

		createBusInterfaces(design, comp);
		
		GenSPModelTypeXmlImpl model = createModel(comp, design.getIdentifier());
		
		List<PxPort> ports = new ArrayList<PxPort>();
		Map<String, PxBusInterface> connections = ((PxDesignImpl) design).getHierConnections();
		for(final Iterator<String> iterator = connections.keySet().iterator(); iterator.hasNext();) {
			String name = iterator.next();
			
			// Each hierarchical connection maps a name to an inner interface. The ports are taken
			// from the outer interface's owner, which is the component whose pins are exported.
			PxBusInterface busInterface = connections.get(name).getOuterInterface();
			PxComponent owner = busInterface.getOwner();

			PxSignalMap[] pxSignalMaps = busInterface.getSignalMaps();			
			for(final PxSignalMap signalMap : pxSignalMaps) {
				PxPort port = owner.getPort(signalMap.getComponentSignalName());
				// A port can back several signal maps or several interfaces. The contains check
				// keeps each port only once, and the first-seen order is kept.
				if(ports.contains(port) == false) {
					ports.add(port);
				}
			}
		}
		
		// Ports exported through ad hoc connections are added after the bus interface ports, so
		// they come later in the written port list.
		PxHierUtilities.addAdhocConnectionExportedPorts(((PxCommonDesign) design), ports);
		
		// Add ports
		if(ports.size() > 0) {
			GenSPModelTypeXmlImpl.GenSPPortsXmlImpl portsXml = FACTORY.createGenSPModelTypeXmlImplGenSPPortsXmlImpl();
			model.setPorts(portsXml);				
			List<GenSPPortTypeXmlImpl> portListXml = portsXml.getPort();
			
			for(final PxPort port : ports) {
				GenSPPortTypeXmlImpl portXml = FACTORY.createGenSPPortTypeXmlImpl();
				portListXml.add(portXml);
				portXml.setName(port.getName());
				if("rtl".equals(port.getMethodology())) {
					GenSPPortWireTypeXmlImpl wire = FACTORY.createGenSPPortWireTypeXmlImpl();
					portXml.setWire(wire);
					
					RTLPort rtlPort =((RTLPort) port); 
					// The direction enum name is lower-cased because the XML direction type is
					// built from its lowercase schema value. A direction with no matching value
					// makes fromValue throw.
					wire.setDirection(ComponentPortDirectionType.fromValue(rtlPort.getDirection().toString().toLowerCase()));
					PxVector vector = rtlPort.getVector();
					if(vector != null) {
						wire.setVector(getVector(vector));
					}
					PxDriver driver = rtlPort.getDriver();
					// Driver type 3 is the default value driver.
					if(driver != null && driver.getType() == PxDriver.FIXED) {
						GenSPDriverTypeXmlImpl driverXml = FACTORY.createGenSPDriverTypeXmlImpl();								
						GenSPDefaultValueXmlImpl defValXml = FACTORY.createGenSPDefaultValueXmlImpl();
						driverXml.setDefaultValue(defValXml);
						PxDefaultValueDriverImpl defaultValueDriver = (PxDefaultValueDriverImpl) driver;
						PxConfigurabilityDescriptor originalData = defaultValueDriver.getStaticData();
						copyCommonData(originalData, defValXml, 
								rtlPort.getOwner().getInstanceName() + '_');
						defValXml.setValue(defaultValueDriver.getDefaultValue());
						wire.setDriver(driverXml);
					}
				} else if("tlm".equals(port.getMethodology())) {
					// Nothing is written for TLM ports.
				}
			}				
		}
				
		return jaxbComp;
	}
	
	/**
	 * Copy common data across from the original configuration descriptor to the new common attribute edit.
	 * @param data The data to copy.
	 * @param xml The object to copy into.
	 * @param idPrefix The prefix added to the copied id.
	 */
	private static void copyCommonData(final PxConfigurabilityDescriptor data, final CommonAttributesEdit xml, final String idPrefix) {

		String id = data.getId();
		// The id is written only when it has non-white text, so no prefix-only id like "inst_" is
		// ever produced.
		if(StringUtility.isValidNonWhiteString(id)) {
			xml.setId(idPrefix + id);
		}

		PxConfigurabilityDescriptor.Resolve resolve = data.getResolve();
		if(resolve != null) {
			xml.setResolve(ResolveType.fromValue(resolve.toString()));
		}
		
		PxConfigurabilityDescriptor.Format format = data.getFormat();
		if(format != null) {
			xml.setFormat(FormatType.fromValue(format.toString()));
		}
	
		Number maximum = data.getMaximum();
		if(maximum != null) {
			xml.setMaximum(String.valueOf(maximum));
		}
		
		Number minimum = data.getMinimum();
		if(minimum != null) {
			xml.setMinimum(String.valueOf(minimum));
		}
		
		Float order = data.getOrder();
		if(order != null) {
			xml.setOrder(order);
		}
		
		PxConfigurabilityDescriptor.RangeType rangeType = data.getRangeType();
		if(rangeType != null) {
			xml.setRangeType(RangeTypeType.fromValue(rangeType.toString()));
		}
		
		String dependency = data.getDependency();
		if(StringUtility.isValidNonWhiteString(dependency)) {
			xml.setDependency(dependency);
		}
		
		Set<String> configGroups = data.getConfigGroups();		
		// A null set or an empty set adds nothing. Groups are appended to whatever list the edit
		// object already holds.
		if(configGroups != null && configGroups.size() > 0) {
			List<String> list = xml.getConfigGroups();
			list.addAll(configGroups);
		}		
	}
	
	private static GenSPVectorXmlImpl getVector(final PxVector vector) {		
		return (GenSPVectorXmlImpl) getVector(vector,false);
	}
	
	/**
	 * Generate the target object vector XML from the given vector.
	 * @param vector the vector to generate the XML for.
	 * @param newVector if true, generate the logical port vector type instead of the generic vector type.
	 * @return the XML generated for the target vector.
	 */
	private static Object getVector(final PxVector vector,final boolean newVector) {
		
		// The port-map logical vector and the port wire vector are separate generated types with
		// the same left and right shape. The flag picks which one is built, and callers cast the
		// result to match.
		if(newVector == true) {	 											
			// Create new left object.
			GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPLeftXmlImpl left = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImplGenSPLeftXmlImpl();
			left.setValue(BigInteger.valueOf(vector.getLeftBound()));
			
			// Create new right object.
			GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPRightXmlImpl right = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImplGenSPRightXmlImpl();
			right.setValue(BigInteger.valueOf(vector.getRightBound()));
			
			// Create overall vector and set left and right.
			GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl vectorXml = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImpl();
			vectorXml.setLeft(left);
			vectorXml.setRight(right);
			
			return vectorXml;
			
		} else {
			// Create new left object.
			GenSPVectorXmlImpl.GenSPLeftXmlImpl left = FACTORY.createGenSPVectorXmlImplGenSPLeftXmlImpl();
			left.setValue(BigInteger.valueOf(vector.getLeftBound()));
			
			// Create new right object.
			GenSPVectorXmlImpl.GenSPRightXmlImpl right = FACTORY.createGenSPVectorXmlImplGenSPRightXmlImpl();
			right.setValue(BigInteger.valueOf(vector.getRightBound()));
			
			// Create overall vector and set left and right.
			GenSPVectorXmlImpl vectorXml = FACTORY.createGenSPVectorXmlImpl();
			vectorXml.setLeft(left);
			vectorXml.setRight(right);
			
			return vectorXml;	
		}
	}
	
	/**
	 * Create the bus interface section for the XML.
	 * @param design the design to generate the interfaces from.
	 * @param comp the XML to add the interfaces to.
	 */
	private static void createBusInterfaces(final PxDesign design, final GenSPComponentTypeXmlImpl comp) {
		
		// Add bus interfaces
		Map<String, PxBusInterface> connections = ((PxDesignImpl) design).getHierConnections();			
		// When there are no hierarchical connections, the bus interfaces element is left unset and
		// not written empty.
		if(connections.size() > 0) {
			final GenSPBusInterfacesXmlImpl ifcs = FACTORY.createGenSPBusInterfacesXmlImpl();
			comp.setBusInterfaces(ifcs);
			final List<GenSPBusInterfaceTypeXmlImpl> list = ifcs.getBusInterface();
			
			for(Iterator<String> iterator = connections.keySet().iterator(); iterator.hasNext();) {
				final String ifcName = iterator.next();
				final PxBusInterface busInterface = connections.get(ifcName);
				
				final GenSPBusInterfaceTypeXmlImpl ifc = FACTORY.createGenSPBusInterfaceTypeXmlImpl();
				list.add(ifc);
				ifc.setName(ifcName);
				final GenSPLibraryRefTypeXmlImpl libraryRef = createLibraryRef(busInterface.getBusId());
				ifc.setBusType(libraryRef);

				final VLNVT vlnvt = busInterface.getAbstractionId();
				if(vlnvt != null) {
					GenSPLibraryRefTypeXmlImpl ref = createLibraryRef(vlnvt);
					ifc.setAbstractionType(ref);
				}
					
				createIfcRole(busInterface, ifc);
				
				createIfcSignalMaps(busInterface, ifc);
			}
		}		
	}
	
	/**
	 * Generate the signal map portion of the interface XML.
	 * @param busInterface The object to extract the signal maps from.
	 * @param ifc The interface XML to add the signal maps to.
	 */
	private static void createIfcSignalMaps(final PxBusInterface busInterface, final GenSPBusInterfaceTypeXmlImpl ifc) {
		PxSignalMap[] pxSignalMaps = busInterface.getSignalMaps();					
		if(pxSignalMaps != null && pxSignalMaps.length > 0) {
			PxComponent owner = busInterface.getOwner();
			
			final GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl portMaps = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImpl();
			ifc.setPortMaps(portMaps);
			List<GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl> portMapList = portMaps.getPortMap();
			
			for(PxSignalMap signalMap : pxSignalMaps) {
				final GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl mapXmlImpl = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImpl();
				portMapList.add(mapXmlImpl);
				
				final GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPPhysicalPortXmlImpl spPhysicalPortXml = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPPhysicalPortXmlImpl();
				mapXmlImpl.setPhysicalPort(spPhysicalPortXml);
				// The physical port is renamed through the same hierarchy naming used for the
				// exported pins, so that the map points at the HC's own port and not at the inner
				// component's signal name.
				spPhysicalPortXml.setName(PxHierUtilities.getNewPinName(owner, signalMap.getComponentSignalName(), signalMap.getPhysicalVector()));
				
				final GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl spLogicalPortXml = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImpl();
				mapXmlImpl.setLogicalPort(spLogicalPortXml);
				spLogicalPortXml.setName(signalMap.getBusSignalName());
				
				if (signalMap.getLogicalVector() != null) {
					PxVector vector = signalMap.getLogicalVector();
					Object vectorXml = getVector(vector, true);
					spLogicalPortXml.setVector((GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl) vectorXml);
				}
			}
		}
	}
	
	/**
	 * Generate the interface role portion of the interface XML.
	 * @param busInterface The object to extract the interface role from.
	 * @param ifc The interface XML to add the interface role info to.
	 */
	private static void createIfcRole(final PxBusInterface busInterface, final GenSPBusInterfaceTypeXmlImpl ifc) {
		// The roles are checked in a fixed order and only the first match is written, so an
		// interface gets exactly one role element. When no role matches, no role element is
		// written.
		if(busInterface.isMaster()) {
			GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl xmlImpl = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPMasterXmlImpl();
			ifc.setMaster(xmlImpl);
		} else if(busInterface.isSlave()) {			
			GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl xmlImpl =FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPSlaveXmlImpl();
			ifc.setSlave(xmlImpl);
		} else if(busInterface.isSystem()) {
			GenSPBusInterfaceTypeXmlImpl.GenSPSystemXmlImpl xmlImpl = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPSystemXmlImpl();
			ifc.setSystem(xmlImpl);			
			xmlImpl.setGroup(busInterface.getSystemGroup());
		} else if(busInterface.isMasterMirror()) {
			GenSPBusInterfaceTypeXmlImpl.GenSPMirroredMasterXmlImpl xmlImpl = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPMirroredMasterXmlImpl();							
			ifc.setMirroredMaster(xmlImpl);
		} else if(busInterface.isSlaveMirror()) {
			createSlaveMirror(ifc, busInterface);						
		} else if(busInterface.isSystemMirror()) {
			GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSystemXmlImpl xmlImpl = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPMirroredSystemXmlImpl();
			xmlImpl.setGroup(busInterface.getSystemGroup());
			ifc.setMirroredSystem(xmlImpl);									
		} else if(busInterface.isMonitor()) {
			GenSPBusInterfaceTypeXmlImpl.GenSPMonitorXmlImpl xmlImpl = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPMonitorXmlImpl();
			PxBusInterfaceXml interfaceXml = busInterface.getStaticData();
			// The mode is cast to the monitor role type because isMonitor is true on this branch.
			PxBusInterfaceRoleMonitor roleXml = (PxBusInterfaceRoleMonitor) interfaceXml.getBusInterfaceMode();
			xmlImpl.setInterfaceMode(roleXml.getBusInterfaceMode().toString());																
			if(StringUtility.isValidNonWhiteString(roleXml.getGroup())) {
				xmlImpl.setGroup(roleXml.getGroup());
			}
			ifc.setMonitor(xmlImpl);
		}
	}
	
	private static void createSlaveMirror(final GenSPBusInterfaceTypeXmlImpl ifc, final PxBusInterface busInterface) {
		
		GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl xmlImpl = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPMirroredSlaveXmlImpl();
		ifc.setMirroredSlave(xmlImpl);					
		PxBusInterfaceXml interfaceXml = busInterface.getStaticData();
		
		PxBusInterfaceRoleMirrorSlave roleMirrorSlave = (PxBusInterfaceRoleMirrorSlave) interfaceXml.getBusInterfaceMode();
		// With no mirrored-slave mode data, the mirrored slave element is left empty, with no base
		// addresses.
		if(roleMirrorSlave != null) {
			
			GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl baseAddressXml = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPMirroredSlaveXmlImplGenSPBaseAddressesXmlImpl();
			xmlImpl.setBaseAddresses(baseAddressXml);
			List<GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl.GenSPRemapAddressXmlImpl> remapsXml = baseAddressXml.getRemapAddress();

			PxRemapAddress[] remaps = roleMirrorSlave.getRemapAddresses();
			
			// The same instance prefix as the driver ids is used, so the remap and range ids stay
			// unique across instances.
			final String prefix = busInterface.getOwner().getInstanceName() + '_';
						
			for(PxRemapAddress remap : remaps) {
				GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl.GenSPRemapAddressXmlImpl remapXml = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPMirroredSlaveXmlImplGenSPBaseAddressesXmlImplGenSPRemapAddressXmlImpl();
				remapsXml.add(remapXml);
				copyCommonData(remap, remapXml, prefix);
				remapXml.setState(remap.getState());

				// The value written is the configured expression on the owning component, not the
				// static default.
				remapXml.setValue(getValue(busInterface, remap));
			}
			
			PxConfigurabilityDescriptor range = roleMirrorSlave.getRange();					
			GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl.GenSPBaseAddressesXmlImpl.GenSPRangeXmlImpl rangeXml = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPMirroredSlaveXmlImplGenSPBaseAddressesXmlImplGenSPRangeXmlImpl();
			baseAddressXml.setRange(rangeXml);
			copyCommonData(range, rangeXml, prefix);
			
			rangeXml.setValue(getValue(busInterface, range));				
		}														
	}
	
	/**
	 * Get the expression for the configurable attribute.
	 * @param object the object to get the attribute from.
	 * @param configDesc the attribute descriptor for the attribute.
	 * @return the value of the attribute.
	 */
	private static String getValue(final PxDesignPart object, final PxConfigurabilityDescriptor configDesc){		
		// The configuration element is looked up on the part's component, so the value reflects
		// that instance's configuration.
		return object.getComponent().getConfigurationElement(configDesc).getValue();
	}

	/**
	 * Generate JAXB library reference object.
	 * @param vlnvt the VLNVT to generate the library reference for.
	 * @return the created library reference.
	 */
	private static GenSPLibraryRefTypeXmlImpl createLibraryRef(final VLNVT vlnvt) {
		GenSPLibraryRefTypeXmlImpl libraryRef = FACTORY.createGenSPLibraryRefTypeXmlImpl();
		libraryRef.setVendor(vlnvt.getVendor());
		libraryRef.setLibrary(vlnvt.getLibrary());
		libraryRef.setName(vlnvt.getName());
		libraryRef.setVersion(vlnvt.getVersion());
		return libraryRef;
	}
	
	/**
	 * Add the component to the library. The library is optional and will default to
	 * ${projectLocation}/pxLibraries/hcLib.
	 * @param libraryLocation The location to save the component to.
	 * @param projectLocation The location of the current project.
	 * @param stream Stream with the XML for the new component.
	 * @param id The component identifier.
	 * @return the location of the library the component was saved to.
	 * @throws PxDesignException if the component could not be added to the library.
	 */
	private static String addToLibrary(final String libraryLocation, final String projectLocation, final InputStream stream, final VLNVT id) throws PxDesignException {
		try {
			// Set the default hcLib location if one is not specified.
			String loc = libraryLocation;
			// A null, empty or whitespace-only location falls back to the project default.
			if(StringUtility.isValidNonWhiteString(loc) == false) {
				loc = getDefaultLibLocation(projectLocation);
			}
			
			final LibraryId libId = LibraryIdFactory.getLibraryId(loc);
			final LibraryHandlerEdit libraryHandler = LibraryHandlerFactory.getEditableLibraryHandler(libId);

			PxLog.info(null, "-  Saving HC to library '" + libId.getLibraryLocation() + "'.");
			
			// Boolean.TRUE is passed through as the third argument to addObject.
			libraryHandler.addObject(stream, id, Boolean.TRUE);
			
			return loc;
		} catch (final LibraryManagerException e) {
			// Library errors are reported as a design exception, and the original cause is not
			// attached.
			throw PxDesignException.newException("Error creating HC component");
		}
	}
	
	private static String getDefaultLibLocation(final String projectLocation) {
		// The path is resolved against the project location, for example "/proj" gives
		// "/proj/pxLibraries/hcLib", and is returned absolute so that it compares equal with the
		// px path entries.
		return new File(projectLocation, DEFAULT_LIB_LOCATION).getAbsolutePath();
	}
	
	/**
	 * Fill in the model section of the XML.
	 * @return the created model.
	 */
	private static GenSPModelTypeXmlImpl createModel(final GenSPComponentTypeXmlImpl comp, final VLNVT designId) {

		GenSPModelTypeXmlImpl model = FACTORY.createGenSPModelTypeXmlImpl();
		comp.setModel(model);
		GenSPModelTypeXmlImpl.GenSPViewsXmlImpl views = FACTORY.createGenSPModelTypeXmlImplGenSPViewsXmlImpl();
		model.setViews(views);
		
		final GenSPViewTypeXmlImpl view = FACTORY.createGenSPViewTypeXmlImpl();
		views.getView().add(view);
		// The view name is the prefix plus the design name, for example "HierarchyView_soc". The
		// hierarchy reference below points back to the source design by its own identifier, not by
		// the HC id.
		view.setName(VIEW_NAME_PREFIX + designId.getName());
		view.getEnvIdentifier().add(DEFAULT_ENV_ID);			
		
		final GenSPLibraryRefTypeXmlImpl hierRef = FACTORY.createGenSPLibraryRefTypeXmlImpl();
		XmlEditUtilities.setVLNVT(hierRef, designId);
		view.setHierarchyRef(hierRef);		
		
		return model;
	}
}
