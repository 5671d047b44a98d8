package com.raltetor.px.xml.access.abstraction;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;

/**
 * Read access to the xml data that PxAbstractionInterfaceXmlImpl wraps.
 */
public interface PxAbstractionInterfaceXml extends PxObjectXml {

    /**
     * Returns the same VLNVT identifier type that getIdentifier returns on bus definitions and
     * components.
     */
    public VLNVT getAbstractionType();

    public PxPortMapXml[] getPortMaps();
}
