package com.raltetor.px.impl.xml.access.common.internal;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Read-only view of an xml object that keeps attributes not bound to a property.
 */
public interface HasOtherAttributes {
    /**
     * Keyed by qualified name, so attributes with equal local names in different namespaces stay
     * apart.
     */
    public Map<QName, String> getOtherAttributes();
}
