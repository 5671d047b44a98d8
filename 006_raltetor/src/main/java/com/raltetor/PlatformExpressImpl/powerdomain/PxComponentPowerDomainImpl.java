/*
 * Holds a component power domain: the base class keeps the name and constraints, and this class
 * adds the owning component and the bus interfaces and ports it covers. Instances come either from
 * explicit arrays, stored as given, or from a power domain XML element whose name references are
 * resolved against the owner. Equality uses owner and name only, which the list-based membership
 * checks in the default domains rely on.
 */
package com.raltetor.PlatformExpressImpl.powerdomain;

import com.raltetor.PlatformExpress.adhoc.AdhocComponent;
import com.raltetor.PlatformExpress.adhoc.AdhocContainerFactory;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.AdhocContainerImpl;

public class PxComponentPowerDomainImpl extends PxPowerDomainImpl implements PxComponentPowerDomain {
    private PxComponent owner;
    private PxDesignPowerDomain parent;
    private PxBusInterface[] busInterfaces;
    private PxPort[] ports;


    /**
     * Leaves owner, bus interfaces and ports null.
     */
    protected PxComponentPowerDomainImpl() {
        super();
    }

    public PxComponentPowerDomainImpl(String name,
                                      PxPDConstraints constraints,
                                      PxComponent owner,
                                      PxBusInterface[] busInterfaces,
                                      PxPort[] pins) {
        super(name, constraints);
        this.owner = owner;
        // The arrays are stored as passed, so later changes by the caller show through
        // getBusInterfaces and getPorts.
        this.busInterfaces = busInterfaces;
        this.ports = pins;
    }

    public PxComponentPowerDomainImpl(PxElement powerDomainElement,
                                      PxComponent owner) {
        super(powerDomainElement);
        this.owner = owner;
        PxElement[] busInterfaceRefElements = powerDomainElement.getElements("ip:busInterfaces/ip:busInterfaceRef");
        // When no element list comes back, the array stays null instead of empty.
        if (busInterfaceRefElements != null) {
            this.busInterfaces = new PxBusInterface[busInterfaceRefElements.length];
            for (int i = 0; i < busInterfaceRefElements.length; i++) {
                PxElement busInterfaceRefElement = busInterfaceRefElements[i];
                String busInterfaceName = busInterfaceRefElement.getAttribute("ip:busInterfaceRef");
                // Each reference's ip:busInterfaceRef attribute is looked up by name on the owner,
                // keeping the element order.
                PxBusInterface busInterface = owner.getBusInterface(busInterfaceName);
                this.busInterfaces[i] = busInterface;
            }
        }

        PxElement[] pinRefElements = powerDomainElement.getElements("ip:signals/ip:signalRef");
        if (pinRefElements != null) {
            this.ports = new PxPort[pinRefElements.length];
            for (int i = 0; i < pinRefElements.length; i++) {
                PxElement pinRefElement = pinRefElements[i];
                String pinName = pinRefElement.getAttribute("ip:signalRef");
                PxPort port;
                // For a PDI component, pins are resolved on the adhoc component found in the root
                // design's adhoc container under the owner's instance name, not on the owner
                // itself.
                if (PxPDIImpl.isPDIComponent(owner)) {
                    AdhocComponent adhocComponent = ((AdhocContainerImpl)AdhocContainerFactory.getContainer(owner.getRootDesign())).getAdhocComponent(owner.getInstanceName());
                    port = adhocComponent.getPort(pinName);
                }
                else {
                    port = owner.getPort(pinName);
                }
                this.ports[i] = port;
            }
        }
    }

    public PxComponent getOwner() {
        return owner;
    }

    public PxDesignPowerDomain getParent() {
        return parent;
    }

    public PxBusInterface[] getBusInterfaces() {
        return busInterfaces;
    }

    public PxPort[] getPorts() {
        return ports;
    }

    public String toString() {
        // Gives, for example, "cpu_PD1 " followed by the constraints' text, for owner display name
        // cpu and domain name PD1.
        return owner.getDisplayName() + "_" + getName() + " " + getConstraints().toString();
    }

    public boolean equals(Object o) {
        if (!(o instanceof PxComponentPowerDomainImpl))
            return false;

        PxComponentPowerDomainImpl pxComponentPowerDomain = (PxComponentPowerDomainImpl) o;

        // Null-safe owner check: when both owners are null, equality depends on the names alone.
        if (owner != null ? !owner.equals(pxComponentPowerDomain.owner) : pxComponentPowerDomain.owner != null)
            return false;
        if (!getName().equals(pxComponentPowerDomain.getName()))
            return false;
        return true;
    }
}
