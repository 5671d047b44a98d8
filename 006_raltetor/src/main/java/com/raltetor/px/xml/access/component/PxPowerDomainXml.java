package com.raltetor.px.xml.access.component;

/**
 * Read access to the xml data that PxPowerDomainXmlImpl wraps.
 */
public interface PxPowerDomainXml {

    public String getName();

    /**
     * Boxed Boolean, so it may be null, and unboxing needs a guard.
     */
    public Boolean getSwitchable();

    public String[] getBusInterfacesRefs();

    public String[] getSignalsRefs();

    public PxScalableXml getScalable();
}
