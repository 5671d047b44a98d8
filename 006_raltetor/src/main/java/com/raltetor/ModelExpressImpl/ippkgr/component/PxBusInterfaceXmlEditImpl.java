package com.raltetor.ModelExpressImpl.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleXmlEdit;
import com.raltetor.ModelExpress.ippkgr.busifc.PxPortMapXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxCommonParameterXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxBusInterfaceXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.busifc.PxBusInterfaceRoleMasterXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.busifc.PxBusInterfaceRoleMirroredMasterXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.busifc.PxBusInterfaceRoleMirroredSlaveXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.busifc.PxBusInterfaceRoleMirroredSystemXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.busifc.PxBusInterfaceRoleSlaveXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.busifc.PxBusInterfaceRoleSystemXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.busifc.PxPortMapXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonAttributeXmlEditImpl;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonParameterXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.BitSteeringType;
import com.raltetor.px.impl.jaxb.spirit1_4.EndianessType;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl.GenSPMirroredMasterXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSlaveXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl.GenSPMirroredSystemXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl.GenSPPhysicalPortXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl.GenSPSlaveXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl.GenSPSystemXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPLibraryRefTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPParametersXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * JAXB Implementation of PxBusInterfaceXmlEdit.
 */
public class PxBusInterfaceXmlEditImpl implements PxBusInterfaceXmlEdit {

	private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();

	private GenSPBusInterfaceTypeXmlImpl busInterfaceElement;

	protected Map<QName, String> otherAttributes;

	/**
	 * Constructs instance of the class.
	 * 
	 * @param busInterfaceElement GenSPBusInterfaceTypeXmlImpl JAXB Object
	 */
	public PxBusInterfaceXmlEditImpl(GenSPBusInterfaceTypeXmlImpl busInterfaceElement) {
		super();
		// These attributes live in busInterfaceElement's own map, so they are kept with the
		// element when the model is saved.
		this.otherAttributes = busInterfaceElement.getOtherAttributes();
		this.busInterfaceElement = busInterfaceElement;
	}

	/**
	 * addPortMap
	 * 
	 * @param logicalPortName
	 * @param logleft
	 * @param logright
	 * @param physicalPrtName
	 * @param phyleft
	 * @param phyright
	 */
	@Override
	public PxPortMapXmlEdit addPortMap(String logicalPortName, java.math.BigInteger logleft,
			java.math.BigInteger logright, String physicalPrtName, java.math.BigInteger phyleft, java.math.BigInteger phyright) {

		// The portMaps container is created lazily on the first add. The lookups and removals
		// treat a missing container the same as an empty one.
		if (this.busInterfaceElement.getPortMaps() == null) {
			GenSPPortMapsXmlImpl portMaps = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImpl();
			this.busInterfaceElement.setPortMaps(portMaps);
		}

		GenSPPortMapXmlImpl portMap = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImpl();

		GenSPPortMapXmlImpl.GenSPLogicalPortXmlImpl logicalPort = FACTORY
				.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImpl();

		logicalPort.setName(logicalPortName);

		GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl logicalPortVector = FACTORY
				.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImpl();

		GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPLeftXmlImpl lft = FACTORY
				.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImplGenSPLeftXmlImpl();
		// Bounds are stored as given, with no ordering check. For example, left 7 and right 0
		// describe an 8-bit range, and left 0 with right 7 is kept as written. A null bound is
		// also stored as is.
		lft.setValue(logleft);
		logicalPortVector.setLeft(lft);

		GenSPLogicalPortXmlImpl.GenSPVectorXmlImpl.GenSPRightXmlImpl rgt = FACTORY
				.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPLogicalPortXmlImplGenSPVectorXmlImplGenSPRightXmlImpl();
		rgt.setValue(logright);
		logicalPortVector.setRight(rgt);

		logicalPort.setVector(logicalPortVector);

		portMap.setLogicalPort(logicalPort);

		GenSPPortMapXmlImpl.GenSPPhysicalPortXmlImpl physicalPort = FACTORY
				.createGenSPBusInterfaceTypeXmlImplGenSPPortMapsXmlImplGenSPPortMapXmlImplGenSPPhysicalPortXmlImpl();

		physicalPort.setName(physicalPrtName);

		// The logical and physical vectors come from different factory types: a nested vector type
		// for the logical port and the shared GenSPVectorXmlImpl for the physical port. They are
		// not interchangeable.
		GenSPVectorXmlImpl physicalPortVector = FACTORY.createGenSPVectorXmlImpl();

		GenSPVectorXmlImpl.GenSPLeftXmlImpl lft1 = FACTORY.createGenSPVectorXmlImplGenSPLeftXmlImpl();
		lft1.setValue(phyleft);
		physicalPortVector.setLeft(lft1);

		GenSPVectorXmlImpl.GenSPRightXmlImpl rgt1 = FACTORY.createGenSPVectorXmlImplGenSPRightXmlImpl();
		rgt1.setValue(phyright);
		physicalPortVector.setRight(rgt1);

		physicalPort.setVector(physicalPortVector);

		portMap.setPhysicalPort(physicalPort);

		// New maps are appended without a duplicate check. A later lookup by name returns only the
		// first map whose name matches, ignoring case.
		this.busInterfaceElement.getPortMaps().getPortMap().add(portMap);

		// The returned wrapper holds the same JAXB object that was appended, so edits made through
		// it change this bus interface.
		return new PxPortMapXmlEditImpl(portMap);
	}

