package com.raltetor.px.impl.xml.access.common.internal;

/**
 * Read-only view of an xml object whose content is a text value.
 */
public interface HasValue {
    /**
     * Cannot be combined with HasDoubleValue or HasIntegerValue in one class, because their
     * getValue return types conflict.
     */
    public String getValue();
}
