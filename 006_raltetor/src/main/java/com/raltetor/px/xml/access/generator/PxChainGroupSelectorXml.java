package com.raltetor.px.xml.access.generator;

/**
 * Read access to the xml data that PxChainGroupSelectorXmlImpl wraps.
 */
public interface PxChainGroupSelectorXml {

    /**
     * Operation text that says how several group names are combined.
     */
    public String getMultipleGroupSelectionOperation();

    /**
     * Group names for the selection operation to combine.
     */
    public String[] getNames();
}