	/**
	 * getBusInterfaceRole
	 */
	@Override
	public PxBusInterfaceRoleXmlEdit getBusInterfaceRole() {

		// Roles are checked in a fixed order: master, slave, system, mirrored master, mirrored
		// slave, mirrored system. If the element somehow holds more than one role, the first
		// non-null one wins. setBusInterfaceRole always clears the others, so only one role is
		// normally set.
		if (this.busInterfaceElement.getMaster() != null) {
			return new PxBusInterfaceRoleMasterXmlEditImpl(this.busInterfaceElement.getMaster());
		}

		else if (this.busInterfaceElement.getSlave() != null) {
			return new PxBusInterfaceRoleSlaveXmlEditImpl(this.busInterfaceElement.getSlave());
		}

		else if (this.busInterfaceElement.getSystem() != null) {
			return new PxBusInterfaceRoleSystemXmlEditImpl(this.busInterfaceElement.getSystem());
		}

		else if (this.busInterfaceElement.getMirroredMaster() != null) {
			return new PxBusInterfaceRoleMirroredMasterXmlEditImpl(this.busInterfaceElement.getMirroredMaster());
		}

		else if (this.busInterfaceElement.getMirroredSlave() != null) {
			return new PxBusInterfaceRoleMirroredSlaveXmlEditImpl(this.busInterfaceElement.getMirroredSlave());
		}

		else if (this.busInterfaceElement.getMirroredSystem() != null) {
			return new PxBusInterfaceRoleMirroredSystemXmlEditImpl(this.busInterfaceElement.getMirroredSystem());
		} else {
			// With no role set, this writes to standard output and returns null, so callers must
			// check the result for null.
			System.out.print("Bus Interface Role is not set");
			return null;
		}
	}

	/**
	 * getPortMapByLogicalPortName
	 * 
	 * @param name
	 */
	@Override
	public PxPortMapXmlEdit getPortMapByLogicalPortName(String name) {

		// The lookup returns null both when no container exists and when no name matches.
		if (this.busInterfaceElement.getPortMaps() == null || this.busInterfaceElement.getPortMaps().getPortMap() == null) {
			// if empty, return null
			return null;
		}
		// if not empty, iterate the list and compare the logical port names,
		// return the one matched
		else {
			for (int i = 0; i < this.busInterfaceElement.getPortMaps().getPortMap().size(); i++) {
				GenSPPortMapXmlImpl portmap = this.busInterfaceElement.getPortMaps().getPortMap().get(i);
				GenSPLogicalPortXmlImpl logicalPort = portmap.getLogicalPort();
				String logicalName = logicalPort.getName();
				// The stored name is the receiver, so a port map with a null logical name throws
				// NullPointerException. A null argument simply never matches, and the method
				// returns null.
				if (logicalName.equalsIgnoreCase(name)) {
					PxPortMapXmlEdit port = new PxPortMapXmlEditImpl(this.busInterfaceElement.getPortMaps().getPortMap()
							.get(i));
					return port;
				}
			}

		}
		return null;
	}

