package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.xml.PxDataNode;

import java.util.Collection;

/**
 * Describes a logical port on a bus interface.
 * The full logical port name is &lt;logical_name&gt;_&lt;logical_vector_side_if_present&gt;.
 */
public interface PxLogicalPort extends PxDataNode
{
    /**
     * Gets the name of this port. 
     *
     * @return The name of this port.
     */
    String getName();

    /**
     * Gets the methodology of this port.
     *
     * @return The methodology of this port.
     */
    String getMethodology();

    /**
     * Indicates whether this port requires a driver to be added to it.
     *
     * @return true iff a driver need be added to this port.
     */
    boolean requiresDriver();

    /**
     * Indicates whether this port is a clock.
     *
     * @return true iff this port is a clock.
     */
    boolean isClock();

    /**
     * Indicates whether this port is a reset.
     *
     * @return true iff this port is a reset.
     */
    boolean isReset();

    /**
     * Indicates whether this port is a fixed.
     *
     * @return true iff this port is a fixed.
     */
    boolean isFixed();

    /**
     * Indicates whether this port is an address.
     *
     * @return true iff this port is an address.
     */
    boolean isAddress();

    /**
     * Indicates whether this port is data.
     *
     * @return true iff this port is data.
     */
    boolean isData();

    /**
     * Gets the list of ports that this logical port is mapped to on other components
     * to which this component's containing bus interface is connected.
     * 
     * @return A list of PxPorts.
     */
    Collection<PxPort> getPorts();
}
