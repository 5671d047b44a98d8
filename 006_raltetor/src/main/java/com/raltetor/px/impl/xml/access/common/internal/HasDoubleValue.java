package com.raltetor.px.impl.xml.access.common.internal;

import java.util.List;

/**
 * Read-only view of an xml object whose content is a list of double values.
 */
public interface HasDoubleValue {
    /**
     * Its return type conflicts with getValue in HasValue and HasIntegerValue, so no class can
     * implement more than one of them.
     */
    public List<Double> getValue();
}
