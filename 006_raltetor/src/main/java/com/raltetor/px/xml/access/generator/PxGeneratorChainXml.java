package com.raltetor.px.xml.access.generator;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.xml.access.common.PxChoiceXml;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.common.PxSpiritObject;

/**
 * Read access to the xml data that PxGeneratorChainXmlImpl wraps.
 */
public interface PxGeneratorChainXml extends PxObjectXml, PxSpiritObject {

    public VLNVT getIdentifier();

    public PxGeneratorChainSelectorXml[] getGeneratorChainSelectors();

    public PxComponentGeneratorSelectorXml[] getComponentGeneratorSelectors();

    public PxGeneratorXml[] getGenerators();

    /**
     * Group names this chain is filed under, which group selectors can match by name.
     */
    public String[] getChainGroups();

    public PxChoiceXml[] getChoices();
}
