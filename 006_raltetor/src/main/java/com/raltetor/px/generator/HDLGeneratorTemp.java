/*
 * Builds the connection model an HDL writer needs for one hierarchical component: a map from each
 * port to the connections that touch it, and a list of connections to emit. getConnectionList runs
 * its steps in a fixed order: bus interface pairs (with abstractors or adaptive channels where
 * needed), ad hoc nets, merging of multi-driven inputs, intermediate signals for unconnected ports
 * and unconnected vector slices, and last the rewriting of exported top-level ports. Each new
 * connection passes through validateConnection, which merges it with the connections already on
 * the same port. Port sorting, clock and reset driver code and generator-data writing support the
 * language-specific subclasses.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAbstractBusInterface;
import com.raltetor.PlatformExpress.design.PxAbstractComponent;
import com.raltetor.PlatformExpress.design.PxAbstractor;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxInternalPortReference;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxSignalMap;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxConnectionUtils;
import com.raltetor.PlatformExpressImpl.design.PinReflection;
import com.raltetor.PlatformExpressImpl.design.PxAdhocConnectionNets;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxExternalPortReferenceImpl;
import com.raltetor.PlatformExpressImpl.design.PxHierComponentImpl;
import com.raltetor.PlatformExpressImpl.design.PxInternalPortReferenceImpl;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.rtl.RTLPortImpl;
import com.raltetor.PlatformExpressImpl.util.PxPreference;
import com.raltetor.PlatformExpressImpl.util.PxPreferences;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.decoder.DecodeModuleGenerator;
import com.raltetor.px.hdl.RequiredDrivers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public abstract class HDLGeneratorTemp {

    /**
     * Platform line separator, appended by comment so that emitted comment lines end the way the
     * host system ends lines.
     */
    static final String NEWLINE = System.getProperty("line.separator");
    /**
     * Indentation unit of four spaces rather than a tab character.
     */
    static final String TAB = "    ";

    /**
     * Component whose design getDesign returns and whose ports the multi-driven merge looks up by
     * name. It is null until setTopLevelComponent runs, and until then getDesign throws a
     * NullPointerException.
     */
    private PxComponent top;

    /**
     *Offset for signal lists in HDL modules.
     */
    protected static final int SIGNAL_PADDING = 35;

    /**
     * Preference key read by isInlineDefaultPreference. A missing preference counts as false.
     */
    private static final String INLINE_DEFAULT_VALUE_PREFERENCE =
            "px.build.hdl.userStyle.InlineDefaultValueAssignment";

    /**
     * Keys of the three port-order preferences chosen by getSortKey. The value stored under the
     * chosen key names a sorter in pinSortersMap.
     */
    private static final String PXPREFERENCES_SORT_ORDER_TOP =
        "px." + "build.hdl.userStyle.portSortOrder.top";
    private static final String PXPREFERENCES_SORT_ORDER_DECODER =
        "px." + "build.hdl.userStyle.portSortOrder.decoder";
    private static final String PXPREFERENCES_SORT_ORDER_INSTANCES =
        "px." + "build.hdl.userStyle.portSortOrder.instances";

    /**
     * Maps each accepted port-order preference value to one shared sorter instance. A value that
     * is not one of these four keys finds no sorter in getPinsInOrder.
     */
    private static final Map pinSortersMap = new HashMap(4);
    static {
        pinSortersMap.put("XML", new XMLPinSorter());
        pinSortersMap.put("ALPHABET", new AlphabetPinSorter());
        pinSortersMap.put("DIRECTION", new DirectionPinSorter());
        pinSortersMap.put("INTERFACE", new InterfacePinSorter());
    }

    /**
     * For each port, every connection that touches it. One connection can sit in the lists of
     * several ports, so removing it from one list leaves it in the others. Each getConnectionList
     * call rebuilds this map from empty.
     */
    protected Map<PxPort, List<PxConnectionInternal>> connectionsMap =
                                        new HashMap<PxPort, List<PxConnectionInternal>>();
    /**
     * Connections to be emitted. Several adds check contains first so that the same connection is
     * not listed twice. Each getConnectionList call rebuilds this list from empty.
     */
    protected List<PxConnectionInternal> mainConnectionList =
                                            new ArrayList<PxConnectionInternal>();
    /**
     * HDL modules of the abstractors inserted by getAbstractors. Unlike the two connection
     * collections, getConnectionList does not clear this list, so it grows across calls on the
     * same instance.
     */
    protected List<HdlModule> absHdlModules = new ArrayList<HdlModule>();

    /**
     * Language code. validateConnection compares it with the PxSupportedHdlStylesUtils constants,
     * and getDriversCode treats 0 as VHDL and 1 as Verilog.
     */
    protected abstract int getLanguage();

    protected abstract String getFileSuffix();

    protected abstract void generateDesign(String entityName,
            BusDefTemp.SpecialPorts specialPorts, HdlModule[] modules,
            boolean isSimulation, boolean isTopLevel, PxParameterList parameters)
            throws PxGeneratorException;

    protected abstract String generateDecoder(
            PxChannel2 channel, String instanceName,
            String decoderEntityName, DecodeModuleGenerator decodeGenerator,
            BusDefTemp.SpecialPorts specialPorts,
            PxParameterList parameters)
            throws PxGeneratorException, HDLGenerator.NoOutputPinsForDecoderException;

    /**
     * Prefix that comment places before the text of each line it builds.
     */
    protected abstract String getCommentDelimiter();

    /**
     * Reads the design through top, so setTopLevelComponent must have run first.
     */
    protected PxDesign getDesign() {
        return top.getDesign();
    }

    public void setTopLevelComponent(PxComponent top) {
        this.top = top;
    }

    public PxComponent getTopLevelComponent() {
        return this.top;
    }

     /**
     * For each connected PxPort on this component, get it's connection.
     * If a PxPort has no connection, create one for it with the PxPort as the
     * container but no connections for now.
     * As for the way the connection works, one and only one driver is
     * allowed for a port.
     * If there gets more than one driver on an adhoc net,
     * an exception will be thrown.
     * @exception PxGeneratorException generator exception
     * @param design hier component
     * @param isTestbench to generate the Testbench
     */
    public void getConnectionList(PxComponent design,
						 boolean isTestbench)
                         throws PxGeneratorException {

        // Both collections are replaced rather than cleared, so lists handed out before this call
        // keep their old content.
        connectionsMap  = new HashMap<PxPort, List<PxConnectionInternal>>();
        mainConnectionList = new ArrayList<PxConnectionInternal>();
        // A testbench only wraps the design's own ports. Each port becomes an unconnected external
        // reference with its own intermediate signal, and no subcomponent nets are traced.
        if (isTestbench) {
            handleUnconnectPorts(design.getPorts(), design,isTestbench);
            return;
        }

        // The order matters. Bus and ad hoc nets must be in connectionsMap before the multi-driven
        // merge looks for several drivers on an input. They must also be there before
        // handleUnconnectPorts treats a port with no map entry as unconnected.
        PxComponent[] subcomponents = handleBusInterfaceConnections(design);
        //Adhoc connections
        handleAdhocConnections(design);

        handleMultiDrivenInputPorts(subcomponents);

        // Each subcomponent port now gets one of two things: a single connection over its full
        // range if it had none, or one connection for each slice still unconnected. Its map entry
        // is then rewritten.
        for (PxComponent comp : subcomponents) {
            Collection<PxPort> ports = comp.getPorts();
            handleUnconnectPorts(ports,comp,isTestbench);
        }
        // this should handle any exported ports
        //if this port is only connected to 1 thing and we are connected outside the
        //component then remove this and connect it to the thing we are connected to.
        //need to go through port list and se if it we only have 1 connection.
        HandleExportedPorts();
    }

    /**
     * Only RTL input ports of direct subcomponents are checked. Outputs and ports of other
     * methodologies are left as they are.
     */
    private void handleMultiDrivenInputPorts(PxComponent[] subcomponents) {
        for (PxComponent comp : subcomponents) {
            Collection<PxPort> ports = comp.getPorts();
            for (PxPort port : ports) {
                if ("rtl".equals(port.getMethodology())) {
                    if (RTLDirection.IN.equals(
                            ((RTLPort) port).getDirection())) {
                        sloveMultiDrivenInputPort(port);
                    }
                }
            }
        }
    }

    /**
     * Merges every connection on an input port that has more than one driver into a single
     * connection. Example: two connections, driven by instance output u1.a and by top port x, both
     * drive this input, so drivers are [u1.a, x]. pickDriver chooses x and a warning names both
     * drivers. One connection from x to the union of the driven references then replaces both: in
     * the map entries of x and of every driven port, and in the main list. u1.a's list loses the
     * old connections.
     */
    private void sloveMultiDrivenInputPort(PxPort port) {
        List<PxConnectionInternal> list = null;
        PxExternalPortReference driver = null;

        List<PxExternalPortReference> driversList =
                new ArrayList<PxExternalPortReference>();
        List<PxExternalPortReference> drivens =
                new ArrayList<PxExternalPortReference>();


        if ("rtl".equals(port.getMethodology())) {
            if (RTLDirection.IN.equals(
                    ((RTLPort) port).getDirection())) {
                list = connectionsMap.get(port);
                if (list == null) {
                    return;
                }

                // Only connections that report isDriven add their driver. Driven references from
                // every connection are gathered without repeats.
                for (PxConnectionInternal con : list) {
                    if (con.isDriven()) {
                        driversList.add(con.getDriver());
                    }

                    for (PxExternalPortReference portExt : con.getPortList()) {
                        if (!drivens.contains(portExt)) {
                            drivens.add(portExt);
                        }
                    }
                }

                // With one driver or none, the port's connections stay untouched.
                if (driversList.size() > 1) {
                    //multi driven
                    driver = pickDriver(driversList);
                    getMultipleDriversErrorMessage(driversList, drivens);

                    PxConnectionInternal connectionInternal =
                            new PxConnectionInternal(driver, drivens);

                    List<PxConnectionInternal> lst =
                            new ArrayList<PxConnectionInternal>();
                    lst.add(connectionInternal);

                    PxPort portDriver = null;
                    if (driver instanceof PxInternalPortReference) {
                        portDriver = ((PxInternalPortReference) driver).
                                getPort();
                    } else {
                        portDriver = getTopLevelComponent().getPort(driver.getName());
                    }

                    // The chosen driver's previous connections leave the main list, and its map
                    // entry is replaced by a list holding only the merged connection.
                    List<PxConnectionInternal> internals = connectionsMap.get(
                            portDriver);

                    for(PxConnectionInternal cc : internals){
                        mainConnectionList.remove(cc);
                    }
                    UpdateConnectionsMap(portDriver, lst);

                    // Each driven port now maps to just the merged connection. An internal
                    // reference gives its port directly; any other reference is resolved by name
                    // on the top-level component.
                    PxPort p1;
                    for (PxExternalPortReference ext : drivens) {
                        if (ext instanceof PxInternalPortReference) {
                            p1 = ((PxInternalPortReference) ext).getPort();
                        } else {
                            p1 = getTopLevelComponent().getPort(ext.getName());
                        }
                        List<PxConnectionInternal> lists =
                                           new ArrayList<PxConnectionInternal>();
                        lists.add(connectionInternal);
                        UpdateConnectionsMap(p1,lists);
                    }

                    // Each losing driver keeps its other connections but loses the original
                    // connections of this input. If its list becomes empty, its map entry is
                    // removed altogether.
                    for (PxExternalPortReference ext : driversList) {
                        if (ext.equals(driver)) {
                            continue;
                        }

                        if (ext instanceof PxInternalPortReference) {
                            p1 = ((PxInternalPortReference) ext).getPort();
                        } else {
                            p1 = getTopLevelComponent().getPort(ext.getName());
                        }
                        List<PxConnectionInternal> lists = connectionsMap.get(p1);
                        for (PxConnectionInternal con : list) {
                            if (lists.contains(con)) {
                                lists.remove(con);
                            }
                        }
                        if (lists.isEmpty()) {
                            connectionsMap.remove(p1);
                        } else {
                            UpdateConnectionsMap(p1, lists);
                        }
                    }
                    // The input's original connections leave the main list, and the merged
                    // connection is added once.
                    for (int i = 0; i < list.size(); i++) {
                        mainConnectionList.remove(list.get(i));
                    }
                    if (!mainConnectionList.contains(connectionInternal)) {
                        mainConnectionList.add(connectionInternal);
                    }
                }
            }
        }
    }

    /**
     * Returns the first reference that is not an internal port reference; such references are
     * resolved elsewhere as top-level ports by name. If there is none, returns the first driver.
     * The list must not be empty, and the only caller passes lists of two or more.
     */
    private PxExternalPortReference pickDriver(List<PxExternalPortReference>
                                               driversList) {
        for (PxExternalPortReference port : driversList) {
            if (!(port instanceof PxInternalPortReference)) {
                return port; //no internal ref priority.
            }
        }
        return driversList.get(0);
    }

    /**
     * Walks every bus interface of every subcomponent and connects each pair once. Both ends go
     * into usedBusInterfaces, so when the far end comes up later from its own component it is
     * skipped. An interface with an outer interface is connected to it; otherwise it is connected
     * to its peer. An interface with neither is left for the later steps. Returns the
     * subcomponents for those steps.
     */
    private PxComponent[] handleBusInterfaceConnections(PxComponent design) throws
            PxGeneratorException {
        PxComponent[] subcomponents = design.getSubcomponents();
        PxBusInterface[] pxBusInterfaces;
        List<PxBusInterface> usedBusInterfaces = new ArrayList<PxBusInterface>();

        for (PxComponent comp : subcomponents) {
            pxBusInterfaces = comp.getAllBusInterfaces();
            for (PxBusInterface ifc1 : pxBusInterfaces) {
                if (!usedBusInterfaces.contains(ifc1)) {
                    usedBusInterfaces.add(ifc1);

                    // The outer interface takes precedence over any peer connection the interface
                    // may also have.
                    PxBusInterface exportedIFC = ifc1.getOuterInterface();
                    if (exportedIFC != null) {
                        if (!usedBusInterfaces.contains(exportedIFC)) {
                            usedBusInterfaces.add(exportedIFC);
                        }
                        addConnections(ifc1, exportedIFC);
                    }else{
                        PxBusInterface ifc2 = ifc1.getConnectedBusInterface();
                        if(ifc2 != null){
                            if (!usedBusInterfaces.contains(ifc2)) {
                                usedBusInterfaces.add(ifc2);
                            }
                            addConnections(ifc1, ifc2);
                        }
                    }
                }
            }
        }
        return subcomponents;
    }

    /**
     * Turns each ad hoc net of the design into one connection. Within a net, an RTL output of a
     * subcomponent drives the net, and so does an input or inout port of the design itself. All
     * other references are driven. A second subcomponent output throws, while a second design-port
     * driver only logs an error and replaces the first. A reference that names no port on the
     * design is taken as driven.
     */
    private void handleAdhocConnections(PxComponent design) throws PxGeneratorException {
        try {
            PxAdhocConnectionNets adhocConnectionNets;
            // Only these two design types supply ad hoc nets.
            if (design instanceof PxCommonDesign) {
                adhocConnectionNets = ((PxCommonDesign) design).
                                                   getAdhocConnectionsNets();
            }else if (design instanceof PxHierComponentImpl) {
                adhocConnectionNets = ((PxHierComponentImpl) design).
                                                    getAdhocConnectionsNets();
            }else{
                adhocConnectionNets = null;
            }
            List<List<PxExternalPortReference>> adhocConnections =
                    adhocConnectionNets.getHDLConnections();

            for (List<PxExternalPortReference> portsList : adhocConnections) {
                PxExternalPortReference driver = null;
                List<PxExternalPortReference> drivenList =
                        new ArrayList<PxExternalPortReference>();
                PxConnectionInternal connectionUndertest;
                PxPort driverPort = null;

                for (PxExternalPortReference portEx : portsList) {
                    if (portEx instanceof PxInternalPortReference) {
                        PxPort port1 = ((PxInternalPortReference) portEx).
                                getPort();
                        if ("rtl".equals(port1.getMethodology())) {
                            RTLPort p1 = (RTLPort) port1;
                            if (RTLDirection.OUT.equals(p1.getDirection())) {
                                if (driver != null) {
                                    PxLog.error(null,
                                            "Error, this connection is mutli-driven");
                                    PxGeneratorException exception =
                                            PxGeneratorException.newException
                                            ("Multi-Driven network", design);
                                    throw exception;
                                }
                                driver = portEx;
                                driverPort = port1;
                            } else {
                                drivenList.add(portEx);
                            }
                        } else {
                            drivenList.add(portEx);
                        }
                    } else {    //exported port on composite or top
                        PxPort port = design.getPort(portEx.getName());
                        if (port == null) { // this is probably top level signal
                            drivenList.add(portEx);
                            continue;
                        }
                        if ("rtl".equals(port.getMethodology())) {
                            RTLPort p1 = (RTLPort) port;
                            if (RTLDirection.IN.
                                equals(p1.getDirection())
                                || RTLDirection.INOUT.
                                equals(p1.getDirection())) {
                                if (driver != null) {
                                    PxLog.error(null,
                                            "Error, this connection is mutli-driven");
                                }
                                driver = portEx;
                                driverPort = port;
                            } else {
                                drivenList.add(portEx);
                            }
                        } else {
                            drivenList.add(portEx);
                        }
                    }
                }
                // A net with no driver and no driven references produces no connection.
                if (driver == null && drivenList.isEmpty()) {
                    continue;
                }

                connectionUndertest = new PxConnectionInternal(driver,
                        drivenList);

                mainConnectionList.add(connectionUndertest);
                // The connection is listed before validation. validateConnection may return an
                // existing connection that absorbed it, and each later port is validated against
                // whatever the previous call returned.
                if (driver != null) {
                    connectionUndertest =
                            validateConnection(driverPort, connectionUndertest);

                }
                //ok, we got a connection.
                for (PxExternalPortReference externalPort : drivenList) {
                    PxPort port = null;
                    if (externalPort instanceof PxInternalPortReference) {
                        port = ((PxInternalPortReference) externalPort).
                                getPort();
                    } else {
                        port = design.getPort(externalPort.getName());
                    }

                    connectionUndertest =
                            validateConnection(port, connectionUndertest);
                }
            }
        } catch (PxDesignException e) {
            // Design errors are logged and rethrown wrapped in a PxGeneratorException.
            PxLog.error(null, e.getMessage());
            throw PxGeneratorException.newException(null, e);
        }
    }

    /**
     * Looks for top-level ports that have exactly one connection, where that connection drives
     * exactly one reference and its driver's name differs from the port's. For each such port it
     * swaps the roles: the sole driven reference becomes the driver, the old driver becomes the
     * only driven reference, and the intermediate signal name is set empty. The old driver's port
     * may then hold a leftover connection, which is pruned below.
     */
    private void HandleExportedPorts() {
        Collection<PxPort> exportedPorts = getTopLevelComponent().getPorts();
        for(PxPort exportedPort : exportedPorts){
            List<PxConnectionInternal> exportedPortConnectionList =
                    connectionsMap.get(exportedPort);
            if(exportedPortConnectionList == null ||
               exportedPortConnectionList.size() != 1){
                continue;
            }
            PxConnectionInternal internal = exportedPortConnectionList.get(0);
            if(internal.getPortList().size() != 1){
                continue;
            }
            // A connection already driven by a reference named like the port needs no swap.
            if(internal.getDriver().getName().equals(exportedPort.getName())){
                continue;
            }
            PxExternalPortReference oldDriver = internal.getDriver();
            internal.setIntermediateSignalName("",false);
            List<PxExternalPortReference> list = internal.getPortList();
            PxExternalPortReference pxExternalPort = internal.getDriver();
            internal.setDriver(list.get(0));

            List<PxExternalPortReference> b = new ArrayList<PxExternalPortReference>();
            b.add(pxExternalPort);
            internal.setPortList(b);
            PxPort oldDriverPort;
            if(oldDriver instanceof PxInternalPortReference){
                oldDriverPort = ((PxInternalPortReference)oldDriver).getPort();
            }else{
                oldDriverPort = getDesign().getPort(oldDriver.getName());
            }

            List<PxConnectionInternal> oldDriverConnectionList = connectionsMap.
                    get(oldDriverPort);
            // Pruning happens only when the old driver's port has more than one connection.
            // Exactly one of them must be driven by a reference with the old driver's name, and it
            // must drive nothing. An example is the full-width placeholder that validateConnection
            // creates with an empty port list.
            if(oldDriverConnectionList.size() > 1){
                int driver = 0;
                PxConnectionInternal neededConnection = null;
                for(PxConnectionInternal con : oldDriverConnectionList){
                    if(con.isDriven()){
                        if(oldDriver.getName().equals(con.getDriver().getName())){
                            driver++;
                            neededConnection = con;
                        }
                    }
                }
                if(driver == 1){
                    if(neededConnection.getPortList().isEmpty()){
                        oldDriverConnectionList.remove(neededConnection);
                        mainConnectionList.remove(neededConnection);
                    }
                }
            }
        }
    }

    /**
     * Update the connection map for ports that are not driven by an internal component.
     * this will involve setting the default values and assigning a declarable intermediate
     * signal variables for the ports that are external.
     * adding the default to the intermediate signals will be done by:
     * 1)if the default value then the signal = default value.
     * 2)when writing the signal mappings it we be written as is excluding, {'' , " , (,), []}
     * the intermediate signal is needed because there are cases where a port is connected to more that 1
     * signal and also it allows future fle for a split connections coming from a single port to mutli
     * signals provided the primary one exist.
     * @param ports to update
     */
    private void handleUnconnectPorts(Collection<PxPort> ports,PxComponent comp,boolean isTestBench) throws PxGeneratorException{

        // Builds connections for ports that earlier steps did not cover. A port with no map entry
        // gets a single undriven connection over its full bounds. That connection uses an internal
        // reference for a subcomponent, or an external reference named after the port for a
        // testbench. A port that already has connections gets one more connection for each
        // unconnected slice. The port's list is written back to the map in every iteration, even
        // when it stays empty.
        List<PxConnectionInternal> list = null;
        PxConnectionInternal conn = null;
        List<PxExternalPortReference> portRefs = null;

        for (PxPort port : ports) {

            // A TLM port cannot be written in this HDL style, so generation stops with an
            // exception naming the port.
            if (port.getMethodology().equals("tlm")) {
                String s = port.getSignalName() + " is a TLM port that has been encountered in this design, \n" +
                                "the HDL language for this design must be set to use a TLM compatible language (like SystemC) for " +
                                "correct HDL creation (use Px Settings->HDL Styles)";
                PxLog.error(this, s);
                throw PxGeneratorException.newException(s);
            }

            portRefs = new ArrayList<PxExternalPortReference>();
            list = connectionsMap.get(port);
            if (list == null) {
                //unconnected or unknown.
                list = new ArrayList<PxConnectionInternal>();
                if(!isTestBench){
                    portRefs.add(createInternalPortRef(comp, port, ((PxPhysicalPortII)port).getLeftBound(),
                                            ((PxPhysicalPortII)port).getRightBound()));
                }else{
                    //make it externalpxport instead.
                    portRefs.add(new PxExternalPortReferenceImpl(port.getName(),((PxPhysicalPortII)port).getLeftBound(),
                                                        ((PxPhysicalPortII)port).getRightBound(),comp));
                }


                conn = new PxConnectionInternal(null, portRefs);
                // Only RTL ports get the new connection. For other methodologies the empty list is
                // still stored in the map.
                if ("rtl".equals(port.getMethodology())) {
                    // A non-blank default value is stored on the connection together with an
                    // intermediate signal named after the port.
                    if (StringUtility.isValidNonWhiteString(((RTLPort) port).
                            getDefaultValue())
                            ) {
                        conn.setDefaultValue(((RTLPortImpl) port).getDefaultValue());
                        conn.setIntermediateSignalName(getIntermediateSignalName(port));
                    } else {
                        // Without a default value, an unconnected input is reported (except in a
                        // testbench) and still gets an intermediate signal. Outputs and inouts get
                        // one only when the LeaveNonExportedUnconnectedSignalsOPEN preference is
                        // false.
                        boolean hasIntermediate = false;
                        if ("rtl".equals(port.getMethodology())) {
                            RTLPort p1 = (RTLPort) port;
                            if (RTLDirection.IN.equals(p1.
                                    getDirection())) {

                                if (!isTestBench) {
                                    //the input port is not connected.
                                    PxLog.error(this, "Port '"
                                    + port.getSignalName() +
                                    "' is an  input port and is not connected and no default value is assigned to it." +
                                    "\n Check the design for missing connection   " +
                                    "\nOr Check the xml of the component to add default value to that port." +
                                    "\n Px will generate an unconnected intermediate signal and assign it to that port for" +
                                    " the design to pass compilation.");

                                }
                                hasIntermediate = true;
                            }else{
                                if (!PxPreferences.getPreference(
                                "px.build." +
                                "hdl.userStyle." +
                                "LeaveNonExportedUnconnectedSignalsOPEN").
                                getBoolean()) {
                                    hasIntermediate = true; //declare unconnecte non exported signals.
                                }
                            }
                        }
                        conn.setIntermediateSignalName(getIntermediateSignalName(port),
                                hasIntermediate);
                    }
                    list.add(conn);
                    mainConnectionList.add(conn);
                }
            }else{
                // Example: a port [7:0] whose only connection covers [3:0] yields one gap slice
                // [7:4]. That slice gets its own undriven connection and intermediate signal.
                List<Slice> unconnectedSlices = getUnconnectedSlices(port, list);
                for(Slice slice : unconnectedSlices){
                    if ("rtl".equals(port.getMethodology())) {
                        // Each slice gets its own reference list, so a connection holds only the
                        // reference for its own slice.
                        portRefs = new ArrayList<PxExternalPortReference>();
                        portRefs.add(createInternalPortRef(comp, port, slice.getLeft(),slice.getRight()));
                        conn = new PxConnectionInternal(null, portRefs);
                        // Reflected pins skip the default value even when the port has one.
                        if(!(port instanceof PinReflection) && StringUtility.isValidNonWhiteString(((RTLPort) port).
                            getDefaultValue())){
                            conn.setDefaultValue(((RTLPortImpl) port).getDefaultValue());
                            conn.setIntermediateSignalName(slice.getIntermediateSignal());

                        }else{
                            conn.setIntermediateSignalName(slice.getIntermediateSignal());
                        }
                    }
                    list.add(conn);
                    mainConnectionList.add(conn);
                }

            }
            UpdateConnectionsMap(port, list);
        }
    }

    /**
     * Builds a reference to a port on a component instance, addressed by instance name and parent
     * instance, with the given bounds. findDriver passes null bounds for ports without a vector.
     */
    static PxInternalPortReference createInternalPortRef(PxComponent comp, PxPort port,
                                Integer left, Integer right){
        return new PxInternalPortReferenceImpl(comp.getInstanceName(),
                                                       port.getName(),
                                                       left,
                                                       right,
                                                       comp.getParentInstance());

    }


    /**
     * Gap slices of a partly connected port: the connected slices are collected first, and their
     * complement over the port's range is returned.
     */
    private static List<Slice> getUnconnectedSlices(PxPort port,List<PxConnectionInternal> connectionList){
        List<Slice> list = getConnectedSlices(connectionList, port);
        return addIncompleteAdhocAssignement((PxPhysicalPortII)port,list);
    }


        /**
         * Collects the bit ranges of the port covered by connectionList; a port without a vector
         * yields none. When one connection is as wide as the whole port, the full range is
         * appended and returned at once, together with whatever was gathered before it. Otherwise
         * each connection adds the ranges of its references to this port.
         */
        private static List<Slice> getConnectedSlices(List<PxConnectionInternal> connectionList,PxPort port){
        PxVector vector = ((RTLPort)port).getVector();
        List<Slice> list = new ArrayList<Slice>();
        if (vector == null) {
            return list;
        }
        // Width counts both bounds, in either direction: [7:0] and [0:7] both give 8.
        int portWidth = Math.abs(vector.getLeftBound() - vector.getRightBound()) + 1;

        for(PxConnectionInternal conn : connectionList){
            int connWidth = conn.getWidth();
            if(portWidth == connWidth){
                list.add(new Slice(vector.getLeftBound(),vector.getRightBound(),conn.
                                   getIntermediateSignalName()));
                return list;
            }
            List<PxExternalPortReference> portRefs = conn.getPortRefs(port);
            for(PxExternalPortReference portRef : portRefs){
                list.add(new Slice(portRef.getLeft(),portRef.getRight(),
                                   conn.getIntermediateSignalName()));
            }
        }
        return list;
    }

    /**
     * Mismatched abstraction definitions are bridged with abstractors. Otherwise, if either
     * interface has a template, that interface is passed second with the adaptive flag, so its
     * owner is treated as the channel. If neither has a template, the pair is connected directly.
     */
    private void addConnections(PxBusInterface ifc1, PxBusInterface ifc2) throws PxGeneratorException {

        if (!PxConnectionUtils.compatibleAbstraction(ifc1, ifc2)) {
            PxLog.info(null,
                       "Different abstractionDef detected, need to insert abstractor");

            getAbstractors(ifc1, ifc2);

        } else {
            //adaptive chanel stuff

            if (ifc1.getTemplate() != null) {
                addNormalConnections(ifc2, ifc1, true);
                return;
            }

            if (ifc2.getTemplate() != null) {
                addNormalConnections(ifc1, ifc2, true);
                return;
            }

            addNormalConnections(ifc1, ifc2, false);
        }

    }

    /**
     * Builds the connection for one bus signal of an adaptive channel; whether the signal is
     * bypassed or omitted on the channel decides the shape. Both lists come from the channel's
     * transient data. When that data is absent they are derived from its first channel, which must
     * then exist. A signal that is neither keeps the driver and driven list the caller found.
     * Otherwise they are rebuilt from port and the ports that share its mapped logical ports.
     */
    private PxConnectionInternal addAdaptiveChannelConnection(
            boolean ifc1Exported,
            PxPort port,
            PxAbstractComponent channel,
            PxSignalMap map,
            PxExternalPortReference driver,
            List<PxExternalPortReference> drivenList) throws PxGeneratorException {

        PxConnectionInternal connectionUndertest = null;
        PxChannel[] pxChannels = ((PxComponent) channel).getChannels();

        List<String> bypassedList = (List<String>) ((PxComponent) channel).
                            getTransientData("BypassedSignalsList");
        if(bypassedList == null){
          bypassedList = RequiredDrivers.getByPassedList(
                                                       (PxChannel2)pxChannels[0]);
        }
        List<String> omittedList = (List<String>) ((PxComponent) channel).
                            getTransientData("OmittedSignalsList");
        if(omittedList == null){
            omittedList = RequiredDrivers.getOmittedList(
                     (PxChannel2) pxChannels[0]);
        }
        // Membership is tested by bus signal name.
        boolean bypassed = bypassedList.contains(map.getBusSignalName());
        boolean omitted = omittedList.contains(map.getBusSignalName());
        if(!bypassed && !omitted){
            connectionUndertest = createConnection(driver, drivenList);
        }else{
            // Bypassed and omitted: port itself is classified with the caller's exported flag and
            // signal map. Then each other port on its logical ports is added once, classified as
            // an internal port; derivedPorts prevents repeats.
            if (bypassed && omitted) {
                List<PxPort> derivedPorts = new ArrayList<PxPort>();
                drivenList = new ArrayList<PxExternalPortReference>();
                driver = null;

                driver = findDriver(ifc1Exported, port, driver, drivenList, map);
                Collection<PxLogicalPort> logicalPorts = port.getMappedLogicalPorts();

                for (PxLogicalPort logicalPort : logicalPorts) {
                    for (PxPort prt : logicalPort.getPorts()) {
                        if(port.equals(prt) || derivedPorts.contains(prt)){
                            continue;
                        }
                        derivedPorts.add(prt);
                        driver = findDriver(false, prt, driver, drivenList, null);
                    }
                }
                connectionUndertest = createConnection(driver, drivenList);
            } else if (!bypassed && omitted) {
                Collection<PxLogicalPort> logicalPorts = port.getMappedLogicalPorts();
                for (PxLogicalPort logicalPort : logicalPorts) {
                    Collection<PxPort> ports = logicalPort.getPorts();
                    if (!ports.isEmpty()) {
                        PxLog.error(null,"Omitted and connected");
                        throw PxGeneratorException.newException("Port '" +
                                port.getName() + "' is omitted and connected");

                    }
                }
            }else{
                // Bypassed only: the driver and driven list are rebuilt the same way, but a
                // connection is created for each logical port and the last one created is
                // returned.
                Collection<PxLogicalPort> logicalPorts =
                                                 port.getMappedLogicalPorts();
                drivenList = new ArrayList<PxExternalPortReference>();
                driver = null;

                driver = findDriver(ifc1Exported, port, driver, drivenList, map);
                //this case in a mirror so there should be only be one logicalPort
                for (PxLogicalPort logicalPort : logicalPorts) {
                    Collection<PxPort> ports = logicalPort.getPorts();
                    if (!ports.isEmpty()) {
                        PxLog.debug(null,"byPassed and connected");
                    }
                    for (PxPort prt : ports) {
                        driver = findDriver(false, prt, driver, drivenList, null);
                    }
                    connectionUndertest = createConnection(driver, drivenList);
                }
            }
        }
        return connectionUndertest;
    }

    /**
     * Connects ifc1 to ifc2 signal by signal, matching them by bus signal name. ifc2's maps are
     * grouped first because several component ports may map to one bus signal. For each map of
     * ifc1, findDriver sorts its port, then each matching ifc2 port, into one driver and a driven
     * list. The result, plain or shaped by addAdaptiveChannelConnection, is validated against
     * every port involved and listed once.
     */
    private void addNormalConnections(PxAbstractBusInterface ifc1,
                                                      PxAbstractBusInterface ifc2,
                                                      boolean addaptive)
                                                throws PxGeneratorException {

        PxSignalMap[] sMaps1 = ifc1.getSignalMaps();
        PxSignalMap[] sMaps2 = ifc2.getSignalMaps();
        PxAbstractComponent comp1 = ifc1.getOwner();
        PxAbstractComponent comp2 = ifc2.getOwner();

        // Removing and putting back the list under the same key simply appends the map to it.
        Map<String, List<PxSignalMap>> signalMaps2 =
                new HashMap<String, List<PxSignalMap>>(sMaps2.length);
        for (PxSignalMap map : sMaps2) {
            if (signalMaps2.containsKey(map.getBusSignalName())) {
                List<PxSignalMap> lstMap = signalMaps2.remove(map.getBusSignalName());
                lstMap.add(map);
                signalMaps2.put(map.getBusSignalName(), lstMap);
            } else {
                List<PxSignalMap> lstMap = new ArrayList<PxSignalMap>();
                lstMap.add(map);
                signalMaps2.put(map.getBusSignalName(), lstMap);
            }
        }
        PxBusInterface busInterface = ((PxBusInterface) ifc1).
                getOuterInterface();
        PxBusInterface busInterface2 = ((PxBusInterface) ifc2).
                getOuterInterface();
        // An interface counts as exported when it is the outer interface of the other side. For
        // that side findDriver reads directions from inside the enclosing component.
        boolean ifc1exported = ifc1.equals(busInterface2);
        boolean ifc2exported = ifc2.equals(busInterface);

        for (PxSignalMap signalMap1 : sMaps1) {
            PxConnectionInternal connectionUndertest = null;
            List<PxExternalPortReference> drivenList =
                    new ArrayList<PxExternalPortReference>();
            PxExternalPortReference driver = null;
            String busSignalName = signalMap1.getBusSignalName();
            List<PxSignalMap> comp2Map = signalMaps2.get(busSignalName);
            String comp1sigName = signalMap1.getComponentSignalName();
            PxPort port1 = comp1.getPort(comp1sigName);

            // A bus signal that ifc2 lacks is skipped; it is reported only when ifc1's port is an
            // input.
            if (comp2Map == null) {
                if (RTLDirection.IN.equals(((RTLPortImpl) port1).
                                           getDirection())) {
                    String msg = "The input port: " + port1.getName() +
                            " on businterface :" +
                            ((PxBusInterface) ifc1).getDisplayName();
                    msg +=
                            " has no equvalent port on businterface :" +
                            ((PxBusInterface)ifc2).getDisplayName();
                    PxLog.error(this,
                                msg);
                }
                continue;
            }

            driver = findDriver(ifc1exported, port1, driver, drivenList, signalMap1);
            List<PxPort> ports = new ArrayList<PxPort>();
            for (PxSignalMap map : comp2Map) {
                String s = map.getComponentSignalName();
                ports.add(comp2.getPort(s));
                driver = findDriver(ifc2exported, comp2.getPort(s),
                                    driver, drivenList, map);
            }
            Assert.pxAssert(!ports.isEmpty(), "Bus definition port \"" +
                            busSignalName + "\" doesn't " +
                            "exist in mapping defined by bus interface \"" +
                            ifc2.getName() + "\" on component \"" +
                            comp2.getDisplayName() + '"');

            // In the adaptive case comp2 is the channel component, and signalMap1 selects the bus
            // signal.
            if (addaptive) { //direction must be decided above
                connectionUndertest =
                        addAdaptiveChannelConnection(ifc1exported, port1, comp2,
                                                    signalMap1, driver,
                                                    drivenList);

            } else {
                connectionUndertest = createConnection(driver, drivenList);
            }
            connectionValidationMapUpdating(port1, connectionUndertest, ports);
            if(!mainConnectionList.contains(connectionUndertest)){
                mainConnectionList.add(connectionUndertest);
            }
        }
    }

    /**
     * Validates the same connection against the first port and then each other port, so each
     * port's map entry records it unless it was merged into an existing connection.
     */
    private void connectionValidationMapUpdating(PxPort port,
                                                 PxConnectionInternal connectionUndertest,
                                                 List<PxPort> ports) throws PxGeneratorException{
        validateConnection(port, connectionUndertest);
        for (PxPort prt : ports) {
            validateConnection(prt, connectionUndertest);
        }
    }

    private static PxConnectionInternal createConnection(PxExternalPortReference driver,
                                          List<PxExternalPortReference> drivenList) {
        PxConnectionInternal connectionUndertest;
        connectionUndertest = new PxConnectionInternal(driver, drivenList);
        return connectionUndertest;
    }

    /**
     * Sorts one port into driver or driven and returns the driver found so far. For an exported
     * interface, an input drives and becomes an external reference by port name, and other
     * directions are driven. Otherwise an output drives, and inputs and inouts are driven, all as
     * internal references. A second driver with a different name logs an error and replaces the
     * first. Ports of other methodologies are ignored.
     */
    private static PxExternalPortReference findDriver(boolean ifcExported,
                                           PxPort port,
                                           PxExternalPortReference driver,
                                           List<PxExternalPortReference>
                                           drivenList,
                                           PxSignalMap signalMap) {

        if(ifcExported){
            if ("rtl".equals(port.getMethodology())) {
                RTLPort p1 = (RTLPort) port;
                PxVector vector = ((RTLPort)port).getVector();
                PxVector physicalVector = null;
                if (signalMap != null) {
                    physicalVector = signalMap.getPhysicalVector();
                }

                Integer right, left;
                // Bounds are null for a port without a vector. Otherwise they come from the signal
                // map's physical vector when one is given, else from the port's full vector.
                // Example: a [31:0] port mapped through physical vector [15:8] gets a reference
                // with left 15 and right 8.
                if (vector == null) {
                    right = null;
                    left = null;
                } else {
                    if (physicalVector != null) {
                        left = physicalVector.getLeftBound();
                        right = physicalVector.getRightBound();
                    } else {
                        left = vector.getLeftBound();
                        right = vector.getRightBound();
                    }
                }
                if (RTLDirection.IN.equals(p1.getDirection())) {
                    if (driver != null) {
                        if (!driver.getName().equals(p1.getName())) {
                            PxLog.error(null,
                                    "Error, this connection is mutli-driven");
                        }
                    }
                    driver = new PxExternalPortReferenceImpl(port.
                            getName(), left, right, port.getComponent());

                } else {
                    drivenList.
                            add(new PxExternalPortReferenceImpl(port.getName(), left,
                                                        right, port.getComponent()));
                }
            }
        }else if ("rtl".equals(port.getMethodology())) {
            // The bound selection is the same as above, but here the directions are read from
            // outside the port's component.
            RTLPort p1 = (RTLPort) port;
            PxVector vector = p1.getVector();
            PxVector physicalVector = null;
            if (signalMap != null) {
                physicalVector = signalMap.getPhysicalVector();
            }

            Integer right, left;
            if (vector == null) {
                right = null;
                left = null;
            } else {
                if (physicalVector != null) {
                    left = physicalVector.getLeftBound();
                    right = physicalVector.getRightBound();
                } else {
                    left = vector.getLeftBound();
                    right = vector.getRightBound();
                }
            }
            if (RTLDirection.OUT.equals(p1.getDirection())) {
                if (driver != null) {
                    if (!driver.getName().equals(p1.getName())) {
                        PxLog.error(null,
                                    "Error, this connection is mutli-driven");
                    }
                }
                driver = createInternalPortRef(port.getComponent(),
                                              port,left,right);
            } else {
                drivenList.
                        add(createInternalPortRef(port.getComponent(), port, left,
                                                  right));
            }
        }
        return driver;
    }

    /**
     * Records connectionUndertest on port, merges it with the connections already there, and
     * returns the connection callers should keep using. The first connection on a port is stored
     * as it is. A repeat, meaning an equal connection or one with the same driver and driven list,
     * is not added. A connection with an equal driver and equal width absorbs the new driven
     * references and is returned instead.
     */
    private PxConnectionInternal validateConnection(PxPort port,
                                                    PxConnectionInternal connectionUndertest
                                                    ) throws PxGeneratorException {
        boolean addConection;
        boolean safeConnection;
        boolean sameDriverUsed;
        List<PxExternalPortReference> driverlist;
        List<PxConnectionInternal> connectionList = connectionsMap.get(port);
        if (connectionList == null) {
            connectionList = new ArrayList<PxConnectionInternal>();
            connectionList.add(connectionUndertest);
            UpdateConnectionsMap(port, connectionList);

            return connectionUndertest;
        }
        driverlist = new ArrayList<PxExternalPortReference>();
        if (connectionUndertest.isDriven()) {
            driverlist.add(connectionUndertest.getDriver());
        }
        sameDriverUsed = false;
        safeConnection = true;
        addConection = true;

        for (PxConnectionInternal conn : connectionList) {
            // For a repeat, the earlier copy leaves the main list and the new connection is not
            // added to this port's list.
            if (conn.equals(connectionUndertest) || sameDriverandPortList(connectionUndertest,conn)) {
                safeConnection = false;
                mainConnectionList.remove(conn);
                continue;
            }
            if (conn.isDriven()) {
                if (conn.getDriver().equals(connectionUndertest.getDriver())) {
                    sameDriverUsed = true;
                    // Same driver and same width: the new driven references join the existing
                    // connection, the new one is marked declared, and the existing one goes back
                    // to the caller.
                    if (conn.getWidth() == connectionUndertest.getWidth()) {
                        conn.getPortList().addAll(connectionUndertest.getPortList());
                        connectionUndertest.setDeclared();
                        return conn;
                    }
                } else if (conn.getDriver() != null &&
                           connectionUndertest.getDriver() != null) {
                    // Different references to the same port on the same component, such as two
                    // slices of one output, count as the same driver but stay separate
                    // connections.
                    if (conn.getDriver().getName().equals(connectionUndertest.
                            getDriver().getName()) &&
                        conn.getDriver().getComponent().equals(connectionUndertest.
                            getDriver().getComponent())) {
                        sameDriverUsed = true;
                        continue;
                    }
                    PxExternalPortReference pxExternalPort = conn.getDriver();
                    if (pxExternalPort instanceof PxInternalPortReference) {
                            driverlist.add(pxExternalPort);
                    }
                }
            }
        }
        // With a shared driver, the first connection that has an equal driver and an equal driven
        // list is dropped. The loop stops right after the removal, so the list is never changed
        // while iteration continues.
        if (sameDriverUsed) {
            for (PxConnectionInternal cnn : connectionList) {
                if (cnn.getDriver().equals(connectionUndertest.getDriver())) {
                    if (cnn.getPortList().equals(connectionUndertest.getPortList())) {
                        connectionList.remove(cnn);
                        break;
                    }
                }
            }
        }

        if (safeConnection && addConection) {
            if (!connectionList.contains(connectionUndertest)) {
                connectionList.add(connectionUndertest);
            }
        }

        // Example: output d[7:0] drives d[3:0] into one net and d[7:4] into another, so its port
        // holds two connections. A placeholder driven by the full d[7:0], with no driven
        // references, is added. Each connection on the port is renamed to the placeholder's
        // trimmed signal name plus an index or range suffix and marked declared.
        if (sameDriverUsed && connectionList.size() == 2) {
            PxExternalPortReference portReference = connectionUndertest.getDriver();
            PxPort driverPort;
            if (portReference instanceof PxInternalPortReference) {
                driverPort = ((PxInternalPortReference) portReference).getPort();
            } else {
                driverPort = getDesign().getPort(portReference.getName());
            }
            // The placeholder is added only on the driver's own port; on driven ports the
            // connection is returned without it.
            if (!driverPort.equals(port)) {
                return connectionUndertest;
            }
            
            PxVector vector = ((RTLPort) driverPort).getVector();
            Integer right, left;
            if (vector == null) {
                right = null;
                left = null;
            } else {
                left = vector.getLeftBound();
                right = vector.getRightBound();
            }

            PxExternalPortReference fullPortReference;
            if (portReference instanceof PxInternalPortReference) {
                fullPortReference = createInternalPortRef(driverPort.getComponent(),
                        driverPort,
                        left,
                        right);
            } else {
                fullPortReference = new PxExternalPortReferenceImpl(driverPort.getName(),
                        left, right,
                        driverPort.getComponent());
            }
            PxConnectionInternal virtualConn =
                    new PxConnectionInternal(fullPortReference, new ArrayList<PxExternalPortReference>());
            for (PxConnectionInternal con : connectionList) {
                PxExternalPortReference pxEx = con.getDriver();
                String w = "";
                if(vector != null){
                    int language = getLanguage();
                    // A one-bit connection whose driver reference has left 5 gets the suffix [5]
                    // in Verilog or (5) otherwise.
                    if(con.getWidth() == 1){
                        // 1 is Verilog, anything else uses VHDL index syntax
                        if(PxSupportedHdlStylesUtils.LANGUAGE_VERILOG == language){
                            w = "[" + pxEx.getLeft() + ']';
                        }else{
                            w = "(" + pxEx.getLeft() + ')';
                        }
                    }else{
                        // A slice narrower than the port gets a range suffix from
                        // HdlUtility.getArrayBounds. A connection as wide as the port gets no
                        // suffix.
                        if(con.getWidth() < Math.abs(vector.getLeftBound()-vector.getRightBound())+1){
                            w = HdlUtility.getArrayBounds(pxEx.getLeft(),
                                                          pxEx.getRight(),
                                                          language);
                        }
                    }
                }

                // The placeholder name is trimmed before the suffix, so surrounding blanks never
                // separate the name from its index.
                con.setIntermediateSignalName(
                        virtualConn.getIntermediateSignalName().trim() +
                         w);
                con.setDeclared();
            }
            connectionList.add(virtualConn);
            mainConnectionList.add(virtualConn);
        }
        UpdateConnectionsMap(port, connectionList);
        return connectionUndertest;
    }

    /**
     * True when the drivers are equal or both null, and the driven lists hold equal references in
     * the same order. The same references in another order count as different.
     */
    private boolean sameDriverandPortList(PxConnectionInternal connectionUndertest,
                                          PxConnectionInternal that) {
        if (connectionUndertest.getDriver() != null ?
            !connectionUndertest.getDriver().equals(that.getDriver()) :
            that.getDriver() != null) {
            return false;
        }

        if (that.getPortList().size() != connectionUndertest.getPortList().size()) {
            return false;
        }
        int i = 0;
        for (PxExternalPortReference port : connectionUndertest.getPortList()) {
            if (port != null ? !port.equals(that.getPortList().get(i)) :
                that.getPortList().get(i) != null) {
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * Replaces whatever list the port had, so callers that pass a fresh list drop the old one.
     */
    private void UpdateConnectionsMap(PxPort port,
                                                   List<PxConnectionInternal> connectionList) {
        if (connectionsMap.containsKey(port)) {
            connectionsMap.remove(port);
        }
        connectionsMap.put(port, connectionList);

    }

    /**
     * Reports a multi-driven net as a warning, not an error. Each driver and then each driven
     * reference is named, followed by the display name of the first bus interface its port maps
     * to, if any. External references are resolved by name on the design.
     */
    private void getMultipleDriversErrorMessage(List<PxExternalPortReference> driverlist,
                                                List<PxExternalPortReference> drivens) {
        StringBuilder msg = new StringBuilder();
        msg.append("Multi driven network, ");

        //the driver also can be inside the local scope.
        for (PxExternalPortReference p : driverlist) {
            msg.append("Port '").append(p.getName() + '\'');
            Collection<PxBusInterface> mappedBusInterfaces;
            if (p instanceof PxInternalPortReference) {
                mappedBusInterfaces = ((PxInternalPortReference) p).getPort().
                        getMappedBusInterfaces();
            } else {
                mappedBusInterfaces = getDesign().getPort(p.getName()).
                        getMappedBusInterfaces();
            }
            if (!mappedBusInterfaces.isEmpty()) {
                msg.append("on BusInterface '").
                append((mappedBusInterfaces.toArray(
                        new PxBusInterface[1])[0]).getDisplayName()).
                append("' ,");
            }
        }
        msg.append("all drive the same port '");
        for (PxExternalPortReference p : drivens) {
            msg.append(p.getName() + '\'');
            Collection<PxBusInterface> mappedBusInterfaces;
            if (p instanceof PxInternalPortReference) {
                mappedBusInterfaces = ((PxInternalPortReference) p).getPort().
                        getMappedBusInterfaces();
            } else {
                mappedBusInterfaces = getDesign().getPort(p.getName()).
                        getMappedBusInterfaces();
            }
            if (!mappedBusInterfaces.isEmpty()) {
                msg.append("on BusInterface '").
                append((mappedBusInterfaces.toArray(
                        new PxBusInterface[1])[0]).getDisplayName()).
                append("' ,");
            }
        }

        PxLog.warn(this, msg.toString());

    }

    /**
     * Builds a single-line comment in the target language.
     * @param msg String Text of the comment.
     */
    protected String comment(String msg) {
        // The delimiter goes directly before the text, so any spacing must already be in msg.
        return getCommentDelimiter() + msg + NEWLINE;
    }


    /**
     * Retrieve the properties and append it to the testbench token tree.
     * @param p Properties object
     */
    protected void writeTestbenchData(Properties p) {
        // Each property becomes a child element of the testbench generator data, named by its key
        // and holding its value.
        PxDesign pxDesign = getDesign();
        PxDataNode node = pxDesign.getGeneratorData("com.raltetor.px.hdlTbGeneratorDataKey");
        PxElement tokenHead = PxDataWrapperFactoryImpl.getElement(node);
        addPropertiesToData(p, tokenHead);
    }



    /**
     * Write the generator properties to the top level generator data
     * @param p properties object
     * @param name entity name
     */
    protected void writeTopLevelData(Properties p, String name) {
        PxDesign pxDesign = getDesign();
        PxDataNode node = pxDesign.getGeneratorData(
                "com.raltetor.px.hdlTopLevelGeneratorDataKey");
        PxElement tokenTop = PxDataWrapperFactoryImpl.getElement(node);
        // Each call adds a new topLevel child carrying the entity name and the top component's
        // hierarchical name, with the properties placed under it.
        PxElement tokenHead = tokenTop.addChild("topLevel");
        tokenHead.setAttribute("entity", name);
        tokenHead.setAttribute("hierName", top.getHierarchicalName());

        addPropertiesToData(p, tokenHead);
    }

    /**
     * Keys are read in the Properties hash table order, not the order they were set, so the
     * children follow no fixed order. Every key is cast, so each must be a String.
     */
    private static void addPropertiesToData(Properties p, PxElement tokenHead) {
        Set names = p.keySet();
        Iterator iterator = names.iterator();
        String key;
        PxElement ele;
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            ele = tokenHead.addChild(key);
            ele.setValue(p.getProperty(key));
        }
    }

    /**
     * Get the language formatting to be used on a port value
     * @param value numeric value
     * @param left left bound of port
     * @param right right bound of port
     * @param lang numeric value 0 for VHDL 1 for Verilog
     * @return string representation.
     */
    protected static String getLangPortValue(String value, int left, int right, int lang) {
        // VHDL values are expanded to binary over left..right, and Verilog values use only left.
        // Any other language code yields an empty string.
        String val = "";
        if(lang == PxSupportedHdlStylesUtils.LANGUAGE_VHDL){
            val = StringUtility.numToVhdlBin(value,left,right);
        }else if(lang == PxSupportedHdlStylesUtils.LANGUAGE_VERILOG){
            val = StringUtility.numToVerilog(value, left);
        }
        return val;
    }


    /**
     * Simple WrapperClass to wrap and manage partial port/vector connections
     */
    static class Slice{
        /**
         * Bounds are stored boxed but the getters unbox them, so reading a null bound throws a
         * NullPointerException.
         */
        private final Integer left;
        private final Integer right;
        private final String intermediateSignal;
        Slice(Integer left,Integer right,String intermediateSignal){
            this.left = left;
            this.right = right;
            this.intermediateSignal = intermediateSignal;
        }
        public int getLeft() {
            return this.left;
        }
        public int getRight(){
            return this.right;
        }
        public String getIntermediateSignal() {
            return this.intermediateSignal;
        }
        /**
         * Prints the range as, for example, "[7 : 4]".
         */
        @Override
        public String toString(){
        return "[" + this.left + " : " + this.right + ']';
    }
    }

    /**
     * Returns the ranges of the port not covered by usedSlices, each as a Slice with a padded
     * intermediate signal name; ports of width 0 or 1 yield none. A mark array indexed from the
     * right bound flags covered bits, and each run of unmarked bits becomes a slice from its top
     * bit down. Example: width 8, right bound 0, used [3:0] marks indexes 0 to 3. The run from
     * index 4 reaches the end and becomes slice 7 down to 4, with suffix _7_4.
     */
    private static List<Slice>
            addIncompleteAdhocAssignement(PxPhysicalPortII port,
                                          List<Slice> usedSlices){
        int pWidth = port.getWidth();
        if(pWidth == 0 || pWidth == 1){
            return new ArrayList<Slice>();
        }
        int pRight = port.getRightBound();
        int[] indeces = new int[pWidth];
        // Each used slice is walked from right up to left, so it must have left at least right and
        // lie inside the port. Otherwise nothing is marked or the index falls outside the array.
        for(Slice slice : usedSlices){
            for(int i = slice.right;i <= slice.left;i++){
                indeces[i-pRight] = 1;
            }
        }
        List<Slice> emptySlices = new ArrayList<Slice>();
        Integer start = null;
        String name;
        for(int i = 0;i < indeces.length;i++){
            if(indeces[i] == 0){
                if(start == null){
                    start  = i;
                }
            }else{
                // A covered bit closes the open run. The run's top bit is the previous index, i-1,
                // shifted back by the right bound.
                if(start != null){
                     name = getIntermediateSignalName(port) +
                                     '_' + (i+pRight-1) + '_' + (start+pRight);
                     name = StringUtility.pad(name, SIGNAL_PADDING);
                     emptySlices.add(new Slice(i + pRight - 1,start + pRight,name));
                     start = null;
                }
            }
        }
        // A run still open at the end reaches the port's highest bit, pWidth+pRight-1.
        if(start != null){
            name = getIntermediateSignalName(port) +
                            '_' + (pWidth+pRight-1) + '_' + (start+pRight);
            name = StringUtility.pad(name, SIGNAL_PADDING);
            emptySlices.add(new Slice(pWidth + pRight - 1,start + pRight,name));
        }
        return emptySlices;
    }

    /**
     * The leading space is part of the returned name; validateConnection trims it before appending
     * an index. For a port whose HDL name is clk this gives " px_clk".
     */
    public static String getIntermediateSignalName(PxPort port){
       return " px_" + HdlUtility.getSignalNameForHdl(port);
    }

    /**
     * The preference for this module kind names the sorter. Its decoder flag is set before sorting
     * because the same sorter instances are shared by all calls.
     */
    static PxPort[] getPinsInOrder(Collection<PxPort> pins, boolean isDecoder, boolean isTopLevel) {

        PxPreference sortOrder = PxPreferences.getPreference(getSortKey(isTopLevel,isDecoder));
        Assert.pxAssert(sortOrder);
        PinSorter sorter = (PinSorter) pinSortersMap.get(sortOrder.getValue());
        sorter.setIsDecoder(isDecoder);
        return sorter.sort(pins);
    }

    /**
     * The decoder order applies only to a top-level decoder. Any module that is not top level,
     * decoder or not, uses the instances order.
     */
    private static String getSortKey(boolean isTopLevel, boolean isDecoder) {

        if (isTopLevel && isDecoder) {
            return PXPREFERENCES_SORT_ORDER_DECODER;
        } else if (isTopLevel) {

            return PXPREFERENCES_SORT_ORDER_TOP;
        }
        return PXPREFERENCES_SORT_ORDER_INSTANCES;
    }

    /**
     * Blanks out the last occurrence of c instead of deleting it, so the buffer keeps its length.
     * With c ',' the text "a, b," becomes "a, b ". Nothing changes when c is absent.
     */
    protected static void removeLast(StringBuffer buf, char c){
        int i = buf.lastIndexOf(String.valueOf(c));
        if(i > -1){
          buf.setCharAt(i,' ');
        }
    }

    /**
     * Base for the shared port sorters. sort returns a new array and leaves the collection
     * unchanged.
     */
    private static abstract class PinSorter {

        abstract PxPort[] sort(Collection<PxPort> pins);

        /**
         * Set whether pins of a decoder modules are being sorted
         * currently used only to implement reversed pin declarations in decoders
         * @param isDecoder boolean
         */
        void setIsDecoder(boolean isDecoder){
            this.isDecoder = isDecoder;
        }

        boolean isDecoder(){
            return this.isDecoder;
        }

        private boolean isDecoder;
    }

    private static PxPort[] getArray(Collection<PxPort> ports) {

         return ports.toArray(new PxPort[ports.size()]);
    }

    /**
     * Keeps the collection's own iteration order.
     */
    private static class XMLPinSorter extends PinSorter {

        public PxPort[] sort(Collection<PxPort> pins) {

            return getArray(pins);
        }
    }

    /**
     * Orders ports by direction, and ports of the same direction by signal name. For a decoder the
     * direction order is reversed, but names within one direction stay ascending.
     */
    private static class DirectionPinSorter extends PinSorter {

        private Comparator direction;

        private DirectionPinSorter(){
            direction = new DirectionComparator();
        }

        public PxPort[] sort(Collection<PxPort> pins) {

            PxPort[] ports = getArray(pins);
            Arrays.sort(ports, direction);
            return ports;
        }

        private class DirectionComparator implements Comparator {

            @SuppressWarnings({"superfluous_instanceof"})
            public int compare(Object o1, Object o2) {

                // Both arguments are cast to RTLPort, so every port sorted here must be an RTL
                // port. Anything that is not a PxPort compares as equal. Direction order comes
                // from RTLDirection.compareTo.
                if (o1 instanceof PxPort) {
                    RTLPort pin1 = (RTLPort) o1;
                    if (o2 instanceof PxPort) {
                        RTLPort pin2 = (RTLPort) o2;
                        RTLDirection dir1 = pin1.getDirection();
                        RTLDirection dir2 = pin2.getDirection();

                        if (dir1.equals(dir2)) {
                            return pin1.getSignalName().compareTo(pin2.getSignalName());
                        }
                        int result = dir1.compareTo(dir2);
                        return isDecoder() ? -result : result;
                    }
                }
                return 0;
            }
        }
    }

    /**
     * Ports mapped to a bus interface come first, grouped by the display name of their first
     * mapped interface. Ports with no interface come last. Ties are broken by signal name.
     */
    private static class InterfacePinSorter extends PinSorter {

        private Comparator interfaceComparator;

        private InterfacePinSorter() {
            this.interfaceComparator = new InterfaceComparator();
        }

        public PxPort[] sort(Collection<PxPort> pins) {
            PxPort[] ports = getArray(pins);
            Arrays.sort(ports, interfaceComparator);
            return ports;
        }

        private class InterfaceComparator implements Comparator {

            @SuppressWarnings({"superfluous_instanceof"})
            public int compare(Object o1, Object o2) {

                if (o1 instanceof PxPort) {
                    PxPort pin1 = (PxPort) o1;
                    if (o2 instanceof PxPort) {
                        PxPort pin2 = (PxPort) o2;

                        // The result of getMappedBusInterfaces is cast to List, so it must be one.
                        List<PxBusInterface> ifcs1 =
                                (List<PxBusInterface>) pin1.
                                                       getMappedBusInterfaces();
                        List<PxBusInterface> ifcs2 =
                                (List<PxBusInterface>) pin2.
                                                       getMappedBusInterfaces();

                        if (ifcs1 == null || ifcs1.isEmpty()) {

                            if (ifcs2 == null || ifcs2.isEmpty()) {

                                return pin1.getSignalName().compareTo(pin2.getSignalName());
                            }
                            return 1;

                        } else {
                            PxBusInterface ifc1 = ifcs1.get(0);
                            if (ifcs2 == null || ifcs2.size() < 1) {

                                return -1;

                            } else {
                                PxBusInterface ifc2 =
                                        ifcs2.get(0);

                                // Interfaces are compared by identity. Two distinct interfaces
                                // with the same display name compare equal, with no tie-break by
                                // signal name.
                                if (ifc1 == ifc2) {
                                    return pin1.getSignalName().compareTo(pin2.getSignalName());
                                }
                                return (ifc1.getDisplayName()).compareTo(ifc2.
                                        getDisplayName());

                            }


                        }
                    }
                }
                return 0;
            }
        }
    }

    /**
     * Orders ports by signal name alone using String.compareTo, so upper-case letters sort before
     * lower-case ones.
     */
    private static class AlphabetPinSorter extends PinSorter {

        private Comparator alphaComparator;

        private AlphabetPinSorter() {
            this.alphaComparator = new AlphabetComparator();
        }

        public PxPort[] sort(Collection<PxPort> pins) {

            PxPort[] ports = getArray(pins);
            Arrays.sort(ports, alphaComparator);
            return ports;
        }

        private class AlphabetComparator implements Comparator {
            @SuppressWarnings({"superfluous_instanceof"})
            public int compare(Object o1, Object o2) {

                if (o1 instanceof PxPort) {
                    PxPort pin1 = (PxPort) o1;
                    if (o2 instanceof PxPort) {
                        PxPort pin2 = (PxPort) o2;
                        return pin1.getSignalName().compareTo(pin2.getSignalName());
                    }
                }
                return 0;
            }
        }
    }

    /**
     * Should this port be converted to an output port.
     * @param currentPin PxPort
     * @return boolean
     */
    protected static boolean convertInoutToOut(PxPort currentPin) {
        // True only for an inout port connected through a bus interface. The cast requires an RTL
        // port.
        return RTLDirection.INOUT.equals(((RTLPort)currentPin)
                                         .getDirection())
                                         && isConnected(currentPin);
    }

    /**
     * Should default value assignments be inlined with the port declarations?
     * @return boolean
     */
    protected static boolean isInlineDefaultPreference() {
        PxPreference preference = PxPreferences.getPreference(
                INLINE_DEFAULT_VALUE_PREFERENCE);
        // A missing preference is treated as false rather than as an error.
        return (preference != null) && preference.getBoolean();
    }

    private static boolean isConnected(PxPort currentPin) {
        return currentPin.isConnectedViaBusinterface();
    }

    /**
     * Emits clock and reset driver code for the design's ports. A port recognised as a clock is
     * never also handled as a reset. Language 0 gives VHDL, 1 gives Verilog, and any other value
     * adds nothing.
     */
    String getDriversCode(PxDesign design){
         StringBuffer buf = new StringBuffer("");
         HdlDriverGenerator drivergen = new HdlDriverGenerator(design);

         Collection<PxPort> ports = design.getPorts();
         for(PxPort port : ports){
             if(drivergen.isClock(port)){
                 switch(getLanguage()){
                     case 0:
                         buf.append(drivergen.generateVHDLClockDriverCode(port));
                         break;
                     case 1:
                          buf.append(drivergen.generateVerilogClockDriverCode(port));
                        break;
                }
             }else if(drivergen.isReset(port)){
                 switch(getLanguage()){
                      case 0:
                          buf.append(drivergen.generateVHDLResetDriverCode(port));
                          break;
                      case 1:
                           buf.append(drivergen.generateVerilogResetDriverCode(port));
                         break;
                 }
             }
         }
         return buf.toString();
     }

    /**
     * Inserts abstractors between two interfaces whose abstraction definitions differ. The pair is
     * ordered into input and output. Every abstractor from all of the design's interconnection
     * configurations is used, with no filtering by interface. Each abstractor's first interface is
     * joined to the output and its second to the input. Any failure while connecting is rethrown
     * as a generator exception naming both interfaces.
     */
    private void getAbstractors(PxBusInterface startIfc, PxBusInterface endIfc) throws PxGeneratorException {
        List<PxAbstractor> abstractorsList = new ArrayList<PxAbstractor>();
        PxBusInterface[] busIfcs = PxConnectionUtils.getBusInterfaceDirections(startIfc,
                                                                    endIfc);
        PxBusInterface input = busIfcs[0];
        PxBusInterface output = busIfcs[1];
        // The design must be a PxDesignImpl for the configuration lookup.
        Collection<List<PxAbstractor>> listCollection =
                ((PxDesignImpl) getDesign()).getDesignConfig().
                getInterconnectionConfigurations().values();
        for (List<PxAbstractor> pxAbstractors : listCollection) {
            abstractorsList.addAll(pxAbstractors);
        }
        // With no configured abstractors at all, generation stops with a message naming both
        // abstraction ids.
        if(abstractorsList.isEmpty()){
            String msg = "Couldn't find suitable abstractors between '" +
                startIfc.getDisplayName() + "' and '" + endIfc.getDisplayName() +
                "', \nCheck that needed abstractors between '" +
                startIfc.getAbstractionId() + "' and '" + endIfc.getAbstractionId() +
                "' exist in PXPATH.";
            throw PxGeneratorException.newException(msg);
         }

        try {
            for (PxAbstractor pxAbstractor : abstractorsList) {
                PxAbstractBusInterface[] interfaces =
                        pxAbstractor.getBusInterfaces();
                getAbstractorConnections(output, interfaces[0]);
                getAbstractorConnections(input, interfaces[1]);
            }
            // HDL modules are appended only after every abstractor has been connected, so a
            // failure on any abstractor adds none of them.
            absHdlModules.addAll(PxConnectionUtils.getAbstractorHdlModules(
                    abstractorsList));
        } catch (Exception e) {
            throw PxGeneratorException.newException("Error getting abstractor connections for connection between '" +
                startIfc.getDisplayName() + "' and '" + endIfc.getDisplayName() + "', \nCheck that needed abstractors between '" +
               startIfc.getAbstractionId() + "' and '" + endIfc.getAbstractionId() +
                "' exist in PXPATH.");
        }
    }

    /**
     * A mirror with a template also gets the per-signal adaptive links, followed by the normal
     * signal matching.
     */
    private void getAbstractorConnections(PxBusInterface mirror, PxAbstractBusInterface ifc) throws
                PxGeneratorException {
        //adaptive chanel stuff
        if (mirror.getTemplate() != null) {
            internalAddAdaptiveChannelConnections(ifc, mirror);
        }
        addNormalConnections(mirror, ifc, false);
    }

    /**
     * For each signal map of the abstractor interface, links the abstractor's port to a mirror
     * port. That mirror port is named after the abstractor's display name, an underscore and the
     * signal name. Example: an abstractor displayed as abs0 with signal HADDR looks up abs0_HADDR
     * among the mirror's connected ports.
     */
    private void internalAddAdaptiveChannelConnections(PxAbstractBusInterface ifc,
                                     PxBusInterface mirror) throws PxGeneratorException {

        PxSignalMap[] ifcSignalMaps = ifc.getSignalMaps();
        PxAbstractComponent comp = ifc.getOwner();
        String prefix = comp.getDisplayName() + '_';
        for(PxSignalMap map:ifcSignalMaps){
            PxExternalPortReference driver = null;
            List<PxExternalPortReference> drivenList =
                    new ArrayList<PxExternalPortReference>();
            String componentSignalName = map.getComponentSignalName();
            PxPort port = comp.getPort(componentSignalName);
            driver = findDriver(false,port,driver,drivenList, map);
            List<PxPort> derivedPorts = new ArrayList<PxPort>();
            derivedPorts.add(getPort(mirror,prefix+componentSignalName));
            PxConnectionInternal connectionInternal =
                    createConnection(driver, drivenList);
            connectionValidationMapUpdating(port, connectionInternal, derivedPorts);
            if(!mainConnectionList.contains(connectionInternal)){
                mainConnectionList.add(connectionInternal);
            }
        }
    }

    /**
     * Linear search by exact name; returns null when no port matches. The mirror must implement
     * PxBusInterfaceII.
     */
    private static PxPort getPort(PxBusInterface mirror,String name){
        Collection<PxPort> pxPortCollection = ((PxBusInterfaceII) mirror).getAbstracorAwareConnectedPorts();
        for(PxPort pxPort :pxPortCollection){
            if(pxPort.getName().equals(name)){
                return pxPort;
            }
        }
        return null;
    }
}