	/**
	 * getPortMapByPhysicalPortName
	 * 
	 * @param name
	 */
	@Override
	public PxPortMapXmlEdit getPortMapByPhysicalPortName(String name) {
		if (this.busInterfaceElement.getPortMaps() == null || this.busInterfaceElement.getPortMaps().getPortMap() == null) {
			// if empty, return null
			return null;
		}
		// if not empty, iterate the list and compare the physical port names,
		// return the one matched
		else {
			for (int i = 0; i < this.busInterfaceElement.getPortMaps().getPortMap().size(); i++) {
				GenSPPortMapXmlImpl portmap = this.busInterfaceElement.getPortMaps().getPortMap().get(i);
				GenSPPhysicalPortXmlImpl physicalPort = portmap.getPhysicalPort();
				String physicalName = physicalPort.getName();
				// A port map whose physical name is null throws NullPointerException here. A null
				// argument never matches.
				if (physicalName.equalsIgnoreCase(name)) {
					PxPortMapXmlEdit port = new PxPortMapXmlEditImpl(this.busInterfaceElement.getPortMaps().getPortMap()
							.get(i));
					return port;
				}
			}

		}
		return null;
	}

	/**
	 * getPortMapList
	 */
	@Override
	public List<PxPortMapXmlEdit> getPortMapList() {
		// create an array list returned by this method
		List<PxPortMapXmlEdit> myList = new ArrayList<PxPortMapXmlEdit>();
		// if bus interface portMaps is null or bus interface portMap is null,
		// then return an empty list
		if (this.busInterfaceElement.getPortMaps() == null || this.busInterfaceElement.getPortMaps().getPortMap() == null) {
			// An empty list is returned rather than null, so callers can iterate without checking.
			// Each call builds a new list, so adding to or removing from it does not change the
			// element.
			return myList;
		}
		// otherwise go through the port map list and construct a new arraylist
		else {
			for (int i = 0; i < this.busInterfaceElement.getPortMaps().getPortMap().size(); i++) {
				PxPortMapXmlEdit map = new PxPortMapXmlEditImpl(this.busInterfaceElement.getPortMaps().getPortMap().get(i));
				myList.add(map);
			}

		}
		return myList;
	}

	/**
	 * removeAbstractionType
	 */
	@Override
	public void removeAbstractionType() {
		// Remove abstraction type
		this.busInterfaceElement.setAbstractionType(null);
	}

	/**
	 * removeBitInLau
	 */
	@Override
	public void removeBitInLau() {
		// Remove bits-in-lau
		this.busInterfaceElement.setBitsInLau(null);
	}

	/**
	 * removeBitSteering
	 */
	@Override
	public void removeBitSteering() {
		// Remove bit steering
		this.busInterfaceElement.setBitSteering(null);
	}

	/**
	 * removeConnectionRequired
	 */
	@Override
	public void removeConnectionRequired() {
		// Remove connection required
		this.busInterfaceElement.setConnectionRequired(null);
	}

	/**
	 * removeEndianess
	 */
	@Override
	public void removeEndianess() {
		// Remove endianness
		this.busInterfaceElement.setEndianness(null);
	}

