package com.raltetor.px.xml.access.designconfig;

import java.util.List;

/**
 * Read access to the xml data that PxInterConnectionConfiguratorXmlImpl wraps.
 */
public interface PxInterConnectionConfiguratorXml {

    public String getConnectionRef();

    /**
     * The abstractors set on the referenced connection.
     */
    public List<PxAbstractorsXml> getAbstractors();
}
