/*
 * Bit flags for PxBusInterface.getBridges(long) with values 1, 2 and 4, so they can be ORed
 * together; OPAQUE|HIERARCHICAL is 5.
 */
package com.raltetor.PlatformExpress.design;

public interface PxBusBridgeOptions 
{
    public static final long OPAQUE = 1;
    public static final long TRANSPARENT = 1<<1;
    public static final long HIERARCHICAL = 1<<2;
}