	/**
	 * removePortMapByLogicalName
	 * 
	 * @param name
	 */
	@Override
	public void removePortMapByLogicalName(String name) {
		boolean removed = false;
		// go through the port map list, if any, and remove the one with
		// given logical name
		if (this.busInterfaceElement.getPortMaps() != null && this.busInterfaceElement.getPortMaps().getPortMap() != null) {
			for (int i = 0; i < this.busInterfaceElement.getPortMaps().getPortMap().size(); i++) {
				GenSPPortMapXmlImpl portmap = this.busInterfaceElement.getPortMaps().getPortMap().get(i);
				GenSPLogicalPortXmlImpl logicalPort = portmap.getLogicalPort();
				String logicalName = logicalPort.getName();
				if (logicalName.equalsIgnoreCase(name)) {
					// Removing by index while the loop still advances i skips the element that
					// slides into slot i. With two adjacent matches at indexes 2 and 3, the second
					// match moves to 2 and is never examined. Matching is case-insensitive and
					// does not stop at the first hit, so several port maps can be removed in one
					// call.
					this.busInterfaceElement.getPortMaps().getPortMap().remove(i);
					removed = true;
					System.out.print("Port " + name + " removed successfully");
				}
			}
		}
		// The success message is printed once per match, while this message is printed only when
		// nothing matched, including when there is no portMaps element at all. Both go to standard
		// output without a trailing newline.
		if (!removed) {
			System.out.print("Port " + name + " is not found!");
		}
	}

	/**
	 * removePortMapByPhysicalName
	 * 
	 * @param name
	 */
	@Override
	public void removePortMapByPhysicalName(String name) {
		boolean removed = false;
		// go through the port map list, if any, and remove the one with
		// given physical name
		if (this.busInterfaceElement.getPortMaps() != null && this.busInterfaceElement.getPortMaps().getPortMap() != null) {
			for (int i = 0; i < this.busInterfaceElement.getPortMaps().getPortMap().size(); i++) {
				GenSPPortMapXmlImpl portmap = this.busInterfaceElement.getPortMaps().getPortMap().get(i);
				GenSPPhysicalPortXmlImpl physicalPort = portmap.getPhysicalPort();
				String physicalName = physicalPort.getName();
				if (physicalName.equalsIgnoreCase(name)) {
					// Removing by index while i keeps advancing skips the element that shifts into
					// slot i. Adjacent port maps with the same physical name can therefore survive
					// one call. Matching ignores case and continues after the first hit.
					this.busInterfaceElement.getPortMaps().getPortMap().remove(i);
					removed = true;
					System.out.print("Port " + name + " removed successfully");
				}
			}
		}
		// This message is printed only when no port map matched, including when the portMaps
		// container is absent.
		if (!removed) {
			System.out.print("Port " + name + " is not found!");
		}
	}

	/**
	 * setAbstractionType
	 * 
	 * @param vendor
	 * @param library
	 * @param name
	 * @param version
	 */
	@Override
	public void setAbstractionType(String vendor, String library, String name, String version) {
		// Create a AbstractionType element
		GenSPLibraryRefTypeXmlImpl absType = FACTORY.createGenSPLibraryRefTypeXmlImpl();
		absType.setVendor(vendor);
		absType.setLibrary(library);
		absType.setName(name);
		absType.setVersion(version);
		// Add this abstraction type to bus interface
		this.busInterfaceElement.setAbstractionType(absType);
	}

	/**
	 * setBitSteering
	 * 
	 * @param bitSteering
	 */
	@Override
	public void setBitSteering(String bitSteering) {

		GenSPBusInterfaceTypeXmlImpl.GenSPBitSteeringXmlImpl bitSteer = FACTORY
				.createGenSPBusInterfaceTypeXmlImplGenSPBitSteeringXmlImpl();
		// An unrecognised string makes fromValue throw before anything is set. Any existing bit
		// steering, including its attributes, is replaced by a new element that has only a value.
		bitSteer.setValue(BitSteeringType.fromValue(bitSteering));

		this.busInterfaceElement.setBitSteering(bitSteer);

	}

