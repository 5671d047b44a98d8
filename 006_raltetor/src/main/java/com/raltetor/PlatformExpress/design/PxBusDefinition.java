/*
 * Bus definition held as a data node, with an identifier, master and slave capacities and XML
 * static data. Looking up the definition it extends can throw PxDesignException.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.px.xml.access.busdef.PxBusDefinitionXml;

public interface PxBusDefinition extends PxDataNode
{
    VLNVT getId();
    
    PxBusDefinition getExtends() throws PxDesignException;
    
    int getSlaveCapacity();
    int getMasterCapacity();
    
    PxBusDefinitionXml getStaticData();
}
