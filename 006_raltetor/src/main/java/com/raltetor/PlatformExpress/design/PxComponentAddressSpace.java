/*
 * Address space owned by a component and held as a data node. It adds byte order, a name, CPU
 * names, related bus interfaces and XML static data.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpaceXml;

public interface PxComponentAddressSpace extends PxAddressSpace, PxDataNode
{
    boolean     isBigEndian();
    
    PxComponent getOwner();
    
    String      getName();
    
    String[]    getCpuNames();
    
    PxBusInterface[] getBusInterfaces();
    
    PxAddressSpaceXml getStaticData();
}
