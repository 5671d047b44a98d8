/*
 * Static helpers that check whether two bus interfaces match and insert adapter components where
 * they don't. resolveDesign scans every connected bus interface of each subcomponent and passes
 * each pair with incompatible bus types to resolveConnection. resolveConnection orients the pair
 * and searches generation-time adaptations recursively for a chain of connection types that
 * reaches the target bus type. It then adds one adapter per step through getConnectionEndPoints
 * and rewires the design through them. The search shares the static alreadyProcessedInput list,
 * which is cleared before each top-level resolution. getAbstractors, getSourceTypes and
 * getAbstractorHdlModules pick abstractors for an interconnection from a compatibility tree, cache
 * them in the design configuration and turn them into HDL modules.
 */
package com.raltetor.PlatformExpressII.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAbstractionDefinition;
import com.raltetor.PlatformExpress.design.PxAbstractor;
import com.raltetor.PlatformExpress.design.PxBusDefinition;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.adapters.PxAdapterEndpoints;
import com.raltetor.PlatformExpressImpl.adapters.PxConnectionAdapters;
import com.raltetor.PlatformExpressImpl.adapters.PxConnectionType;
import com.raltetor.PlatformExpressImpl.design.PxAbstractorImpl;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusDefinitionXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxHwParameterXml;
import com.raltetor.PlatformExpressImpl.xml.PxXmlDataAccessFactory;
import com.raltetor.px.common.Assert;
import com.raltetor.px.generator.HdlModule;
import com.raltetor.px.generator.SystemCGenerator;
import com.raltetor.px.locator.Locator;
import com.raltetor.px.util.PxCompatibilityNode;
import com.raltetor.px.util.PxCompatibilityTree;
import com.raltetor.px.xml.access.abstraction.PxAbstractorXml;
import com.raltetor.px.xml.access.common.PxModelParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class contains static functions providing utility in handling 
 * connections between components 
 */

public class PxConnectionUtils 
{
	/**
	 * Cleared before each connection is resolved, so an adaptation type visited by resolveConnection
	 * is skipped for the rest of that resolution; this is what stops the recursive search from
	 * looping on cyclic adaptations.
	 */
	private static ArrayList<PxConnectionType> alreadyProcessedInput = new ArrayList<PxConnectionType>();
	
	private PxConnectionUtils()
	{
		/*
		 * prevents instantiation
		 */
	}
	
	/**
     * Determines whether the bus types of two bus interfaces are compatible,
     * i.e. equal or one extending the other.
     * @param busIfc1
     * @param busIfc2
     * 
     */
	public static boolean busTypesAreCompatible(PxBusInterface busIfc1, PxBusInterface busIfc2) throws PxDesignException
	{
		// If either interface has no bus definition, this returns false. Otherwise the pair
		// matches when the definitions are equal or one lies in the other's getExtends chain, so
		// argument order doesn't matter. For example, with A extends B and B extends C, comparing
		// A with C walks A's chain (B, then C) and succeeds at C. Comparing C with A finds nothing
		// in C's chain and succeeds in the second loop.
		PxBusDefinition type1, type2, extension;
		type1 = busIfc1.getBusDefinition();
		type2 = busIfc2.getBusDefinition();
		if (type1 != null && type2 != null) 
		{
			if( type1.equals(type2) )
			{
				return true;
			}
			
			//t1vs2 - is type2 in the extension chain of type1
			//t2vs1 - is type1 in the extension chain of type2
			for(extension = type1.getExtends(); extension != null; extension = extension.getExtends()) 
			{
				if (extension.equals(type2) ) 
				{
					return true;
				}
			}
			for(extension = type2.getExtends(); extension != null; extension = extension.getExtends()) 
			{
				if (extension.equals(type1) ) 
				{
					return true;
				}
			}
		}
    	return false;
	}
	
	/**
	 * Public Wrapper for busTypeAreCompatible.
	 * @param busIfc1
	 * @param busIfc2
	 **/
	public static boolean hasCompatibleBusTypes(PxBusInterface busIfc1, PxBusInterface busIfc2) throws PxDesignException
	{
		return busTypesAreCompatible(busIfc1, busIfc2);
	}
	
