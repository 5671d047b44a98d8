package com.raltetor.px.xml.access.component.busifc;

/**
 * Read access to the xml data that PxBridgeRefXmlImpl wraps.
 */
public interface PxBridgeRefXml {

    public String getBusInterfaceRef();

    /**
     * Boxed Boolean, so check a null result before unboxing.
     */
    public Boolean isOpaque();
}
