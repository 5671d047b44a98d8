/*
 * Models a bus interface template that creates numbered derived bus interfaces on its connecting
 * channel, within a capacity taken from the ip:capacity attribute and from the channel's master or
 * slave capacity. addMirror puts each derivation in a slot of derivedBusInterfaces and registers
 * it with the channel. removeDerivedMirror empties the slot, repeats the removal down the inner
 * templates, unregisters the derivation from the channel and deletes its saved base address. Each
 * BusInterfaceDerivation finds its template and source through stored identifiers, shows the
 * source's pins as its own, and keeps a base address and range saved in the owner's
 * ChannelBaseAddresses persistent structure.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxAbstractBusInterface;
import com.raltetor.PlatformExpress.design.PxAbstractor;
import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxChannelAddressSpace;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxSignalMap;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxDesignConfiguration;
import com.raltetor.PlatformExpressImpl.script.ScriptRecorder;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PxBusInterfaceTemplateImpl extends PxBusInterfaceImpl implements PxBusInterfaceTemplate {

	/**
	 * Capacity from the mirror element's ip:capacity attribute; it stays 0 unless the constructor
	 * finds a value, and 0 means no limit from the attribute.
	 */
	private int capacityAttributeValue;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate#getCapacity()
	 */
	@Override
	public int getCapacity() {
		PxChannel channel = getConnectingChannel();
		Assert.pxAssert(channel, "Channel not found for bus interface template=" + this);
		// Channel capacity depends on this template's role; a channel that is not a PxChannel2, or
		// a role other than master or slave, gives 0.
		int busCapacity = 0;
		if (channel instanceof PxChannel2) {
			int role = getRole();
			if (role == ROLE_MASTER) { // master
				busCapacity = ((PxChannel2) channel).getMasterCapacity();
			} else if (role == ROLE_SLAVE) { // slave
				busCapacity = ((PxChannel2) channel).getSlaveCapacity();
			}
		}
		// A 0 on one side means that side sets no limit, so the other value is used; with both set
		// the smaller one holds. E.g. attribute 4 and slave capacity 2 give 2, and both 0 give 0.
		int returnValue = 0;
		if (capacityAttributeValue == 0) {
			returnValue = busCapacity;
		} else if (busCapacity == 0) {
			returnValue = capacityAttributeValue;
		} else {
			returnValue = Math.min(capacityAttributeValue, busCapacity);
		}
		return returnValue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate#getDerivedInterfaces()
	 */
	@Override
	public PxBusInterface[] getDerivedInterfaces() {
		// Null entries are freed slots, so the array's length counts live derivations, not slots;
		// e.g. [a, null, b] gives [a, b].
		ArrayList<PxBusInterface> interfaces = new ArrayList<PxBusInterface>();
		for (PxBusInterface pxBusInterface : derivedBusInterfaces) {
			if (pxBusInterface != null) {
				interfaces.add(pxBusInterface);
			}
		}
		return interfaces.toArray(new PxBusInterface[interfaces.size()]);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate#getRemainingCapacity()
	 */
	@Override
	public int getRemainingCapacity() {
		// A capacity of 0 is reported as -1, meaning no limit. Otherwise the derivations already
		// made on the innermost interface are subtracted: capacity 3 with one derivation gives 2.
		// The cast requires the innermost interface to be a template.
		return (getCapacity() == 0) ? -1 : getCapacity()
				- ((PxBusInterfaceTemplate) getInnermostInterface()).getDerivedInterfaces().length;
	}

	/**
	 * Slot list: a derivation's position is its index and its name suffix. Removal sets the slot
	 * to null instead of shrinking the list, so the other derivations keep their indices and
	 * addMirror(ifc) can reuse the gap.
	 */
	private ArrayList<PxBusInterface> derivedBusInterfaces = new ArrayList<PxBusInterface>();

	PxBusInterfaceTemplateImpl(PxElement elementRoot, PxComponent owner, PxBusInterfaceXml newBusInterface)
			throws PxDesignException {
		super(elementRoot, owner, newBusInterface);
		capacityAttributeValue = 0;
		// The capacity is read from the root's mirror element, not from the root itself. A
		// non-numeric value makes Integer.parseInt throw NumberFormatException, which fails
		// construction.
		PxElement mirrorElement = PxChannelImpl.getMirrorElement(elementRoot);
		String value = mirrorElement.getAttribute("ip:capacity");
		if (StringUtility.isValidString(value)) {
			capacityAttributeValue = Integer.parseInt(value);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate#addMirror(com.raltetor
	 * .PlatformExpress.design.PxBusInterface, int)
	 */
	@Override
	public PxBusInterface addMirror(PxBusInterface nonMirror, int index) throws PxDesignException {
		// Records the call with owner display names and interface names; a null nonMirror records
		// null for both of its entries.
		ScriptRecorder.record("addMirror", ScriptRecorder.quote(getOwner().getDisplayName()),
				ScriptRecorder.quote(getName()), Integer.toString(index),
				(nonMirror == null) ? null : ScriptRecorder.quote(nonMirror.getOwner().getDisplayName()),
				(nonMirror == null) ? null : ScriptRecorder.quote(nonMirror.getName()));

		// Ensure the index is available
		for (int i = derivedBusInterfaces.size(); i <= index; i++) {
			// Pads with nulls until index is a valid slot: size 1 and index 3 append three nulls,
			// giving size 4. A negative index adds nothing, and the get below then throws
			// IndexOutOfBoundsException.
			derivedBusInterfaces.add(null);
		}
		if (derivedBusInterfaces.get(index) != null) {
			String msg = this + " Derived bus interface index is already used for index=" + index;
			throw PxDesignException.newException(msg);
		}

		// The new derivation is stored in its slot and registered with the connecting channel,
		// which is cast to PxChannel2 and so must be one.
		PxBusInterface derivedMirror = null;

		// The following code is not instantiating a mirror. It is instead creating a
		// BusInterfaceDerivation.
		derivedMirror = new BusInterfaceDerivation(nonMirror, this, index);

		// Remember the derived mirror but don't try to use getOwner().addBusInferface
		derivedBusInterfaces.set(index, derivedMirror);
		((PxChannel2) getConnectingChannel()).addBusInterface(derivedMirror);
		return derivedMirror;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate#addMirror(com.raltetor.PlatformExpress
	 * .design.PxBusInterface)
	 */
	@Override
	public PxBusInterface addMirror(PxBusInterface ifc) throws PxDesignException {
		// Picks the first null slot, or the end of the list when no slot is free; e.g. [a, null,
		// b] gives 1 and [a, b] gives 2.
		int index = derivedBusInterfaces.size();
		int i = 0;
		for (PxBusInterface pxBusInterface : derivedBusInterfaces) {
			if (pxBusInterface == null) {
				index = i;
				break;
			}
			i++;
		}
		return addMirror(ifc, index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate#removeDerivedMirror(com.raltetor
	 * .PlatformExpress.design.PxBusInterface)
	 */
	@Override
	public boolean removeDerivedMirror(PxBusInterface ifc) throws PxDesignException {
		// Remove the derived bus interface and its inner interface, if any
		if (internalRemoveDerivedMirror(ifc)) {
			// internalRemoveDerivedMirror returns true only when ifc is not among the derivations.
			// So false here means nothing was removed, and the channel and saved data stay
			// unchanged.
			return false;
		}

		// Remove this derived bus interface. We can't use the owner's removeBusInterface()
		// because this derived bus interface isn't actually a contained bus interface.
		((PxChannel2) getConnectingChannel()).removeBusInterface(ifc);

		// remove the base address entry for this BusInterface
		try {
			// Deletes the first baseAddress entry whose name equals the derivation's instance
			// name, the same key BusInterfaceDerivation uses to save and restore its address.
			// Configuration errors are logged and the method still returns true.
			XmlEditElementNS channelListXml = getOwnerDesign().editStructure(getOwner(),
					CHANNEL_PERSISTENT_DATA, "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", true);

			XmlEditElementNS elementNS;
			XmlEditElementNS[] addressXmls = channelListXml.getChildEditElements(BASE_ADDRESS_ELEMENT,
					"http://www.raltetor.com/platform_ex/Namespace/IP");
			XmlEditElementNS foundElement = null;
			for (int i = 0; i < addressXmls.length; i++) {
				elementNS = addressXmls[i];
				if (ifc.getInstanceName().equals(
						elementNS.getAttribute(BUS_INTERFACE_NAME, "http://www.raltetor.com/platform_ex/Namespace/IP"))) {
					foundElement = elementNS;
					break;
				}
			}
			if (foundElement != null) {
				channelListXml.removeChild(foundElement);
			}
		} catch (PxConfigurationException e) {
			PxLog.exception(null, e);
		}
		return true;
	}

	private boolean internalRemoveDerivedMirror(PxBusInterface ifc) throws PxDesignException {
		// indexOf matches by equals, while getIndex compares by identity.
		int index = derivedBusInterfaces.indexOf(ifc);
		if (index == -1) {
			return true;
		}
		// The connection check runs before the slot is cleared, so a refusal leaves the list
		// unchanged.
		if (ifc.getConnectedBusInterface() != null) {
			String msg = "Cannot remove derived bus interface " + ifc.getName()
					+ " because it is connected to " + ifc.getConnectedBusInterface().getName();
			throw PxDesignException.newException(msg);
		}
		// We need to keep a null space for this derived bus interface in the list
		derivedBusInterfaces.set(index, null);
		// Nested templates are cleared level by level: this template's inner interface removes
		// ifc's inner interface from its own slots, and its not-found result is ignored. The cast
		// requires the inner interface to be a PxBusInterfaceTemplateImpl.
		if (getInnerInterface() != null && ifc.getInnerInterface() != null) {
			((PxBusInterfaceTemplateImpl) getInnerInterface())
					.internalRemoveDerivedMirror(ifc.getInnerInterface());
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate#getIndex(com.raltetor.
	 * PlatformExpress.design.PxBusInterface)
	 */
	@Override
	public int getIndex(PxBusInterface ifc) throws PxDesignException {
		int i = 0;
		// Compares by identity over a snapshot array. A null ifc matches the first freed slot, and
		// an interface that is not found raises PxDesignException instead of returning -1.
		PxBusInterface[] ifcs = derivedBusInterfaces
				.toArray(new PxBusInterface[derivedBusInterfaces.size()]);
		for (PxBusInterface pxBusInterface : ifcs) {
			if (ifc == pxBusInterface) {
				return i;
			}
			i++;
		}
		String msg = ifc + ": Cannot get index. Bus interface is not derived from this template "
				+ this;
		throw PxDesignException.newException(msg);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate#getDerivedBusInterface(int)
	 */
	@Override
	public PxBusInterface getDerivedBusInterface(int index) {
		PxBusInterface ret = null;
		// Returns null both for a freed slot and for an index past the end; a negative index
		// throws IndexOutOfBoundsException from get.
		if (derivedBusInterfaces.size() > index) {
			ret = derivedBusInterfaces.get(index);
		}

		return ret;
	}

	@Override
	public boolean isTemplate() {
		return true;
	}

	/**
	 * Saved layout: a ChannelBaseAddresses structure in the IP namespace holding baseAddress
	 * elements, each with name, baseAddress and range attributes. The element and its value
	 * attribute share the name baseAddress.
	 */
	private static final String CHANNEL_PERSISTENT_DATA = "ChannelBaseAddresses";
	private static final String BASE_ADDRESS_ELEMENT = "baseAddress";
	private static final String BASE_ADDRESS_VALUE = "baseAddress";
	private static final String BASE_ADDRESS_RANGE = "range";
	private static final String BUS_INTERFACE_NAME = "name";

	/**
	 * One derived interface in slot index of its template, built on the template's element, owner
	 * and static data. It keeps only identifiers for its template and source and looks them up on
	 * each use. Its ports are the source's mapped ports wrapped as PinReflection objects that
	 * belong to this derivation.
	 */
	public class BusInterfaceDerivation extends PxBusInterfaceImpl {

		/**
		 * The template is found again by looking up templateIfcOwnerId as a subcomponent of the
		 * parent instance, then templateIfcId on that subcomponent.
		 */
		private String templateIfcId;
		private String templateIfcOwnerId;
		private long mirrorRange = 0;
		/**
		 * Null until restored from saved data or set by setBaseAddresses; otherwise
		 * getRemapAddresses fills it with a suggestion.
		 */
		private long[] mirrorRemapAddresses = null;
		/**
		 * Starts as a single null state; setBaseAddresses replaces it, but the states are never
		 * written to the saved entry.
		 */
		private String[] mirrorStates = {
			null
		};

		private PxDesignObjectIdentifier sourceIfcId;
		private PxComponent parent;
		private int index;

		BusInterfaceDerivation(PxBusInterface source, PxBusInterfaceTemplate template, int index)
				throws PxDesignException {
			super(PxDataWrapperFactoryImpl.getElement(template), template.getOwner(), template
					.getStaticData());

			commonInit(source, template, index);
		}

		private void commonInit(PxBusInterface source, PxBusInterfaceTemplate ifc, int _index) {

			templateIfcId = ifc.getId();
			templateIfcOwnerId = ifc.getOwner().getInstanceName();
			sourceIfcId = ((PxEditableDesignObject) source).getDesignIdentifier();
			parent = getParentInstance();
			index = _index;

			// Takes the template's connecting channel as its own; suggestBaseAddress and isOverlap
			// read the address space through it.
			super.setConnectingChannel(ifc.getConnectingChannel());

			// Restores base address and range from a saved entry whose name matches this instance
			// name. The loop doesn't stop at a match, so the last matching entry wins; with no
			// saved data both fields keep their defaults.
			XmlElementNS channelListXml = getOwner().getPersistentData(CHANNEL_PERSISTENT_DATA,
					"http://www.raltetor.com/platform_ex/Namespace/IP");

			if (channelListXml != null) {
				XmlElementNS elementNS;
				XmlElementNS[] addressXmls = channelListXml.getChildElements(
						BASE_ADDRESS_ELEMENT, "http://www.raltetor.com/platform_ex/Namespace/IP");
				for (int i = 0; i < addressXmls.length; i++) {
					elementNS = addressXmls[i];
					if ((this.getInstanceName()).equals(elementNS.getAttribute(
							BUS_INTERFACE_NAME,
							"http://www.raltetor.com/platform_ex/Namespace/IP"))) {
						mirrorRemapAddresses = new long[1];
						mirrorRemapAddresses[0] = Long.parseLong(elementNS.getAttribute(
								BASE_ADDRESS_VALUE,
								"http://www.raltetor.com/platform_ex/Namespace/IP"));
						mirrorRange = Long.parseLong(elementNS.getAttribute(BASE_ADDRESS_RANGE,
								"http://www.raltetor.com/platform_ex/Namespace/IP"));

					}
				}
			}
		}

		@Override
		public PxSignalMap[] getSignalMaps() {
			List<PxSignalMap> result = new ArrayList<PxSignalMap>();
			// Each logical port of the template's abstraction definition is matched to reflections
			// of the source's ports for it, one signal map per reflected port. A PxDesignException
			// is printed and the maps built so far are returned.
			PxBusInterface source = getSource();
			try {
				PxLogicalPort[] logicalPorts = getTemplate().getAbstractionDefinition()
						.getLogicalPorts();
				for (PxLogicalPort logicalPort : logicalPorts) {
					String logicalName = logicalPort.getName();
					Collection<PxPort> mappedSignals = source.getMappedSignals(logicalName);
					Collection<PxPort> reflections = getPinReflections(mappedSignals);
					for (PxPort reflection : reflections) {
						result.add(new PxSignalMapImpl(reflection.getName(), logicalName, null,
								null, getOwner()));
					}

				}
			} catch (PxDesignException e) {
				e.printStackTrace();
			}

			return result.toArray(new PxSignalMap[result.size()]);
		}

		@Override
		public Collection<PxPort> getConnectedPhysicalPorts() {
			return getMappedPorts(null);
		}

		/**
		 * A null name collects ports for every logical port, which is how
		 * getConnectedPhysicalPorts gets all of them; a non-null name selects only the matching
		 * logical port.
		 */
		private Collection<PxPort> getMappedPorts(String logicalPortName) {
			List<PxPort> result = new ArrayList<PxPort>();
			PxBusInterface source = getSource();
			try {
				PxLogicalPort[] logicalPorts = getTemplate().getAbstractionDefinition()
						.getLogicalPorts();
				for (PxLogicalPort logicalPort : logicalPorts) {
					String logicalName = logicalPort.getName();
					if (logicalPortName == null || logicalPortName.equals(logicalName)) {
						Collection<PxPort> mappedSignals = source.getMappedSignals(logicalName);
						result.addAll(mappedSignals);
					}

				}
			} catch (PxDesignException e) {
				e.printStackTrace();
			}
			return getPinReflections(result);
		}

		@Override
		public Collection<PxPort> getAbstracorAwareConnectedPorts() {
			// When the interconnection has abstractors configured, only the first one is
			// consulted, and its bus interface with the same abstraction id supplies the ports.
			// With no abstractors or no id match, the ports come from the source.
			List<PxAbstractor> list = getAbstractorList();
			if (list != null && !list.isEmpty()) {
				PxAbstractor pxAbstractor = list.get(0);
				PxAbstractBusInterface[] abstractBusInterfaces = pxAbstractor.getBusInterfaces();
				for (PxAbstractBusInterface abstractBusInterface : abstractBusInterfaces) {
					if (abstractBusInterface.getAbstractionId().equals(getAbstractionId())) {
						return getPinReflections(((PxAbstractorImpl.PxAbstractorBusInterfaceImpl) abstractBusInterface)
								.getConnectedPhysicalPorts());
					}
				}
			}
			return getConnectedPhysicalPorts();
		}

		private List<PxAbstractor> getAbstractorList() {
			// Returns null when the nearest design has no configuration; callers treat that like
			// an empty list.
			String interconnectionName = getNearestDesign().getInterconnections().getInterconnectionName(
					this);
			List<PxAbstractor> list = null;
			PxDesignConfiguration config = getNearestDesign().getDesignConfig();
			if (config != null) {
				list = config.getInterconnectionConfiguration(interconnectionName);
			}
			return list;
		}

		@Override
		public Collection<PxPort> getMappedSignals(String name) {
			List<PxAbstractor> list = getAbstractorList();
			if (list != null && !list.isEmpty()) {
				PxAbstractor pxAbstractor = list.get(0);
				PxAbstractBusInterface[] abstractBusInterfaces = pxAbstractor.getBusInterfaces();
				for (PxAbstractBusInterface abstractBusInterface : abstractBusInterfaces) {
					if (abstractBusInterface.getAbstractionId().equals(getAbstractionId())) {
						return getPinReflections(((PxAbstractorImpl.PxAbstractorBusInterfaceImpl) abstractBusInterface)
								.getMappedSignals(name));
					}
				}
			}
			return getMappedPorts(name);
		}

		private Collection<PxPort> getPinReflections(Collection<PxPort> sourcePins) {
			// Builds new PinReflection wrappers on every call, one per source port in order, each
			// tagged with this derivation and its owner's display name.
			ArrayList<PxPort> pinReflectionList = new ArrayList<PxPort>(sourcePins.size());
			for (PxPort sourcePin : sourcePins) {
				pinReflectionList.add(new PinReflection(sourcePin, this, sourcePin.getStaticData(),
						getOwner().getDisplayName(), true));
			}
			return pinReflectionList;
		}

		@Override
		public PxBusInterfaceTemplate getTemplate() {
			// Looked up on each call from the stored ids, so it returns whatever interface
			// currently has those ids.
			return (PxBusInterfaceTemplate) parent.getSubComponent(templateIfcOwnerId)
					.getBusInterface(templateIfcId);
		}

		@Override
		public boolean isTemplate() {
			return false;
		}

		@Override
		public String getName() {
			// Appends the slot index, so a template named slv gives slv_2 at index 2, and
			// derivations of one template get distinct names.
			return super.getName() + "_" + index;
		}

		public PxBusInterface getSource() {
			// Looked up through the design identifier in the root design, so after updateSourceId
			// this returns the new source.
			return (PxBusInterface) sourceIfcId.getDesignObject((PxDesignImpl) parent.getRootDesign());
		}

		@Override
		public void setBaseAddresses(long range, long[] remapAddresses, String[] states) {
			// The in-memory values are set first. Only remapAddresses[0] and range are written to
			// the saved entry, so remapAddresses needs at least one element, and states stay in
			// memory only.
			mirrorRange = range;
			mirrorRemapAddresses = remapAddresses;
			mirrorStates = states;

			// persist the baseAddress entry for this bus interface
			try {

				// Updates the entry whose name matches this instance name, or adds one when none
				// matches. Configuration failures are logged and the in-memory values stay set.
				XmlEditElementNS channelListXml = getOwnerDesign().editStructure(getOwner(),
						CHANNEL_PERSISTENT_DATA, "http://www.raltetor.com/platform_ex/Namespace/IP",
						"ip", true);

				boolean found = false;
				XmlEditElementNS elementNS;
				XmlEditElementNS[] addressXmls = channelListXml.getChildEditElements(
						BASE_ADDRESS_ELEMENT,
						"http://www.raltetor.com/platform_ex/Namespace/IP");
				for (int i = 0; i < addressXmls.length; i++) {
					elementNS = addressXmls[i];
					if ((this.getInstanceName()).equals(elementNS.getAttribute(
							BUS_INTERFACE_NAME,
							"http://www.raltetor.com/platform_ex/Namespace/IP"))) {
						elementNS.setAttribute(BASE_ADDRESS_VALUE, "http://www.raltetor.com/platform_ex/Namespace/IP",
								"ip", Long.toString(remapAddresses[0]));

						elementNS.setAttribute(BASE_ADDRESS_RANGE, "http://www.raltetor.com/platform_ex/Namespace/IP",
								"ip", Long.toString(range));
						found = true;
						break;
					}
				}
				if (!found) {
					XmlEditElementNS baseAddressXml = channelListXml.addChild(BASE_ADDRESS_ELEMENT,
							"http://www.raltetor.com/platform_ex/Namespace/IP", "ip");
					baseAddressXml.setAttribute(BUS_INTERFACE_NAME, "http://www.raltetor.com/platform_ex/Namespace/IP",
							"ip", this.getInstanceName());
					baseAddressXml.setAttribute(BASE_ADDRESS_VALUE, "http://www.raltetor.com/platform_ex/Namespace/IP",
							"ip", Long.toString(remapAddresses[0]));
					baseAddressXml.setAttribute(BASE_ADDRESS_RANGE, "http://www.raltetor.com/platform_ex/Namespace/IP",
							"ip", Long.toString(range));

				}
			} catch (PxConfigurationException e) {
				PxLog.exception(null, e);
			}
		}

		@Override
		public long getRange() {
			// A positive source range replaces the cached one, so the derivation follows its
			// source. The cached value is used while the source reports 0, and a cached value that
			// is not positive gives 0.
			PxBusInterfaceII sourceii = (PxBusInterfaceII) getSource();
			sourceii.toString();
			long sourceiirange = sourceii.getRange();
			if (sourceiirange > 0) {
				mirrorRange = sourceiirange;
			}
			if (mirrorRange > 0) {
				return mirrorRange;
			} else {
				// the source range may not be known yet
				return 0;
			}
		}

		@Override
		public long[] getRemapAddresses() {
			// Suggested once on first use and then cached; later range changes don't move it
			// unless setBaseAddresses is called.
			if (null == mirrorRemapAddresses) {
				mirrorRemapAddresses = new long[] {
					suggestBaseAddress(getRange())
				};
			}
			return mirrorRemapAddresses;
		}

		@Override
		public String[] getRemapStates() {
			return mirrorStates;
		}

		@Override
		public int getIndex() {
			return this.index;
		}

		public void updateSourceId(PxBusInterface source) {
			sourceIfcId = ((PxEditableDesignObject) source).getDesignIdentifier();
		}

		/**
		 * Tries aligned bases from coarse to fine: the space is split into 2, 4, 8 and more
		 * chunks, and each chunk start is tried while a chunk is at least the slave range. E.g. a
		 * space of 4096 with unknown range uses 128, tries 0 and 2048, then 0, 1024, 2048, 3072,
		 * down to 32 chunks of 128. With no address space or no free slot it returns 0.
		 */
		private long suggestBaseAddress(long slaverange) {
			PxChannelAddressSpace aspace = getConnectingChannel().getAddressSpace();
			if (aspace == null) {
				return 0; // no suggestion
			}
			long aspacerange = aspace.getRange();
			if (slaverange == 0) {
				// default slave range when none is known
				slaverange = aspacerange / 32;
			}
			// try ever finer divisions of the address space for a free slot
			int chunks = 2;
			long resolution = aspacerange / chunks;
			while (resolution >= slaverange) {
				long trybase = 0;
				for (int i = 0; i < chunks; i++) {
					trybase = i * resolution;
					if (trybase >= aspacerange) {
						System.out.println("wtf");
					}
					if (!isOverlap(trybase, slaverange)) {
						return trybase;
					}
				}
				chunks *= 2;
				resolution = aspacerange / chunks;
			}
			return 0; // no suggestion
		}

		private boolean isOverlap(long base, long range) {
			boolean overlap = false;

			PxChannelAddressSpace aspace = getConnectingChannel().getAddressSpace();
			PxAddressBlock[] addrblocks = aspace.getAddressBlocks();
			for (PxAddressBlock addrblock : addrblocks) {
				// Blocks belonging to the interface this derivation is connected to are skipped,
				// so they never count as overlaps.
				boolean isSelf = getConnectedBusInterface() != null
						&& getConnectedBusInterface().equals(addrblock.getBusInterface());
				if (!isSelf) {
					long blockbase = addrblock.getAddress();
					long blockrange = addrblock.getHeight();
					// Ranges are half-open: base 0x100 with range 0x100 ends at 0x200 and doesn't
					// overlap a block starting at 0x200.
					boolean isbelow = (base + range) <= blockbase;
					boolean isabove = base >= (blockbase + blockrange);
					overlap = (!isbelow) && (!isabove);
					if (overlap) {
						return true;
					}
				}
			}
			return false;
		};
	}

}
