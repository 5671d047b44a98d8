/*
 * Adds to the logical port the operations the implementation layer needs: mapping and clearing
 * physical ports, looking up the ports of one bus interface, the owning channel and a unique id.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;

import java.util.Collection;

public interface PxLogicalPortII extends PxLogicalPort
{
    public void mapPhysicalPort(PxPort port);
    public void resetPhysicalPortMappings();

    public Collection<PxPort> getBusInterfacePort(PxBusInterface busIfc);

    public PxChannel2 getChannel();

    public Object getUniqueId();
}
