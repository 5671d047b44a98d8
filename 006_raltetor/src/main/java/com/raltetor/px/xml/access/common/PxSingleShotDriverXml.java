package com.raltetor.px.xml.access.common;

/**
 * Read access to the xml data that PxSingleShotDriverXmlImpl wraps.
 */
public interface PxSingleShotDriverXml extends PxDriverXml {

    public PxDoubleConfigurableElement getSingleShotOffset();

    /**
     * The shot value is a plain descriptor, while offset and duration are double elements.
     */
    public PxConfigurabilityDescriptor getSingleShotValue();

    public PxDoubleConfigurableElement getSingleShotDuration();
}
