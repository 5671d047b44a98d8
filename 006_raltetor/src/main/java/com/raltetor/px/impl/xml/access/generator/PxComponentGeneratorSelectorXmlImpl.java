/*
 * Wraps a JAXB generator-selector element and exposes its nested group selector as a
 * PxChainGroupSelectorXml built once, at construction.
 */
package com.raltetor.px.impl.xml.access.generator;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPGeneratorSelectorTypeXmlImpl;
import com.raltetor.px.xml.access.generator.PxChainGroupSelectorXml;
import com.raltetor.px.xml.access.generator.PxComponentGeneratorSelectorXml;

public class PxComponentGeneratorSelectorXmlImpl implements PxComponentGeneratorSelectorXml {

    private PxChainGroupSelectorXml groupSelector;

    public PxComponentGeneratorSelectorXmlImpl(GenSPGeneratorSelectorTypeXmlImpl xml) {
        // The nested selector is passed on without a null check, and the wrapper's constructor
        // calls a method on it, so the element must contain a group selector.
        groupSelector = new PxChainGroupSelectorXmlImpl(xml.getGroupSelector());
    }

    @Override
    public PxChainGroupSelectorXml getGroupSelector() {
        return groupSelector;
    }

}
