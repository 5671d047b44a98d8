/*
 * Read access to an abstraction definition: VLNVT values for the definition itself, its bus type
 * and what it extends, plus an array of its ports.
 */
package com.raltetor.px.xml.access.abstraction;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.common.PxSpiritObject;

/**
 * Read access to the xml data that PxAbstractionDefinitionXmlImpl wraps.
 */
public interface PxAbstractionDefinitionXml extends PxObjectXml, PxSpiritObject {

    public VLNVT getIdentifier();

    public VLNVT getBusType();

    public VLNVT getExtends();

    public PxAbstractionPortXml[] getPorts();
}
