/*
 * Checks a design before it is built by collecting each bus interface that requires a connection
 * yet is neither connected nor exported, across the top-level subcomponents and, inside design
 * instances, their nested subcomponents. generate gathers the recursive checker's results into one
 * list. If the list is non-empty, it logs a single error naming each offending interface with its
 * owner and throws PxGeneratorException to stop the build. With nothing found it returns without
 * side effects.
 */
package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;

import java.util.ArrayList;
import java.util.Arrays;

public class CheckRequiredConnectionGenerator implements PxGenerator
{
	@Override
	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException {
		PxComponent subcomponents[] = design.getSubcomponents();
		ArrayList unconnectedInterfacesList = new ArrayList();
		for (int i = 0; i < subcomponents.length; i++)
		{
			PxComponent subcomponent = subcomponents[i];
			// The checker returns an empty array rather than null when nothing is missing, so
			// addAll can always be applied.
			PxBusInterface[] unconnectedBusInterfaces = checkRequiredConnections(subcomponent, false);
			unconnectedInterfacesList.addAll(Arrays.asList(unconnectedBusInterfaces));
		}
		if (unconnectedInterfacesList.size()>0)
		{
				StringBuffer names = new StringBuffer();
				for (int i = 0;i<unconnectedInterfacesList.size(); i++) 
				{
					PxBusInterface unconnectedIfc = (PxBusInterface) unconnectedInterfacesList.get(i);
					// One line per interface, so three missing connections give a three-line list
					// after the heading line.
					names.append("The "+unconnectedIfc.getName() + " bus interface on "+unconnectedIfc.getOwner().getDisplayName() + " must be connected or exported.\n");
				}
				String msg = "Unable to build due to missing required bus interface connection(s)\n" + names;
				PxLog.error(this, msg);
				throw PxGeneratorException.newException(msg);
		}
	}


	

	/**
	 * Recursive worker that returns the offending interfaces of one component plus those of
	 * everything nested in it.
	 */
	private PxBusInterface[] checkRequiredConnections(PxComponent subcomponent, boolean isHierarchicylLevel) {
		PxBusInterface busInterfaces[] = subcomponent.getAllBusInterfaces();
		ArrayList unconnectedInterfaces = new ArrayList();
		
		for (int i = 0; i < busInterfaces.length; i++)
		{
			PxBusInterface busInterface = busInterfaces[i];
			// All three conditions must hold: a required interface that is unconnected but
			// exported is not reported. The cast requires each interface to be a PxBusInterfaceII.
			if ((((PxBusInterfaceII)busInterface).isConnectionRequired()) && (!busInterface.isConnected()) && (!busInterface.isExported())) {
				unconnectedInterfaces.add(busInterface);			
			}
		}
		// Leaf components contribute only their own interfaces, while design instances are walked
		// to any depth.
		if (subcomponent.isDesignInstance()) // Recurse only if component is an assembly
		{
			PxComponent innnerComponents[] = subcomponent.getSubcomponents();
			for (int i = 0; i < innnerComponents.length; i++) {
				PxComponent innerComponent = innnerComponents[i];
				PxBusInterface unconnectedInnerBusInterfaces[] = checkRequiredConnections(innerComponent, true);
				unconnectedInterfaces.addAll(Arrays.asList(unconnectedInnerBusInterfaces));
			}
		}
		return (PxBusInterface[]) unconnectedInterfaces.toArray(new PxBusInterface[unconnectedInterfaces.size()]);
	}
}
