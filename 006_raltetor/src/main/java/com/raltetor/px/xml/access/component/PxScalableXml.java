package com.raltetor.px.xml.access.component;

/**
 * Read access to the xml data that PxScalableXmlImpl wraps.
 */
public interface PxScalableXml {

    public Boolean getValue();

    /**
     * Boxed Float voltages, so either bound may be null.
     */
    public Float getMinVoltage();

    public Float getMaxVoltage();
}
