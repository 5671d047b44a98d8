/*
 * Adapts a JAXB group-selector element into the read-only PxChainGroupSelectorXml view. The
 * constructor copies the selection operator and the names once, so both getters only return the
 * stored values.
 */
package com.raltetor.px.impl.xml.access.generator;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPGroupSelectorXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.generator.PxChainGroupSelectorXml;

public class PxChainGroupSelectorXmlImpl implements PxChainGroupSelectorXml {

    private String multipleGroupSelectionOperation;
    private String[] names;

    public PxChainGroupSelectorXmlImpl(GenSPGroupSelectorXmlImpl xml) {
        String selectionOperator = xml.getMultipleGroupSelectionOperator();
        // A missing operator attribute defaults to "and"; a present one is trimmed, so " or " is
        // stored as "or".
        multipleGroupSelectionOperation = selectionOperator == null ? "and" :
                selectionOperator.trim();
        names = XmlUtils.getStringsFromJAXB(xml.getName());
    }

    @Override
    public String getMultipleGroupSelectionOperation() {
        return multipleGroupSelectionOperation;
    }

    @Override
    public String[] getNames() {
        return names;
    }

}
