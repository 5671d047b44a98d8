/*
 * Represents a cell specification given as a cell class plus an optional cell strength, built from
 * the generated cell-class element. The constructor tags the inherited type as cellClass. Code
 * holding only a PxSynthesisCellSpecification can then tell it apart from the cell-function form.
 */
package com.raltetor.px.impl.xml.access.component.synth;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPCellSpecificationXmlImpl;
import com.raltetor.px.xml.access.component.synth.PxSynthesisCellClass;

public class PxSynthesisCellClassImpl extends PxSynthesisCellSpecificationImpl
    implements PxSynthesisCellClass {
    private CellClassType value;
    private CellStrength strength;

    public PxSynthesisCellClassImpl(GenSPCellSpecificationXmlImpl.GenSPCellClassXmlImpl xml) {
        super.setType(CellSpecificationType.cellClass);
        value    = CellClassType.valueOf(xml.getValue().value());
        // A missing strength element leaves strength null. A present one must name a CellStrength
        // constant exactly, or valueOf throws IllegalArgumentException.
        strength = xml.getCellStrength() == null
                ? null
                : CellStrength.valueOf(xml.getCellStrength().value());
    }
    @Override
    public CellClassType getValue() { return value; }

    @Override
    public CellStrength getCellStrength() { return strength; }
}
