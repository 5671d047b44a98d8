/*
 * Read-only view of a hardware model representation, one of the PxModelRepresentationXml kinds
 * beside PxHierarchyRefModelRepresentation.
 */
package com.raltetor.px.xml.access.component.model;

import com.raltetor.px.xml.access.component.PxWhiteboxElementRefXml;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;

/**
 * Read access to the xml data that PxComponentHwModelRepresentationImpl wraps.
 */
public interface PxComponentHwModelRepresentation extends PxModelRepresentationXml {

    public PxLanguageXml getLanguage();

    public String getModelName();

    public PxFileBuilderXml[] getDefaultFileBuilders();

    /**
     * Returns strings, unlike PxComponentXml.getFileSets, which returns PxFileSetXml objects.
     */
    public String[] getFileSets();

    public String[] getConstraintSets();

    /**
     * Each reference gives a name plus PxWhiteboxPath entries with a path name and left and right
     * bounds.
     */
    public PxWhiteboxElementRefXml[] getWhiteboxElementRefs();
}