	/**
	 * setBitsInLau
	 * 
	 * @param bitsInLau
	 */
	@Override
	public void setBitsInLau(java.math.BigInteger bitsInLau) {
		// Set bits in lau
		this.busInterfaceElement.setBitsInLau(bitsInLau);

	}

	/**
	 * setBusInterfaceRole
	 * 
	 * @param busRole
	 */
	@Override
	public PxBusInterfaceRoleXmlEdit setBusInterfaceRole(String busRole) {

		// The role name is compared ignoring case, so "master" and "MASTER" both select this
		// branch. A null busRole throws NullPointerException here, before any role is changed.
		if (busRole.equalsIgnoreCase("Master")) {
			GenSPMasterXmlImpl master = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPMasterXmlImpl();
			// Add the master role element to bus interface and set other roles
			// to be null if any
			this.busInterfaceElement.setMaster(master);
			this.busInterfaceElement.setSlave(null);
			this.busInterfaceElement.setSystem(null);
			this.busInterfaceElement.setMirroredMaster(null);
			this.busInterfaceElement.setMirroredSlave(null);
			this.busInterfaceElement.setMirroredSystem(null);
			return new PxBusInterfaceRoleMasterXmlEditImpl(master);
		}

		else if (busRole.equalsIgnoreCase("Slave")) {
			GenSPSlaveXmlImpl slave = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPSlaveXmlImpl();
			// Add the slave role element to bus interface and set other roles
			// to be null if any
			this.busInterfaceElement.setMaster(null);
			this.busInterfaceElement.setSlave(slave);
			this.busInterfaceElement.setSystem(null);
			this.busInterfaceElement.setMirroredMaster(null);
			this.busInterfaceElement.setMirroredSlave(null);
			this.busInterfaceElement.setMirroredSystem(null);
			return new PxBusInterfaceRoleSlaveXmlEditImpl(slave);
		}

		else if (busRole.equalsIgnoreCase("System")) {
			GenSPSystemXmlImpl system = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPSystemXmlImpl();
			// Add the system role element to bus interface and set other roles
			// to be null if any
			this.busInterfaceElement.setMaster(null);
			this.busInterfaceElement.setSlave(null);
			this.busInterfaceElement.setSystem(system);
			this.busInterfaceElement.setMirroredMaster(null);
			this.busInterfaceElement.setMirroredSlave(null);
			this.busInterfaceElement.setMirroredSystem(null);
			return new PxBusInterfaceRoleSystemXmlEditImpl(system);
		}

		else if (busRole.equalsIgnoreCase("MirroredMaster")) {
			GenSPMirroredMasterXmlImpl mirroredMaster = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPMirroredMasterXmlImpl();
			// Add the mirrored master role element to bus interface and set
			// other roles to be null if any
			this.busInterfaceElement.setMaster(null);
			this.busInterfaceElement.setSlave(null);
			this.busInterfaceElement.setSystem(null);
			this.busInterfaceElement.setMirroredMaster(mirroredMaster);
			this.busInterfaceElement.setMirroredSlave(null);
			this.busInterfaceElement.setMirroredSystem(null);
			return new PxBusInterfaceRoleMirroredMasterXmlEditImpl(mirroredMaster);
		}

		else if (busRole.equalsIgnoreCase("MirroredSlave")) {
			GenSPMirroredSlaveXmlImpl mirroredSlave = FACTORY.createGenSPBusInterfaceTypeXmlImplGenSPMirroredSlaveXmlImpl();
			// Add the mirrored slave role element to bus interface and set
			// other roles to be null if any
			this.busInterfaceElement.setMaster(null);
			this.busInterfaceElement.setSlave(null);
			this.busInterfaceElement.setSystem(null);
			this.busInterfaceElement.setMirroredMaster(null);
			this.busInterfaceElement.setMirroredSlave(mirroredSlave);
			this.busInterfaceElement.setMirroredSystem(null);
			return new PxBusInterfaceRoleMirroredSlaveXmlEditImpl(mirroredSlave);
		}

		else if (busRole.equalsIgnoreCase("MirroredSystem")) {
			GenSPMirroredSystemXmlImpl mirroredSystem = FACTORY
					.createGenSPBusInterfaceTypeXmlImplGenSPMirroredSystemXmlImpl();
			// Add the mirrored system role element to bus interface and set
			// other roles to be null if any
			this.busInterfaceElement.setMaster(null);
			this.busInterfaceElement.setSlave(null);
			this.busInterfaceElement.setSystem(null);
			this.busInterfaceElement.setMirroredMaster(null);
			this.busInterfaceElement.setMirroredSlave(null);
			this.busInterfaceElement.setMirroredSystem(mirroredSystem);
			return new PxBusInterfaceRoleMirroredSystemXmlEditImpl(mirroredSystem);
		} else {
			// An unknown role name leaves the existing role untouched and returns null rather than
			// throwing.
			System.out.print("Incorrect Role");
			return null;
		}

	}

