package com.raltetor.px.xml.access.generator;

/**
 * Read access to the xml data that PxComponentGeneratorSelectorXmlImpl wraps.
 */
public interface PxComponentGeneratorSelectorXml {

    /**
     * The group selector that picks component generators.
     */
    public PxChainGroupSelectorXml getGroupSelector();
}
