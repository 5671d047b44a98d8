/*
 * Base for the two cell specification forms. It holds the kind tag that each subclass sets in its
 * constructor, and a factory that picks which subclass to build from a generated element.
 */
package com.raltetor.px.impl.xml.access.component.synth;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPCellSpecificationXmlImpl;
import com.raltetor.px.xml.access.component.synth.PxSynthesisCellSpecification;

public class PxSynthesisCellSpecificationImpl implements PxSynthesisCellSpecification {

    private CellSpecificationType type;

    @Override
    public CellSpecificationType getType() { return type; }

    @Override
    public void setType(CellSpecificationType type) { this.type = type; }

    /**
     * A cell class, when present, wins. Otherwise the cell-function form is built from whatever
     * getCellFunction returns. The drive and load constraint wrappers both resolve their
     * specifications here.
     */
    public static PxSynthesisCellSpecification getCellSpecification(GenSPCellSpecificationXmlImpl xml) {
        PxSynthesisCellSpecification ret;
        if (xml.getCellClass() != null) {
            ret = new PxSynthesisCellClassImpl(xml.getCellClass());
        } else {
            ret = new PxSynthesisCellFunctionImpl(xml.getCellFunction());
        }
        return ret;
    }
}
