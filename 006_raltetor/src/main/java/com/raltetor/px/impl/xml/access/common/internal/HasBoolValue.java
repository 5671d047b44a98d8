package com.raltetor.px.impl.xml.access.common.internal;

/**
 * Read-only view of an xml object whose content is a boolean value.
 */
public interface HasBoolValue {
    /**
     * Named isValue by the JavaBeans rule for boolean properties.
     */
    public boolean isValue();
}
