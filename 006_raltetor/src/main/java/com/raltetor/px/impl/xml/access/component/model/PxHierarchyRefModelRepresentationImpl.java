/*
 * Resolves a library reference element once, through XmlUtils.getIdentifier, into a VLNVT
 * identifier that the getter then returns.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPLibraryRefTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.component.model.PxHierarchyRefModelRepresentation;

/**
 * This class provides XML file support for the HierarchyRef.
 * <p>
 * 
 */
public class PxHierarchyRefModelRepresentationImpl implements
  PxHierarchyRefModelRepresentation {

    private VLNVT hierarchyRef;

    public PxHierarchyRefModelRepresentationImpl(
      GenSPLibraryRefTypeXmlImpl xml) {
        // The object type passed in is always the design type, so every reference wrapped here is
        // resolved as a design.
        this.hierarchyRef = XmlUtils.getIdentifier(xml, SpiritObjectTypes.DESIGN.toString());
    }

    @Override
    public VLNVT getHierarchyRef() {
        return (hierarchyRef);
    }

}
