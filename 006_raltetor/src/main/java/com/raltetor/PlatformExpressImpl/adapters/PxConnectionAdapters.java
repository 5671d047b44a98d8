package com.raltetor.PlatformExpressImpl.adapters;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.design.PxAbstractorImpl;
import com.raltetor.PlatformExpressImpl.design.PxAbstractorImpl.AbstractorMode;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusInterfaceXml.AbstractorInterfaceReference;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusInterfaceXml.BusInterfaceReference;
import com.raltetor.PlatformExpressImpl.designData.xml.PxComponentXml.ChannelReference;
import com.raltetor.px.common.Assert;
import com.raltetor.px.locator.Locator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PxConnectionAdapters
{
	public static final int DESIGN_TIME_ADAPTERS = 1;
	public static final int GENERATION_TIME_ADAPTERS = 2;

  /**
   * Return the complete list of PxConnectionTypes that can be adapted to using the
   * inputType.
   */
  public static Set<PxConnectionType> findAdaptations(PxProject project, PxConnectionType inputType) {
  	return findAdaptations(project, inputType, DESIGN_TIME_ADAPTERS);
  }

  /**
   * Return the complete list of PxConnectionTypes that can be adapted to using the
   * inputType.
	 * 
	 * @param project the owner of the connection expressed in the <code>inputType</code>
	 * @param inputType The interface that providing the connection between instances of the returned types
	 * @param adapterType Is the adapter used in synthesis (DESIGN_TIME_ADAPTERS) or outside
	 * of synthesis (GENERATION_TIME_ADAPTERS).
  */
  public static Set<PxConnectionType> findAdaptations(PxProject project, PxConnectionType inputType, int adapterType) {
  	assertInputType(inputType);

    Set<PxConnectionType> outputs = new HashSet<PxConnectionType>();
  	Locator locator = ((PxProjectImpl)project).getProjectLocator();

  	// Get the list of components that have the indicated PxConnectionType on an interface
  	VLNVT[] inputBusTypes = new VLNVT[] {inputType.getBusType()};
  	VLNVT[] comps;
  	
  	// Generation-time searches only library abstractors. Any other adapterType value, including
  	// one that is neither constant, falls through to the design-time component search.
  	switch(adapterType) {
  	case GENERATION_TIME_ADAPTERS:
  		{
  		VLNVT[] abstractors = locator.getLibraryObjects(SpiritObjectTypes.ABSTRACTOR.toString());
  		// An empty AND list means a candidate only needs the input bus type.
  		comps = findAbstractorWithBusInterfaces(inputBusTypes, new VLNVT[] {}, abstractors, locator);
  		}
  		break;
  	default:
  		comps = findComponentsWithBusInterfaces(inputBusTypes, new VLNVT[] {}, locator.getAllComponents(), locator);
  	}

  	// Build up a set of PxConnectionTypes that correspond to what can be connected to this busType
	  for (VLNVT comp : comps) {
	  	Set<PxConnectionType> compList = getComponentOutputs(comp, inputType, adapterType, locator);

		  // Now that we have the list of types presented by this component, add that to our solution
		  outputs.addAll(compList);
	  }

  	return outputs;
  }

	/*
	 * Given two lists of abstraction type VLNVT's, return the abstractors that have all of the
	 * AND'd types and at least one of the OR'd types.
	 */
	private static VLNVT[] findAbstractorWithBusInterfaces(VLNVT[] oredBusTypes, VLNVT[] andedAbsType, VLNVT[] allAbstractors, Locator locator) {
        List<VLNVT> abstractors = new ArrayList<VLNVT>();

        // Iterate over the list of abstractor VLNVT's and determine if there's a list of abstraction types
        // that contains the input
    	for (VLNVT abstractor : allAbstractors) {
    		boolean componentValid = true;

		    // The result is cast to an array with no null check, so an abstractor with no
		    // interface information fails here.
		    AbstractorInterfaceReference[] busInterfaces = ((AbstractorInterfaceReference[]) locator.getInformation(abstractor,
		    		           "PxDefaultInformationProviders_AbstractorInterfaces"));

		    // If the abstractor does not have an abstraction def that the input/output bus types correspond to, continue on
	    	for (VLNVT absType : andedAbsType) {
	    		boolean busTypeFound = false;
	    		for (AbstractorInterfaceReference busInterface : busInterfaces) {
	    			if (absType.equals(busInterface.getAbstractionType())) {
	    				busTypeFound = true;
	    				break;
	    			}
	    		}
	    		if (!busTypeFound) {
	    			componentValid = false;
	    			break;
	    		}
	    	}

			// If the abstractor has valid interfaces, verify that it also has the one we're looking for
	    	if (componentValid) {
	    		// Reset to false so that the OR pass must find a match. An abstractor that passed
	    		// the AND pass is still dropped unless one OR'd type is present.
	    		componentValid = false;

	    		for (VLNVT absType : oredBusTypes) {
	    			boolean busTypeFound = false;
		    		for (AbstractorInterfaceReference absIterface : busInterfaces) {
		    			if (absType.equals(absIterface.getAbstractionType())) {
		    				busTypeFound = true;
		    				break;
		    			}
		    		}
	    			if (busTypeFound) {
		    			componentValid = true;
		    			break;
	    			}
	    		}
	    	}

	    	// If the component is still valid, add it to our list of abstractors
	    	if (componentValid) {
	    		abstractors.add(abstractor);
	    	}
	    }

	    return abstractors.toArray(new VLNVT[abstractors.size()]);
	}

	/**
	 * Return the list of component VLNVT's that have the input and output connection types
	 */
	public static VLNVT[] findAdapterComponents(PxProject project, PxConnectionType inputType, PxConnectionType outputType) {
		return findAdapterComponents(project, inputType, outputType, DESIGN_TIME_ADAPTERS);
	}

	  /**
	   * Return the list of component VLNVT's that have the input and output connection types
	   */
	public static VLNVT[] findAdapterComponents(PxProject project, PxConnectionType inputType, PxConnectionType outputType, int adapterType) {
	  	assertInputType(inputType);
	  	assertOutputType(outputType);

	  	List<VLNVT> ids = new ArrayList<VLNVT>();
	    VLNVT[] comps;
	  	Locator locator = ((PxProjectImpl)project).getProjectLocator();

	  	// Get the list of components that have the indicated PxConnectionType on an interface
	  	VLNVT[] inputBusTypes = new VLNVT[] {inputType.getBusType()};
	  	VLNVT[] outputBusTypes = new VLNVT[] {outputType.getBusType()};
	  	// The output bus type is passed as an AND'd type, so candidates must already carry it
	  	// before their reachable outputs are checked.
	  	if (GENERATION_TIME_ADAPTERS == adapterType) {
	  		VLNVT[] abstractors = locator.getLibraryObjects(SpiritObjectTypes.ABSTRACTOR.toString());
	  		comps = findAbstractorWithBusInterfaces(inputBusTypes, outputBusTypes, abstractors, locator);
	  	} else {
	  		comps = findComponentsWithBusInterfaces(inputBusTypes, outputBusTypes, locator.getAllComponents(), locator);
	  	}

	  	// A component is listed only when its reachable outputs include the output bus type with
	  	// any role. The break stops it from being added more than once.
	  	for (VLNVT comp : comps) {
			  Set<PxConnectionType> componentOutputs = getComponentOutputs(comp, inputType, adapterType, locator);
			  for (PxConnectionType type : componentOutputs) {
					 if (outputType.getBusType().equals(type.getBusType())) {
						ids.add(comp);
		                break;
					}
			  }
		  }

	  	return ids.toArray(new VLNVT[ids.size()]);
	}

	public static PxAdapterEndpoints[] findAdapterEndpoints(PxComponent component,
			PxConnectionType inputType, PxConnectionType outputType) {
		return findAdapterEndpoints(component, inputType, outputType, true);
	}

	public static PxAdapterEndpoints[] findAdapterEndpoints(PxComponent component,
			PxConnectionType inputType, PxConnectionType outputType, boolean checkConnection) {
		return findAdapterEndpoints(component, inputType, outputType, checkConnection, DESIGN_TIME_ADAPTERS);
	}

	/**
	 * Only design-time adaptation is handled here. For any other adapterType the result is always
	 * an empty array.
	 */
	public static PxAdapterEndpoints [] findAdapterEndpoints(PxComponent component,
			                                                   PxConnectionType inputType, PxConnectionType outputType,
			                                                   boolean checkConnection, int adapterType) {
		assertInputType(inputType);
		assertOutputType(outputType);

		// This null check comes after assertInputType and assertOutputType, which do nothing, and
		// before the project lookup that would dereference component.
		Assert.pxAssert(component, "Null component passed to findAdapterConnections.");

		Locator locator = ((PxProjectImpl) component.getProject()).getProjectLocator();
		List<PxAdapterEndpoints> adapters = new ArrayList<PxAdapterEndpoints>();

		// Channels have multiple connection points and multiple interfaces to consider
		// when adapting, so we treat them separately.
		if (adapterType == DESIGN_TIME_ADAPTERS) {
			for (PxChannel channel : component.getChannels()) {
				List<PxBusInterface> inputs = new ArrayList<PxBusInterface>();
				List<PxBusInterface> outputs = new ArrayList<PxBusInterface>();

				PxBusInterfaceTemplate[] busInterfaceTemplates = channel.getBusInterfaceTemplates();
				// Channels with templates are judged by remaining capacity. Channels without
				// templates fall back to their mirror interfaces and are judged by whether each is
				// connected.
				if (busInterfaceTemplates.length > 0) {
					for (PxBusInterfaceTemplate busInterfaceTemplate : busInterfaceTemplates) {
						// Excluding those with remaining capacity of 0 from consideration if we're doing fancy checking
						if (checkConnection && 0 == busInterfaceTemplate.getRemainingCapacity()) {
							continue;
						}

						// Determine if the connection type is compatible
						addBusInterface(busInterfaceTemplate, inputType, outputType, inputs, outputs, locator);
					}

				} else {
					PxBusInterface[] mirrorBusInterfaces = channel.getMirrorBusInterfaces();
					for (PxBusInterface busInterface : mirrorBusInterfaces) {
						// Excluding connected interfaces from consideration if we're doing fancy checking
						if (checkConnection && busInterface.isConnected()) {
							continue;
						}

						// Determine if the connection type is compatible
						addBusInterface(busInterface, inputType, outputType, inputs, outputs, locator);
					}
				}

				// One PxAdapterEndpoints is built per channel, and only when the channel has at
				// least one input and at least one output.
				updateAdapters(inputs, outputs, adapters);
			}

			// Similarly, we look for adapters between real bus interfaces and their bridge interfaces
			for (PxBusInterface busInterface : component.getBusInterfaces()) {
				List<PxBusInterface> outputs = new ArrayList<PxBusInterface>();

				// Each real interface is an input only if it is a slave or a master mirror,
				// matches the input bus, and is free when checkConnection is set. Its bridges are
				// then filtered the same way against the output type.
				if (isValidInput(busInterface)
						&& inputType.getBusType().equals(busInterface.getBusId())
						&& !(checkConnection && busInterface.isConnected())) {
					for (PxBusInterface bridge : busInterface.getBridges()) {
						if(isValidOutput(bridge, inputType)
								&& outputType.getBusType().equals(bridge.getBusId())
								&& !(checkConnection && bridge.isConnected())) {
							outputs.add(bridge);
						}
					}
				}

				// A bridge adapter always has exactly one input and one or more outputs.
				if (outputs.size() > 0) {
					PxAdapterEndpoints adapter = new PxAdapterEndpoints();
					adapter.addInput(busInterface);
					for (PxBusInterface output : outputs) {
						adapter.addOutput(output);
					}
					adapters.add(adapter);
				}
			}
		}

		return adapters.toArray(new PxAdapterEndpoints[adapters.size()]);
	}


	/**
	 * Does nothing unless both lists are non-empty. Outputs are added before inputs.
	 */
	private static void updateAdapters(List<PxBusInterface> inputs,
			List<PxBusInterface> outputs, List<PxAdapterEndpoints> adapters) {
		if (inputs.size() > 0 && outputs.size() > 0) {
			PxAdapterEndpoints pxAdapterEndpoints = new PxAdapterEndpoints();
			for (PxBusInterface output : outputs) {
				pxAdapterEndpoints.addOutput(output);
			}
			for (PxBusInterface input : inputs) {
				pxAdapterEndpoints.addInput(input);
			}
			adapters.add(pxAdapterEndpoints);
		}
	}

	/*
	 * Given two lists of bus type VLNVT's, return the set of components that have them.
	 * 
	 * The first input bus type identifiers are OR'd together - i.e. they only need to materialize
	 * on a single component
	 * 
	 * The second input bus types are AND'd together - i.e. the component has to have all of them
	 */
	public static VLNVT[] findComponentsWithBusInterfaces(VLNVT[] oredBusTypes, VLNVT[] andedBusTypes, VLNVT[] allComponents, Locator locator) {
        List<VLNVT> components = new ArrayList<VLNVT>();
        
        // Iterate over the list of component VLNVT's and determine if their bus interfaces
        // contain the requested bus types
    	for (VLNVT component : allComponents) {
    		boolean componentValid = true;

		    BusInterfaceReference[] busInterfaces = ((BusInterfaceReference[]) locator.getInformation(component,
		    		           "PxDefaultInformationProviders_BusInterfaces"));

		    // If the component does not have all of the andedBusTypes, continue on
	    	for (VLNVT busType : andedBusTypes) {
	    		boolean busTypeFound = false;
	    		for (BusInterfaceReference busInterface : busInterfaces) {
	    			if (busType.equals(busInterface.getBusType())) {
	    				busTypeFound = true;
	    				break;
	    			}
	    		}
	    		if (!busTypeFound) {
	    			componentValid = false;
	    			break;
	    		}
	    	}

			// If the component has the andedBusTypes interfaces, verify that it also has at least one of the oredBusTypes
	    	if (componentValid) {
	    		componentValid = false;

	    		for (VLNVT busType : oredBusTypes) {
	    			boolean busTypeFound = false;
		    		for (BusInterfaceReference busInterface : busInterfaces) {
		    			if (busType.equals(busInterface.getBusType())) {
		    				busTypeFound = true;
		    				break;
		    			}
		    		}
	    			if (busTypeFound) {
	    				componentValid = true;
		    			break;
	    			}
	    		}
	    	}

	    	// If the component is still valid, add it to our list of components
	    	if (componentValid) {
	    		components.add(component);
	    	}
	    }

	    return components.toArray(new VLNVT[components.size()]);
	}

	/**
	 * On the generation-time path only the abstractor comp is examined, so the result depends on
	 * its own mode and interfaces.
	 */
	private static Set<PxConnectionType> getComponentOutputs(VLNVT comp, PxConnectionType inputType, int adaptationTime, Locator locator)
	{
		Set<PxConnectionType> compList = new HashSet<PxConnectionType>();

		if (adaptationTime == GENERATION_TIME_ADAPTERS) {
  		VLNVT[] abstractors = new VLNVT[] {comp};
  		for (VLNVT abstractor : abstractors) {
		    AbstractorMode abstractorMode = (AbstractorMode) locator.getInformation(abstractor,
    		           "PxDefaultInformationProviders_AbstractorMode");
		    AbstractorInterfaceReference[] busInterfaces = ((AbstractorInterfaceReference[]) locator.getInformation(abstractor,
		    		           "PxDefaultInformationProviders_AbstractorInterfaces"));
		    boolean hasInput = false;
        // Assumes each abstractor lists at least two interfaces, with index 0 as the input side
        // and index 1 as the output side. Fewer interfaces throws ArrayIndexOutOfBoundsException.
        if (inputType.getBusType().equals(busInterfaces[0].getAbstractionType()))
        	hasInput = true;
			  if (hasInput && isValidAbstractorOutput(busInterfaces[1], abstractorMode, inputType)) {
        	// The output role comes from the abstractor mode, not from the interface itself.
        	compList.add(new PxConnectionType(busInterfaces[1].getAbstractionType(), PxAbstractorImpl.getOutputRole(abstractorMode)));
        }
      }
		}
		else {
		  ChannelReference[] channels = (ChannelReference[])
		               locator.getInformation(comp, "PxDefaultInformationProviders_Channels");

		  for (ChannelReference channel : channels) {
			  String[] busInterfaceNames = channel.getBusInterfaces();
			  boolean hasInput = false;
			  for (String busInterfaceName : busInterfaceNames) {
				  BusInterfaceReference busInterface = getBusInterface(comp, busInterfaceName, locator);
				// getBusInterface returns null for an unknown name, and isValidInput would then
				// throw a NullPointerException.
				if ( isValidInput(busInterface)&&
				    inputType.getBusType().equals(busInterface.getBusType())) {
					hasInput = true;
					break;
				}
				
			  }

			  // If the component has an interface type that is a slave/mirror master/we support direct connections, then all
			  // members of this channel are candidates
			  if (hasInput) {
				  for (String busInterfaceName : busInterfaceNames) {
					  BusInterfaceReference busInterface = getBusInterface(comp, busInterfaceName, locator);
					if (isValidOutput(busInterface, inputType)) {
						addConnectionType(compList, busInterface);
					}
				  }
			  }
		  }

		  // Similarly, we'll look for the bridge interfaces
		  BusInterfaceReference[] busInterfaces = getBusInterfaces(comp, locator);
		  for (BusInterfaceReference busInterface : busInterfaces) {
			// A bridge is followed only when the mirror flags of the input type and the interface
			// differ, or when direct connection is enabled on the input type.
			if(isValidInput(busInterface) &&
				 inputType.getBusType().equals(busInterface.getBusType()) &&
			   ((inputType.isMirror() && !busInterface.getRole().isMirror()) ||
			    (!inputType.isMirror() && busInterface.getRole().isMirror()) ||
			    (inputType.directConnectionEnabled())))
		    {
			  String[] bridges = busInterface.getBridges();
			  for (String bridge: bridges) {
				// A bridge name with no matching interface gives null, and isValidOutput then
				// returns false for it.
				BusInterfaceReference ifc = getBusInterface(comp, bridge, locator);
			    if (isValidOutput(ifc, inputType)) {
			    	addConnectionType(compList, ifc);			    	
			    }
			  }
		    }
		  }
		}

		return compList;
	}
	  
	  
    /**
     * The input role must oppose the abstractor mode. A master input needs "slave" mode. A slave
     * input accepts "master" or "direct". A system input needs "system". Any other combination is
     * rejected.
     */
    private static boolean isValidAbstractorOutput(
	                                      AbstractorInterfaceReference busInterface, AbstractorMode abstractorMode, PxConnectionType inputType) 
	{
		boolean valid = false;
		
		if (inputType.getRole() == PxBusInterface.ROLE_MASTER && 
				abstractorMode.getAbstractorMode().equals("slave")) {
			valid = true;
		}
		else if (inputType.getRole() == PxBusInterface.ROLE_SLAVE && 
				    abstractorMode.getAbstractorMode().equals("master")) {
			valid = true;
		}
		else if (inputType.getRole() == PxBusInterface.ROLE_SLAVE && 
			    abstractorMode.getAbstractorMode().equals("direct")) {
			valid = true;
		}
		else if (inputType.getRole() == PxBusInterface.ROLE_SYSTEM && 
			     abstractorMode.getAbstractorMode().equals("system")) {
			valid = true;
		}
		
		return valid;
	}

	// Looks up a bus interface of the component by its name; returns null if none matches.
    private static BusInterfaceReference getBusInterface(
            VLNVT comp, String busInterfaceName, Locator locator)
    {
        BusInterfaceReference[] busInterfaces = getBusInterfaces(comp, locator);
        
        if (busInterfaces != null) {
            for (BusInterfaceReference busInterface : busInterfaces) {
                if (busInterfaceName.equals(busInterface.getBusIfcName())) {
                    return busInterface;
                }
            }
        }
        return null;
    }

    private static BusInterfaceReference[] getBusInterfaces(VLNVT comp, Locator locator) {
        return ((BusInterfaceReference[]) locator.getInformation(comp,
        		           "PxDefaultInformationProviders_BusInterfaces"));
    }

	private static void addBusInterface(PxBusInterface busInterface, PxConnectionType inputType, PxConnectionType outputType, List<PxBusInterface> inputs, List<PxBusInterface> outputs, Locator locator) {
		// An interface that qualifies as an input is never also counted as an output, even if its
		// bus type matches the output type.
		if (isValidInput(busInterface) && inputType.getBusType().equals(busInterface.getBusId())) {
			inputs.add(busInterface);
		} else if (outputType.getBusType().equals(busInterface.getBusId()) &&
				isValidOutput(busInterface, inputType)) {
			outputs.add(busInterface);
		}
	}

	private static void addConnectionType(Collection<PxConnectionType> list, BusInterfaceReference busInterface) {
		// Direct connection is always false on types built here.
		list.add(new PxConnectionType(busInterface.getBusType(), busInterface.getRole().getRole(),
				                      busInterface.getRole().isMirror(), false));
	}

    /**
     * Generic management of compatible endpoint roles.  Not including bridge management 
     * here because it's used for both design-time and generation-time adaptations.
     * 
     * @param busInterface the interface to check
     * @param inputType the connection type whose role the interface is checked against
     * @return true if the role conforms
     */
    private static boolean isValidOutput(Object busInterface, PxConnectionType inputType)
    {
    	boolean valid = false;

    	if (inputType.getRole() == PxBusInterface.ROLE_MASTER && isNonMirrorMaster(busInterface)) {
    		valid = true;
		} else if (inputType.getRole() == PxBusInterface.ROLE_SLAVE && isSlaveMirror(busInterface)) {
			valid = true;
		} else if (inputType.getRole() == PxBusInterface.ROLE_SLAVE && isNonMirrorMaster(busInterface)) {
    		valid = true;
		} else if (inputType.getRole() == PxBusInterface.ROLE_MASTER && isSlaveMirror(busInterface)) {
			valid = true;
		}

    	return valid;
    }

    private static boolean isNonMirrorMaster(Object busIfc) {
    	if (busIfc instanceof PxBusInterface) {
    		return ((PxBusInterface)busIfc).isMaster();
    	} else if (busIfc instanceof BusInterfaceReference) {
    		BusInterfaceReference busIfcRef = (BusInterfaceReference)busIfc;
    		return !busIfcRef.getRole().isMirror() && busIfcRef.getRole().getRole() == PxBusInterface.ROLE_MASTER;
    	}

    	// Objects of any other class, including null, are never treated as masters.
    	return false;
    }

    private static boolean isSlaveMirror(Object busIfc) {
    	if (busIfc instanceof PxBusInterface) {
    		return ((PxBusInterface)busIfc).isSlaveMirror();
    	} else if (busIfc instanceof BusInterfaceReference) {
    		BusInterfaceReference busIfcRef = (BusInterfaceReference)busIfc;
    		return busIfcRef.getRole().getRole() == PxBusInterface.ROLE_SLAVE && busIfcRef.getRole().isMirror();
    	}

    	return false;
	}

	/**
	 * A valid input is a slave or a master mirror, which are the roles that can face a master or a
	 * slave-side connection.
	 */
	private static boolean isValidInput(PxBusInterface busInterface) {
		boolean valid = false;

    	if (busInterface.isSlave())
    		valid = true;
    	else if (busInterface.isMasterMirror())
		   valid = true;

    	return valid;
    }

	/**
	 * Same rule as the PxBusInterface overload, applied to library references. A slave counts only
	 * when it is not a mirror.
	 */
	private static boolean isValidInput(BusInterfaceReference busInterface) {
		boolean valid = false;
		if (!busInterface.getRole().isMirror() && busInterface.getRole().getRole() == PxBusInterface.ROLE_SLAVE)
    		valid = true;
    	else if (busInterface.getRole().getRole() == PxBusInterface.ROLE_MASTER && busInterface.getRole().isMirror())
    		valid = true;

    	return valid;
    }

	private static void assertOutputType(PxConnectionType outputType) {
	}

	private static void assertInputType(PxConnectionType inputType) {
	}

}
