/*
 * Channel that is both a configurable design part and a data node. It reports its connected bus
 * interfaces, its mirror bus interfaces and its bus interface templates, along with its own
 * channel address space and XML static data. getName and getComponent are redeclared so their
 * channel-specific meaning is documented here.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.px.xml.access.component.PxChannelXml;

public interface PxChannel extends PxConfigurable, PxDataNode, PxDesignPart
{
    PxBusInterface[]                    getMirrorBusInterfaces();
    PxBusInterface[]                    getConnectedBusInterfaces();
    PxBusInterfaceTemplate[]            getBusInterfaceTemplates();
    
    PxChannelAddressSpace               getAddressSpace();
      
    /**
     * @return name of this channel
     */
    @Override
    String                              getName();
    
    /**
     * @return component which owns this channel
     */
    @Override
    PxComponent                         getComponent();
    
    PxChannelXml                        getStaticData();
}