    /**
     * Resolves the design provided as an argument. Resolution is computing 
     * the interface adapters needed for incompatible connections.
     * 
     * @param design - a <code>PxDesign</code> object
     */
    public static PxDesign resolveDesign(PxDesign design) throws PxDesignException
    {
    	// Mutates the given design in place and returns the same object. Interfaces with no
    	// connection, and pairs that pass busTypesAreCompatible, are left untouched.
    	PxComponent subcomponents[] = design.getSubcomponents();
    	for(PxComponent subcomponent : subcomponents)
    	{
    		PxBusInterface busInterfaces[] = subcomponent.getBusInterfaces();
    		for(PxBusInterface busInterface : busInterfaces)
    		{
    			PxBusInterface connectedBusInterface = busInterface.getConnectedBusInterface();
    			if( connectedBusInterface != null )
    			{
    				boolean resolveConnection = false;

    				boolean sameBusType = busTypesAreCompatible(busInterface, connectedBusInterface);
    				if(! sameBusType )
    				{
    					resolveConnection = true;
    				}

    				if( resolveConnection )
    				{
    					resolveConnection(design, busInterface, connectedBusInterface);	
    				}
    			}
    		}
    	}

    	return design;
    }

   private static void resolveConnection(PxDesign design, PxBusInterface startIfc, PxBusInterface endIfc) throws PxDesignException
    {
        // A slave or master-mirror start is swapped with the end, so the search runs from
        // startIfc's type. The chain's first input then faces startIfc and its last output faces
        // endIfc.
        if (startIfc.isSlave() || startIfc.isMasterMirror())
        {
        	PxBusInterface tmp = startIfc;
        	startIfc = endIfc; 
        	endIfc = tmp;
        }
        PxConnectionType inputType = PxConnectionType.getConnectionType(startIfc);
        PxConnectionType outputType = PxConnectionType.getConnectionType(endIfc);
        // The recursive overload adds to this list but never clears it, so without this reset,
        // types visited for an earlier connection would be skipped here.
        alreadyProcessedInput.clear();
        PxAdapterEndpoints[] pxAdapterEndpointses = resolveConnection(design, inputType, outputType);
        // With no chain, the original incompatible connection stays as it was.
        if (pxAdapterEndpointses.length == 0)
        {
        	PxLog.warn(null, "Cannot find suitable adapter for the connection between the busInterfaces: " 
        			+ startIfc + " and " + endIfc);
        }
        else
        {
        	int lastAdapter = pxAdapterEndpointses.length - 1;
        	// Links consecutive adapters, using only the first output and first input of each.
        	// With three adapters, lastAdapter is 2 and the loop connects 0 to 1 and 1 to 2. A
        	// single adapter skips the loop, so source and target come from the same component.
        	for (int i =0; i < lastAdapter; i++)
        	{
        		PxBusInterface ifc1 = pxAdapterEndpointses[i].getOutputs()[0];
        		PxBusInterface ifc2 = pxAdapterEndpointses[i + 1].getInputs()[0];
        		design.setConnection(ifc1, ifc2);
        	}
        	PxBusInterface sourceConnectionIfc = pxAdapterEndpointses[0].getInputs()[0];
        	PxBusInterface targetConnectionIfc = pxAdapterEndpointses[lastAdapter].getOutputs()[0];
        	//disconnect the original connection between startIfc and endIfc
        	//connect endIfc mirror with targetConnectionIfc
        	//connect startIfc with sourceConnectionIfc
        	
        	int index = 0;			//value is meaningless and will be overwritten
        	// Only one side is replaced, the end taking precedence. Its old connection is dropped,
        	// and the template creates a mirror at the same index wired to the adapter. That
        	// mirror then stands in for the interface in the two connect calls below.
        	if (endIfc.getTemplate() != null)
        	{
        		index = endIfc.getTemplate().getIndex(endIfc);
            	design.setConnection(endIfc,null);
            	endIfc = endIfc.getTemplate().addMirror(targetConnectionIfc, index);
        	}
        	else if (startIfc.getTemplate() != null)
        	{
        		index = startIfc.getTemplate().getIndex(startIfc);
        		design.setConnection(startIfc, null);
        		startIfc = startIfc.getTemplate().addMirror(sourceConnectionIfc, index);
        	}
        		
        	// Closes the path as startIfc, the adapter chain, then endIfc.
        	design.setConnection(startIfc, sourceConnectionIfc);
        	design.setConnection(targetConnectionIfc, endIfc);
        }
    }
    
