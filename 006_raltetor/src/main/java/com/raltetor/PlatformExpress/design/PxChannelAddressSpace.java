/*
 * Address space whose owner is a channel rather than a component.
 */
package com.raltetor.PlatformExpress.design;

public interface PxChannelAddressSpace extends PxAddressSpace
{
    PxChannel getOwner();
}