	/**
	 * setConnectionRequired
	 * 
	 * @param req
	 */
	@Override
	public void setConnectionRequired(Boolean req) {
		// Set connection required
		this.busInterfaceElement.setConnectionRequired(req);

	}

	/**
	 * setEndianess
	 * 
	 * @param endianess
	 */
	@Override
	public void setEndianess(String endianess) {
		// Set endianness
		this.busInterfaceElement.setEndianness(EndianessType.fromValue(endianess));
	}

	@Override
	public void addAttribute(String ns, String name, String value) {
		// A QName with the same namespace and local name replaces the earlier value, because QName
		// equality uses both parts.
		QName qn = new QName(ns, name);
		this.otherAttributes.put(qn, value);
	}

	@Override
	public void removeAttribute(String ns, String name) {
		QName qn = new QName(ns, name);
		this.otherAttributes.remove(qn);
	}

	/**
	 * addParameter
	 * 
	 * @param name
	 * @param value
	 * @param valueAttribute
	 */
	@Override
	public PxCommonParameterXmlEdit addParameter(String name, String value, PxCommonAttributeXmlEdit valueAttribute) {

		// The parameters container is created lazily on the first add, mirroring the handling of
		// portMaps.
		if (this.busInterfaceElement.getParameters() == null) {
			GenSPParametersXmlImpl parameters = FACTORY.createGenSPParametersXmlImpl();
			this.busInterfaceElement.setParameters(parameters);
		}

		GenSPValueXmlImpl val = FACTORY.createGenSPNameValuePairTypeXmlImplGenSPValueXmlImpl();
		val.setValue(value);

		GenSPNameValuePairTypeXmlImpl parameter = FACTORY.createGenSPNameValuePairTypeXmlImpl();
		parameter.setName(name);

		// valueAttribute must not be null, since its getters are called without a check.
		val.setBitStringLength(valueAttribute.getBitStringLength());
		val.setChoiceRef(valueAttribute.getChoiceRef());
		val.setDependency(valueAttribute.getDependency());
		// Format, range type and resolve are converted from strings only when present. An unknown
		// string makes fromValue throw, and this happens before the parameter is attached, so the
		// element is left unchanged apart from a possibly new empty parameters container.
		if (valueAttribute.getFormat() != null) {
			val.setFormat(FormatType.fromValue(valueAttribute.getFormat()));
		}
		val.setId(valueAttribute.getId());
		val.setMaximum(valueAttribute.getMaximum());
		val.setMinimum(valueAttribute.getMinimum());
		val.setOrder(valueAttribute.getOrder());
		val.setPrompt(valueAttribute.getPrompt());
		if (valueAttribute.getRangeType() != null) {
			val.setRangeType(RangeTypeType.fromValue(valueAttribute.getRangeType()));
		}
		if (valueAttribute.getResolve() != null) {
			val.setResolve(ResolveType.fromValue(valueAttribute.getResolve()));
		}
		// The target lists are cleared and then filled element by element. The value ends up with
		// its own collections, holding the same entries as the attribute object rather than
		// sharing its list.
		val.getConfigGroups().clear();
		if (valueAttribute.getConfigGroups() != null) {
			for (int i = 0; i < valueAttribute.getConfigGroups().size(); i++) {
				val.getConfigGroups().add(valueAttribute.getConfigGroups().get(i));
			}

		}

		val.getOtherAttributes().clear();
		// putAll runs without a null check, so getOtherAttributes on the attribute object must
		// return a map.
		val.getOtherAttributes().putAll(valueAttribute.getOtherAttributes());
		parameter.setValue(val);
		// Parameters are appended without a duplicate check. getParameter returns the first
		// case-insensitive match.
		this.busInterfaceElement.getParameters().getParameter().add(parameter);
		return new PxCommonParameterXmlEditImpl(parameter);
	}

