package com.raltetor.px.xml.access.component.busifc;

import com.raltetor.px.xml.access.component.common.PxFileSetRefGroupXml;

/**
 * Read access to the xml data that PxBusInterfaceRoleSlaveImpl wraps.
 */
public interface PxBusInterfaceRoleSlave extends PxBusInterfaceRoleXml {

    /**
     * The memory map is named by string, while bridges and file set groups come as arrays.
     */
    public String getMemoryMapRef();

    public PxBridgeRefXml[] getBridges();

    public PxFileSetRefGroupXml[] getFileSetGroups();
}
