/*
 * Builds the read-only view of a generator chain from its JAXB element in one constructor pass.
 * The element's mixed child list is split by runtime type into chain selectors, component
 * generator selectors and generators. Each child is wrapped by its own Px adapter, and each group
 * is then frozen into an array. Chain groups and choices are converted through shared static
 * helpers. The getters hand back the stored arrays themselves rather than copies.
 */
package com.raltetor.px.impl.xml.access.generator;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPGeneratorChainXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPGeneratorSelectorTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPGeneratorTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxGeneratorXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.impl.xml.access.component.PxComponentXmlImpl;
import com.raltetor.px.xml.access.common.PxChoiceXml;
import com.raltetor.px.xml.access.generator.PxComponentGeneratorSelectorXml;
import com.raltetor.px.xml.access.generator.PxGeneratorChainSelectorXml;
import com.raltetor.px.xml.access.generator.PxGeneratorChainXml;
import com.raltetor.px.xml.access.generator.PxGeneratorXml;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PxGeneratorChainXmlImpl extends PxObjectXmlImpl implements PxGeneratorChainXml {

    private VLNVT identifier;
    private PxGeneratorChainSelectorXml[] generatorChainSelectors;
    private PxComponentGeneratorSelectorXml[] componentGeneratorSelectors;
    private PxGeneratorXml[] generators;
    private String[] chainGroups;
    private PxChoiceXml[] choices;

    public PxGeneratorChainXmlImpl(GenSPGeneratorChainXmlImpl xml) {
        super(xml);
        // The chain's own identifier is built with the same GENERATOR_CHAIN type name that
        // PxGeneratorChainSelectorXmlImpl uses for chain references.
        this.identifier = XmlUtils.getIdentifier(xml, SpiritObjectTypes.GENERATOR_CHAIN.toString());
        List<PxGeneratorChainSelectorXml> chainSelectors = new ArrayList<>();
        List<PxComponentGeneratorSelectorXml> compSelectors = new ArrayList<>();
        List<PxGeneratorXml> generators = new ArrayList<>();
        // One list holds all three child kinds in document order. The loop keeps that relative
        // order within each output array.
        List<Object> list = xml.getGeneratorChainSelectorOrComponentGeneratorSelectorOrGenerator();

        // Items matching none of the three types are skipped. For example, the list [generator,
        // chainSelector, generator] yields one chain selector and two generators, in that order.
        for (Object o : list) {
            if (o instanceof GenSPGeneratorChainXmlImpl.GenSPGeneratorChainSelectorXmlImpl) {
                GenSPGeneratorChainXmlImpl.GenSPGeneratorChainSelectorXmlImpl selectorXml = (GenSPGeneratorChainXmlImpl.GenSPGeneratorChainSelectorXmlImpl) o;
                chainSelectors.add(new PxGeneratorChainSelectorXmlImpl(selectorXml));
            } else if (o instanceof GenSPGeneratorSelectorTypeXmlImpl) {
                GenSPGeneratorSelectorTypeXmlImpl genSPGeneratorSelectorTypeXml = (GenSPGeneratorSelectorTypeXmlImpl) o;
                compSelectors.add(new PxComponentGeneratorSelectorXmlImpl(genSPGeneratorSelectorTypeXml));
            } else if (o instanceof GenSPGeneratorTypeXmlImpl) {
                GenSPGeneratorTypeXmlImpl genSPGeneratorTypeXml = (GenSPGeneratorTypeXmlImpl) o;
                generators.add(new PxGeneratorXmlImpl(genSPGeneratorTypeXml));
            }
        }
        // Each array is sized from its list, so a chain with no children of a kind gets an empty
        // array rather than null.
        this.generatorChainSelectors = chainSelectors.toArray(new PxGeneratorChainSelectorXml[chainSelectors.size()]);
        this.componentGeneratorSelectors = compSelectors.toArray(new PxComponentGeneratorSelectorXml[compSelectors.size()]);
        this.generators = generators.toArray(new PxGeneratorXml[generators.size()]);
        // Chain groups go through the same string helper that PxChainGroupSelectorXmlImpl uses for
        // its names.
        this.chainGroups = XmlUtils.getStringsFromJAXB(xml.getChainGroup());
        // Choices reuse the static conversion from the component parser, so chains and components
        // read choices the same way.
        this.choices = PxComponentXmlImpl.getPxChoiceXmls(xml.getChoices());
    }

    @Override
    public VLNVT getIdentifier() {
        return identifier;
    }

    @Override
    public PxGeneratorChainSelectorXml[] getGeneratorChainSelectors() {
        return generatorChainSelectors;
    }

    @Override
    public PxComponentGeneratorSelectorXml[] getComponentGeneratorSelectors() {
        return componentGeneratorSelectors;
    }

    @Override
    public PxGeneratorXml[] getGenerators() {
        return generators;
    }

    @Override
    public String[] getChainGroups() {
        return chainGroups;
    }

    @Override
    public PxChoiceXml[] getChoices() {
        return choices;
    }

    @Override
    public ByteArrayOutputStream toStream() {
        //TODO: implement this
        return null;
    }
}