	/**
	 * getParameter
	 * 
	 * @param name
	 */
	@Override
	public PxCommonParameterXmlEdit getParameter(String name) {

		if (this.busInterfaceElement.getParameters() == null
				|| this.busInterfaceElement.getParameters().getParameter() == null) {
			// if empty, return null
			return null;
		}
		// if not empty, iterate over the list to find the parameter with given
		// name
		// Compare parameter names, if equal, return it
		else {
			for (int i = 0; i < this.busInterfaceElement.getParameters().getParameter().size(); i++) {
				// A stored parameter with a null name throws NullPointerException here.
				if (this.busInterfaceElement.getParameters().getParameter().get(i).getName().equalsIgnoreCase(name)) {
					PxCommonParameterXmlEdit parameter = new PxCommonParameterXmlEditImpl(this.busInterfaceElement
							.getParameters().getParameter().get(i));
					return parameter;
				}
			}

		}
		return null;
	}

	/**
	 * getParametersList
	 */
	@Override
	public List<PxCommonParameterXmlEdit> getParametersList() {
		// create an array list to be returned by this method
		List<PxCommonParameterXmlEdit> myList = new ArrayList<PxCommonParameterXmlEdit>();
		// if bus interface parameters is null or bus interface parameter is null
		// then return an empty list
		if (this.busInterfaceElement.getParameters() == null
				|| this.busInterfaceElement.getParameters().getParameter() == null) {
			return myList;
		}
		// otherwise, go through the parameter list and add the corresponding
		// parameters to the new array list
		else {
			for (int i = 0; i < this.busInterfaceElement.getParameters().getParameter().size(); i++) {
				PxCommonParameterXmlEdit para = new PxCommonParameterXmlEditImpl(this.busInterfaceElement.getParameters()
						.getParameter().get(i));
				myList.add(para);
			}

		}
		return myList;
	}

	/**
	 * removeParameter
	 * 
	 * @param name
	 */
	@Override
	public void removeParameter(String name) {
		// if the bus interface parameters is empty, do nothing
		if (this.busInterfaceElement.getParameters() == null
				|| this.busInterfaceElement.getParameters().getParameter() == null) {
			return;
		}
		// otherwise, iterate over the list to find a parameter with given name
		// and remove it
		else {
			for (int i = 0; i < this.busInterfaceElement.getParameters().getParameter().size(); i++) {
				if (this.busInterfaceElement.getParameters().getParameter().get(i).getName().equalsIgnoreCase(name)) {
					// Removing at i shifts the next parameter into slot i, so i is stepped back
					// to compare that parameter too.
					this.busInterfaceElement.getParameters().getParameter().remove(i);
					i--;
				}
			}
		}
	}

	/**
	 * getBitSteering
	 */
	@Override
	public String getBitSteering() {
		// Get bit steering type as string
		if (this.busInterfaceElement.getBitSteering() == null) {
			return null;
		}
		return this.busInterfaceElement.getBitSteering().getValue().value();
	}

