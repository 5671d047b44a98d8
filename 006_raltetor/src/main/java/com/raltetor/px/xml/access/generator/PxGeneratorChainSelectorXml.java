package com.raltetor.px.xml.access.generator;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;

/**
 * Read access to the xml data that PxGeneratorChainSelectorXmlImpl wraps.
 */
public interface PxGeneratorChainSelectorXml {

    /**
     * Whether the selector is flagged unique in the wrapped data.
     */
    public boolean isUnique();

    public PxChainGroupSelectorXml getGroupSelector();

    /**
     * Names the chain by reference; the chain is not held here.
     */
    public VLNVT getGeneratorChainRef();
}
