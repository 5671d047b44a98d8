/*
 * Builds the catch-all component power domain that holds whatever a component's explicit power
 * domains leave out. The constructor uses two static helpers to find the bus interfaces and pins
 * that the given domain list does not claim, then passes them to the base class with fixed
 * constraints. Each helper first asserts that no item is claimed twice. It then keeps only the
 * owner's items outside the claimed set, and pins tied to any bus interface also count as claimed.
 */
package com.raltetor.PlatformExpressImpl.powerdomain;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.px.common.Assert;

import java.util.ArrayList;
import java.util.Collection;

public class DefaultComponentPowerDomain extends PxComponentPowerDomainImpl
{

    public DefaultComponentPowerDomain(PxComponent owner, PxComponentPowerDomain[] powerDomainList)
    {
        // The helpers are static because they run before the base constructor; powerDomainList is
        // only read here and is not stored.
        super(DEFAULT_CPD_NAME, getDefaultCPDConstraints(), owner,
              getUnassignedBusInterfaces( owner, powerDomainList ),
              getUnassignedPins( owner, powerDomainList ));

    }

    private static PxPDConstraints getDefaultCPDConstraints()
    {
        // A new constraints object is made on each call, so each default domain gets its own
        // instance.
        return new PxPDConstraintsImpl(true, true, 0f, 0f);

    }

    private static PxBusInterface[] getUnassignedBusInterfaces( PxComponent       owner,
                                                                PxComponentPowerDomain[] powerDomainList )
    {
        ArrayList assigned   = new ArrayList();
        ArrayList unAssigned = new ArrayList();
        // Entries before the last one in powerDomainList are scanned; with an empty list the bound
        // is -1 and nothing is claimed.
        for(int i = 0; i < (powerDomainList.length - 1); i++)
        {
           PxBusInterface[] busInterfaces = powerDomainList[i].getBusInterfaces();
            for(PxBusInterface busInterface : busInterfaces)
            {
                // Membership uses equals, so two equal bus interfaces listed in different domains
                // trip this assertion, whose message names the owner, the interface and the
                // domain.
                Assert.pxAssert(!assigned.contains(busInterface),
                                "Error in XML file of Component: \"" +
                                owner.getDisplayName() +
                                "\".\n Error assigning Bus Interface: \"" +
                                busInterface.getName() +
                                "\" to Component Power Domain: \"" +
                                powerDomainList[i].getName() +
                                "\" because it was already assigned to other CPD(s)" );
                assigned.add(busInterface);               
            }
        }

        PxBusInterface[] busInterfaces = owner.getAllBusInterfaces();
        for(PxBusInterface busInterface : busInterfaces)
        {       
            // The result keeps the order of owner.getAllBusInterfaces(); for owner interfaces A,
            // B, C with B claimed, it yields A, C.
            if(!assigned.contains(busInterface))
                unAssigned.add(busInterface);
        }

        return (PxBusInterface[])unAssigned.toArray(new PxBusInterface[unAssigned.size()]);
    }

    private static PxPort[] getUnassignedPins( PxComponent       owner,
                                               PxComponentPowerDomain[] powerDomainList )
    {
        ArrayList assigned   = new ArrayList();
        ArrayList unAssigned = new ArrayList();
        for(int i = 0; i < (powerDomainList.length - 1); i++)
        {
            PxPort[] ports = powerDomainList[i].getPorts();
                for(PxPort port : ports)
                {
                    Assert.pxAssert(!assigned.contains(port),
                                "Error in XML file of Component:\" " +
                                owner.getDisplayName() +
                                "\".\n Error assigning Pin: \"" +
                                port.getName() + "\" to Component Power Domain: \"" +
                                powerDomainList[i].getName() +
                                "\" because it was already assigned to other CPD(s)" );
                    assigned.add(port);
                 }
        }

        // Physical ports behind any bus interface are added to the claimed set, so they stay out
        // of the default domain even when no domain lists them directly.
        PxBusInterface[] allBusInterfaces = owner.getAllBusInterfaces();
        for(PxBusInterface busInterface : allBusInterfaces)
        {
            Collection<PxPort> connectedPhysicalPorts = busInterface.getConnectedPhysicalPorts();
            assigned.addAll(connectedPhysicalPorts);
        }

        Collection<PxPort> ports = owner.getPorts();            
        for(PxPort port : ports)
        {
            if(!assigned.contains(port))
               unAssigned.add(port);
        }

        return (PxPort[])unAssigned.toArray(new PxPort[unAssigned.size()]);
    }

}