    /**
     * 
     * @param design
     * @param inputType 
     * @param outputType
     * @return An array of pxAdapterEndpoints. First element of the array will connect to startIfc and the last element of the array will connect to endIfc. 
     * Two consecutive elements of the array should be connectable (The outputIfc of one element should be connectable to the inputIfc of the next element)
     */
	private static PxAdapterEndpoints[] resolveConnection(PxDesign design, PxConnectionType inputType, PxConnectionType outputType) 
	{
		// Depth-first search. If an adaptation of inputType already matches outputType's bus type,
		// a single adapter from inputType straight to outputType is used. Otherwise each unvisited
		// adaptation is tried as an intermediate type. For A to C with adaptations {B}, where B in
		// turn reaches C, the result is [adapter A to B, adapter B to C]. An empty array means no
		// chain.
		PxProject project = design.getProject();
		List<PxAdapterEndpoints> abstractorComp = new LinkedList<PxAdapterEndpoints>();		
		// Searches the generation-time adaptations of inputType.
		Set<PxConnectionType> adaptations = PxConnectionAdapters.findAdaptations(project, inputType, PxConnectionAdapters.GENERATION_TIME_ADAPTERS); 
		if( adaptations.size() == 0 )
		{
			return new PxAdapterEndpoints[0];
		}
		
		if (!compatibleAdaptation(adaptations, outputType, project))
		{
			PxConnectionType input;
			PxAdapterEndpoints[] availableComp;
			for (Iterator iterator = adaptations.iterator(); iterator.hasNext();) 
			{
			    input = (PxConnectionType) iterator.next();
			    // Reset for each candidate, so an already-visited type counts as a dead end
			    // instead of reusing the previous candidate's result.
			    availableComp = new PxAdapterEndpoints[0];
			    if( !alreadyProcessedInput.contains(input) )
			    {
			    	alreadyProcessedInput.add(input);
			    	availableComp = resolveConnection(design, input, outputType);
			    }
			    // Adapters are only instantiated once a deeper result is non-empty or the target
			    // is directly reachable. getConnectionEndPoints removes any adapter it cannot use,
			    // so dead-end candidates leave no components.
			    if (availableComp.length > 0)
			    {
					// The adapter from inputType to the intermediate type is added before the
					// recursive result, so the list is built from the input toward the deeper
					// step.
					abstractorComp.addAll(getConnectionEndPoints(design, inputType, input));
					Collections.addAll(abstractorComp, availableComp);
					// Only the first successful intermediate is kept, so the chain depends on the
					// adaptation set's iteration order.
					break;
			    }
			}
		}
		else
		{	
			abstractorComp.addAll(getConnectionEndPoints(design, inputType, outputType));
		}
		
		return abstractorComp.toArray(new PxAdapterEndpoints[abstractorComp.size()]);
	}

	private static List<PxAdapterEndpoints> getConnectionEndPoints(PxDesign design, PxConnectionType inputType, PxConnectionType outputType) 
	{		
		PxProject project = design.getProject();
		List<PxAdapterEndpoints> abstractorComp = new LinkedList<PxAdapterEndpoints>();
		
		// Adds the first adapter component found for this step to the design. It returns a list
		// with at most one entry: the first endpoint set found on that adapter.
		VLNVT[] adapterComponents = PxConnectionAdapters.findAdapterComponents(project, inputType, outputType, 2);
		
		PxComponent adapter = null;
		try
		{
			adapter = design.addComponent(adapterComponents[0]);
		}
		catch	(PxDesignException e)
		{
			// A failure to add the adapter goes to Assert.pxAssert with the exception's message
			// rather than being rethrown.
			Assert.pxAssert(false, e.getMessage());
		}
		
		PxAdapterEndpoints[] adapterEndpoints = PxConnectionAdapters.findAdapterEndpoints(adapter, inputType, outputType, true, 2);
		if ( adapterEndpoints.length > 0 )
		{
			abstractorComp.add(adapterEndpoints[0]);
		}
		else if ( adapterEndpoints.length > 1 )
		{
			PxLog.warn(null, "The component " + adapter + " has multiple possible adapting busInterfaces, will use the first one");
		}
		else if ( adapterEndpoints.length == 0 )
		{
			try
			{
				// An adapter with no matching endpoints is taken out again, leaving an empty list.
				// A removal failure is only logged.
				design.remove(adapter);
			}
		    catch (PxDesignException e)
		    {
			    PxLog.error(null, e.getMessage());
		    }
		}
		return abstractorComp;
	}
	
	
	private static boolean compatibleAdaptation(Set<PxConnectionType> adaptations, PxConnectionType outputType, PxProject project) 
	{
		// Returns true as soon as an adaptation's bus type equals outputType's bus type, or equals
		// one of the IDs PxBusDefinitionXml.getExtendedBusDefIds reports for it. An empty set
		// yields false.
		for (PxConnectionType pxConnectionType : adaptations) 
		{	
			if( pxConnectionType.getBusType().equals(outputType.getBusType()))
			{
				return true;
			}
			
			VLNVT extendedBusDefIds[] = PxBusDefinitionXml.getExtendedBusDefIds(project,outputType.getBusType());
			for(VLNVT extend : extendedBusDefIds )
			{
				if(pxConnectionType.getBusType().equals(extend))
				{
					return true;
				}
			}
		}
		
		return false;
	}
    
