package com.raltetor.px.xml.access.common;

/**
 * Read access to the xml data that PxBoolConfigurableElementImpl wraps.
 */
public interface PxBoolConfigurableElement extends PxConfigurabilityDescriptor {

    /**
     * Boxed Boolean, unlike getIntValue and getDoubleValue on the sibling elements, so it may be
     * null.
     */
    public Boolean getBoolValue();
}
