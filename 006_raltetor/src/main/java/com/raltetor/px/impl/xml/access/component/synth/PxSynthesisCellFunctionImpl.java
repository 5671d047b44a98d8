/*
 * Represents a cell specification given as a cell function plus an optional cell strength, built
 * from the generated cell-function element. The constructor tags the inherited type as
 * cellFunction. Callers can then tell it apart from the cell-class form through getType.
 */
package com.raltetor.px.impl.xml.access.component.synth;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPCellSpecificationXmlImpl;
import com.raltetor.px.xml.access.component.synth.PxSynthesisCellFunction;

public class PxSynthesisCellFunctionImpl extends PxSynthesisCellSpecificationImpl
    implements PxSynthesisCellFunction {
    private CellFunctionType value;
    private CellStrength strength;

    public PxSynthesisCellFunctionImpl(GenSPCellSpecificationXmlImpl.GenSPCellFunctionXmlImpl xml) {
        super.setType(CellSpecificationType.cellFunction);
        value    = CellFunctionType.valueOf(xml.getValue().value());
        // A missing strength element leaves strength null. A present one must match a CellStrength
        // constant name exactly, or valueOf throws IllegalArgumentException.
        strength = xml.getCellStrength() == null
                ? null
                : CellStrength.valueOf(xml.getCellStrength().value());
    }
    @Override
    public CellFunctionType getValue() { return value; }

    @Override
    public CellStrength getCellStrength() { return strength; }
}