	/**
	 * Returns the List of abstractors that needs to be instantiated between the given input and output ports
	 * */
    public static List<PxAbstractor> getAbstractors(PxDesign design, PxBusInterface input, PxBusInterface output)
	{
        // The design configuration caches results per interconnection name. A non-null stored list
        // is returned as is, without searching. The casts require a PxDesignImpl.
        String interconnectionName = ((PxDesignImpl) design).getInterconnections().getInterconnectionName(input) ;
        PxDesignConfiguration designConfig = ((PxDesignImpl)design).getDesignConfig();
        List<PxAbstractor> abstractors = designConfig.getInterconnectionConfiguration(interconnectionName);
        if(abstractors!=null)
		{
			return abstractors;
		}
    	List<PxAbstractor> abstractorsList = new ArrayList<PxAbstractor>();
		// Builds a compatibility tree over the design's source types and takes the root for the
		// output's abstract type. It then collects the nodes matching the input's type; with no
		// root, the loop runs zero times and an empty list is returned.
		PxConnectionType inputType = PxConnectionType.getAbstractConnectionType(input);
    	PxConnectionType outputType = PxConnectionType.getAbstractConnectionType(output);
		Set<PxConnectionType> connectionTypes = getSourceTypes(design);
		PxCompatibilityTree compatTree = new PxCompatibilityTree(design.getProject(),connectionTypes, true);
		PxCompatibilityNode node = compatTree.getRootNode(outputType);
		PxCompatibilityNode nodeMatches[] = node == null ? new PxCompatibilityNode[0] : node.getMatchingNodes(inputType);
		PxCompatibilityNode adapterNode = null;
		String abstInstanceName = null;
		for(PxCompatibilityNode compatNode : nodeMatches)
		{
			adapterNode = compatNode.getAdaptiveNode();
			// Only adaptive nodes of type ADAPTER yield an abstractor. Components are searched for
			// the step from the parent node's connection type to this node's type.
			if(adapterNode.getNodeType() == PxCompatibilityNode.NodeType.ADAPTER)
			{
				PxProject project  = compatTree.getProject();
				VLNVT adapterAbstractorVLNVTs[] = PxConnectionAdapters.findAdapterComponents(project, 
						adapterNode.getParentNode().getConnectionType(), adapterNode.getConnectionType(), 2);
				for (VLNVT abstractorVLNVT : adapterAbstractorVLNVTs) 
				{
					Locator locator = ((PxProjectImpl)project).getProjectLocator();
					PxAbstractorImpl.AbstractorMode abstMode = (PxAbstractorImpl.AbstractorMode)locator.getInformation(abstractorVLNVT, "PxDefaultInformationProviders_AbstractorMode");
					// The first candidate whose abstractor mode, read from the project locator,
					// gives an output role equal to the input interface's role is instantiated.
					// The break keeps at most one abstractor per matching node.
					if(PxAbstractorImpl.getOutputRole(abstMode) == input.getRole())
					{
						PxAbstractorXml spiritObject = (PxAbstractorXml)PxXmlDataAccessFactory.readXmlObject(project, abstractorVLNVT, true);
						abstInstanceName = ((PxDesignImpl)design).getDesignConfig().getAbstractorInstanceName(spiritObject.getIdentifier().getName());
						PxAbstractor pxAbstractor = new PxAbstractorImpl(spiritObject, ((PxDesignImpl)design).getDesignConfig(),abstInstanceName );
						if(abstractorsList == null)
						{
							abstractorsList = new ArrayList<PxAbstractor>();
						}
						abstractorsList.add(pxAbstractor);
						ArrayList<PxAbstractor> absList = new ArrayList<PxAbstractor>();
						absList.add(pxAbstractor);
						// Records the abstractor under this interconnection name in the
						// configuration that the lookup at the top of the method reads.
						designConfig.editInterconnectionConfiguration(interconnectionName, absList);
						break;
					}
				}
			}
		}
		return abstractorsList;
	}
    public static ArrayList<HdlModule> getAbstractorHdlModules(List<PxAbstractor> abstractorsList)
    {
    	// Returns null rather than an empty list when abstractorsList is empty, because the result
    	// list is created only on the first add.
    	ArrayList<HdlModule> absHdlModules=null;

		for(PxAbstractor pxAbstractor:abstractorsList)
		{
			PxModelParameter[] modelParameters = pxAbstractor.getStaticData().getModel().getParameters();
			PxHwParameterXml[] hdlParameters  = PxHwParameterXml.getHdlParameters(modelParameters,pxAbstractor);
			pxAbstractor.getStaticData().getModel();
			String modelName = pxAbstractor.getCurrentView().getModelName();
			// The view's model name, the instance name and the port list are each passed twice,
			// with an empty PxFile array. HDL parameters are derived from the abstractor's model
			// parameters.
			HdlModule absHdlModule = new HdlModule(modelName
							, pxAbstractor.getDisplayName()
							, pxAbstractor.getInstanceName()
							, pxAbstractor.getInstanceName()
							, hdlParameters
							, pxAbstractor.getPorts()
							, pxAbstractor.getPorts()
							, new PxFile[0],modelName
							, pxAbstractor.getCurrentView().getLanguage()
							, false
							, false
							,null);
		    if(absHdlModules == null)
		    {
		    	absHdlModules = new ArrayList<HdlModule>();
		    }

			absHdlModules.add(absHdlModule);		
		}
		
    	
    	return absHdlModules;
    }
	public static Set<PxConnectionType> getSourceTypes(PxDesign design)
	{
	    // Collects the connection types of subcomponent interfaces that are non-mirror masters or
	    // mirror slaves, the same combination getBusInterfaceDirections puts at index 1. The
	    // TreeSet drops duplicates by its ordering.
	    Set<PxConnectionType> connectionSourceTypes = new TreeSet<PxConnectionType>();
	    Iterator it = ((PxDesignImpl)design).subcomponentIterator();
	    while (it.hasNext())
	    {
		    PxComponentII comp = (PxComponentII)it.next();
		    Iterator iit = comp.busInterfaceIterator();
		    while (iit.hasNext())
		    {
			    PxBusInterface ifc = (PxBusInterface) iit.next();
			    if ( (ifc.isMirror() && ifc.getRole() == PxBusInterface.ROLE_SLAVE) ||
					    (! ifc.isMirror() && ifc.getRole() == PxBusInterface.ROLE_MASTER) )
			    {
				    connectionSourceTypes.add(SystemCGenerator.getConnectionType(ifc));
			    }
		    }
	    }
	    return connectionSourceTypes;
	}

