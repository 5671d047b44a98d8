/*
 * Declares the read side of a power domain tied to one component: its owner, its parent design
 * domain, and the bus interfaces and ports it covers.
 */
package com.raltetor.PlatformExpressImpl.powerdomain;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxPort;

public interface PxComponentPowerDomain extends PxPowerDomain {
    public final static String DEFAULT_CPD_NAME = "PxDefaultCPD";

    PxComponent getOwner();

    PxDesignPowerDomain getParent();

    PxBusInterface[] getBusInterfaces();

    PxPort[] getPorts();
}
