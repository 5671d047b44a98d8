/*
 * Block in an address space, given by start address, bit position, height and width. It is tied to
 * a bus interface, an owning component and XML static data.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.px.xml.access.component.addressspace.PxAddressBlockXml;

public interface PxAddressBlock
{
    PxBusInterface      getBusInterface();
    PxComponent         getOwner();
    long                getAddress();
    int                 getBitPosition();
    long                getHeight();
    int                 getWidth();
    PxAddressSpace      getAddressSpace();

    PxAddressBlockXml   getStaticData();
}
