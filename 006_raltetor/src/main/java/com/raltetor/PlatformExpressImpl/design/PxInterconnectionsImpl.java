/*
 * Tracks the bus-interface connections of one design: two-ended interconnections and monitor
 * connections. Each kind is kept in an insertion-ordered set plus a map from every participating
 * interface to its connection. initialize builds both from unmarshalled design data, resolving
 * component references through the owning design and deriving mirrors from templates when a
 * referenced interface is missing, then initializes memory maps of the non-mirror ends.
 * addConnection and removeConnection later edit the same sets and maps, naming new connections
 * from counters that initialize advances past loaded "connectionN"/"monitorN" names. The sets and
 * maps are created on first add, so lookups treat null as empty.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusDefinition;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpressImpl.designData.UnmarshalledDesign;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.CollectionList;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPInterconnectionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPInterfaceXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPMonitorInterconnectionXmlImpl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PxInterconnectionsImpl {
	private PxCommonDesign pxdesign;
	/**
	 * Keyed by both ends of each interconnection; created together with interconnections in
	 * addInterconnection.
	 */
	private Map<PxBusInterface, PxInterconnectionImpl> interConnectMap;
	/**
	 * Keyed by the active interface and by every monitor interface of each monitor connection, so
	 * both sides find the same connection.
	 */
	private Map<PxBusInterface, PxMonitorConnectionImpl> monitorConnectMap;
	private Set<PxInterconnectionImpl> interconnections;
	private Set<PxMonitorConnectionImpl> monitors;

	/**
	 * Highest numeric suffix seen or handed out; generated names pre-increment, so after loading
	 * "connection7" the next new connection is "connection8".
	 */
	private int monitorIDNum;
	private int connIDNum;
	/**
	 * Prefix lengths used as the substring start of the numeric suffix:
	 * "connection12".substring(10) yields "12".
	 */
	private final static int CONNECTION_SUFFIX_IX = "connection".length();
	private final static int MONITOR_SUFFIX_IX = "monitor".length();

	PxInterconnectionsImpl(PxCommonDesign design) {
		this.pxdesign = design;
	}

	/**
	 * Reads every interconnection and then every monitor connection from desData, throwing
	 * PxDesignException with corruptMsg-prefixed text when a connection lacks exactly two
	 * references or a component or interface cannot be resolved.
	 */
	void initialize(UnmarshalledDesign desData) throws PxDesignException {
		List<GenSPInterconnectionXmlImpl> interconns = desData.getInterconnections();
		// Collects the non-mirror ends of interconnections, whose memory maps are initialized only
		// after all connections are registered.
		ArrayList<PxBusInterface> activeIfcList = new ArrayList<PxBusInterface>(interconns.size());
		String corruptMsg = "Error while initializing design interconnections : ";
		for (GenSPInterconnectionXmlImpl conn : interconns) {
			String name = conn.getName();
			// Unnamed connections get a generated name; a loaded name of the form "connection<N>"
			// raises the counter so generated names start above N.
			if (name == null) {
				name = "connection" + (++connIDNum);
			} else if (name.startsWith("connection")) {
				try {

					// A non-numeric suffix such as "connectionA" throws NumberFormatException,
					// caught below, leaving the counter unchanged.
					int suffix = Integer.parseInt(name.substring(CONNECTION_SUFFIX_IX));
					connIDNum = Math.max(connIDNum, suffix);

				}
				// Swallow exception and keep moving.
				catch (RuntimeException ignored) {
				}
			}
			List<GenSPInterfaceXmlImpl> ifcRefs = conn.getActiveInterface();

			// An interconnection is point to point, so any other count of references is reported
			// as corrupt.
			if (ifcRefs.size() != 2) {
				throw PxDesignException
						.newException(corruptMsg + "Invalid number of bus interface references in the connection '"
								+ conn.getDisplayName() + "'");
			}

			PxBusInterface[] ifcs = new PxBusInterface[2];
			for (int i = 0; i < 2; ++i) {
				GenSPInterfaceXmlImpl ifcRef = ifcRefs.get(i);

				// The component instance is obtained directly from this
				// design while it is being constructed.
				PxComponent comp = pxdesign.getSubComponent(ifcRef.getComponentRef());
				if (comp == null) {
					throw PxDesignException.newException(
							corruptMsg + "Component '" + ifcRef.getComponentRef() + "' not found in design!");
				}
				/*
				 * If comp is of type PxComponentError, then add the current
				 * interface as errored.
				 */
				if (comp instanceof PxComponentError) {
					String errorBusInterfaceId = ifcRef.getBusRef();
					VLNVT errorBusVLNVT = null;
					String errorMsg = "Could't match the bus interface "
							+ errorBusInterfaceId + " as its owner "
							+ comp.getInstanceName()
							+ "Could't be matched also.";
					((PxComponentError)comp).addErroredInterface(errorBusInterfaceId, null, errorMsg);
				}
				// Can be null or a template when the id names a mirror derived from a template;
				// those cases are resolved below.
				ifcs[i] = comp.getBusInterface(ifcRef.getBusRef());
			}

			// Mirror index applied to the mirror end below; null resets an index that was
			// previously set.
			Integer index = desData.getMirrorIndex(conn);

			// If the first end is a concrete interface, a missing or template second end is
			// derived with the first as its active counterpart; otherwise the first end is derived
			// from the second, which must be concrete and not a mirror.
			if (ifcs[0] != null && !ifcs[0].isTemplate()) {
				// attempt to match second interface
				if (ifcs[1] == null || ifcs[1].isTemplate()) {
					// A mirrored first interface cannot be matched against a
					// missing or template second interface. No work around.
					if (ifcs[0].isMirror()) {
						throw PxDesignException.newException(corruptMsg);
					}
					// The result may still be null, which is reported as a design error.
					GenSPInterfaceXmlImpl ifcRef = ifcRefs.get(1);
					ifcs[1] = getBusInterface(pxdesign, ifcRef.getComponentRef(), ifcRef.getBusRef(), ifcs[0]);
					if (ifcs[1] == null) {
						throw PxDesignException.newException(corruptMsg + "Bus interface '"
								+ ifcRef.getBusRef() + "' is not available on the component '"
								+ ifcRef.getComponentRef() + "'.");
					}
				}
			} else {
				// attempt to match first interface
				if (ifcs[1] == null || ifcs[1].isMirror()) {
					if (ifcs[1] == null) {
						throw PxDesignException.newException(corruptMsg + "Bus interface '"
								+ ifcRefs.get(1).getBusRef() + "' is not available on the component '"
								+ ifcRefs.get(1).getComponentRef() + "'.");
					}
					if (ifcs[0] == null) {
						throw PxDesignException.newException(corruptMsg + "Bus interface '"
								+ ifcRefs.get(0).getBusRef() + "' is not available on the component '"
								+ ifcRefs.get(0).getComponentRef() + "'.");
					}
					// Report error as the design is not referencing any enabled
					// mirrored bus interfaces. No work around.
					throw PxDesignException.newException(corruptMsg);
				}
				// look for a derived interface
				GenSPInterfaceXmlImpl ifcRef = ifcRefs.get(0);
				ifcs[0] = getBusInterface(pxdesign, ifcRef.getComponentRef(), ifcRef.getBusRef(), ifcs[1]);
				if (ifcs[0] == null) {
					// We should have had at least one bus interface to help
					// create the mirrored
					// interconnection/interface. Report error. No work around.
					throw PxDesignException.newException(corruptMsg);
				}
			}

			// Mirror ends receive the mirror index; non-mirror ends are queued for memory map
			// initialization.
			for (PxBusInterface ifc : ifcs) {
				if (ifc.isMirror()) {
					setIndex(ifc, index);
				} else {
					activeIfcList.add(ifc);
				}
			}
			PxInterconnectionImpl connect = new PxInterconnectionImpl(name, ifcs[0], ifcs[1]);
			connect.getNameGroupImpl().setDisplayName(conn.getDisplayName());
			connect.getNameGroupImpl().setDescription(conn.getDescription());
			// Registers the connection under both ends so getConnection finds it from either side.
			addInterconnection(connect);
		}

		// Monitor connections follow the same naming scheme with their own counter; the active and
		// every monitor interface must resolve directly on their components, with no template
		// derivation.
		for (GenSPMonitorInterconnectionXmlImpl monitor : desData.getMonitorConnections()) {
			String name = monitor.getName();
			if (name == null) {
				name = "monitor" + (++monitorIDNum);
			} else if (name.startsWith("monitor")) {
				try {
					int suffix = Integer.parseInt(name.substring(MONITOR_SUFFIX_IX));
					monitorIDNum = Math.max(monitorIDNum, suffix);
				}
				// Swallow exception and keep moving.
				catch (RuntimeException ignored) {
				}
			}
			GenSPInterfaceXmlImpl active = monitor.getActiveInterface();
			PxComponent activeComp = pxdesign.getSubComponent(active.getComponentRef());
			if (activeComp == null) {
				throw PxDesignException.newException(corruptMsg);
			}
			PxBusInterface activeIfc = activeComp.getBusInterface(active.getBusRef());
			if (activeIfc == null) {
				throw PxDesignException.newException(corruptMsg);
			}
			PxMonitorConnectionImpl monitorConn = new PxMonitorConnectionImpl(name, activeIfc);
			for (GenSPInterfaceXmlImpl mon : monitor.getMonitorInterface()) {
				PxComponent monComp = pxdesign.getSubComponent(mon.getComponentRef());
				if (monComp == null) {
					throw PxDesignException.newException(corruptMsg);
				}
				PxBusInterface monIfc = monComp.getBusInterface(mon.getBusRef());
				if (monIfc == null) {
					throw PxDesignException.newException(corruptMsg);
				}
				monitorConn.addMonitor(monIfc);
			}
			monitorConn.getNameGroupImpl().setDisplayName(monitor.getDisplayName());
			monitorConn.getNameGroupImpl().setDescription(monitor.getDescription());
			addMonitor(monitorConn);
		}

		// Runs after all connections exist.
		initBusIfcMemMap(activeIfcList);
	}

	/**
	 * Only PxBusInterfaceImpl instances carry an index. A null index writes -1 unless the stored
	 * index is already negative, in which case nothing is written.
	 */
	private static void setIndex(PxBusInterface ifc, Integer index) {
		if (!(ifc instanceof PxBusInterfaceImpl))
			return;

		PxBusInterfaceImpl ifci = (PxBusInterfaceImpl) ifc;
		if (index == null) {
			if (ifci.getIndex() < 0)
				return;
			ifci.setIndex(-1);
		} else {
			ifci.setIndex(index.intValue());
		}
	}

	/**
	 * The set and map are created together, so interConnectMap is non-null whenever
	 * interconnections is. A later connection sharing an interface overwrites that interface's map
	 * entry while both connections stay in the set.
	 */
	private void addInterconnection(PxInterconnectionImpl interconn) {
		if (interconnections == null) {
			interconnections = new LinkedHashSet<PxInterconnectionImpl>();
			interConnectMap = new HashMap<PxBusInterface, PxInterconnectionImpl>();
		}
		interconnections.add(interconn);
		for (PxBusInterface ifc : interconn.getConnections()) {
			interConnectMap.put(ifc, interconn);
		}
	}

	/**
	 * Maps the active interface and each monitor interface to this connection.
	 */
	private void addMonitor(PxMonitorConnectionImpl monitor) {
		if (monitors == null) {
			monitors = new LinkedHashSet<PxMonitorConnectionImpl>();
			monitorConnectMap = new HashMap<PxBusInterface, PxMonitorConnectionImpl>();
		}
		monitors.add(monitor);
		monitorConnectMap.put(monitor.getActiveInterface(), monitor);
		for (PxBusInterface ifc : monitor.getMonitors()) {
			monitorConnectMap.put(ifc, monitor);
		}
	}

	/**
	 * Returns false with no change when monitorConn is not registered or the interface already
	 * belongs to a monitor connection, as active or monitor side; addMonitorConnection registers a
	 * new connection through addMonitor before calling this.
	 */
	boolean addMonitorToConnection(PxMonitorConnectionImpl monitorConn, PxBusInterface monitor) {
		if (!monitors.contains(monitorConn))
			return false;
		
		if ((monitorConnectMap != null) && (monitorConnectMap.containsKey(monitor)))
			return false;
		
		monitorConn.addMonitor(monitor);
		monitorConnectMap.put(monitor, monitorConn);
		return true;
	}

	/**
	 * Initializes memory maps in list order. A PropertyStructureException from initializeMemoryMap
	 * ends the loop and becomes a PxDesignException; one reported through grabMemoryMapException
	 * is only recorded, and only the first such one is logged after the loop.
	 */
	private void initBusIfcMemMap(ArrayList<PxBusInterface> activeIfcList) throws PxDesignException {
		// Pull problems out now but only work on the single problem.
		PropertyStructureException savedException = null;
		PxBusInterface badIfc = null;

		try {
			for (PxBusInterface activeIfc : activeIfcList) {
				((PxBusInterfaceII) activeIfc).initializeMemoryMap();

				try {
					((PxBusInterfaceImpl) activeIfc).grabMemoryMapException();
				} catch (PropertyStructureException e) {
					if (savedException == null) {
						savedException = e;
						badIfc = activeIfc;
					}
				}
			}
		} catch (PropertyStructureException e) {
			throw PxDesignException.newException(e.getMessage());
		}

		if (savedException != null) {
			// Only the first memory map problem is logged; loading continues.
			String message = MessageFormat.format("Memory map problem on {0}\n{1}", badIfc.getHierarchicalName(), savedException.getMessage());
			PxLog.error(null, message);
		}
	}

	/**
	 * Both ends need the same parent instance and compatible bus definitions; the pair then
	 * becomes an interconnection, or a monitor connection if either end is a monitor.
	 */
	void addConnection(PxBusInterface ifc1, PxBusInterface ifc2) throws PxDesignException {
		if (ifc1.isTemplate() || ifc2.isTemplate()) {
			PxBusInterface template = ifc1.isTemplate() ? ifc1 : ifc2;
			String msg = "Internal error. Attempt to directly connect a bus interface template=" + template
					+ "\nSee PxBusInterfaceTemplate.addMirror()";
			Assert.pxAssert(false, msg);

		}

		// Parent instances are compared by reference.
		if (ifc1.getOwner().getParentInstance() != ifc2.getOwner().getParentInstance()) {
			String msg = "Cannot set connection. Bus interfaces must be at same hierarchical level.\n" + ifc1 + '\n' + ifc2;
			throw PxDesignException.newException(msg);
		}
		PxBusDefinition busDefinition1 = ifc1.getBusDefinition();
		PxBusDefinition busDefinition2 = ifc2.getBusDefinition();
		// Verify that interfaces are compatible.
		if (!busTypesAreCompatible(busDefinition1, busDefinition2)) {
			String msg = "Cannot set connection. Bus interface types are not compatible.\n" + ifc1 + " type = "
					+ busDefinition1.getId() + '\n' + ifc2 + " type = " + busDefinition2.getId();
			throw PxDesignException.newException(msg);
		}
		if (!ifc1.isMonitor() && !ifc2.isMonitor()) {
			addActiveConnection(ifc1, ifc2);
		} else {
			addMonitorConnection(ifc1, ifc2);
		}
	}

	/**
	 * Whichever end is a monitor becomes the monitor side. If both are monitors, ifc1 is taken as
	 * monitor and ifc2 as active, which the check below rejects.
	 */
	private void addMonitorConnection(PxBusInterface ifc1, PxBusInterface ifc2) throws PxDesignException {
		PxBusInterface activeInterface = null;
		PxBusInterface monitorInterface = null;
		if (ifc1.isMonitor()) {
			monitorInterface = ifc1;
			activeInterface = ifc2;
		} else {
			monitorInterface = ifc2;
			activeInterface = ifc1;
		}
		if (activeInterface.isMonitor() || !monitorInterface.isMonitor()) {
			StringBuffer buf = new StringBuffer("Invalid monitor connection.\n");
			if (activeInterface.isMonitor()) {
				buf.append("activeInterface parameter "+ activeInterface + " must not be a monitor.\n");
			}
			if (!monitorInterface.isMonitor()) {
				buf.append("monitorInterface " + monitorInterface + " must be a monitor.");
			}
			throw PxDesignException.newException(buf.toString());
		}
		if (monitorInterface.getConnectedBusInterface() != null) {
			throw PxDesignException.newException("Attempt to setConnection on already connected monitor bus interface  "
					+ monitorInterface);
		}
		// Reuses the monitor connection already holding the active interface, or creates one named
		// from the monitor counter.
		PxMonitorConnectionImpl monConn = monitorConnectMap == null ? null : monitorConnectMap.get(activeInterface);
		if (monConn == null) {
			monConn = new PxMonitorConnectionImpl("monitor" + (++monitorIDNum), activeInterface);
			addMonitor(monConn);
		}
		addMonitorToConnection(monConn, monitorInterface);
	}

	public PxInterconnectionImpl getConnection(PxBusInterface ifc) {
		if (interConnectMap == null) {
			return null;
		}
		return interConnectMap.get(ifc);
	}

	public PxMonitorConnectionImpl getMonitorConnection(PxBusInterface ifc) {
		if (monitorConnectMap == null) {
			return null;
		}
		return monitorConnectMap.get(ifc);
	}

	/**
	 * Both ends must be absent from interConnectMap and complementary. The non-mirror end is
	 * stored first: when neither end is a mirror ifc1 comes first, and when both are, ifc2 comes
	 * first.
	 */
	private void addActiveConnection(PxBusInterface ifc1, PxBusInterface ifc2) throws PxDesignException {
		// check bus interfaces are unconnected
		if (interConnectMap != null) {
			if (interConnectMap.containsKey(ifc1) || interConnectMap.containsKey(ifc2)) {
				String msg = "Invalid connection request. Both bus interfaces must be unconnected.\n" + ifc1
						+ " is connected to " + ifc1.getConnectedBusInterface() + "\n" + ifc2 + " is connected to "
						+ ifc2.getConnectedBusInterface();
				throw PxDesignException.newException(msg);

			}
		}
		// Verify that interconnection is to complementary interface
		if (!isComplement(ifc1, ifc2)) {
			String msg = "Cannot set connection. Bus interfaces must be complements (same role, opposite mirrorness).\n"
					+ ifc1 + '\n' + ifc2;
			throw PxDesignException.newException(msg);
		}

		PxBusInterface mirror = ifc1.isMirror() ? ifc1 : ifc2;
		PxBusInterface nonMirror = ifc1.isMirror() ? ifc2 : ifc1;
		PxInterconnectionImpl interconnection = new PxInterconnectionImpl("connection" + (++connIDNum), nonMirror, mirror);
		addInterconnection(interconnection);

	}

	/**
	 * The active and monitor interfaces must map to the same connection whose active interface is
	 * active. When its last monitor is removed, the connection is dropped with the active
	 * interface's entry.
	 */
	private void removeMonitorConnection(PxBusInterface active, PxBusInterface monitor) throws PxDesignException {
		PxMonitorConnectionImpl monitorConn = monitorConnectMap == null ? null : monitorConnectMap.get(active);
		if ((monitorConn == null) || (monitorConn != monitorConnectMap.get(monitor)) || (monitorConn.getActiveInterface() != active)) {
			throw PxDesignException.newException("Attempt to remove connection on unconnected bus interfaces " + active
					+ " " + monitor);
		}
		monitorConn.removeMonitor(monitor);
		monitorConnectMap.remove(monitor);
		if (monitorConn.getMonitors().isEmpty()) {
			monitorConnectMap.remove(active);
			if (monitors != null) {
				monitors.remove(monitorConn);
			}
		}
	}

	/**
	 * Dispatches on which end is a monitor; two active ends must map to the same interconnection,
	 * whose map entries and set entry are then removed.
	 */
	void removeConnection(PxBusInterface ifc1, PxBusInterface ifc2) throws PxDesignException {
		if (ifc1.isMonitor()) {
			removeMonitorConnection(ifc2, ifc1);
		} else if (ifc2.isMonitor()) {
			removeMonitorConnection(ifc1, ifc2);
		} else {
			PxInterconnectionImpl interConn = interConnectMap.get(ifc1);
			if ((interConn == null) || (interConn != interConnectMap.get(ifc2))) {
				throw PxDesignException.newException("Attempt to remove connection on unconnected bus interfaces " + ifc1
						+ " " + ifc2);
			}
			interConnectMap.remove(ifc1);
			interConnectMap.remove(ifc2);

			interconnections.remove(interConn);
		}
	}

	/**
	 * A monitor interface resolves to its connection's active interface; any other interface
	 * resolves through interConnectMap to the other end. Returns null when not connected.
	 */
	PxBusInterface getConnectedBusInterface(PxBusInterface ifc) {
		if (ifc.isMonitor()) {
			PxMonitorConnectionImpl conn = monitorConnectMap == null ? null : monitorConnectMap.get(ifc);
			return conn == null ? null : conn.getActiveInterface();
		}
		PxInterconnectionImpl interconn = interConnectMap == null ? null : interConnectMap.get(ifc);
		return interconn == null ? null : interconn.getOtherConnection(ifc);
	}

	// Factory method
	private PxBusInterface getBusInterface(PxCommonDesign design, String instanceName, String busInterfaceId,
			PxBusInterface activeIfc) {

		// Looks the id up on the named component and falls back to deriving a mirror from a
		// template, returning null if neither succeeds. An error placeholder component first
		// records the interface as errored.
		PxBusInterface ret = null;

		PxComponent comp = design.getSubComponent(instanceName);

		if (((PxDesignObjectII)comp).isError()) {
			PxComponentError compError = (PxComponentError) comp;
			compError.addErroredInterface(
				busInterfaceId, null, compError.getErrorMessage());
		}

		if (comp != null) {
			ret = comp.getBusInterface(busInterfaceId);
			if (ret == null) {
				ret = initializeDerivedBusInterface(comp, busInterfaceId, activeIfc);
			}
		}

		return ret;
	}

	/**
	 * Builds a mirror from a template when the id has an index suffix, as in "bus_3" or "bus[3]";
	 * an id ending in "]" uses the bracket form, otherwise the underscore form is used.
	 */
	private PxBusInterface initializeDerivedBusInterface(PxComponent comp, String busIfcId, PxBusInterface activeInterface) {
		PxBusInterface ret = null;

		if (activeInterface == null) {
			return null;
		}

		// Examples: "bus_3" splits at '_' (index 3) into "bus" and "3"; "bus[3]" ends with "]", so
		// left=3, right=5 give "bus" and "3". "_3" is rejected by index > 0, and an id with
		// neither form leaves idSubstr null and returns null.
		busIfcId = busIfcId.trim();
		int index = busIfcId.lastIndexOf("_");
		String idSubstr = null;
		String indexSubStr = null;
		if (index != -1 && !busIfcId.endsWith("]")) {
			if ((busIfcId.length() > index) && (index > 0)) {
				idSubstr = busIfcId.substring(0, index);
				indexSubStr = busIfcId.substring(index + 1);
			}
		} else {
			int left = busIfcId.lastIndexOf("[");
			int right = busIfcId.lastIndexOf("]");
			if ((left > 0) && (left < right)) {
				idSubstr = busIfcId.substring(0, left);
				indexSubStr = busIfcId.substring(left + 1, right);
			}
		}
		if (idSubstr != null) {
			PxBusInterface template = comp.getBusInterface(idSubstr);
			// An errored template is returned in place of the mirror.
			if (template != null
				&& (((PxDesignObjectII)template).isError()))
				ret = template;
			// An addMirror failure is logged and rethrown wrapped in RuntimeException rather than
			// as PxDesignException.
			if (template != null && template.isTemplate()) {
				int templateIndex = -1;
				templateIndex = Integer.parseInt(indexSubStr);
				try {
					ret = ((PxBusInterfaceTemplate) template).addMirror(activeInterface, templateIndex);
				} catch (PxDesignException e) {
					PxLog.error(this, "Error adding derived bus interface on comp="+comp.getDisplayName()
							+" bus interface id="+busIfcId);
					throw new RuntimeException(e);
				}
			}
		}
		return ret;
	}

	/**
	 * @return true if both interfaces have the same role and opposite
	 *         mirrorness, or one is a master and the other a slave.
	 */
	private static boolean isComplement(PxBusInterface ifc1, PxBusInterface ifc2) {

		// Example: two ends with the same role where only one is a mirror are complements; a
		// master and a slave are complements whatever their mirrorness.
		boolean mirroredInterfaces = (ifc1.getRole() == ifc2.getRole()) && (ifc1.isMirror() != ifc2.isMirror());

		boolean directConnection =
			(ifc1.isMaster() && ifc2.isSlave())
					|| (ifc1.isSlave() && ifc2.isMaster());

		return mirroredInterfaces || directConnection;
	}

	/**
	 * Check if the bus types are compatible
	 * 
	 * @return true if
	 *         <ul>
	 *         <li>type1 == type2</li>
	 *         <li> or type2 is supertype of type1</li>
	 *         <li> or type2 is derived type 0f type1</li>
	 *         </ul>
	 * @throws PxDesignException
	 */
	static boolean busTypesAreCompatible(PxBusDefinition type1, PxBusDefinition type2) throws PxDesignException {
		// Walks each definition's extends chain upward; if type1 extends B and B extends type2,
		// the first loop finds type2 at its second step.
		if (type1.equals(type2)) {
			return true;
		}
		PxBusDefinition extension;
		for (extension = type1.getExtends(); extension != null; extension = extension.getExtends()) {
			if (extension.equals(type2)) {
				return true;
			}
		}

		for (extension = type2.getExtends(); extension != null; extension = extension.getExtends()) {
			if (extension.equals(type1)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Also matches when activeIfc is a monitor interface, because monitor interfaces are keys in
	 * the same map.
	 */
	public List<PxBusInterface> getMonitors(PxBusInterface activeIfc) {
		PxMonitorConnectionImpl monitors = monitorConnectMap == null ? null : monitorConnectMap.get(activeIfc);
		if (monitors != null) {
			return monitors.getMonitors();
		}
		return Collections.emptyList();
	}

	public List<PxInterconnectionImpl> getConnections() {
		if (interconnections == null) {
			return Collections.emptyList();
		}
		return new CollectionList<PxInterconnectionImpl>(interconnections);
	}

	public String getInterconnectionName(PxBusInterface busIfc) {
		// Returns null when no interconnection exists yet or none contains the interface.
		if (interconnections == null) {
			return null;
		}
		// Linear scan; a non-null getOtherConnection result is taken as meaning the
		// interconnection contains busIfc.
		for (PxInterconnectionImpl interconnection : interconnections) {
			if (interconnection.getOtherConnection(busIfc) != null) {
				return interconnection.getNameGroupImpl().getName();
			}
		}
		return null;
	}

	List<PxMonitorConnectionImpl> getMonitorConnections() {
		if (monitors == null) {
			return Collections.emptyList();
		}
		return new CollectionList<PxMonitorConnectionImpl>(monitors);
	}
}
