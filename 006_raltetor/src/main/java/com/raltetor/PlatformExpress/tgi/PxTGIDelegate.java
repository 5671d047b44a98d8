/*
 * Serves a remote query interface (PxTGI) over Java RMI, answering clients' questions about the
 * design open in the runtime and about its component instances, bus interfaces, memory maps,
 * views, ports and file sets. startRMIRegistry exports a given object on port 1205 and binds it
 * under the name PxTGI in a registry that this object creates while it is constructed. enableTGI
 * and disableTGI re-export or unexport the delegate, and a shutdown hook unexports it when the JVM
 * exits. Queries share cursor state: currentDesign must first be set by getDesignID or
 * setCurrentDesign, and component-level queries store the component they resolve in lastComponent.
 * Element-level queries take only a port, view, file or block ID, so they look in currentComponent
 * when it is set and otherwise in lastComponent; a client therefore selects a component before
 * asking about its parts.
 */
package com.raltetor.PlatformExpress.tgi;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxAdhocConnection;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressImpl.design.PxComponentImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxInterconnectionImpl;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.design.PxViewImpl;
import com.raltetor.PlatformExpressImpl.project.PxTGI;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntimeEnvironment;
import com.raltetor.px.common.FileModifier;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.common.PxChoiceXml;
import com.raltetor.px.xml.access.common.PxModelParameter;
import com.raltetor.px.xml.access.component.PxChannelXml;
import com.raltetor.px.xml.access.component.PxComponentXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressBlockBaseXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpaceXml;
import com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleMaster;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleSlave;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;
import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBankXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryMapXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryRemapXml;
import com.raltetor.px.xml.access.component.memmap.PxTypedMemoryBlock;
import com.raltetor.px.xml.access.component.model.PxComponentHwModelRepresentation;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxTransactionalXml;
import com.raltetor.px.xml.access.component.model.PxViewXml;
import com.raltetor.px.xml.access.component.model.PxWireXml;

import java.io.File;
import java.math.BigInteger;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

public class PxTGIDelegate extends UnicastRemoteObject implements PxTGI {
	/**
	 * Design that the design-wide and instance queries read; getDesignID copies it from the
	 * runtime environment and setCurrentDesign sets it directly. Most query methods dereference
	 * it, so one of those two calls must come first or they throw NullPointerException.
	 */
	private PxDesign currentDesign = null;
	/**
	 * Design resolved by the most recent caller of getDesignByID; getDesignByID also hands it back
	 * when a requested design name is not among the opened designs.
	 */
	private PxDesign lastDesign = null;
	/**
	 * Component chosen explicitly through setCurrentComponent. Whenever it is non-null it takes
	 * precedence over lastComponent in every port, view, file, bus interface and memory lookup.
	 */
	private PxComponent currentComponent = null;
	/**
	 * Component remembered from the last instance or component query, used by element lookups only
	 * while currentComponent is null. Queries such as getComponentPortIDs overwrite it with their
	 * lookup result, so an unknown component ID leaves it null.
	 */
	private PxComponent lastComponent = null;
	/**
	 * Static data of currentComponent, cached by setCurrentComponent and rewritten by the view,
	 * port and file builder lookups; getActiveCompXml returns it when the lastComponent fallback
	 * does not apply.
	 */
	private PxComponentXml compXml = null;
	/**
	 * Static data of lastComponent, stored next to it by the component-level queries and by the
	 * view, port and file builder lookups.
	 */
	private PxComponentXml lastCompXml = null;
	ArrayList<String> viewIDs = new ArrayList<String>();
	/**
	 * Guards startRMIRegistry: it becomes true only after export, bind and hook registration have
	 * all succeeded, and disableTGI clears it so that the start sequence can run again.
	 */
	private boolean started_correctly = false;
	/**
	 * Static, so the enabled state is shared by every instance in the JVM; startRMIRegistry and
	 * enableTGI set it and disableTGI clears it.
	 */
	private static boolean enabled = false;
	/**
	 * Single fixed port used to create the registry, to export objects and to find the registry
	 * again in enableTGI and disableTGI.
	 */
	private int port = 1205;
	/**
	 * Fallback host string taken when the first line of the etc/ip file is empty or only
	 * whitespace.
	 */
	final static String LOCAL_HOST = "rmi://127.0.0.1";
	/**
	 * Instance name of the design last read by getDesignID, or the value given to
	 * setCurrentDesignID. getDesignID keeps the old value when the runtime reports no current
	 * design.
	 */
	private String currentDesignID = null;
	/**
	 * Stub returned by the last exportObject call. A non-null value is what isExported reports and
	 * what enableTGI requires before it re-exports.
	 */
	private PxTGI reference;
	
	/**
	 * Field initializers run in textual order, so port already holds 1205 here. The registry is
	 * created while the object is constructed; if that port is already taken, the constructor
	 * fails with the RemoteException it declares.
	 */
	Registry registry = LocateRegistry.createRegistry(port);

	/**
	 * Shutdown hook that forcibly unexports the delegate when the JVM exits, so the RMI runtime
	 * stops accepting calls for it. A NoSuchObjectException, raised when the object is no longer
	 * exported (for example after disableTGI), is ignored so that shutdown carries on.
	 */
	private static class RegistryCleanup extends Thread {
		PxTGIDelegate localReference;

		RegistryCleanup(PxTGIDelegate reference) {
			this.localReference = reference;
		}

		public void run() {
			try {
				// Passing true unexports the object even if remote calls on it are still in
				// progress.
				UnicastRemoteObject.unexportObject(localReference, true);
			} catch (NoSuchObjectException e) {
			}
		}
	}

	/**
	 * Before this empty body runs, the UnicastRemoteObject constructor exports this object on an
	 * anonymous port and the field initializers create the registry, so either failure surfaces as
	 * the declared RemoteException.
	 */
	public PxTGIDelegate() throws RemoteException {
	}