    public static boolean compatibleAbstraction(PxBusInterface ifc1, PxBusInterface ifc2)
	{   	
	    	// Equal abstraction IDs match without loading definitions. Otherwise the pair matches
	    	// when one definition lies in the other's getExtends chain, as in
	    	// busTypesAreCompatible. A PxDesignException is printed and reported as false.
	    	if (ifc1.getAbstractionId().equals(ifc2.getAbstractionId())) 
			{
				return true;
			}
			PxAbstractionDefinition type1, type2, extension = null;
			try
			{
				type1 = ifc1.getAbstractionDefinition();
				type2 = ifc2.getAbstractionDefinition();
				//t1vs2 - is type2 in the extension chain of type1
				//t2vs1 - is type1 in the extension chain of type2
				for(extension = ifc1.getAbstractionDefinition().getExtends(); extension != null; extension = extension.getExtends()) 
				{
					if (extension.equals(type2) ) 
					{
						return true;
					}
				}
				for(extension = type2.getExtends(); extension != null; extension = extension.getExtends()) 
				{
					if (extension.equals(type1) ) 
					{
						return true;
					}
				}
			}
			catch (PxDesignException e)
			{
				e.printStackTrace();
				return false;
			}
	    	return false;
	}

    /**
     * Returns the two PxBusInterfaces as an ordered array.
     * If startIfc is a non-mirror master or a slave mirror the method will
     * return [endIfc, startIfc], otherwise [startIfc, endIfc].
     */
    public static PxBusInterface[] getBusInterfaceDirections(PxBusInterface startIfc, PxBusInterface endIfc)
    {
        PxBusInterface[] busIfcs = new PxBusInterface[2];
        // && binds tighter than ||, so the test is (master and not mirror) or mirror slave. For
        // example, a non-mirror master start with a slave end yields [end, start].
        if (startIfc.isMaster() && !startIfc.isMirror() || startIfc.isSlaveMirror())
        {
            busIfcs[1] = startIfc;
            busIfcs[0] = endIfc;
        }
        else
        {
            busIfcs[0] = startIfc;
            busIfcs[1] = endIfc;
        }
        return busIfcs;
    }
}
