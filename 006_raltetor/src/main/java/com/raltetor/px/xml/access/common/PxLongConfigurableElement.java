package com.raltetor.px.xml.access.common;

/**
 * Read access to the xml data that PxLongConfigurableElementImpl wraps.
 */
public interface PxLongConfigurableElement extends PxConfigurabilityDescriptor {

    /**
     * Primitive long, for values wider than getIntValue can hold.
     */
    public long getLongValue();
}
