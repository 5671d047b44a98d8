/*
 * Wraps a generated view element, either an ordinary view or an abstractor view. It adds
 * environment identifiers and a model representation to what PxObjectXmlImpl loads from the same
 * element. For an ordinary view, the presence of a hierarchy reference picks the representation.
 * With none, the representation is hardware, built from the whole element. With one, it is built
 * from that reference alone. The abstractor form always gets the hardware kind. representationType
 * is set in step with modelRepresentation, so the enum reports which implementation was built.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorViewTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPViewTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.component.model.PxEnvIdentifierXml;
import com.raltetor.px.xml.access.component.model.PxModelRepresentationXml;
import com.raltetor.px.xml.access.component.model.PxViewXml;

import java.util.List;

public class PxViewXmlImpl extends PxObjectXmlImpl implements PxViewXml {

    private PxEnvIdentifierXml[]      envIdentifiers;
    private PxModelRepresentationXml  modelRepresentation;
    private ModelRepresentationType   representationType;

    public PxViewXmlImpl(GenSPViewTypeXmlImpl xml) {
        super(xml);
        envIdentifiers = getPxEnvIdentifierXmls(xml.getEnvIdentifier());
        // Example: a view whose hierarchy reference is present gets hierarchyref and a
        // PxHierarchyRefModelRepresentationImpl; a view without one gets hardware and a
        // PxComponentHwModelRepresentationImpl.
        if (xml.getHierarchyRef() == null) {
            representationType = ModelRepresentationType.hardware;
            modelRepresentation = new PxComponentHwModelRepresentationImpl(xml);
        } else {
            representationType = ModelRepresentationType.hierarchyref;
            modelRepresentation = new PxHierarchyRefModelRepresentationImpl(xml.getHierarchyRef());
        }
    }
    public PxViewXmlImpl(GenSPAbstractorViewTypeXmlImpl xml) {
        super(xml);
        envIdentifiers = getPxEnvIdentifierXmls(xml.getEnvIdentifier());
        representationType = ModelRepresentationType.hardware;
        modelRepresentation = new PxComponentHwModelRepresentationImpl(xml);
    }
    /**
     * Converts each environment identifier string into a PxEnvIdentifierXmlImpl through
     * ObjectLoader, whose anonymous create supplies the per-item conversion. It returns the loaded
     * list as an array of the same size.
     */
    private static PxEnvIdentifierXml[] getPxEnvIdentifierXmls(List<String> xml) {
        List<PxEnvIdentifierXml> list = new ObjectLoader<String, PxEnvIdentifierXml>(){
            @Override
            public PxEnvIdentifierXml create(String xml) {
                return new PxEnvIdentifierXmlImpl(xml);
            }}.load(xml);
        return list.toArray(new PxEnvIdentifierXml[list.size()]);
    }
    @Override
    public PxEnvIdentifierXml[] getEnvIdentifiers() {
        return envIdentifiers;
    }

    @Override
    public PxModelRepresentationXml getModelRepresentation() {
        return modelRepresentation;
    }

    @Override
    public ModelRepresentationType getRepresentationType() {
        return representationType;
    }

}