	/**
	 * Publishes ref over RMI: it exports ref on the fixed port, binds it under the name PxTGI in
	 * the registry owned by this object, and registers a shutdown hook for this delegate. After a
	 * successful run the sequence is skipped until disableTGI resets started_correctly; calls in
	 * between return without doing anything.
	 */
	public void startRMIRegistry(PxTGI ref) {
		String str_port = String.valueOf(port);

		if (!started_correctly) {
			try {
				// Both the ip file and the security policy file are looked up in the
				// componentLibrary/etc directory under the installation home path.
				String etc = PxHome.getPxHomePath().locatePath("componentLibrary" + File.separator + "etc");
				FileModifier modifier = new FileModifier(etc + File.separator + "ip");
				String currentLine = modifier.getCurrentLine();
				// Only the first line of the ip file is used, with surrounding whitespace trimmed;
				// an empty or whitespace-only line falls back to LOCAL_HOST.
				String localhost = currentLine.trim();
				if (!StringUtility.isValidNonWhiteString(localhost))
					localhost = LOCAL_HOST;
				String registrationName = "PxTGI";
				
				// The security policy and codebase system properties are set JVM-wide before the
				// export below, and they stay set even if a later step throws.
				System.setProperty("java.security.policy", etc + File.separator + "policy");
				System.setProperty("java.rmi.server.codebase", "file://bin");
				try {
					if (!ref.isExported())
						UnicastRemoteObject.unexportObject(ref, true);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				
				// The stub is kept in reference, which from here on makes isExported return true
				// and lets enableTGI re-export later. Integer.parseInt simply turns the port
				// string back into 1205.
				reference = (PxTGI) UnicastRemoteObject.exportObject(ref, Integer.parseInt(str_port));
	
				// bind refuses a name that is already bound, so when the registry holds any entry
				// the PxTGI name is removed first; this lets a new start replace an earlier PxTGI
				// binding in the same registry.
				String[] strings = registry.list();
				if(strings != null && strings.length > 0 )
					registry.unbind(registrationName);
				registry.bind(registrationName, ref);

				for(String item : strings) {
				}

				// The hook is added only on the success path, and each successful start, including
				// one after disableTGI, adds its own hook.
				Runtime.getRuntime().addShutdownHook(new RegistryCleanup(this));

				// Both flags are set last, so an exception anywhere above leaves them false and
				// the next call retries the full sequence.
				started_correctly = true;
				enabled = true;

			} catch (Exception e) {
				System.out.println("This Exception occurred: " + e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the static flag, so the answer reflects the last enable or disable done by any
	 * instance in the JVM.
	 */
	public boolean isTGIEnabled() {
		return enabled;
	}

	/**
	 * Re-enables remote access after disableTGI. The registry lookup throws NotBoundException when
	 * nothing is bound as PxTGI, which is printed and leaves the state unchanged; otherwise the
	 * object is re-exported only if the flag is off and an earlier start produced a stub.
	 */
	public void enableTGI() {
		try {
			Registry registry = LocateRegistry.getRegistry(port);
			PxTGI remote = (PxTGI) registry.lookup("PxTGI");
			if (!enabled) {
				if (reference != null) {
					// This exports the delegate itself, not the ref given to startRMIRegistry, and
					// rebind replaces whatever PxTGI entry the registry holds with the new stub.
					reference = (PxTGI) UnicastRemoteObject.exportObject(this, port);
					registry.rebind("PxTGI", reference);
					enabled = true;
					
				}

			}

		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NotBoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Withdraws remote access by forcibly unexporting this delegate, while its registry entry
	 * stays in place. Clearing both flags lets a later startRMIRegistry repeat the full start
	 * sequence; a missing PxTGI binding is reported through the printed NotBoundException and
	 * changes nothing.
	 */
	public void disableTGI() {
		try {
			Registry registry = LocateRegistry.getRegistry(port);
			PxTGI remote = (PxTGI) registry.lookup("PxTGI");
			if (remote != null) {
				UnicastRemoteObject.unexportObject(this, true);
				enabled = false;
				started_correctly = false;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NotBoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True from the first successful export in startRMIRegistry onward; disableTGI does not clear
	 * reference, so this still reports true after disabling.
	 */
	public boolean isExported() throws RemoteException {
		if (reference != null) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Lists the display names of currentDesign's subcomponents in the order getSubcomponents
	 * returns them.
	 */
	private String[] getComponentNames() {
		PxComponent[] components = currentDesign.getSubcomponents();
		ArrayList<String> names = new ArrayList<String>(components.length);
		for(PxComponent component : components)
			names.add(component.getDisplayName());
		
		return names.toArray(new String[0]);
	}
	
	/**
	 * Same walk as getComponentNames but collects instance names, which are the IDs that instance
	 * queries such as getComponentInstanceVLNV look up in currentDesign.
	 */
	private String[] getComponentIDs() {
		PxComponent[] components = currentDesign.getSubcomponents();
		ArrayList<String> names = new ArrayList<String>(components.length);
		for(PxComponent component : components)
			names.add(component.getInstanceName());
		
		return names.toArray(new String[0]);
	}
	
	/**
	 * Collects the signal name of each pin of the given subcomponent, in pin order.
	 */
	private String[] getPinNames(PxComponent subcomponent) throws RemoteException {
		PxPort[] pins = subcomponent.getPins();
		ArrayList<String> names = new ArrayList<String>(pins.length);
		for(PxPort pin : pins)
			names.add(pin.getSignalName());
		
		return names.toArray(new String[0]);
	}
	
	/**
	 * Finds a pin by exact, case-sensitive signal name, taking the pins of currentComponent or,
	 * when that is null, of lastComponent. It returns the first match, or null when no component
	 * is selected or nothing matches.
	 */
	private PxPort findPinbyPinID(String pinID) throws RemoteException {
		PxPort res = null;

		// take the pins of the current component, or of the last one
		PxPort[] pins = new PxPort[0];
		if (currentComponent == null) {
			if (lastComponent != null) {
				pins = lastComponent.getPins();
			}
		} else {
			pins = currentComponent.getPins();
		}
		for (int i = 0; i < pins.length; i++) {
			PxPort pin = pins[i];
			if (pinID.equals(pin.getSignalName())) {
				return res = pin;
			}
		}
		return res;
	}

	/**
	 * Looks up a view by exact ref ID among the views of currentComponent, or of lastComponent
	 * when no component is set. Every view is cast to PxViewImpl, so a view of another class
	 * raises ClassCastException.
	 */
	private PxViewImpl getViewById(String viewID) {
		PxView[] environments = new PxView[0];
		if (currentComponent == null) {
			if (lastComponent != null) {
				environments = lastComponent.getViews();
			}
		} else {
			environments = currentComponent.getViews();
		}

		for (int i = 0; i < environments.length; i++) {
			PxViewImpl environment = (PxViewImpl) environments[i];
			if (viewID.equals(environment.getRefId())) {
				return environment;
			}
		}
		return null;
	}

	/**
	 * Runs the full per-component query sequence 100 times against the given generator, printing a
	 * progress mark per pass and then the elapsed time.
	 */
	public static void generate2(String rmiAddress, String wsdlURL, PxTGIDelegate generator) {
		try {
			long nanoStart = System.nanoTime();
			for (int k = 0; k < 100; k++) {
				System.out.print("#");
				// The newline fires at k = 0 and at k = 80, so the marks come out as a line of 1,
				// then a line of 80, then 19 on the last line.
				if (k % 80 == 0)
					System.out.println();

				// Refreshes currentDesign from the runtime on each pass; every instance query
				// below reads it.
				generator.getDesignID(true);
				String[] components = generator.getComponentIDs();
				if (components == null || components.length <= 0)
					continue;

				for (int i = 0; i < components.length; i++) {
					// get component's vlnv
					String[] VLNV = generator.getComponentInstanceVLNV(components[i]);
					// getComponentInstanceVLNV returns an empty array for an instance missing from
					// currentDesign, so such IDs are skipped; a hit also stores the instance in
					// lastComponent.
					if (VLNV == null || VLNV.length < 1)
						continue;

					generator.getComponentVLNV(components[i]);
					generator.getComponentViewIDs(components[i], true);
					generator.getComponentPortIDs(components[i]);
					generator.getComponentModelParameterIDs(components[i], null);
					generator.getComponentFileSetIDs(components[i]);
					generator.getParameterIDs(components[i]);
				}

			}
			System.out.println();
			long nanoEnd = System.nanoTime();
			// Dividing nanoseconds by 10,000,000 gives hundredths of a second, which the next line
			// splits into whole seconds and a remainder. For example, 2,345,000,000 ns gives 234,
			// printed as 2.34.
			long time = (nanoEnd - nanoStart) / 10000000L;
			System.out.println("Time: " + time / 100 + "." + (time - (time / 100) * 100));
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns the design's identifier as four strings in the order vendor, library, name, version,
	 * and records the design in lastDesign. An unknown designID does not give null; it falls back
	 * as described for getDesignByID.
	 */
	public String[] getDesignVLNV(String designID) throws RemoteException {
		lastDesign = getDesignByID(designID);
		VLNVT vlnvt = lastDesign.getIdentifier();
		String[] result = new String[4];
		result[0] = vlnvt.getVendor();
		result[1] = vlnvt.getLibrary();
		result[2] = vlnvt.getName();
		result[3] = vlnvt.getVersion();
		return result;
	}

	/**
	 * Instance names of the resolved design's subcomponents, in subcomponent order; these are the
	 * IDs that the instance queries accept.
	 */
	public String[] getDesignComponentInstanceIDs(String designID) throws RemoteException {
		lastDesign = getDesignByID(designID);
		PxComponent[] components = lastDesign.getSubcomponents();
		ArrayList<String> result = new ArrayList<String>(components.length);
		for (PxComponent component: components) {
			result.add(component.getInstanceName());
		}
		return result.toArray(new String[result.size()]);
	}
	
	/**
	 * Same as getDesignComponentInstanceIDs but collects display names.
	 */
	private String[] getDesignComponentInstanceNames(String designID) throws RemoteException {
		lastDesign = getDesignByID(designID);
		PxComponent[] components = lastDesign.getSubcomponents();
		ArrayList<String> result = new ArrayList<String>(components.length);
		for (PxComponent component: components) {
			result.add(component.getDisplayName());
		}
		return result.toArray(new String[result.size()]);
	}
	
	/**
	 * Matches designID exactly and case-sensitively against the names of the designs opened in
	 * currentDesign's project. On a miss it returns lastDesign if one was resolved before,
	 * otherwise currentDesign; with opened designs top and sub, asking for TOP returns the
	 * previous design. currentDesign must be set or the first line throws NullPointerException.
	 */
	private PxDesign getDesignByID(String designID) {
		PxDesign[] openedDesigns = ((PxProjectImpl)currentDesign.getProject()).getOpenedDesigns();
		for(PxDesign openedDesign : openedDesigns) {
			if(designID.equals(openedDesign.getName()))
				return openedDesign;
		}
		return (null == lastDesign)?currentDesign:lastDesign;
	}

	/**
	 * Maps a display name to its instance name within the resolved design, comparing exactly. A
	 * hit also makes that instance lastComponent; a miss returns null and leaves lastComponent
	 * unchanged.
	 */
	@SuppressWarnings("unused")
	public String getComponentInstanceID(String designID, String instanceName) throws RemoteException {
		lastDesign = getDesignByID(designID);
		PxComponent[] components = lastDesign.getSubcomponents();
		for (PxComponent component: components) {
			if (instanceName.equals(component.getDisplayName())) {
				lastComponent = component;
				return component.getInstanceName();
			}
		}
		return null;
	}

	/**
	 * Returns the name of each interconnection of the resolved design, in list order; the design
	 * is cast to PxDesignImpl to reach that list.
	 */
	public String[] getDesignInterconnectionIDs(String designID) throws RemoteException {
		lastDesign = getDesignByID(designID); // take design from list
		List<PxInterconnectionImpl> conns = ((PxDesignImpl)lastDesign).getInterConnectionsList();// getinterconnection
		String [] IDs = new String[conns.size()];
		for (int i = 0; i < IDs.length; i++) {
			IDs[i] = conns.get(i).getNameGroupImpl().getName();// set ID
		}
		return IDs;
	}

	/**
	 * Reads currentDesign rather than a design chosen by ID. Every interconnection whose name
	 * equals interconnectionID ignoring case adds its interfaces as flat pairs of component
	 * display name then interface name; a link between interface M0 of cpu and S0 of mem gives
	 * cpu, M0, mem, S0. No match gives an empty array.
	 */
	public String[] getInterconnectionActiveInterfaces(String interconnectionID) throws RemoteException {
		List<PxInterconnectionImpl> conns = ((PxDesignImpl)currentDesign).getInterConnectionsList();//getinterconnection
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0;i < conns.size();i++) {
			if (conns.get(i).getNameGroupImpl().getName().equalsIgnoreCase(interconnectionID)) {
				PxBusInterface[] ifcs = conns.get(i).getConnections();	
				for (int j = 0; j < ifcs.length; j++) {
					//((<display name>,<BusIntrface>)(<display name>,<BusIntrface>))
					result.add(ifcs[j].getComponent().getDisplayName());
					result.add(ifcs[j].getName());
				}
			}
		}
		return result.toArray(new String[result.size()]);
	}

	public String[] getDesignInterconnectionAbstractorInstanceIDs(String designID, String interconnectName) throws RemoteException {
		
		return new String[0];
	}

	public String[] getDesignMonitorInterconnectionIDs(String designID) throws RemoteException {
		return new String[0];
	}

	public String[] getMonitorInterconnectionInterfaces(String monitorInterconnectionID) throws RemoteException {
		return new String[0];
	}

	/**
	 * Names of the resolved design's ad hoc connections in list order, so each index lines up with
	 * getAdhocConnections.
	 */
	public String[] getDesignAdHocConnectionIDs(String designID) throws RemoteException {
		lastDesign = getDesignByID(designID);
		List<PxAdhocConnection> adhocs = lastDesign.getAdhocConnections();
		
		String[] ret = new String[adhocs.size()];
		for(int i = 0; i < ret.length; i++)
			ret[i] = adhocs.get(i).getName();
		
		return ret;
	}

	/**
	 * Looks the connection up in currentDesign, not in a design chosen by ID, and returns null
	 * when no connection has that ID.
	 */
	public String getAdHocConnectionTiedValue(String adHocConnectionID) throws RemoteException {
		return (currentDesign.getAdhocConnection( adHocConnectionID) == null)?null:currentDesign.getAdhocConnection( adHocConnectionID).getTiedValue();
	}

	public String[] getAdHocConnectionInternalPortReferenceIDs(String adHocConnectionID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAdHocConnectionInternalPortReferenceDetails(String adHocInternalPortReferenceID) throws RemoteException {
		
		return new String[0];
	}

	/**
	 * Takes the connection from currentDesign and returns the names of its external port
	 * references in order.
	 */
	public String[] getAdHocConnectionExternalPortReferenceIDs(String adHocConnectionID) throws RemoteException {
		List<PxExternalPortReference> refs = currentDesign.getAdhocConnection( adHocConnectionID).getExternalPortReferences();
		String [] IDs = new String [refs.size()];
		for(int i = 0; i < refs.size(); i++)
			IDs[i] = refs.get(i).getName();
		
		return IDs;
	}

	/**
	 * Scans the external port references of every ad hoc connection of currentDesign in order and
	 * stops at the first name that equals the ID ignoring case. The result holds name, left and
	 * right, with left or right null when that bound is absent; no match gives an empty array.
	 */
	public String[] getAdHocConnectionExternalPortDetails(String adHocExternalPortReferenceID) throws RemoteException {
		for(int j = 0; j <  currentDesign.getAdhocConnections().size(); j++) {
			List<PxExternalPortReference> refs = currentDesign.getAdhocConnections().get(j).getExternalPortReferences();
			for(int i = 0; i < refs.size(); i++) {
				if (refs.get(i).getName().equalsIgnoreCase(adHocExternalPortReferenceID)) {
					String[] ret = new String[3];
					ret[0] = refs.get(i).getName();
					ret[1] = (refs.get(i).getLeft() == null)?null:refs.get(i).getLeft().toString();
					ret[2] = (refs.get(i).getRight() == null)?null:refs.get(i).getRight().toString();
					return ret;
				}
			}
		}	
		
		return new String[0];
	}

	public String[] getDesignHierConnectionIDs(String designID) throws RemoteException {
		
		return new String[0];
	}

	/**
	 * Returns null without touching any state when PxTGIImpl.instance() is null. Otherwise
	 * currentDesign is reloaded from the runtime environment, possibly to null, while
	 * currentDesignID changes only for a non-null design; after the runtime drops its design, the
	 * old ID is still returned but currentDesign is null.
	 */
	public String getDesignID(boolean top) throws RemoteException {
		PxTGIDelegate tgiInstance = PxTGIImpl.instance();
		if(tgiInstance == null)
			return null;
		
		PxRuntimeEnvironment environment = PxRuntime.getRuntimeEnvironment();
		currentDesign = environment.getCurrentDesign();
		if(null != currentDesign)
			currentDesignID = currentDesign.getInstanceName();
		return currentDesignID;
	}

	public String[] getHierConnectionDetails(String hierConnectionID) throws RemoteException {
		
		return new String[0];
	}

	/**
	 * Returns the display name of the instance in currentDesign and makes it lastComponent; for an
	 * unknown ID it returns null and keeps the previous lastComponent.
	 */
	public String getComponentInstanceName(String componentInstanceID) throws RemoteException {
		if (currentDesign.getSubComponent(componentInstanceID) == null){
			return null;
		}else{
			lastComponent = currentDesign.getSubComponent(componentInstanceID);
			return lastComponent.getDisplayName();}
	}

	/**
	 * Returns the vendor, library, name and version of the instance, storing it in lastComponent;
	 * an unknown ID gives an empty array and leaves lastComponent as it was.
	 */
	public String[] getComponentInstanceVLNV(String componentInstanceID) throws RemoteException {
		if (currentDesign.getSubComponent(componentInstanceID) == null){
			return new String[0];
		}else{
			String result[] = new String[4];
			lastComponent = currentDesign.getSubComponent(componentInstanceID);
			VLNVT tm = lastComponent.getIdentifier();
			result[0] = tm.getVendor();
			result[1] = tm.getLibrary();
			result[2] = tm.getName();
			result[3] = tm.getVersion();
			return result;
		}
	}

	/**
	 * Returns the component name of the instance without changing lastComponent; null for an
	 * unknown ID.
	 */
	public String getComponentInstanceComponentID(String componentInstanceID) throws RemoteException {
		if (currentDesign.getSubComponent(componentInstanceID) == null){
			return null;
		}else
			return currentDesign.getSubComponent(componentInstanceID).getName();
	}

	/**
	 * Stores the instance in lastComponent and returns the ID from each configuration element's
	 * static data in list order; an unknown instance gives an empty array.
	 */
	public String[] getComponentInstanceConfigurableElementIDs(String componentInstanceID) throws RemoteException {
		if (currentDesign.getSubComponent(componentInstanceID) == null){
			return new String[0];
		}else{
		lastComponent = currentDesign.getSubComponent(componentInstanceID);
		List<PxConfigurationElement> list = lastComponent.getConfigurationElements();
		String IDs [] = new String[list.size()];
		for(int i = 0; i < list.size() ; i++){
			IDs[i] = list.get(i).getStaticData().getId();
		}
		return IDs;
		}
	}

	public String getComponentInstanceXML(String componentInstanceID) throws RemoteException {
		
		return null;
	}

	public String getAbstractorInstanceName(String abstractorInstanceID) throws RemoteException {
		
		return null;
	}

	public String[] getAbstractorInstanceVLNV(String abstractorInstanceID) throws RemoteException {
		
		return new String[0];
	}

	public String getAbstractorInstanceAbstractorID(String abstractorInstanceID) throws RemoteException {
		
		return null;
	}

	public String[] getAbstractorInstanceConfigurableElementIDs(String abstractorInstanceID) throws RemoteException {
		
		return new String[0];
	}

	public String getAbstractorInstanceXML(String abstractorInstanceID) throws RemoteException {
		
		return null;
	}

	public String[] getInterfaceBusTypeVLNV(String interfaceID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getInterfaceAbstractionTypeVLNV(String interfaceID) throws RemoteException {
		
		return new String[0];
	}

	public String getInterfaceMode(String interfaceID) throws RemoteException {
		
		return null;
	}

	/**
	 * Resolves the bus interface on currentComponent, or on lastComponent when none is set, and
	 * returns the logical port name of each of its port maps. An unknown interface or no selected
	 * component gives an empty array.
	 */
	public String[] getInterfacePortMapIDs(String interfaceID) throws RemoteException {
		String[] ret = new String[0];
		PxBusInterfaceXml bus = null;
		if (currentComponent == null) {
			if (lastComponent != null && lastComponent.getBusInterface(interfaceID) != null) {
				bus = lastComponent.getBusInterface(interfaceID).getStaticData();
			}
		} else {
			if (currentComponent.getBusInterface(interfaceID) != null) {
				bus = currentComponent.getBusInterface(interfaceID).getStaticData();
			}
		}
		
		if (bus != null) {
			PxPortMapXml[] ports = bus.getPortMaps();
			ret = new String[ports.length];
			for (int i = 0; i < ports.length; i++) {
				ret[i] = ports[i].getLogicalPortName();
			}
		}
		return ret;
	}

	public String[] getLogicalPhysicalMapIDs(String interfacePortMapID) throws RemoteException {
		
		return new String[0];
	}

	public BigInteger[] getPortMapRange(String portMapID) throws RemoteException {
		
		return new BigInteger[0];
	}

	/**
	 * Returns the address space reference of a master interface on the selected component. The
	 * mode is cast to the master role only after isMaster confirms it; a missing or non-master
	 * interface yields null.
	 */
	public String getBusInterfaceMasterAddressSpaceID(String interfaceID) throws RemoteException {
		PxBusInterfaceRoleMaster ifc = null;
		if (currentComponent == null) {
			if (lastComponent != null && lastComponent.getBusInterface(interfaceID) != null 
					&& lastComponent.getBusInterface(interfaceID).isMaster()) {
				ifc = (PxBusInterfaceRoleMaster)(lastComponent.getBusInterface(interfaceID).getStaticData().getBusInterfaceMode());
			}
		} else {
			if (currentComponent.getBusInterface(interfaceID) != null 
					&& currentComponent.getBusInterface(interfaceID).isMaster()) {
				ifc = (PxBusInterfaceRoleMaster)(currentComponent.getBusInterface(interfaceID).getStaticData().getBusInterfaceMode());
			}
		}
		
		if (ifc != null) {
			return ifc.getAddressSpaceRef();
		}
		
		return null;
	}

	public String getBusInterfaceMasterBaseAddress(String interfaceID) throws RemoteException {
		
		return null;
	}

	/**
	 * Slave counterpart of getBusInterfaceMasterAddressSpaceID: returns the memory map reference
	 * once isSlave confirms the role, and null otherwise.
	 */
	public String getBusInterfaceSlaveMemoryMapID(String interfaceID) throws RemoteException {
		PxBusInterfaceRoleSlave ifc = null;
		if (currentComponent == null) {
			if (lastComponent != null && lastComponent.getBusInterface(interfaceID) != null 
					&& lastComponent.getBusInterface(interfaceID).isSlave()) {
				ifc = (PxBusInterfaceRoleSlave)(lastComponent.getBusInterface(interfaceID).getStaticData().getBusInterfaceMode());
			}
		} else {
			if (currentComponent.getBusInterface(interfaceID) != null 
					&& currentComponent.getBusInterface(interfaceID).isSlave()) {
				ifc = (PxBusInterfaceRoleSlave)(currentComponent.getBusInterface(interfaceID).getStaticData().getBusInterfaceMode());
			}
		}
		
		if (ifc != null) {
			return ifc.getMemoryMapRef();
		}
		
		return null;
	}

	/**
	 * Returns the bus interface reference of each bridge of a slave interface, in bridge order; a
	 * missing or non-slave interface gives an empty array.
	 */
	public String[] getBusInterfaceSlaveBridgeIDs(String interfaceID) throws RemoteException {
		PxBusInterfaceRoleSlave ifc = null;
		if (currentComponent == null) {
			if (lastComponent != null && lastComponent.getBusInterface(interfaceID) != null 
					&& lastComponent.getBusInterface(interfaceID).isSlave()) {
				ifc = (PxBusInterfaceRoleSlave)(lastComponent.getBusInterface(interfaceID).getStaticData().getBusInterfaceMode());
			}
		} else {
			if (currentComponent.getBusInterface(interfaceID) != null 
					&& currentComponent.getBusInterface(interfaceID).isSlave()) {
				ifc = (PxBusInterfaceRoleSlave)(currentComponent.getBusInterface(interfaceID).getStaticData().getBusInterfaceMode());
			}
		}
		
		if (ifc != null) {
			String[] bridges = new String[ifc.getBridges().length];
			for (int i = 0; i < bridges.length; i++) {
				bridges[i] = ifc.getBridges()[i].getBusInterfaceRef();
			}
			return bridges;
		}
		return new String[0];
	}

	public String getBridgeMasterID(String bridgeID) throws RemoteException {
		
		return null;
	}

	public boolean getBridgeIsOpaque(String bridgeID) throws RemoteException {
		
		return false;
	}

	public String[] getBusInterfaceSlaveFileSetGroupIDs(String interfaceID) throws RemoteException {
		
		return new String[0];
	}

	public String getFileSetGroupName(String fileSetGroupID) throws RemoteException {
		
		return null;
	}

	public String[] getFileSetGroupFileSetIDs(String fileSetGroupID) throws RemoteException {
		
		return new String[0];
	}

	public String getBusInterfaceGroupName(String interfaceID) throws RemoteException {
		
		return null;
	}

	public String[] getBusInterfaceMirroredSlaveRemapAddressIDs(String interfaceID) throws RemoteException {
		
		return new String[0];
	}

	public String getRemapAddressValue(String remapAddressID) throws RemoteException {
		
		return null;
	}

	public String getRemapAddressRemapStateID(String remapAddressID) throws RemoteException {
		
		return null;
	}

	public String getBusInterfaceMirroredSlaveRange(String interfaceID) throws RemoteException {
		
		return null;
	}

	public String getBusInterfaceMonitorInterfaceMode(String interfaceID) throws RemoteException {
		
		return null;
	}

	public boolean getBusInterfaceConnectionRequired(String interfaceID) throws RemoteException {
		
		return false;
	}

	public String getBusInterfaceBitSteering(String interfaceID) throws RemoteException {
		
		return null;
	}

	public String getBusInterfaceEndianness(String interfaceID) throws RemoteException {
		
		return null;
	}

	public BigInteger getBusInterfaceBitsInLAU(String interfaceID) throws RemoteException {
		
		return null;
	}

	public String getAbstractorAbstractorMode(String abstractorID) throws RemoteException {
		
		return null;
	}

	public String[] getAbstractorBusTypeVLNV(String interfaceID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractorAbstractorInterfaceIDs(String abstractorID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractorViewIDs(String abstractorID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractorPortIDs(String abstractorID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractorModelParameterIDs(String abstractorID, String usageType) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractorGeneratorIDs(String abstractorID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractorChoiceIDs(String abstractorID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractorFileSetIDs(String abstractorID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getComponentVLNV(String componentID) throws RemoteException {
		
		return new String[0];
	}

	public String getComponentElementType(String componentID) throws RemoteException {
		
		return null;
	}

	/**
	 * Returns the bus interface references of the named channel on currentComponent, or on
	 * lastComponent when none is set; the result is empty when the channel is not found.
	 */
	public String[] getChannelBusInterfaceIDs(String channelID) throws RemoteException {
		PxChannelXml channel = null;
		if (currentComponent == null) {
			if (lastComponent != null && lastComponent.getChannel(channelID) != null) {
				channel = lastComponent.getChannel(channelID).getStaticData();
			}
		} else {
			if (currentComponent.getChannel(channelID) != null) {
				channel = currentComponent.getChannel(channelID).getStaticData();
			}
		}
		if (channel != null) {
			return channel.getBusInterfaceRefs();
		}
		return new String[0];
	}

	/**
	 * Like the component-level queries that follow, this stores the lookup result in
	 * lastComponent, so later element queries work on this component. An unknown ID stores null
	 * there, which also drops the earlier fallback component.
	 */
	public String[] getComponentAddressSpaceIDs(String componentID) throws RemoteException {
		lastComponent = currentDesign.getSubComponent(componentID);
		if (lastComponent == null) {
			return new String[0];
		}
		
		lastCompXml = lastComponent.getStaticData();
		PxAddressSpaceXml[] spaces = lastCompXml.getAddressSpaces();
		String[] IDs = new String[spaces.length];
		
		for(int i = 0; i < spaces.length; i++)
			IDs[i] = spaces[i].getName();
		
		return IDs;
	}

	public String[] getComponentRemapStateIDs(String componentID) throws RemoteException {
		
		return new String[0];
	}

	/**
	 * Returns view IDs for the component and makes it lastComponent. With configured true and a
	 * current model set, only the ref ID of the current view comes back; otherwise the names of
	 * all model views, or an empty array when the component has no model.
	 */
	public String[] getComponentViewIDs(String componentID,boolean configured) throws RemoteException {
		lastComponent = currentDesign.getSubComponent(componentID);
		if (lastComponent == null) {
			return new String[0];
		}
		String[] ret = null;
		// Both casts assume the implementation classes PxComponentImpl and PxViewImpl.
		if (((PxComponentImpl)lastComponent).isCurrentModelSet() && configured) {
			ret = new String[1];
			ret[0] = ((PxViewImpl)lastComponent.getCurrentView()).getRefId();
		} 
		if (ret == null) {
			lastCompXml = lastComponent.getStaticData();
			if (lastCompXml.getModel() == null) {
				return new String[0];
			}
			ret = new String[lastCompXml.getModel().getViews().length];
		
			for (int i = 0; i < ret.length; i++) {
				ret[i] = lastCompXml.getModel().getViews()[i].getName();
			}
		}
		return ret;
	}

	public String[] getComponentBusInterfaceIDs(String componentID) throws RemoteException {
		lastComponent = currentDesign.getSubComponent(componentID);
		if (lastComponent == null) {
			return new String[0];
		}
		lastCompXml = lastComponent.getStaticData();
		PxBusInterfaceXml[] busses = lastCompXml.getBusInterfaces();
		String IDs[] = new String[busses.length];
		for (int i = 0; i < busses.length; i++) {
		      IDs[i] = busses[i].getName();
		}
		
		return IDs;
	}

	public String[] getComponentChannelIDs(String componentID) throws RemoteException {
		lastComponent = currentDesign.getSubComponent(componentID);
		if (lastComponent == null) {
			return new String[0];
		}
		lastCompXml = lastComponent.getStaticData();
		PxChannelXml[] channels = lastCompXml.getChannels();
		String[] IDs = new String[channels.length];
		for(int i = 0; i < channels.length; i++)
			IDs[i] = channels[i].getName();

		return IDs;
	}

	/**
	 * Port names from the component's model, in model order; no component or no model gives an
	 * empty array.
	 */
	public String[] getComponentPortIDs(String componentID) throws RemoteException {
		lastComponent = currentDesign.getSubComponent(componentID);
		String[] ret = new String[0];
		if (lastComponent == null) {
			return ret;
		}
		lastCompXml = lastComponent.getStaticData();
		if (lastCompXml.getModel() == null) {return ret;}
		ret = new String[lastCompXml.getModel().getPorts().length];
		for(int i = 0; i < ret.length; i++) {
			ret[i] = lastCompXml.getModel().getPorts()[i].getName();
		}
		return ret;
	}

	/**
	 * Returns the model parameter names of the component, all of them when usageType is null.
	 * Otherwise each parameter's usage type is turned into a string and compared ignoring case, so
	 * a usageType that matches none gives an empty array.
	 */
	public String[] getComponentModelParameterIDs(String componentID, String usageType) throws RemoteException {
		lastComponent = currentDesign.getSubComponent(componentID);
		String[] ret = new String[0];
		if (lastComponent == null) {
			return ret;
		}
		lastCompXml = lastComponent.getStaticData();
		if (lastCompXml.getModel() == null) {return ret;}
		PxModelParameter[] params = lastCompXml.getModel().getParameters();
		if (usageType == null) {
			ret = new String[params.length];
			for (int i = 0; i < params.length; i++) {
				ret[i] = params[i].getName();
			}
		} else {
			ArrayList<String> result = new ArrayList<String>();
			for (int i = 0; i < params.length; i++) {
				if (params[i].getUsageType().toString().equalsIgnoreCase(usageType)) {
					result.add(params[i].getName());
				}
			}
			ret = result.toArray(new String[result.size()]);
		}
		return ret;
	}

	public String[] getComponentGeneratorIDs(String componentID) throws RemoteException {
		return new String[0];
	}

	/**
	 * Choice names of the component in order, after storing it in lastComponent.
	 */
	public String[] getComponentChoiceIDs(String componentID) throws RemoteException {
		lastComponent = currentDesign.getSubComponent(componentID);
		if (lastComponent == null) {
			return new String[0];
		}
		lastCompXml = lastComponent.getStaticData();
		PxChoiceXml[] choices = lastCompXml.getChoices();
		String[] IDs = new String[choices.length];
		for (int i = 0; i < choices.length; i++) {
		   IDs[i] = choices[i].getName();
		}
		return IDs;
	}

	/**
	 * File set names of the component in order; these are the IDs that getFileSetFileIDs and
	 * getFileSetDependencies look up.
	 */
	public String[] getComponentFileSetIDs(String componentID) throws RemoteException {
		lastComponent = currentDesign.getSubComponent(componentID);
		if (lastComponent == null) {
			return new String[0];
		}
		lastCompXml = lastComponent.getStaticData();
		PxFileSetXml[] files = lastCompXml.getFileSets();
		String[] IDs = new String[files.length];
		for (int i = 0; i < files.length; i++) {
		      IDs[i] = files[i].getName();
		}
		
		return IDs;
	}

	public String[] getComponentWhiteboxElementIDs(String componentID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getComponentCpuIDs(String componentID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getCpuAddressSpaceIDs(String cpuID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getComponentOtherClockDriverIDs(String componentID) throws RemoteException {
		
		return new String[0];
	}


//===========================MEMORY MAP============================
	public String[] getRemapStatePortIDs(String remapStateID) throws RemoteException {
		
		return new String[0];
	}

	public String getRemapStatePortPortID(String remapStatePortID) throws RemoteException {
		
		return null;
	}

	public String getRemapStatePortPortIndex(String remapStatePortID) throws RemoteException {
		
		return null;
	}

	public String getRemapStatePortPortValue(String remapStatePortID) throws RemoteException {
		
		return null;
	}

	public String getAddressSpaceRange(String addressSpaceID) throws RemoteException {
		
		return null;
	}

	public BigInteger getAddressSpaceWidth(String addressSpaceID) throws RemoteException {
		
		return null;
	}

	public BigInteger getAddressSpaceAddressUnitBits(String addressSpaceID) throws RemoteException {
		
		return null;
	}

	/**
	 * Supplies the static data for the memory and image lookups: lastComponent's, read fresh, when
	 * no current component is set, otherwise compXml. When neither component is set, compXml is
	 * still null, so the callers throw NullPointerException.
	 */
	private PxComponentXml getActiveCompXml() {
		if (currentComponent == null && lastComponent != null)
			return lastComponent.getStaticData();
		return compXml;
	}

	/**
	 * Finds the first address space whose name equals the ID ignoring case and returns the IDs of
	 * its executable images; no match gives an empty array.
	 */
	public String[] getExecutableImageIDs(String addressSpaceID) throws RemoteException {
		PxComponentXml compXml = getActiveCompXml();
		PxAddressSpaceXml[] addressSpaces = compXml.getAddressSpaces();
		String[] imageIDs = new String[0];
		for(int i = 0; i < addressSpaces.length; i++) {
			if(addressSpaces[i].getName().equalsIgnoreCase(addressSpaceID)) {
				PxExecutableImageXml[] images = addressSpaces[i].getExecutableImages();
				imageIDs = new String[images.length];
				for(int j = 0; j < images.length; j++) {
					imageIDs[j] = images[j].getId();
				}
				return imageIDs;
			}
		}
		return imageIDs;
	}

	public String getExecutableImageType(String executableImageID) throws RemoteException {
		
		return null;
	}

	public String getExecutableImageLinkerCommand(String executableImageID) throws RemoteException {
		
		return null;
	}

	public String getExecutableImageLinkerFlags(String executableImageID) throws RemoteException {
		
		return null;
	}

	public String getExecutableImageLinkerCommandFileID(String executableImageID) throws RemoteException {
		
		return null;
	}

	public String[] getExecutableImageFileBuilderIDs(String executableImageID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getExecutableImageFileSetIDs(String executableImageID) throws RemoteException {
		
		return new String[0];
	}

	public String getLinkerCommandFileName(String linkerCommandFileID) throws RemoteException {
		
		return null;
	}

	public String getLinkerCommandFileLineSwitch(String linkerCommandFileID) throws RemoteException {
		
		return null;
	}

	public boolean getLinkerCommandFileEnable(String linkerCommandFileID) throws RemoteException {
		
		return false;
	}

	public String[] getLinkerCommandGeneratorIDs(String linkerCommandFileID) throws RemoteException {
		
		return new String[0];
	}
	
	/**
	 * Returns the names of the blocks directly inside the element named elementID, compared
	 * ignoring case. Each memory map is tried in turn: the map itself, banks nested in its blocks,
	 * then each remap by name or through its banks; only when nothing matched are the address
	 * spaces' local memory maps searched the same way. A map named ram holding blocks a and b
	 * yields a, b; an unknown name yields an empty array.
	 */
	public String[] getMemoryMapElementIDs(String elementID) throws RemoteException {
		PxComponentXml compXml = getActiveCompXml();
		PxMemoryMapXml[] compMaps = compXml.getMemoryMaps();
		PxTypedMemoryBlock[] blocks = null, tempBlocks = null;
		PxMemoryRemapXml[] remaps = null;
		PxMemoryBankXml bank = null;
		for(int i = 0; i < compMaps.length; i++) {
			if (compMaps[i].getName().equalsIgnoreCase(elementID)) {
				// A matching map returns its top-level blocks, so a later map or an address space
				// with the same name is not reached.
				blocks = compMaps[i].getMemoryBlocks();
				break;
			}
			tempBlocks = compMaps[i].getMemoryBlocks();
			for (int j = 0; j < tempBlocks.length; j++) {
				if (tempBlocks[j].getType() == PxTypedMemoryBlock.MemoryBlockType.Bank) {
					bank = (PxMemoryBankXml) tempBlocks[j];
					// Descends into every bank block, however deep, before moving on to the map's
					// remaps.
					blocks = getBankBlocks(bank,elementID);
					if (blocks != null) {break;}
				}	
			}
			// Each nested loop breaks on its own, so blocks is rechecked at every level to stop
			// the outer search as soon as any match is found.
			if (blocks != null) {break;}
			remaps = compMaps[i].getMemoryRemaps();
			for (int j = 0; j < remaps.length; j++) {
				if (remaps[j].getName().equalsIgnoreCase(elementID)) {
					blocks = remaps[j].getMemoryBlocks();
					break;
				}
				tempBlocks = remaps[j].getMemoryBlocks();
				for (int k = 0; k < tempBlocks.length; k++) {
					if (tempBlocks[k].getType() == PxTypedMemoryBlock.MemoryBlockType.Bank) {
						bank = (PxMemoryBankXml) tempBlocks[k];
						blocks = getBankBlocks(bank,elementID);
						if (blocks != null) {break;}
					}	
				}
				if (blocks != null) {break;}
			}
			if (blocks != null) {break;}
		}
		// search in address spaces
		PxAddressSpaceXml[] spaces = compXml.getAddressSpaces();
		// The blocks == null condition skips the address spaces entirely once the memory maps
		// produced a match.
		for(int i = 0; blocks == null && i < spaces.length; i++) {
			if (spaces[i].getLocalMemoryMap().getName().equalsIgnoreCase(elementID)) {
				blocks = spaces[i].getLocalMemoryMap().getMemoryBlocks();
				break;
			}
			tempBlocks = spaces[i].getLocalMemoryMap().getMemoryBlocks();
			for (int j = 0; j < tempBlocks.length; j++) {
				if (tempBlocks[j].getType() == PxTypedMemoryBlock.MemoryBlockType.Bank) {
					bank = (PxMemoryBankXml) tempBlocks[j];
					blocks = getBankBlocks(bank,elementID);
					if (blocks != null) {break;}
				}	
			}
			if (blocks != null) {break;}
		}
		
		// Only the names of the children come back, not their types; getMemoryMapElementType
		// resolves those.
		String[] ret = new String[0];
		if (blocks != null) {
			ret = new String[blocks.length];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = (blocks[i]).getName();
			}
		}
		return ret;
	}
	/**
	 * Depth-first search for a bank named name, ignoring case, starting with the bank itself. It
	 * returns that bank's child blocks, or null when neither it nor any bank nested under it
	 * matches.
	 */
	private PxTypedMemoryBlock[] getBankBlocks(PxMemoryBankXml bank,String name) {
		PxTypedMemoryBlock[] blocks = null;
		PxTypedMemoryBlock[] tempBlocks = bank.getBlocks();
		if (bank.getName().equalsIgnoreCase(name)) {
			return tempBlocks;
		}
		for (int j = 0; j < tempBlocks.length; j++) {
			if (tempBlocks[j].getType() == PxTypedMemoryBlock.MemoryBlockType.Bank) {
				blocks = getBankBlocks((PxMemoryBankXml)tempBlocks[j],name);
				if (blocks != null) {return blocks;}
			}	
		}
		return blocks;
	}
	/**
	 * Depth-first search among the descendants of bank, not the bank itself, for a block of any
	 * type named name, ignoring case; a nested bank is entered right after its own name is
	 * checked. Returns null when nothing matches.
	 */
	private PxTypedMemoryBlock getBlock(PxMemoryBankXml bank,String name) {
		PxTypedMemoryBlock block = null;
		PxTypedMemoryBlock[] tempBlocks = bank.getBlocks();
		for (int j = 0; j < tempBlocks.length; j++) {
			if (tempBlocks[j].getName().equalsIgnoreCase(name)) {
				return tempBlocks[j];
			}
			if (tempBlocks[j].getType() == PxTypedMemoryBlock.MemoryBlockType.Bank) {
				block = getBlock((PxMemoryBankXml)tempBlocks[j],name);
				if (block != null) {return block;}
			}	
		}
		return block;
	}
	/**
	 * Returns the type, as a string, of the first block named memoryMapElementID ignoring case.
	 * For each memory map it checks the top-level blocks and the blocks nested in each bank, then
	 * the same inside each remap; address space local maps come last. Map and remap names
	 * themselves are not matched, and no match gives null.
	 */
	public String getMemoryMapElementType(String memoryMapElementID) throws RemoteException {
		PxComponentXml compXml = getActiveCompXml();
		PxMemoryMapXml[] compMaps = compXml.getMemoryMaps();
		PxTypedMemoryBlock[] blocks = null;
		PxTypedMemoryBlock block = null;
		PxMemoryRemapXml[] remaps = null;
		PxMemoryBankXml bank = null;
		for(int i = 0; i < compMaps.length; i++) {
			blocks = compMaps[i].getMemoryBlocks();
			for (int j = 0; j < blocks.length; j++) {
				if (blocks[j].getName().equalsIgnoreCase(memoryMapElementID)) {
					return (blocks[j]).getType().toString();
				}
				if (blocks[j].getType() == PxTypedMemoryBlock.MemoryBlockType.Bank) {
					bank = (PxMemoryBankXml)blocks[j];
					block = getBlock(bank,memoryMapElementID);
					if (block != null) {
						return block.getType().toString();
					}
				}
			}
			remaps = compMaps[i].getMemoryRemaps();
			for (int j = 0; j < remaps.length; j++) {
				blocks = remaps[j].getMemoryBlocks();
				for (int k = 0; k < blocks.length; k++) {
					if (blocks[k].getName().equalsIgnoreCase(memoryMapElementID)) {
						return (blocks[k]).getType().toString();
					}
					if (blocks[k].getType() == PxTypedMemoryBlock.MemoryBlockType.Bank) {
						bank = (PxMemoryBankXml)blocks[k];
						block = getBlock(bank,memoryMapElementID);
						if (block != null) {
							return block.getType().toString();
						}
					}
				}
			}
		}
		// search in address spaces
		PxAddressSpaceXml[] spaces = compXml.getAddressSpaces();
		for(int i = 0; i < spaces.length; i++) {
			blocks = spaces[i].getLocalMemoryMap().getMemoryBlocks();
			for (int j = 0; j < blocks.length; j++) {
				if (blocks[j].getName().equalsIgnoreCase(memoryMapElementID)) {
					return (blocks[j]).getType().toString();
				}
				if (blocks[j].getType() == PxTypedMemoryBlock.MemoryBlockType.Bank) {
					bank = (PxMemoryBankXml)blocks[j];
					block = getBlock(bank,memoryMapElementID);
					if (block != null) {
						return block.getType().toString();
					}
				}
			}
		}
		return null;
	}
	public BigInteger getMemoryMapAddressUnitBits(String memoryMapID) throws RemoteException {
		
		return null;
	}
	
	/**
	 * Finds an Address-type block by name, ignoring case, among the blocks placed directly in the
	 * memory maps, then their remaps, then the address spaces' local maps, and returns its base
	 * address resolved against the selected component. Blocks nested inside banks are not searched
	 * here; no match gives null.
	 */
	public String getAddressBlockBaseAddress(String addressBlockID) throws RemoteException {
		PxComponentXml compXml = getActiveCompXml();
		// Configurable values are resolved against currentComponent, or against lastComponent when
		// none is set.
		PxComponent curr = (currentComponent == null) ? lastComponent : currentComponent;
		PxMemoryMapXml[] compMaps = compXml.getMemoryMaps();
		PxMemoryBlockXml[] blocks = null;
		PxMemoryRemapXml[] remaps = null;
		for(int i = 0; i < compMaps.length; i++) {
			blocks = compMaps[i].getMemoryBlocks();
			for (int j = 0; j < blocks.length; j++) {
				if (blocks[j].getType() ==  PxTypedMemoryBlock.MemoryBlockType.Address && blocks[j].getName().equalsIgnoreCase(addressBlockID)) {
					return PxConfigUtility.getStringValue(curr,blocks[j].getAddressSpecifier().getBaseAddress());
				}
			}
			remaps = compMaps[i].getMemoryRemaps();
			for (int j = 0; j < remaps.length; j++) {
				blocks = remaps[j].getMemoryBlocks();
				for (int k = 0; k < blocks.length; k++) {
					if (blocks[k].getType() ==  PxTypedMemoryBlock.MemoryBlockType.Address && blocks[k].getName().equalsIgnoreCase(addressBlockID)) {
						return PxConfigUtility.getStringValue(curr,blocks[k].getAddressSpecifier().getBaseAddress());
					}
				}
			}
		}
		// search in address spaces
		PxAddressSpaceXml[] spaces = compXml.getAddressSpaces();
		for(int i = 0; i < spaces.length; i++) {
			blocks = spaces[i].getLocalMemoryMap().getMemoryBlocks();
			for (int j = 0; j < blocks.length; j++) {
				if (blocks[j].getType() ==  PxTypedMemoryBlock.MemoryBlockType.Address && blocks[j].getName().equalsIgnoreCase(addressBlockID)) {
					return PxConfigUtility.getStringValue(curr,blocks[j].getAddressSpecifier().getBaseAddress());
				}
			}
		}
		
		return null;
	}
	/**
	 * Depth-first search below bank for an Address-type block named name, ignoring case, entering
	 * nested banks as they are met; returns null when none matches.
	 */
	private PxAddressBlockBaseXml getAddressBlock(PxMemoryBankXml bank,String name) {
		PxAddressBlockBaseXml block = null;
		PxTypedMemoryBlock[] tempBlocks = bank.getBlocks();
		for (int j = 0; j < tempBlocks.length; j++) {
			if (tempBlocks[j].getType() == PxTypedMemoryBlock.MemoryBlockType.Address && tempBlocks[j].getName().equalsIgnoreCase(name)) {
				return (PxAddressBlockBaseXml)tempBlocks[j];
			}
			if (tempBlocks[j].getType() == PxTypedMemoryBlock.MemoryBlockType.Bank) {
				block = getAddressBlock((PxMemoryBankXml)tempBlocks[j],name);
				if (block != null) {return block;}
			}	
		}
		return block;
	}
	/**
	 * Returns the range of an Address-type block, resolved against the selected component. Unlike
	 * getAddressBlockBaseAddress it also finds address blocks nested in banks, using the same map,
	 * remap, address space order; no match gives null.
	 */
	public String getAddressBlockRange(String addressBlockID) throws RemoteException {
		PxComponentXml compXml = getActiveCompXml();
		PxComponent curr = (currentComponent == null) ? lastComponent : currentComponent;
		PxMemoryMapXml[] compMaps = compXml.getMemoryMaps();
		PxTypedMemoryBlock[] blocks = null;
		PxAddressBlockBaseXml block = null;
		PxMemoryRemapXml[] remaps = null;
		PxMemoryBankXml bank = null;
		for(int i = 0; i < compMaps.length; i++) {
			blocks = compMaps[i].getMemoryBlocks();
			for (int j = 0; j < blocks.length; j++) {
				if (blocks[j].getType() ==  PxTypedMemoryBlock.MemoryBlockType.Address && blocks[j].getName().equalsIgnoreCase(addressBlockID)) {
					return PxConfigUtility.getStringValue(curr,((PxAddressBlockBaseXml)blocks[j]).getBlockSize().getRange());
				}
				if (blocks[j].getType() == PxTypedMemoryBlock.MemoryBlockType.Bank) {
					bank = (PxMemoryBankXml)blocks[j];
					block = getAddressBlock(bank,addressBlockID);
					if (block != null) {
						return PxConfigUtility.getStringValue(curr,block.getBlockSize().getRange());
					}	
				}
			}
			remaps = compMaps[i].getMemoryRemaps();
			for (int j = 0; j < remaps.length; j++) {
				blocks = remaps[j].getMemoryBlocks();
				for (int k = 0; k < blocks.length; k++) {
					if (blocks[k].getType() ==  PxTypedMemoryBlock.MemoryBlockType.Address && blocks[k].getName().equalsIgnoreCase(addressBlockID)) {
						return PxConfigUtility.getStringValue(curr,((PxAddressBlockBaseXml)blocks[k]).getBlockSize().getRange());
					}
					if (blocks[k].getType() == PxTypedMemoryBlock.MemoryBlockType.Bank) {
						bank = (PxMemoryBankXml)blocks[k];
						block = getAddressBlock(bank,addressBlockID);
						if (block != null) {
							return PxConfigUtility.getStringValue(curr,block.getBlockSize().getRange());
						}
					}	
				}
			}
		}
		// search in address spaces
		PxAddressSpaceXml[] spaces = compXml.getAddressSpaces();
		for(int i = 0; i < spaces.length; i++) {
			blocks = spaces[i].getLocalMemoryMap().getMemoryBlocks();
			for (int j = 0; j < blocks.length; j++) {
				if (blocks[j].getType() ==  PxTypedMemoryBlock.MemoryBlockType.Address && blocks[j].getName().equalsIgnoreCase(addressBlockID)) {
					return PxConfigUtility.getStringValue(curr,((PxAddressBlockBaseXml)blocks[j]).getBlockSize().getRange());
				}
				if (blocks[j].getType() == PxTypedMemoryBlock.MemoryBlockType.Bank) {
					bank = (PxMemoryBankXml)blocks[j];
					block = getAddressBlock(bank,addressBlockID);
					if (block != null) {
						return PxConfigUtility.getStringValue(curr,block.getBlockSize().getRange());
					}		
				}
			}
		}
		return null;
	}
	public BigInteger getAddressBlockWidth(String addressBlockID) throws RemoteException {
		
		return null;
	}

	public String getAddressBlockEndianness(String addressBlockID) throws RemoteException {
		
		return null;
	}

	public String getAddressBlockUsage(String addressBlockID) throws RemoteException {
		
		return null;
	}

	public boolean getAddressBlockVolatility(String addressBlockID) throws RemoteException {
		
		return false;
	}

	public String getAddressBlockAccess(String addressBlockID) throws RemoteException {
		
		return null;
	}

	public String getAddressBlockRegisterIDs(String addressBlockID) throws RemoteException {
		
		return null;
	}

	public BigInteger[] getRegisterDimensions(String registerID) throws RemoteException {
		
		return new BigInteger[0];
	}

	public String getRegisterAddressOffset(String registerID) throws RemoteException {
		
		return null;
	}

	public BigInteger getRegisterSize(String registerID) throws RemoteException {
		
		return null;
	}

	public boolean getRegisterVolatility(String registerID) throws RemoteException {
		
		return false;
	}

	public String getRegisterAccess(String registerID) throws RemoteException {
		
		return null;
	}

	public String getRegisterResetValue(String registerID) throws RemoteException {
		
		return null;
	}

	public String getRegisterResetMask(String registerID) throws RemoteException {
		
		return null;
	}

	public String[] getRegisterFieldIDs(String registerID) throws RemoteException {
		
		return new String[0];
	}

	public BigInteger getRegisterFieldBitOffset(String regFieldID) throws RemoteException {
		
		return null;
	}

	public BigInteger getRegisterFieldBitWidth(String regFieldID) throws RemoteException {
		
		return null;
	}

	public String getRegisterFieldAccess(String regFieldID) throws RemoteException {
		
		return null;
	}

	public String[] getRegisterFieldValueIDs(String regFieldID) throws RemoteException {
		
		return new String[0];
	}

	public String getRegisterFieldValue(String regFieldValueID) throws RemoteException {
		
		return null;
	}

	public String getRegisterFieldValueName(String regFieldValueID) throws RemoteException {
		
		return null;
	}

	public String getBankAlignment(String bankID) throws RemoteException {
		
		return null;
	}

	public String getBankBaseAddress(String bankID) throws RemoteException {
		
		return null;
	}

	public String getBankUsage(String bankID) throws RemoteException {
		
		return null;
	}

	public boolean getBankVolatility(String bankID) throws RemoteException {
		
		return false;
	}

	public String getBankAccess(String bankID) throws RemoteException {
		
		return null;
	}

	public String getSubspaceMapMasterID(String subspaceMapID) throws RemoteException {
		
		return null;
	}

	public String getSubspaceMapBaseAddress(String subspaceMapID) throws RemoteException {
		
		return null;
	}

	/**
	 * Memory map names of the component in order, after storing it in lastComponent; an unknown ID
	 * gives an empty array.
	 */
	public String[] getComponentMemoryMapIDs(String componentID) throws RemoteException {
		lastComponent = currentDesign.getSubComponent(componentID);
		if(lastComponent == null)
			return new String[0];
		
		lastCompXml = lastComponent.getStaticData();
		PxMemoryMapXml[] maps = lastCompXml.getMemoryMaps();
		String[] IDs = new String[maps.length];
		for(int i = 0; i < maps.length; i++) {
			IDs[i] = maps[i].getName();
		}
		
		return IDs;
	}
	
	public String[] getMemoryMapRemapElementIDs(String memoryMapID) throws RemoteException {
		
		return new String[0];
	}

	public String getMemoryRemapStateID(String memoryRemapID) throws RemoteException {
		
		return null;
	}

	public BigInteger getMemoryMapBitsInLAU(String memoryMapID) throws RemoteException {
		
		return null;
	}

	public String getViewDesignID(String viewID) throws RemoteException {
		
		return null;
	}

	public String[] getViewEnvIdentifiers(String viewID) throws RemoteException {
		
		return new String[0];
	}

	// Name of the programming language used in this view
	public String getViewLanguage(String viewID) throws RemoteException {
		// Uses currentComponent's static data, or lastComponent's when none is set, and returns
		// the language of the first view named viewID ignoring case that has a hardware
		// representation with a language. Any other case gives null.
		PxComponentXml comp = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				comp = lastComponent.getStaticData();
				lastCompXml = comp;
			}
		} else {
			comp = currentComponent.getStaticData();
			compXml = comp;
		}
		if (comp != null && comp.getModel() != null) {
			PxViewXml[] views = comp.getModel().getViews();
			for(int i = 0; i < views.length ; i++) {
				if (views[i].getName().equalsIgnoreCase(viewID) 
						&& (views[i].getRepresentationType().equals(PxViewXml.ModelRepresentationType.hardware))
						&& ((PxComponentHwModelRepresentation) views[i].getModelRepresentation()).getLanguage() != null) {
					return ((PxComponentHwModelRepresentation)views[i].getModelRepresentation()).getLanguage().getLanguage();
				}
			}
		}
		return null;
	}

	public boolean getViewLanguageIsStrict(String viewID) throws RemoteException {
		
		return false;
	}
	
	/**
	 * Returns the model name of the first hardware view named viewID, ignoring case; non-hardware
	 * views with that name are skipped, and null comes back when none matches or no component is
	 * selected.
	 */
	public String getViewModelName(String viewID) throws RemoteException {
		PxComponentXml comp = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				comp = lastComponent.getStaticData();
				lastCompXml = comp;
			}
		} else {
			comp = currentComponent.getStaticData();
			compXml = comp;
		}
		if (comp != null && comp.getModel() != null) {
			PxViewXml[] views = comp.getModel().getViews();
			for(int i = 0; i < views.length ; i++) {
				if (views[i].getName().equalsIgnoreCase(viewID) 
						&& (views[i].getRepresentationType().equals(PxViewXml.ModelRepresentationType.hardware))) {
					return ((PxComponentHwModelRepresentation)views[i].getModelRepresentation()).getModelName();
				}
			}
		}
		return null;
	}

	public String[] getViewDefaultFileBuilderIDs(String viewID) throws RemoteException {
		
		return new String[0];
	}

	/**
	 * Returns the file set references of the first hardware view named viewID, ignoring case, or
	 * an empty array when there is none.
	 */
	public String[] getViewFileSetIDs(String viewID) throws RemoteException {
		PxComponentXml comp = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				comp = lastComponent.getStaticData();
				lastCompXml = comp;
			}
		} else {
			comp = currentComponent.getStaticData();
			compXml = comp;
		}
		if (comp != null && comp.getModel() != null) {
			PxViewXml[] views = comp.getModel().getViews();
			for(int i = 0; i < views.length ; i++) {
				if (views[i].getName().equalsIgnoreCase(viewID) 
						&& (views[i].getRepresentationType().equals(PxViewXml.ModelRepresentationType.hardware))) {
					return ((PxComponentHwModelRepresentation)views[i].getModelRepresentation()).getFileSets();
				}
			}
		}
		return new String[0];
	}

	public String getViewPortConstraintSetIDs(String portID, String viewID) throws RemoteException {
		
		return null;
	}

	public String[] getViewWhiteboxElementRefIDs(String viewID) throws RemoteException {
		
		return new String[0];
	}

	public String getPortStyle(String portID) throws RemoteException {
		
		return null;
	}

	/**
	 * Returns the direction, as a string, of the wire-style port named portID ignoring case; a
	 * transactional port with that name is skipped, so the result is null.
	 */
	public String getPortDirection(String portID) throws RemoteException {
		PxComponentXml comp = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				comp = lastComponent.getStaticData();
				lastCompXml = comp;
			}
		} else {
			comp = currentComponent.getStaticData();
			compXml = comp;
		}
		if (comp != null && comp.getModel() != null) {
			PxPortXml[] ports = comp.getModel().getPorts();
			for(int i = 0; i < ports.length; i++) {
				if (ports[i].getName().equalsIgnoreCase(portID)
						&& ports[i].getStyle().equals(PxPortXml.PortStyle.wire)) {
					return ((PxWireXml)ports[i].getPortStyle()).getDirection().toString();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the left and right bounds of a vector wire port, each resolved against the selected
	 * component as an int and widened to BigInteger. A wire declared with left 7 and right 0 gives
	 * [7, 0]; a scalar wire, a non-wire port or an unknown name gives an empty array.
	 */
	public BigInteger[] getPortRange(String portID) throws RemoteException {
		PxComponentXml comp = null;
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				comp = lastComponent.getStaticData();
				lastCompXml = comp;
				curr = lastComponent;
			}
		} else {
			comp = currentComponent.getStaticData();
			compXml = comp;
			curr = currentComponent;
		}
		if (comp != null && comp.getModel() != null) {
			PxPortXml[] ports = comp.getModel().getPorts();
			for(int i = 0; i < ports.length; i++) {
				if (ports[i].getName().equalsIgnoreCase(portID)
						&& ports[i].getStyle().equals(PxPortXml.PortStyle.wire) 
						&& ((PxWireXml)ports[i].getPortStyle()).getVector() != null) {
					BigInteger[] range = new BigInteger[2];
					int left = PxConfigUtility.getIntegerValue(curr,((PxWireXml)ports[i].getPortStyle()).getVector().getLeft());
					range[0] = BigInteger.valueOf(left);
					int right = PxConfigUtility.getIntegerValue(curr,((PxWireXml)ports[i].getPortStyle()).getVector().getRight());
					range[1] = BigInteger.valueOf(right);
					return range;
				}
			}
		}
		return new BigInteger[0];
	}

	public String getPortTypeDefIDs(String portID) throws RemoteException {
		
		return null;
	}

	public String getPortServiceID(String portID) throws RemoteException {
		
		return null;
	}

	public String getPortAccessType(String portID) throws RemoteException {
		
		return null;
	}

	/**
	 * Returns the access handle of the transactional port named portID ignoring case; a wire port
	 * with that name yields null.
	 */
	public String getPortAccessHandle(String portID) throws RemoteException {
		PxComponentXml comp = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				comp = lastComponent.getStaticData();
				lastCompXml = comp;
			}
		} else {
			comp = currentComponent.getStaticData();
			compXml = comp;
		}
		if (comp != null && comp.getModel() != null) {
			PxPortXml[] ports = comp.getModel().getPorts();
			for(int i = 0; i < ports.length; i++) {
				if (ports[i].getName().equalsIgnoreCase(portID)
						&& ports[i].getStyle().equals(PxPortXml.PortStyle.transactional)) {
					return ((PxTransactionalXml)ports[i].getPortStyle()).getPortAccessHandle();
				}
			}
		}
		return null;
	}

	public String getPortMaxAllowedConnections(String portID) throws RemoteException {
		
		return null;
	}

	public String getPortMinAllowedConnections(String portID) throws RemoteException {
		
		return null;
	}

	public String getPortDefaultValue(String portID) throws RemoteException {
		
		return null;
	}

	public String getPortClockDriverID(String portID) throws RemoteException {
		
		return null;
	}

	public float getClockDriverPeriod(String clockDriverID) throws RemoteException {
		
		return 0.0f;
	}

	public float getClockDriverPulseOffset(String clockDriverID) throws RemoteException {
		
		return 0.0f;
	}

	public String getClockDriverPulseValue(String clockDriverID) throws RemoteException {
		
		return null;
	}

	public float getClockDriverPulseDuration(String clockDriverID) throws RemoteException {
		
		return 0.0f;
	}

	public String getClockDriverName(String clockDriverID) throws RemoteException {
		
		return null;
	}

	public String getClockDriverSource(String clockDriverID) throws RemoteException {
		
		return null;
	}

	public String getPortSingleShotDriverID(String portID) throws RemoteException {
		
		return null;
	}

	public float getPortSingleShotPulseOffset(String singleShotDriverID) throws RemoteException {
		
		return 0.0f;
	}

	public String getPortSingleShotPulseValue(String singleShotDriverID) throws RemoteException {
		
		return null;
	}

	public float getPortSingleShotPulseDuration(String singleShotDriverID) throws RemoteException {
		
		return 0.0f;
	}

	public String[] getPortConstraintSetIDs(String portID) throws RemoteException {
		
		return new String[0];
	}

	public String getTypeDefTypeName(String typeDefID) throws RemoteException {
		
		return null;
	}

	public boolean getTypeDefConstrained(String typeDefID) throws RemoteException {
		
		return false;
	}

	public boolean getTypeDefImplicit(String typeDefID) throws RemoteException {
		
		return false;
	}

	public String[] getTypeDefTypeDefinitions(String typeDefID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getTypeDefTypeViewIDs(String typeDefID) throws RemoteException {
		
		return new String[0];
	}

	public String getAbstractionDefServiceInitiative(String abstractionServiceID) throws RemoteException {
		
		return null;
	}

	public String getAbstractionDefServiceIDs(String abstractionServiceID) throws RemoteException {
		
		return null;
	}

	public String getServiceInitiative(String serviceID) throws RemoteException {
		
		return null;
	}

	public String getServiceTypeDefIDs(String serviceID) throws RemoteException {
		
		return null;
	}

	public String getPortConstraintSetReferenceName(String portConstraintSetID) throws RemoteException {
		
		return null;
	}

	public BigInteger[] getPortConstraintSetDriveretRange(String portConstraintSetID) throws RemoteException {
		
		return new BigInteger[0];
	}

	public String[] getPortConstraintSetDriveConstraintIDs(String portConstraintSetID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getPortConstraintSetLoadConstraintIDs(String portConstraintSetID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getPortConstraintSetTimingConstraintIDs(String portConstraintSetID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getDriveConstraintType(String driveConstraintID) throws RemoteException {
		
		return new String[0];
	}

	public String getDriveConstraintValue(String driveConstraintID) throws RemoteException {
		
		return null;
	}

	public String[] getLoadConstraintType(String loadConstraintID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getLoadConstraintValue(String loadConstraintID) throws RemoteException {
		
		return new String[0];
	}

	public BigInteger getLoadConstraintCount(String loadConstraintID) throws RemoteException {
		
		return null;
	}

	public String[] getTimingConstraintClockDetails(String timingConstraintID) throws RemoteException {
		
		return new String[0];
	}

	public float getTimingConstraintValue(String timingConstraintID) throws RemoteException {
		
		return 0.0f;
	}

	/**
	 * Finds the first file, across all file sets of the selected component in order, whose ID
	 * equals fileID ignoring case. Its name is resolved against the component's configuration, and
	 * with resolve true it is further passed through the component's locatePath. No component or
	 * no match gives null.
	 */
	public String getFileName(String fileID,boolean resolve) throws RemoteException {
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				curr = lastComponent;
			}
		} else {
			curr =  currentComponent;
		}
		if (curr == null) {
			return null;
		}
		PxFileSetXml[] fileSets = curr.getStaticData().getFileSets();
		for(int j = 0; j < fileSets.length; j++) {
			for (int i = 0; i < fileSets[j].getFiles().length; i++) {
				if (fileSets[j].getFiles()[i].getFileId().equalsIgnoreCase(fileID)) {
					if (resolve) {
						return curr.locatePath(PxConfigUtility.getStringValue(curr,fileSets[j].getFiles()[i].getFileName()));
					} 
					else {
						return PxConfigUtility.getStringValue(curr,fileSets[j].getFiles()[i].getFileName());
					}
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Returns the file type of the builder found by getFileBuilder, as stored and without
	 * resolving configuration values; null when no component is selected or no builder matches.
	 */
	public String getFileBuilderFileType(String fileBuilderID) throws RemoteException {
		PxComponentXml comp = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				comp = lastComponent.getStaticData();
				lastCompXml = comp;
			}
		} else {
			comp = currentComponent.getStaticData();
			compXml = comp;
		}
		if (comp != null) {	
			PxFileBuilderXml builder = getFileBuilder(comp,fileBuilderID);
			if (builder != null ) {
				return builder.getFileType();
			}
		}
		return null;
	}
	
	
	/**
	 * Returns the builder's command resolved against the selected component, so configured values
	 * are substituted.
	 */
	public String getFileBuilderCommand(String fileBuilderID) throws RemoteException {
		PxComponentXml comp = null;
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				comp = lastComponent.getStaticData();
				lastCompXml = comp;
				curr = lastComponent;
			}
		} else {
			comp = currentComponent.getStaticData();
			compXml = comp;
			curr = currentComponent;
		}
		if (comp != null) {				
			PxFileBuilderXml builder = getFileBuilder(comp,fileBuilderID);
			if (builder != null ) {
				return PxConfigUtility.getStringValue(curr,builder.getCommand());
			}
		}
		return null;
	}
	
	
	/**
	 * Same lookup as getFileBuilderCommand, but returns the builder's flags resolved against the
	 * selected component.
	 */
	public String getFileBuilderFlags(String fileBuilderID) throws RemoteException {
		PxComponentXml comp = null;
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				comp = lastComponent.getStaticData();
				lastCompXml = comp;
				curr = lastComponent;
			}
		} else {
			comp = currentComponent.getStaticData();
			compXml = comp;
			curr = currentComponent;
		}
		if (comp != null) {				
			PxFileBuilderXml builder = getFileBuilder(comp,fileBuilderID);
			if (builder != null ) {
				return PxConfigUtility.getStringValue(curr,builder.getFlags());
			}
		}
		return null;
	}
	// searches executable images, then hardware views, then file sets
	private PxFileBuilderXml getFileBuilder(PxComponentXml comp,String fileBuilderID) {
		// Within each of the three places, the first builder whose name equals fileBuilderID
		// ignoring case wins, so an image builder hides a view or file set builder of the same
		// name. Images without language tools are skipped; null means no builder matched.
		PxFileBuilderXml[] builders;
    	for (int i = 0; i < comp.getAddressSpaces().length; i++) {
			PxExecutableImageXml[] images = comp.getAddressSpaces()[i].getExecutableImages();
			for (int j = 0; j < images.length; j++) {
				if (images[j].getLanguageTools() != null) {
					builders = images[j].getLanguageTools().getFileBuilders();
					for (int k = 0; k < builders.length; k++) {
						if (builders[k].getName().equalsIgnoreCase(fileBuilderID)) {
							return builders[k];
						}		
					}
				}
    	    }
    	}
    	
    	//gets builder from view
    	if (comp.getModel() != null) {
    		for (int i = 0; i < comp.getModel().getViews().length; i++) {
    			if (comp.getModel().getViews()[i].getRepresentationType() == PxViewXml.ModelRepresentationType.hardware) {
    				PxComponentHwModelRepresentation view = (PxComponentHwModelRepresentation)comp.getModel().getViews()[i].getModelRepresentation();
    				builders = view.getDefaultFileBuilders();
    				for (int k = 0; k < builders.length; k++) {
						if (builders[k].getName().equalsIgnoreCase(fileBuilderID)) {
							return builders[k];
						}		
					}	
    			}
    		}
    	}
    	
    	//gets builder from file set
    	for (int i = 0; i < comp.getFileSets().length; i++) {
    		builders = comp.getFileSets()[i].getFileBuilders();
    		for (int k = 0; k < builders.length; k++) {
				if (builders[k].getName().equalsIgnoreCase(fileBuilderID)) {
					return builders[k];
				}		
			}	
    	}
		return null;
	}
	
	public boolean getFileBuilderReplaceDefaultFlags(String fileBuilderID) throws RemoteException {
		return false;
	}

	public String[] getFileSetGroups(String fileSetID) throws RemoteException {
		
		return new String[0];
	}

	/**
	 * Returns the file IDs of the named file set on the selected component, in file order; no
	 * selected component gives an empty array.
	 */
	public String[] getFileSetFileIDs(String fileSetID) throws RemoteException {
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				curr = lastComponent;
			}
		} else {
			curr =  currentComponent;
		}
		if (curr == null) {
			return new String[0];
		}
		PxFileSetXml fileSet = curr.getFileSet(fileSetID).getStaticData();
		String[] ret = new String[fileSet.getFiles().length];
		for(int i = 0; i < ret.length; i++)
			ret[i] = fileSet.getFiles()[i].getFileId();
		return ret;
	}

	/**
	 * Returns the file types of the first file whose ID equals fileID ignoring case, searching all
	 * file sets in order; empty when not found.
	 */
	public String[] getFileType(String fileID) throws RemoteException {
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				curr = lastComponent;
			}
		} else {
			curr =  currentComponent;
		}
		if (curr == null) {
			return new String[0];
		}
		PxFileSetXml[] fileSets = curr.getStaticData().getFileSets();
		for(int j = 0; j < fileSets.length; j++) {
			for (int i = 0; i < fileSets[j].getFiles().length; i++) {
				if (fileSets[j].getFiles()[i].getFileId().equalsIgnoreCase(fileID)) {
					return fileSets[j].getFiles()[i].getFileTypes();
				}
			}
		}
		return new String[0];
	}

	/**
	 * Include-file flag of the first file whose ID matches ignoring case; false when not found or
	 * when no component is selected.
	 */
	public boolean getFileIsIncludeFile(String fileID) throws RemoteException {
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				curr = lastComponent;
			}
		} else {
			curr =  currentComponent;
		}
		if (curr == null) {
			return false;
		}
		PxFileSetXml[] fileSets = curr.getStaticData().getFileSets();
		for(int j = 0; j < fileSets.length; j++) {
			for (int i = 0; i < fileSets[j].getFiles().length; i++) {
				if (fileSets[j].getFiles()[i].getFileId().equalsIgnoreCase(fileID)) {
					return fileSets[j].getFiles()[i].isInclude();
				}
			}
		}
		return false;
	}

	/**
	 * External declarations flag of the first matching file, found the same way as in
	 * getFileIsIncludeFile; false when none matches.
	 */
	public boolean getFileHasExternalDeclarations(String fileID) throws RemoteException {
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				curr = lastComponent;
			}
		} else {
			curr =  currentComponent;
		}
		if (curr == null) {
			return false;
		}
		PxFileSetXml[] fileSets = curr.getStaticData().getFileSets();
		for(int j = 0; j < fileSets.length; j++) {
			for (int i = 0; i < fileSets[j].getFiles().length; i++) {
				if (fileSets[j].getFiles()[i].getFileId().equalsIgnoreCase(fileID)) {
					return fileSets[j].getFiles()[i].isExternalDeclarations();
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Logical name of the first file whose ID matches ignoring case, as stored and without
	 * resolving; null when not found.
	 */
	public String getFileLogicalName(String fileID) throws RemoteException {
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				curr = lastComponent;
			}
		} else {
			curr =  currentComponent;
		}
		if (curr == null) {
			return null;
		}
		PxFileSetXml[] fileSets = curr.getStaticData().getFileSets();
		for(int j = 0; j < fileSets.length; j++) {
			for (int i = 0; i < fileSets[j].getFiles().length; i++) {
				if (fileSets[j].getFiles()[i].getFileId().equalsIgnoreCase(fileID)) {
					return fileSets[j].getFiles()[i].getLogicalName();
				}
			}
		}
		return null;
	}

	/**
	 * Whether the first matching file uses its default logical name; false when not found or when
	 * no component is selected.
	 */
	public boolean getFileLogicalNameDefault(String fileID) throws RemoteException {
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				curr = lastComponent;
			}
		} else {
			curr =  currentComponent;
		}
		if (curr == null) {
			return false;
		}
		PxFileSetXml[] fileSets = curr.getStaticData().getFileSets();
		for(int j = 0; j < fileSets.length; j++) {
			for (int i = 0; i < fileSets[j].getFiles().length; i++) {
				if (fileSets[j].getFiles()[i].getFileId().equalsIgnoreCase(fileID)) {
					return fileSets[j].getFiles()[i].isDefaultLogicalName();
				}
			}
		}
		return false;
	}
	
	/**
	 * Exported names of the first matching file; an empty array when the file is not found or no
	 * component is selected.
	 */
	public String[] getFileExportedNames(String fileID) throws RemoteException {
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				curr = lastComponent;
			}
		} else {
			curr =  currentComponent;
		}
		if (curr == null) {
			return new String[0];
		}
		PxFileSetXml[] fileSets = curr.getStaticData().getFileSets();
		for(int j = 0; j < fileSets.length; j++) {
			for (int i = 0; i < fileSets[j].getFiles().length; i++) {
				if (fileSets[j].getFiles()[i].getFileId().equalsIgnoreCase(fileID)) {
					return fileSets[j].getFiles()[i].getExportedNames();
				}
			}
		}
		return new String[0];
	}
	
	/**
	 * Resolves the build command of the first matching file against the selected component; null
	 * when not found.
	 */
	public String getFileBuildCommandName(String fileID) throws RemoteException {
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				curr = lastComponent;
			}
		} else {
			curr =  currentComponent;
		}
		if (curr == null) {
			return null;
		}
		PxFileSetXml[] fileSets = curr.getStaticData().getFileSets();
		for(int j = 0; j < fileSets.length; j++) {
			for (int i = 0; i < fileSets[j].getFiles().length; i++) {
				if (fileSets[j].getFiles()[i].getFileId().equalsIgnoreCase(fileID)) {
					return PxConfigUtility.getStringValue(curr,fileSets[j].getFiles()[i].getBuildCommand().getCommand());
				}
			}
		}
		return null;
	}

	/**
	 * The default flags for building the file, passed on to the build
	 * command.
	 * @param fileID  The ID of the file.
	 * @return The build command flags.
	 * @throws RemoteException if an error occurs during the operation.
	 */
	public String getFileBuildCommandFlags(String fileID) throws RemoteException {
		// The component is chosen as in the other file lookups, currentComponent first, and the
		// flags are resolved against it; an unknown file gives null.
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				curr = lastComponent;
			}
		} else {
			curr =  currentComponent;
		}
		if (curr == null) {
			return null;
		}
		PxFileSetXml[] fileSets = curr.getStaticData().getFileSets();
		for(int j = 0; j < fileSets.length; j++) {
			for (int i = 0; i < fileSets[j].getFiles().length; i++) {
				if (fileSets[j].getFiles()[i].getFileId().equalsIgnoreCase(fileID)) {
					return PxConfigUtility.getStringValue(curr,fileSets[j].getFiles()[i].getBuildCommand().getFlags());
				}
			}
		}
		return null;
	}

	/**
	 * Indicates if flags added by a lower priority for the same file
	 * should be appended to these flags.
	 * @param fileID  The ID of the file.
	 * @return True when appended.
	 * @throws RemoteException if an error occurs during the operation.
	 */
	public boolean getFileBuildCommandFlagsIsAppend(String fileID) throws RemoteException {
		// Reads the append flag from the build command of the first file whose ID matches ignoring
		// case; false when there is no such file or no selected component.
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				curr = lastComponent;
			}
		} else {
			curr =  currentComponent;
		}
		if (curr == null) {
			return false;
		}
		PxFileSetXml[] fileSets = curr.getStaticData().getFileSets();
		for(int j = 0; j < fileSets.length; j++) {
			for (int i = 0; i < fileSets[j].getFiles().length; i++) {
				if (fileSets[j].getFiles()[i].getFileId().equalsIgnoreCase(fileID)) {
					return fileSets[j].getFiles()[i].getBuildCommand().isFlagsAppended();
				}
			}
		}
		return false;
	}
	
	/**
	 * Setting this to true causes all default flags to be ignored for
	 * this file.
	 * @param fileID  The ID of the file.
	 * @return True to replace the default.
	 * @throws RemoteException if an error occurs during the operation.
	 */
	public boolean getFileBuildCommandReplaceDefaultFlags(String fileID) throws RemoteException {
		return false;
	}

	/**
	 * The name of the target to be built by the build command.
	 * @param fileID  The ID of the file.
	 * @return The target name.
	 * @throws RemoteException if an error occurs during the operation.
	 */
	public String getFileBuildCommandTargetName(String fileID) throws RemoteException {
		return null;
	}

	public String[] getFileDependencies(String fileID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getFileDefineSymbolIDs(String fileID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getFileImageTypes(String fileID) throws RemoteException {
		
		return new String[0];
	}
	
	public String[] getFileSetFileBuilderIDs(String fileSetID) throws RemoteException {
		
		return new String[0];
	}

	/**
	 * Returns the dependency entries of the named file set on the selected component; no selected
	 * component gives an empty array.
	 */
	public String[] getFileSetDependencies(String fileSetID) throws RemoteException {
		PxComponent curr = null;
		if (currentComponent == null) {
			if (lastComponent != null) {
				curr = lastComponent;
			}
		} else {
			curr =  currentComponent;
		}
		if (curr == null) {
			return new String[0];
		}
		PxFileSetXml fileSet = curr.getFileSet(fileSetID).getStaticData();
		if (fileSet != null) {
			return fileSet.getDependency();
		}
		return new String[0];
	}

	public String[] getFileSetFunctionIDs(String fileSetID) throws RemoteException {
		
		return new String[0];
	}

	public boolean getFunctionReplicate(String functionID) throws RemoteException {
		
		return false;
	}

	public String getFunctionEntryPoint(String functionID) throws RemoteException {
		
		return null;
	}

	public String getFunctionFileID(String functionID) throws RemoteException {
		
		return null;
	}

	public String getFunctionReturnType(String functionID) throws RemoteException {
		
		return null;
	}

	public String[] getFunctionArgumentIDs(String functionID) throws RemoteException {
		
		return new String[0];
	}

	public String getFunctionArgumentDataType(String argumentID) throws RemoteException {
		
		return null;
	}

	public boolean getFunctionDisabled(String functionID) throws RemoteException {
		
		return false;
	}

	public String[] getFunctionSourceFileIDs(String functionID) throws RemoteException {
		
		return new String[0];
	}

	public String getFunctionSourceFileName(String functionSourceFileID) throws RemoteException {
		
		return null;
	}

	public String getFunctionSourceFileType(String functionSourceFileID) throws RemoteException {
		
		return null;
	}

	public String getWhiteboxElementRefID(String whiteboxRefID) throws RemoteException {
		
		return null;
	}

	public String[] getWhiteboxRefPathIDs(String whiteboxRefID) throws RemoteException {
		
		return new String[0];
	}

	public String getWhiteboxRefPathName(String whiteboxRefPathID) throws RemoteException {
		
		return null;
	}

	public BigInteger[] getWhiteboxRefPathRange(String whiteboxRefPathID) throws RemoteException {
		
		return new BigInteger[0];
	}

	public String getWhiteboxElementType(String whiteboxElementID) throws RemoteException {
		
		return null;
	}

	public boolean getWhiteboxElementDrivable(String whiteboxElementID) throws RemoteException {
		
		return false;
	}

	public String getWhiteboxElementRegisterID(String whiteboxElementID) throws RemoteException {
		
		return null;
	}

	public String getGeneratorScope(String generatorID) throws RemoteException {
		
		return null;
	}

	public boolean getGeneratorIsHidden(String generatorID) throws RemoteException {
		
		return false;
	}

	public float getGeneratorPhase(String generatorID) throws RemoteException {
		
		return 0.0f;
	}

	public String getGeneratorPhaseScope(String generatorID) throws RemoteException {
		
		return null;
	}

	public String getGeneratorApiType(String generatorID) throws RemoteException {
		
		return null;
	}

	public String getGeneratorExecutable(String generatorID) throws RemoteException {
		
		return null;
	}

	public String[] getGeneratorGroups(String generatorID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getGeneratorTransportMethods(String generatorID) throws RemoteException {
		
		return new String[0];
	}

	public String getBusDefinitionID(String[] vlnvValue) throws RemoteException {
		
		return null;
	}

	public String[] getBusDefinitionVLNV(String busdefID) throws RemoteException {
		
		return new String[0];
	}

	public boolean getBusDefinitionDirectConnection(String busdefID) throws RemoteException {
		
		return false;
	}

	public String[] getBusDefinitionExtends(String busdefID) throws RemoteException {
		
		return new String[0];
	}

	public BigInteger getBusDefinitionMaxMasters(String busdefID) throws RemoteException {
		
		return null;
	}

	public BigInteger getBusDefinitionMaxSlaves(String busdefID) throws RemoteException {
		
		return null;
	}

	public String[] getBusDefinitionSystemGroupNames(String busdefID) throws RemoteException {
		
		return new String[0];
	}

	public String getAbstractionDefID(String[] vlnvValue) throws RemoteException {
		
		return null;
	}

	public String[] getAbstractionDefVLNV(String abstractionDefID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractionDefBusTypeVLNV(String abstractionDefID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractionDefPortIDs(String abstractionDefID) throws RemoteException {
		
		return new String[0];
	}

	public String getAbstractionDefPortLogicalName(String abstractionDefPortID) throws RemoteException {
		
		return null;
	}

	public String[] getAbstractionDefPortMirroredConstraintIDs(String abstractionDefPortModeID) throws RemoteException {
		
		return new String[0];
	}

	public BigInteger getAbstractionDefPortModeBitWidth(String abstractionDefPortModeID) throws RemoteException {
		
		return null;
	}

	public String getAbstractionDefPortModeDirection(String abstractionDefPortModeID) throws RemoteException {
		
		return null;
	}

	public String getAbstractionDefPortModeGroup(String abstractionDefPortModeID) throws RemoteException {
		
		return null;
	}

	public boolean getAbstractionDefPortRequiresDriver(String abstractionDefPortID) throws RemoteException {
		
		return false;
	}

	public String getAbstractionDefPortRequiredDriverType(String abstractionDefPortID) throws RemoteException {
		
		return null;
	}

	public String getAbstractionDefPortStyle(String abstractionDefPortID) throws RemoteException {
		
		return null;
	}

	public boolean getAbstractionDefPortIsAddress(String abstractionDefPortID) throws RemoteException {
		
		return false;
	}

	public boolean getAbstractionDefPortIsData(String abstractionDefPortID) throws RemoteException {
		
		return false;
	}

	public boolean getAbstractionDefPortIsClock(String abstractionDefPortID) throws RemoteException {
		
		return false;
	}

	public boolean getAbstractionDefPortIsReset(String abstractionDefPortID) throws RemoteException {
		
		return false;
	}

	public String[] getAbstractionDefPortModeID(String abstractionDefPortID, String modeValue) throws RemoteException {
		
		return new String[0];
	}

	public String getAbstractionDefPortModePresence(String abstractionDefPortModeID) throws RemoteException {
		
		return null;
	}

	public String getAbstractionDefPortModeServiceIDs(String abstractionDefPortModeID) throws RemoteException {
		
		return null;
	}

	public String[] getAbstractionDefPortNonMirroredConstraintIDs(String abstractionDefPortModeID) throws RemoteException {
		
		return new String[0];
	}
	
	public String getAbstractionDefPortModeGroup(String[] abstractionDefPortModeID) throws RemoteException {
		
		return null;
	}
	
	public BigInteger getAbstractionDefPortModeBitWidth(String[] abstractionDefPortModeID) throws RemoteException {
		
		return null;
	}
	
	public String getAbstractionDefPortModeDirection(String[] abstractionDefPortModeID) throws RemoteException {
		
		return null;
	}

	public String[] getAbstractionDefPortNonMirroredConstraintIDs(String[] abstractionDefPortModeID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractionDefPortMirroredConstraintIDs(String[] abstractionDefPortModeID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractionDefPortDriveConstraintIDs(String abstractionDefPortModeConstraintID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractionDefPortLoadConstraintIDs(String abstractionDefPortModeConstraintID) throws RemoteException {
		
		return new String[0];
	}

	public String[] getAbstractionDefPortTimingConstraintIDs(String abstractionDefPortModeConstraintID) throws RemoteException {
		
		return new String[0];
	}

	public String getAbstractionDefPortDefaultValue(String abstractionDefPortID) throws RemoteException {
		
		return null;
	}
	
	public String getAbstractionDefPortModePresence(String[] abstractionDefPortModeID) throws RemoteException {
		
		return null;
	}
	
	public String getAbstractionDefPortModeServiceIDs(String[] abstractionDefPortModeID) throws RemoteException {
		
		return null;
	}

	public String getVendorExtensions(String elementID) throws RemoteException {
		
		return null;
	}

	public String getVendorAttribute(String attrName, String elementID) throws RemoteException {
		
		return null;
	}

	public String[] getParameterIDs(String elementID) throws RemoteException {
		
		return new String[0];
	}

	public String getValue(String elementID) throws RemoteException {
		
		return null;
	}

	public String getValueAttribute(String attrName, String elementID) throws RemoteException {
		
		return null;
	}

	public String getModelParameterDataType(String parameterID) throws RemoteException {
		
		return null;
	}

	public String getModelParameterUsageType(String parameterID) throws RemoteException {
		
		return null;
	}

	public String getName(String elementID) throws RemoteException {
		
		return null;
	}
	
	public String getDescription(String elementID) throws RemoteException {
		
		return null;
	}

	public String getDisplayName(String elementID) throws RemoteException {
		
		return null;
	}

	public String getChoiceName(String choiceID) throws RemoteException {
		
		return null;
	}

	public String[] getChoiceEnumerationIDs(String choiceID) throws RemoteException {
		
		return new String[0];
	}

	public String getChoiceEnumerationValue(String choiceEnumerationID) throws RemoteException {
		
		return null;
	}

	public String getChoiceEnumerationText(String choiceEnumerationID) throws RemoteException {
		
		return null;
	}

	public String getChoiceEnumerationHelp(String choiceEnumerationID) throws RemoteException {
		
		return null;
	}

	public String[] getConfigurableElementDetails(String configurableElementID) throws RemoteException {
		
		return new String[0];
	}

	public boolean registerVLNV(String fileName, boolean replace) throws RemoteException {
		
		return false;
	}

	public String getXMLForVLNV(String[] vlnvValue) throws RemoteException {
		
		return null;
	}

	public String getGeneratorContextComponentInstanceID(String generatorName) throws RemoteException {
		
		return null;
	}	
	
	/**
	 * Logs the client's API version, failure mode and message both to the log and to the log file,
	 * and returns true for any parameters.
	 */
	public boolean init(String apiVersion, ApiFailureMode failureMode, String message) throws RemoteException {
		String msg = " - Initializing TGI client generator using the following parameters: \n"
			+ "\t API Version : " + apiVersion + "\n"
			+ "\t Failure Mode: " + failureMode + "\n"
			+ "\t Message     : " + message ;
		
		PxLog.info( this, msg );
		PxLog.logFileOnly( this, msg, false, msg );
		// We currently don't do anything with these messages.  So just return.
		return true;
	}

	public boolean message(String message, String severity) throws RemoteException {
		
		return false;
	}

	public String getErrorMessage(String callerIdent) throws RemoteException {
		
		return null;
	}

	public BigInteger getWarningCount(String callerIdent) throws RemoteException {
		
		return null;
	}
	
	public BigInteger end(BigInteger gen_status, String message) throws RemoteException {
		return null;
	}
	
	public boolean setPortMapRange(BigInteger[] nonNegativeIntegerArrayMessage, String portMapID) throws RemoteException {
		
		return false;
	}

	public boolean setBusInterfaceMasterBaseAddress(String baseAddressValue, String interfaceID) throws RemoteException {
		
		return false;
	}

	public boolean setRemapAddressValue(String remapAddressID, String spiritNumberTypeValue) throws RemoteException {
		
		return false;
	}

	public boolean setBusInterfaceMirroredSlaveRange(String interfaceID, String spiritNumberTypeValue) throws RemoteException {
		
		return false;
	}

	public boolean setBusInterfaceBitSteering(String bitSteeringValue, String interfaceID) throws RemoteException {
		
		return false;
	}

	public boolean setFileName(String fileID, String value) throws RemoteException {
		
		return false;
	}

	public boolean setFunctionDisabled(String functionID, boolean booleanValue) throws RemoteException {
		
		return false;
	}

	public BigInteger setLinkerCommandFileEnable(String linkerCommandFileID, boolean value) throws RemoteException {
		
		return null;
	}

	public boolean setFileBuildCommandName(String fileID, String value) throws RemoteException {
		
		return false;
	}

	public boolean setFileBuildCommandReplaceDefaultFlags(String fileID, boolean booleanValue) throws RemoteException {
		
		return false;
	}

	public boolean setFileBuildCommandFlags(String fileID, String value) throws RemoteException {
		
		return false;
	}

	public boolean setFileBuildCommandReplaceDefaultFlags(boolean booleanValue, String fileID) throws RemoteException {
		
		return false;
	}

	public boolean setFileBuildCommandTargetName(String fileID, String value) throws RemoteException {
		
		return false;
	}

	public boolean setFileBuilderCommand(String command, String fileBuilderID) throws RemoteException {
		
		return false;
	}

	public boolean setFileBuilderFlags(String fileBuilderID, String flags) throws RemoteException {
		
		return false;
	}

	public boolean setFileBuilderReplaceDefaultFlags(String fileBuilderID, boolean replaceDefaultFlags) throws RemoteException {
		
		return false;
	}

	public boolean setFunctionDisabled(boolean booleanValue, String functionID) throws RemoteException {
		
		return false;
	}

	public boolean setPortRange(BigInteger[] integerArrayMessage, String portID) throws RemoteException {
		
		return false;
	}

	public boolean setPortDefaultValue(String portID, String value) throws RemoteException {
		
		return false;
	}

	public boolean setPortMapRange(String portMapID, BigInteger[] nonNegativeIntegerArrayMessage) throws RemoteException {
		
		return false;
	}

	public boolean setPortRange(String portID, BigInteger[] integerArrayMessage) throws RemoteException {
		
		return false;
	}

	public boolean setPortSingleShotPulseDuration(String singleShotDriverID, float floatValue) throws RemoteException {
		
		return false;
	}

	public boolean setPortSingleShotPulseOffset(String singleShotDriverID, float floatValue) throws RemoteException {
		
		return false;
	}

	public boolean setClockDriverPeriod(String clockDriverID, float floatValue) throws RemoteException {
		
		return false;
	}

	public boolean setClockDriverPulseOffset(String clockDriverID, float floatValue) throws RemoteException {
		
		return false;
	}

	public boolean setClockDriverPulseValue(String clockDriverID, String spiritNumberTypeValue) throws RemoteException {
		
		return false;
	}

	public boolean setClockDriverPulseDuration(String clockDriverID, float floatValue) throws RemoteException {
		
		return false;
	}

	public boolean setPortSingleShotPulseOffset(float floatValue, String singleShotDriverID) throws RemoteException {
		
		return false;
	}

	public boolean setPortSingleShotPulseValue(String singleShotDriverID, String spiritNumberTypeValue) throws RemoteException {
		
		return false;
	}

	public boolean setPortSingleShotPulseDuration(float floatValue, String singleShotDriverID) throws RemoteException {
		
		return false;
	}

	
	/********************************
	 *DESIGN RELATED FUNCTIONS
	 *******************************/

	public String addComponentInstance(String description, String designID, String displayName, String instanceName, String[] vlnvValue)
			throws RemoteException {
		
		return null;
	}

	public boolean removeComponentInstance(String componentInstanceID) throws RemoteException {
		
		return false;
	}

	public boolean replaceComponentInstance( String componentInstanceID, String designID, String[] vlnvValue
			) throws RemoteException {
		
		return false;
	}

	public String addInterconnection(String component1Ref, String component2Ref, String description, String designID, String displayName, String interface1Ref, String interface2Ref, String name)
			throws RemoteException {
		
		return null;
	}

	public boolean removeInterconnection(String component1Ref, String component2Ref, String designID, String interface1Ref, String interface2Ref
			) throws RemoteException {
		
		return false;
	}

	public String addMonitorInterconnection(String componentInterfaceRef, String componentRef, String description, String designID, String displayName, String monitorInterfaceRef, String monitorRef, String name)
			throws RemoteException {
		
		return null;
	}

	public boolean removeMonitorInterconnection(String componentInterfaceRef, String componentRef, String designID, String monitorInterfaceRef, String monitorRef
			) throws RemoteException {
		
		return false;
	}

	public String addHierConnection( String busRef, String componentRef, String designID, String interfaceRef
			) throws RemoteException {
		
		return null;
	}

	public boolean removeHierConnection(String busRef, String componentRef, String designID)
			throws RemoteException {
		
		return false;
	}

	public String addAdHocConnection(String componentRef, String description, String designID, String displayName, String left, String name, String portRef, String right, String tiedValue)
			throws RemoteException {
		
		return null;
	}

	public String addAdHocInternalPortReference( String adHocConnectionID, String componentRef, String designID, String left, String portRef, String right
			) throws RemoteException {
		
		return null;
	}

	public String addComponentInstance(String designID, String[] vlnvValue, String instanceName, String displayName, String description)
			throws RemoteException {
		
		return null;
	}

	public String addAdHocExternalPortReference(
			String adHocConnectionID, String designID, String left, String portRef, String right
			) throws RemoteException {
		
		return null;
	}

	public boolean removeAdHocInternalPortReference(String adHocConnectionID, String componentRef, String designID, String portRef
			) throws RemoteException {
		
		return false;
	}

	public boolean removeAdHocExternalPortReference(String adHocConnectionID, String designID, String portRef
			) throws RemoteException {
		
		return false;
	}

	/**************************************************
	 *END OF DESIGN RELATED FUNCTIONS 
	 **********************************************/

	public BigInteger setAddressSpaceRange(String addressSpaceID, String range) throws RemoteException {
		 
		return null;
	}

	public BigInteger setAddressSpaceWidth(String addressSpaceID, BigInteger width) throws RemoteException {
		 
		return null;
	}

	public BigInteger setExecutableImageLinkerCommand(String executableImageID, String value) throws RemoteException {
		 
		return null;
	}

	public BigInteger setExecutableImageLinkerFlags(String executableImageID, String value) throws RemoteException {
		 
		return null;
	}

	public BigInteger setLinkerCommandFileName(String fileName, String linkerCommandFileID) throws RemoteException {
		 
		return null;
	}

	public BigInteger setLinkerCommandFileLineSwitch(String linkerCommandFileID, String value) throws RemoteException {
		 
		return null;
	}

	public BigInteger setLinkerCommandFileEnable(String linkerCommandFileID, String value) throws RemoteException {
		 
		return null;
	}

	public BigInteger setAddressBlockBaseAddress(String addressBlockID, String baseAddress) throws RemoteException {
		 
		return null;
	}

	public BigInteger setAddressBlockRange(String addressBlockID, String spiritNumberTypeValue) throws RemoteException {
		 
		return null;
	}

	public BigInteger setAddressBlockWidth(String addressBlockID, BigInteger nonNegativeIntegerValue) throws RemoteException {
		 
		return null;
	}

	public BigInteger setRegisterSize(String registerID, BigInteger size) throws RemoteException {
		 
		return null;
	}

	public BigInteger setRegisterResetValue(String registerID, String value) throws RemoteException {
		 
		return null;
	}

	public BigInteger setRegisterResetMask(String mask, String registerID) throws RemoteException {
		 
		return null;
	}

	public BigInteger setRegisterFieldBitWidth(String regFieldID, BigInteger width) throws RemoteException {
		 
		return null;
	}

	public BigInteger setBankBaseAddress(String bankID, String baseAddress) throws RemoteException {
		 
		return null;
	}

	public BigInteger setSubspaceMapBaseAddress(String spiritNumberTypeValue, String subspaceMapID)
			throws RemoteException {
		 
		return null;
	}

	public boolean setVendorExtensions(String elementID, String extensionText) throws RemoteException {
		 
		return false;
	}

	/**
	 * Sets the design that the instance and design queries read; getDesignID overwrites it from
	 * the runtime on its next call.
	 */
	public void setCurrentDesign(PxDesignImpl design) {
		currentDesign = design;
		
	}

	/**
	 * Selects the component that element lookups use ahead of lastComponent and caches its static
	 * data for getActiveCompXml. A null argument throws NullPointerException on the second line,
	 * after currentComponent has already been set to null.
	 */
	public void setCurrentComponent(PxComponent component) {
		currentComponent = component;
		compXml = currentComponent.getStaticData();		
	}

	/**
	 * Sets currentDesignID directly; getDesignID replaces it whenever the runtime reports a
	 * current design.
	 */
	public void setCurrentDesignID(String identifier) {
		currentDesignID = identifier;	
	}
	
	public BigInteger setVendorAttribute(String attrName, String attrValue, String elementID)
			throws RemoteException {
		 
		return null;
	}

	public boolean setValue(String elementID, String value) throws RemoteException {
		return false;
	}

	/**
	 * Reads two arguments; fewer than two throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		String rmiAddress = args[0];
		String wsdlURL = args[1];
	}

	/**
	 * Prints 1000 progress marks on one line and then the elapsed time in whole seconds; integer
	 * division truncates, so a run under one second prints 0.
	 */
	public static void generate(String rmiAddress, String wsdlURL) {

		long nanoStart = System.nanoTime();
		for (int k = 0; k < 1000; k++) {
			System.out.print("#");
		}
		System.out.println();
		long nanoEnd = System.nanoTime();
		long time = (nanoEnd - nanoStart) / 1000000000;
		System.out.println("Time: " + time);
	}

	protected static void setCall(Object call) {
		
	}
	
	protected static Object getCall() {
		
		return null;
	}
}
