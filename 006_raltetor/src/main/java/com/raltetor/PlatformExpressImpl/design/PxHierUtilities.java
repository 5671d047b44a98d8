/*
 * Derives hierarchical names, exported ports and verification environments for a hierarchical
 * design from its subcomponents. getHierPorts turns the inner physical ports behind each bus
 * interface into exported RTL or TLM signals. addAdhocConnectionExportedPorts then appends one
 * port per external name used by adhoc connections: initInfoMaps groups references, connections
 * and nets by that name, and getPortType, getWidth and getDirection derive each port's kind, range
 * and direction. getVerificationEnvironmentsMap keeps the project HDL styles that every
 * subcomponent supports and merges their models' files into one exported view per style.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAdhocConnection;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxInternalPortReference;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.design.tlm.TLMPort;
import com.raltetor.PlatformExpress.design.tlm.TLMPortService;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;
import com.raltetor.PlatformExpressImpl.rtl.ExportedRtlAdhocSignal;
import com.raltetor.PlatformExpressImpl.tlm.ExportedTlmAdhocSignal;
import com.raltetor.px.design.ExportedVerificationEnvironment;
import com.raltetor.px.design.PinSlice;
import com.raltetor.px.design.VEnvIdentifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PxHierUtilities {
	
	/**
	 * Walks up the parent chain, prefixing the instance name of each component that has a parent,
	 * so the root's own name is never added. For example, "clk" on instance u1 inside m inside a
	 * root gives "m_u1_clk". A null component or a root returns name unchanged.
	 */
	public static String getHierNameForName(PxComponent comp, String name) {
		String result = name;
		if (comp != null && comp.getParentInstance() != null) {
			result = getHierNameForName(comp.getParentInstance(), comp.getInstanceName() + "_" + name);			
		}
		return result;
	}
	
	/**
	 * Prefixes instance names from pxComponent upward and stops at hc by reference identity, so
	 * hc's own name is not added. For example, u1 whose parent is hc gives "u1_clk". If hc is not
	 * an ancestor, every level up to the root is prefixed, including the root.
	 */
	public static String getInnerHierNameForName(PxComponent pxComponent, PxComponent hc, String name) {
		String result = name;
		if (pxComponent != null && pxComponent != hc) {
			result = getInnerHierNameForName(pxComponent.getParentInstance(), hc, pxComponent.getInstanceName() + "_" + name);			
		}
		return result;
	}

	/**
	 * Builds its result the same way as getInnerHierNameForName: instance names are prefixed
	 * upward until hc or null is reached.
	 */
	public static String getInnerHierIdForName(PxComponent pxComponent, PxComponent hc, String name) {
		String result = name;
		if (pxComponent != null && pxComponent != hc) {
            			result = getInnerHierIdForName(pxComponent.getParentInstance(), hc, pxComponent.getInstanceName() + "_" + name);			
		}
		return result;
	}

	/**
	 * Exports bus-interface ports first and adhoc ports second, so the returned order reflects
	 * that split.
	 */
	public static List<PxPort> getHierPorts(PxDesign design) {
		List<PxPort> expPortsList = new ArrayList<PxPort>();
        PxBusInterface[] busInterfaces = design.getAllBusInterfaces();
		if (busInterfaces != null && busInterfaces.length > 0) {
			for (PxBusInterface busInterface : busInterfaces) {
				Collection<PxPort> connectedPhysicalPorts = new ArrayList<PxPort>();
				PxBusInterface innerInterface = busInterface.getInnerInterface();
                PxComponent innerOwner = null;
                // Interfaces flagged as errors keep the empty list and a null owner, so they
                // export nothing and their inner interface is never read.
                if(!((PxDesignObjectII) busInterface).isError())
                {
                    connectedPhysicalPorts = innerInterface.getConnectedPhysicalPorts();
                    innerOwner = innerInterface.getOwner();
                }
				for (PxPort port : connectedPhysicalPorts) {
                    // Only the inner owner's instance name is prefixed here (one level), unlike
                    // the recursive getHierNameForName.
                    String pinName = getNewPinName(innerOwner, port.getName(), null);

					PxPort export = null;
					// Any methodology other than "rtl" is treated as TLM and cast to TLMPort.
					if ("rtl".equals(port.getMethodology())) {
						RTLPort rtlPort = (RTLPort) port;
                        PxVector vector = rtlPort.getVector();
                        if(port instanceof PinSlice)
                        {
                            // The slice bounds are wrapped in a vector only to build the name:
                            // slice 7..4 of "data" on u1 becomes "u1_data_7_4". The vector is then
                            // nulled, so the exported signal carries no range.
                            vector = new PxVectorImpl(((PxPhysicalPortII)port).getLeftBound(),
                                                      ((PxPhysicalPortII)port).getRightBound());
                            pinName = getNewPinName(innerOwner, port.getName(), vector);
                            vector = null;   // the vector is faked and it is not a real vector.
                        }
						export = new ExportedRtlAdhocSignal(pinName,	
								rtlPort.getDirection(), vector, rtlPort.getDriver() , design);
					} else {
						export = new ExportedTlmAdhocSignal(pinName, ((TLMPort) port).getPortService().getInitiative(),
								design);
					}
					// Duplicates are dropped by equals. Adhoc ports added below go straight into
					// the list without this check.
					addPort(expPortsList, export);
					
				}
			}
		}
        // The cast requires the design to be a PxCommonDesign. The same object is later cast to
        // PxComponent as the owner of the new ports.
        addAdhocConnectionExportedPorts((PxCommonDesign) design, expPortsList);
		return expPortsList;
	}
	
    /**
     * Adds one exported port per distinct external-reference name, in order of first appearance,
     * because the maps are LinkedHashMaps.
     */
    public static void addAdhocConnectionExportedPorts(PxCommonDesign co, List<PxPort> expPorts)
    {
        // Get the Adhoc ports as well
        Map<String, List<PxExternalPortReference>> extPortListMap = new LinkedHashMap<String, List<PxExternalPortReference>>();
        Map<String, List<PxAdhocConnection>> adhocListMap = new LinkedHashMap<String, List<PxAdhocConnection>>();
        Map<String, List<PxAdhocConnectionNet>> adhocNetListMap = new LinkedHashMap<String, List<PxAdhocConnectionNet>>();

        // this is the main step which populates the extPortListMap, adhocListMap and adhocNetListMap
        initInfoMaps(co, extPortListMap, adhocListMap, adhocNetListMap);
        PxPort port;

        for (String portName : extPortListMap.keySet()) {
            List<PxAdhocConnection> portConnections = adhocListMap.get(portName);
            // The type comes from the first non-neutral connection sharing this name. Any later
            // connections of a different type do not affect it.
            PxAdhocConnectionType portType = getPortType(portConnections);
            // ports whose adhoc connections are all neutral are not exported
            if (portType.equals(PxAdhocConnectionType.NEUTRAL))
                continue;
            
            if(portType.equals(PxAdhocConnectionType.RTL))
            {
                // The RTL range spans every external reference with this name; a null vector means
                // a scalar port.
                PxVector vector = getWidth(adhocListMap.get(portName), portName);
                RTLDirection dir = getDirection(adhocNetListMap.get(portName), co, portName);
                // Adhoc RTL exports get no driver, unlike bus-interface exports.
                port = new ExportedRtlAdhocSignal(portName, dir , vector, null, (PxComponent) co);
            }
            else
            {
                // The initiative is not derived from the connections; every adhoc TLM export is
                // both.
                TLMPortService.Initiative initiative = TLMPortService.Initiative.both;
                port = new ExportedTlmAdhocSignal(portName, initiative , (PxComponent) co);
            }
            
            expPorts.add(port);
        }

    }

    /**
     * Checks conditions in a fixed order. A network-driven net makes the port OUT. More than one
     * external reference makes it OUT and logs an error. If no internal port is INOUT, it is IN.
     * Otherwise it is INOUT. An empty net list leaves allIn true and yields IN.
     */
    private static RTLDirection getDirection(List<PxAdhocConnectionNet> list, PxCommonDesign co, String portName)
    {
        boolean hasOut = false;
        boolean hasInout = false;
        boolean allInout = true;
        boolean allIn = true;
        int numOfExternal = 0;
 
        for(PxAdhocConnectionNet net:list)
        {
            // The first driven net ends the whole scan, since OUT wins regardless of what the
            // remaining nets contain.
            if(net.isNetworkDriven())
            {
                hasOut = true;
                break;
            }
            
            List<String> connNames = net.getAdhocConnectionNames();
            for(String connName : connNames)
            {
                PxAdhocConnection con = co.getAdhocConnection(connName);
                
                // Counting stops once two references are seen, because only "more than one"
                // matters below.
                if(numOfExternal<2)
                {
                    List<PxExternalPortReference> portRefs = con.getExternalPortReferences();
                    if(portRefs!=null)
                        numOfExternal += portRefs.size();
                }
                
                List<PxInternalPortReference> portRefs = con.getInternalPortReferences();
                for(PxInternalPortReference portRef:portRefs)
                {
                    RTLDirection direction = ((RTLPort)portRef.getPort()).getDirection();
                    // An IN port clears allInout and an INOUT port clears allIn. OUT ports clear
                    // neither, so connections with only IN or OUT internal ports still yield IN.
                    if(RTLDirection.IN.equals(direction))
                        allInout=false;
                    else if(RTLDirection.INOUT.equals(direction))
                        allIn=false;
                }
            }
        }
        
        RTLDirection dir;
        
        if(hasOut)
        {
            // There is definitely a driver adhoc connection which is driving this external port
            // So the port direction is OutPut
            dir = RTLDirection.OUT;
        }
        else if(numOfExternal>1)
        {
            // The port is involved in another exported port, this will cause a void in driver
            PxLog.error(null, "Error calculating exported port direction for '"+portName+
                        "'. The external port is involved in adhoc connections with no driver and multiple exported port references, Px can't figure out the correct port direction.\n"+
                        "Px will set its direction to "+"OUT");
            // For example, two external references on undriven nets give OUT here even if every
            // internal port is IN.
            dir = RTLDirection.OUT;
        }
        else if(allIn)
        {
            // All the conneted adhoc ports are inputs, therefore port must be Input
           dir = RTLDirection.IN;
        }
        else if(allInout)
        {
            // all connected adhoc ports are inouts
            dir = RTLDirection.INOUT;
        }
        else
        {
            // Internal ports mixing IN and INOUT end here, giving the same result as the all-INOUT
            // branch.
            dir = RTLDirection.INOUT;
        }
        
        return dir ;
    }

    /**
     * Returns the first non-NEUTRAL type found. An empty list, or one whose connections are all
     * neutral, yields NEUTRAL, and the caller then skips the port.
     */
    private static PxAdhocConnectionType getPortType(List<PxAdhocConnection> cons)
    {
        PxAdhocConnectionType portType = PxAdhocConnectionType.NEUTRAL;
        for (PxAdhocConnection con : cons) 
        {
           PxAdhocConnectionType type = ((PxAdhocConnectionImpl)con).getAdhocConnectionType();
           if(!PxAdhocConnectionType.NEUTRAL.equals(type))
            {
                portType = type;
                break;
            }
        }
        return portType;
    }

    /**
     * Merges all matching external references into one envelope: the largest left and the smallest
     * right. For example, references [7:4] and [3:0] give [7:0].
     */
    private static PxVector getWidth(List<PxAdhocConnection> pxAdhocConnections, String portName)
    {
        Integer left=null;
        Integer right=null;
        for(PxAdhocConnection connection : pxAdhocConnections)
        {
            List<PxExternalPortReference> portReferences = connection.getExternalPortReferences();
            for(PxExternalPortReference portRef: portReferences)
            {
                if(portRef.getName().equals(portName))
                {
                    if(portRef.getLeft()!=null)
                    {
                        if(left==null)
                        {
                            left = portRef.getLeft();
                            right= portRef.getRight();
                        }
                        else
                        {
                            left = Math.max(left, portRef.getLeft());
                            right= Math.min(right, portRef.getRight());
                        }
                    }
                    else
                    {
                        // References without explicit bounds take the connection's width w as
                        // [w-1:0]. A width of 1 or less contributes nothing, so such a port can
                        // stay scalar.
                        int width = ((PxAdhocConnectionImpl)connection).getRtlConnWidth();
                        if(width>1)
                        {
                            if(left==null)
                            {
                                left = width-1;
                                right= 0;
                            }
                            else
                            {
                                left = Math.max(left, width-1);
                                right= Math.min(right, 0);
                            }
                        }

                    }

                }
            }
        }
        
        PxVector vector = null;
        
        if(left!=null && right!=null)
            vector = new PxVectorImpl(left, right);
        
        return vector;
    }

	/**
	 * The first pass groups external references and their connections by external name. A
	 * connection with several references of the same name is added once per reference; the repeats
	 * leave getWidth's max and min unchanged.
	 */
	private static void initInfoMaps(PxCommonDesign co, Map<String, List<PxExternalPortReference>> extPortListMap, Map<String, List<PxAdhocConnection>> adhocListMap, Map<String, List<PxAdhocConnectionNet>> adhocNetListMap)
	{
	    List<PxAdhocConnection> connections = co.getAdhocConnections();
	    
	    for(PxAdhocConnection connection : connections){
            List<PxExternalPortReference> externalRefs = connection.getExternalPortReferences();
            for (PxExternalPortReference externalRef : externalRefs) 
            {
                String name = externalRef.getName();
                List<PxExternalPortReference> list = extPortListMap.get(name);
                if (list == null) {
                    list = new ArrayList<PxExternalPortReference>();
                    extPortListMap.put(name, list);
                }
                list.add(externalRef);
                
                List<PxAdhocConnection> connectionList = adhocListMap.get(name);
                if(connectionList == null)
                {
                    connectionList  = new ArrayList<PxAdhocConnection>();
                    adhocListMap.put(name, connectionList);
                }
                connectionList.add(connection);
            }
                
        }
    
        Collection<PxAdhocConnectionNet> connectionsNets;
        try {
            connectionsNets = co.getAdhocConnectionsNets().getAllAdocConnectionNetworks();
            for(PxAdhocConnectionNet connectionNet : connectionsNets)
            {
                List<String> connNames = connectionNet.getAdhocConnectionNames();

                // The second pass adds a net to a name's list at most once. The break stops after
                // the first of that name's connections found in the net.
                for(String exportedName : adhocListMap.keySet())
                {
                    List<PxAdhocConnection> conList = adhocListMap.get(exportedName);
                    for(PxAdhocConnection connection : conList)
                    {
                        if(connNames.contains(connection.getName()))
                        {
                            List<PxAdhocConnectionNet> list = adhocNetListMap.get(exportedName);
                            if(list==null)
                            {
                                list = new ArrayList<PxAdhocConnectionNet>();
                                adhocNetListMap.put(exportedName, list);
                            }
                            list.add(connectionNet);
                            break;
                        }
                    }
                }
            }
        } catch (PxDesignException e) {
            PxLog.error(null, "Error in AdhocConnections : "+ e.getMessage());
            PxLog.error(null, "Exported ports from Adhoc connections will not be included in the design '"+ co.getDisplayName() +"'.");
            // Clearing all three maps makes the caller export no adhoc ports for this design,
            // rather than a partial set.
            adhocNetListMap.clear();
            adhocListMap.clear();
            extPortListMap.clear();
        }

        
	}

	private static void addPort(List<PxPort> expPortsList, PxPort p) {
		if (!expPortsList.contains(p)) {
			expPortsList.add(p);
		}
	}
	
	/**
	 * Maps each supported view by its refId. A later view with the same refId replaces the earlier
	 * one. When no style is supported, the result is an empty map.
	 */
	public static LinkedHashMap getVerificationEnvironmentsMap(PxComponent comp) {
		LinkedHashMap result = new LinkedHashMap();
		HdlStyleIdentifier[] venvs = getSupportedVenvs(comp);
		if (!(venvs == null || venvs.length < 1)) {
			for (HdlStyleIdentifier venv : venvs) {
				PxView p = createVerificationEnvironment(comp, venv);
				if (p != null) {
					result.put(((PxViewImpl) p).getRefId(), p);
				}
			}
		} else {
			// Boolean.getBoolean reads a JVM system property. Setting it to true silences this
			// error only.
			if (!Boolean.getBoolean("com.raltetor.perspecta.suppressLogMsg")) { //$NON-NLS-1$
				PxLog.error(comp, "There is no verification environment compatible with : " //$NON-NLS-1$
						+ comp.getHierarchicalName() + " Hierarchical Component, possibly due to incompatible sub-components."); //$NON-NLS-1$ 
                }
		}
		return result;
	}

	/**
	 * Returns null when there are no subcomponents, so the caller adds no entry. The merged file
	 * sets and builders follow subcomponent order.
	 */
	private static PxView createVerificationEnvironment(PxComponent comp, HdlStyleIdentifier venv) {
		PxComponent[] subcomps = comp.getSubcomponents();
		PxView result = null;
		if (subcomps != null && subcomps.length > 0) {
			PxView[] compatible = new PxView[subcomps.length];
			for (int i = 0; i < subcomps.length; i++) {
				PxComponent pxComponent = subcomps[i];
				// The caller passes only styles from getSupportedVenvs, so each subcomponent here
				// has a compatible model.
				compatible[i] = ((PxComponentII)pxComponent).getCompatibleModel(venv);
			}
			List filesList = new ArrayList();
			List fileBuildersList = new ArrayList();
			for (int i = 0; i < compatible.length; i++) {
				PxView p = compatible[i];
				filesList.addAll(Arrays.asList(p.getFileSets()));
				fileBuildersList.addAll(Arrays.asList(p.getFileBuilders()));
			}
			PxFileSet[] files = (PxFileSet[]) filesList.toArray(new PxFileSet[filesList.size()]);
			PxFileBuilder[] fileBuilders = (PxFileBuilder[]) fileBuildersList
					.toArray(new PxFileBuilder[fileBuildersList.size()]);
			// The id joins tool and language with an underscore. The identifier lists the tool as
			// its only environment.
			String id = venv.getTool() + "_" + venv.getLanguage(); //$NON-NLS-1$
			String[] envs = { venv.getTool() };
			VEnvIdentifier vEnvId = new VEnvIdentifier(envs, venv.getLanguage());
			result = new ExportedVerificationEnvironment(id, vEnvId, files, fileBuilders);
		}
		return result;
	}

	/**
	 * Keeps a style only if every subcomponent has a compatible model for it, stopping at the
	 * first one that lacks it. With no subcomponents, every style passes the check.
	 */
	private static HdlStyleIdentifier[] getSupportedVenvs(PxComponent comp) {
		PxLog.debug(comp, "      Getting supported verification environments..."); //$NON-NLS-1$
		List result = new ArrayList();
		HdlStyleIdentifier[] possible = getPossibleCombination(comp.getProject());
		PxComponent[] comps = comp.getSubcomponents();
		for (int i = 0; i < possible.length; i++) {
			HdlStyleIdentifier p = possible[i];
			PxLog.debug(comp, "         Checking " + p.toString()); //$NON-NLS-1$
			boolean supported = true;
			for (int j = 0; j < comps.length; j++) {
				PxComponent pxComponent = comps[j];
				if (((PxComponentII)pxComponent).getCompatibleModel(p) == null) {
					supported = false;
					PxLog.debug(comp, "             Component " + comps[j].getInstanceName() + " doesn't " //$NON-NLS-1$ //$NON-NLS-2$
							+ "support this environment."); //$NON-NLS-1$
					break;
				}
			}
			if (supported) {
				PxLog.debug(comp, "             Supported."); //$NON-NLS-1$
				result.add(p);
			}
		}

		return (HdlStyleIdentifier[]) result.toArray(new HdlStyleIdentifier[result.size()]);
	}

	/**
	 * Returns one identifier per project HDL style, in the factory's order.
	 */
	private static HdlStyleIdentifier[] getPossibleCombination(PxProject project) {
		HdlStyle[] hdlStyles = HdlStylesFactory.getHdlStyles(project);
		HdlStyleIdentifier[] ids = new HdlStyleIdentifier[hdlStyles.length];
		for (int i = 0; i < hdlStyles.length; i++) {
			HdlStyle hdlStyle = hdlStyles[i];
			ids[i] = hdlStyle.getHdlStyleIdentifier();
		}

		return ids;
	}

	/**
	 * This method is used to create a hierarchal pin name.
	 * in case of a slice physicalVector is not null
	 * @param owner
	 * @param pinName
	 * @param physicalVector
	 * @return the hierarchical pin name
	 */
    public static String getNewPinName(PxComponent owner, String pinName, PxVector physicalVector)
    {
        String name = pinName;
        if (owner != null)
        {
            name = owner.getInstanceName() + '_' + name;
        }
        if (physicalVector != null)
        {
            // The bounds follow any instance prefix, e.g. "u1_data_7_4".
            name += "_" + physicalVector.getLeftBound() + '_' + physicalVector.getRightBound();         //$NON-NLS-1$
        }
        return name;
	   }
}