	/**
	 * getBitsteeringAttributes
	 */
	@Override
	public PxCommonAttributeXmlEdit getBitsteeringAttributes() {
		// Returns an object which allows editing and retrieving the attributes
		// of a bit steering element.
		if (this.busInterfaceElement.getBitSteering() == null) {
			return null;
		}
		PxCommonAttributeXmlEdit attributs = new PxCommonAttributeXmlEditImpl();

		// Null when no bit steering is set. Config groups and other attributes are passed
		// through as the element's own collections, so changes made through the returned object
		// may reach the element.
		attributs.setBitStringLength(this.busInterfaceElement.getBitSteering().getBitStringLength());
		attributs.setChoiceRef(this.busInterfaceElement.getBitSteering().getChoiceRef());
		attributs.setDependency(this.busInterfaceElement.getBitSteering().getDependency());
		if (this.busInterfaceElement.getBitSteering().getFormat() != null) {
			attributs.setFormat(this.busInterfaceElement.getBitSteering().getFormat().value());
		}
		attributs.setId(this.busInterfaceElement.getBitSteering().getId());
		attributs.setMaximum(this.busInterfaceElement.getBitSteering().getMaximum());
		attributs.setMinimum(this.busInterfaceElement.getBitSteering().getMinimum());
		attributs.setOrder(this.busInterfaceElement.getBitSteering().getOrder());
		attributs.setPrompt(this.busInterfaceElement.getBitSteering().getPrompt());
		if (this.busInterfaceElement.getBitSteering().getRangeType() != null) {
			attributs.setRangeType(this.busInterfaceElement.getBitSteering().getRangeType().value());
		}
		if (this.busInterfaceElement.getBitSteering().getResolve() != null) {
			attributs.setResolve(this.busInterfaceElement.getBitSteering().getResolve().value());
		}
		attributs.setConfigGroups(this.busInterfaceElement.getBitSteering().getConfigGroups());
		attributs.setOtherAttributes(this.busInterfaceElement.getBitSteering().getOtherAttributes());

		return attributs;
	}

	/**
	 * setBitSteering
	 * 
	 * @param bitSteering
	 * @param attributes
	 */
	@Override
	public void setBitSteering(String bitSteering, PxCommonAttributeXmlEdit attributes) {

		GenSPBusInterfaceTypeXmlImpl.GenSPBitSteeringXmlImpl bitSteer = FACTORY
				.createGenSPBusInterfaceTypeXmlImplGenSPBitSteeringXmlImpl();
		// The value is converted first, so an invalid string throws before the existing bit
		// steering is touched. The new element is attached only after all of its attributes are
		// copied.
		bitSteer.setValue(BitSteeringType.fromValue(bitSteering));

		bitSteer.setBitStringLength(attributes.getBitStringLength());
		bitSteer.setChoiceRef(attributes.getChoiceRef());
		bitSteer.setDependency(attributes.getDependency());
		if (attributes.getFormat() != null) {
			bitSteer.setFormat(FormatType.fromValue(attributes.getFormat()));
		}
		bitSteer.setId(attributes.getId());
		bitSteer.setMaximum(attributes.getMaximum());
		bitSteer.setMinimum(attributes.getMinimum());
		bitSteer.setOrder(attributes.getOrder());
		bitSteer.setPrompt(attributes.getPrompt());
		if (attributes.getRangeType() != null) {
			bitSteer.setRangeType(RangeTypeType.fromValue(attributes.getRangeType()));
		}
		if (attributes.getResolve() != null) {
			bitSteer.setResolve(ResolveType.fromValue(attributes.getResolve()));
		}
		// Copying into fresh lists keeps the new element from sharing collections with the
		// caller's attribute object.
		bitSteer.getConfigGroups().clear();
		if (attributes.getConfigGroups() != null) {
			for (int i = 0; i < attributes.getConfigGroups().size(); i++) {
				bitSteer.getConfigGroups().add(attributes.getConfigGroups().get(i));
			}
		}
		bitSteer.getOtherAttributes().clear();
		bitSteer.getOtherAttributes().putAll(attributes.getOtherAttributes());
		this.busInterfaceElement.setBitSteering(bitSteer);

	}

}
