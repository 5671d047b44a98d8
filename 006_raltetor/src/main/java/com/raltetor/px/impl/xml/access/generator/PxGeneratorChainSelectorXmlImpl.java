/*
 * Converts a JAXB generator-chain-selector element into a PxGeneratorChainSelectorXml. The
 * constructor reads the unique flag, the optional group selector and the optional chain reference.
 * The group selector is wrapped by PxChainGroupSelectorXmlImpl and the reference becomes a VLNVT
 * typed as a generator chain; the getters return these stored values.
 */
package com.raltetor.px.impl.xml.access.generator;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPGeneratorChainXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPGroupSelectorXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPLibraryRefTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.generator.PxChainGroupSelectorXml;
import com.raltetor.px.xml.access.generator.PxGeneratorChainSelectorXml;

public class PxGeneratorChainSelectorXmlImpl implements PxGeneratorChainSelectorXml {

    private boolean isUnique;
    private PxChainGroupSelectorXml groupSelector;
    private VLNVT generatorChainRef;

    public PxGeneratorChainSelectorXmlImpl(GenSPGeneratorChainXmlImpl.GenSPGeneratorChainSelectorXmlImpl xml) {
        isUnique = xml.isUnique();
        GenSPGroupSelectorXmlImpl groupSelectorXml = xml.getGroupSelector();
        // A group selector may be absent here, and then getGroupSelector returns null instead of a
        // wrapper.
        groupSelector = groupSelectorXml == null ? null
                : new PxChainGroupSelectorXmlImpl(groupSelectorXml);
        GenSPLibraryRefTypeXmlImpl chainRefXml = xml.getGeneratorChainRef();
        // An absent reference gives null; otherwise the GENERATOR_CHAIN type name passed to
        // XmlUtils.getIdentifier marks the resulting VLNVT as a generator-chain reference.
        generatorChainRef = chainRefXml == null ? null :
                XmlUtils.getIdentifier(chainRefXml, SpiritObjectTypes.GENERATOR_CHAIN.toString());
    }

    @Override
    public boolean isUnique() {
        return isUnique;
    }

    @Override
    public PxChainGroupSelectorXml getGroupSelector() {
        return groupSelector;
    }

    @Override
    public VLNVT getGeneratorChainRef() {
        return generatorChainRef;
    }

}
