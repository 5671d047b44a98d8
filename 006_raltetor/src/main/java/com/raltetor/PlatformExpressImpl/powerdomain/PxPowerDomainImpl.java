/*
 * Base power domain holding a name and a constraints object, either supplied directly or parsed
 * from an element's ip:name attribute and constraint children; the protected name lets subclasses
 * rename it.
 */
package com.raltetor.PlatformExpressImpl.powerdomain;

import com.raltetor.PlatformExpress.xml.PxElement;

public class PxPowerDomainImpl implements PxPowerDomain {

    protected String name;
    private PxPDConstraints constraints;

    /**
     * Leaves name and constraints null until a subclass assigns them.
     */
    protected PxPowerDomainImpl() {
    }

    public PxPowerDomainImpl(String name, PxPDConstraints constraints) {
        this.name = name;
        this.constraints = constraints;
    }

    public PxPowerDomainImpl(PxElement powerDomainElement) {
        constraints = new PxPDConstraintsImpl(powerDomainElement);
        name = powerDomainElement.getAttribute("ip:name");
    }

    public PxPDConstraints getConstraints() {
        return constraints;
    }

    public String getName() {
        return name;
    }
}
