package com.raltetor.PlatformExpress.design;

public interface PxSignalMap
{
    /**
     * Retrieves the name of the component port.
     *
     * @return the name of the component port
     */
    public String getComponentSignalName();

    /**
     * Retrieves the name of the bus signal.
     *
     * @return the name of the bus signal
     */
    public String getBusSignalName();

    /**
     * Bit range on the component port side of the mapping.
     */
    public PxVector getPhysicalVector();

    /**
     * Bit range on the bus or logical side; it may differ from the physical range.
     */
    public PxVector getLogicalVector();

}
