package com.raltetor.px.xml.access.designconfig;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;

/**
 * Read access to the xml data that PxAbstractorsXmlImpl wraps.
 */
public interface PxAbstractorsXml {

    public String getInstanceName();

    public String getDisplayName();

    public String getDescription();

    /**
     * The abstractor as a VLNVT reference that still has to be looked up.
     */
    public VLNVT getAbstractorRef();

    /**
     * The view of the referenced abstractor to use.
     */
    public String getViewName();
}
