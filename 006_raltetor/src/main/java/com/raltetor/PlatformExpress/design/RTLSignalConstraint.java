/*
 * A signal constraint as a data node: the bus interface role it applies to, a group, a width held
 * as a string, and an RTL direction.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.xml.PxDataNode;

public interface RTLSignalConstraint extends PxDataNode
{
    /**
     * Role codes returned by getBusInterfaceRole: 0 master, 1 slave, 2 system.
     */
    public static final int IFC_ROLE_MASTER = 0;

    public static final int IFC_ROLE_SLAVE = 1;

    public static final int IFC_ROLE_SYSTEM = 2;

    public int getBusInterfaceRole();

    public String getGroup();

    public String getSignalWidth();

    public RTLDirection getDirection();
}
