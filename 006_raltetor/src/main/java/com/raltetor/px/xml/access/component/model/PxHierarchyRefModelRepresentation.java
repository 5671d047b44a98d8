package com.raltetor.px.xml.access.component.model;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;

/**
 * Read access to the xml data that PxHierarchyRefModelRepresentationImpl wraps.
 */
public interface PxHierarchyRefModelRepresentation extends PxModelRepresentationXml {

    /**
     * Refers to the hierarchy by a VLNVT identifier, the type that components use.
     */
    public VLNVT getHierarchyRef();
}
