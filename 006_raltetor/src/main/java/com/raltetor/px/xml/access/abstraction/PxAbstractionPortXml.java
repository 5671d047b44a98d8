/*
 * Read-only view of one port of an abstraction definition, giving its logical name and its style
 * as both an enum constant and a style object.
 */
package com.raltetor.px.xml.access.abstraction;

import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.component.model.PxPortStyleXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;

/**
 * Read access to the xml data that PxAbstractionPortXmlImpl wraps.
 */
public interface PxAbstractionPortXml extends PxObjectXml {

    public String getLogicalName();

    public PxPortXml.PortStyle getPortStyleType();

    /**
     * The shown subtypes of PxPortStyleXml are PxAbstractionWireXml and
     * PxAbstractionTransactionalXml.
     */
    public PxPortStyleXml getPortStyle();
}
