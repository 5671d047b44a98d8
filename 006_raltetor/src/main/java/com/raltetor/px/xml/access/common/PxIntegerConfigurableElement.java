package com.raltetor.px.xml.access.common;

/**
 * Read access to the xml data that PxIntegerConfigurableElementImpl wraps.
 */
public interface PxIntegerConfigurableElement extends PxConfigurabilityDescriptor {

    /**
     * Primitive int, so values beyond int range use PxLongConfigurableElement instead.
     */
    public int getIntValue();
}
