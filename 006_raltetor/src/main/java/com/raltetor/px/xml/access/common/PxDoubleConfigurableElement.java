package com.raltetor.px.xml.access.common;

/**
 * Read access to the xml data that PxDoubleConfigurableElementImpl wraps.
 */
public interface PxDoubleConfigurableElement extends PxConfigurabilityDescriptor {

    /**
     * Primitive double, so this getter cannot return null.
     */
    public double getDoubleValue();
}
