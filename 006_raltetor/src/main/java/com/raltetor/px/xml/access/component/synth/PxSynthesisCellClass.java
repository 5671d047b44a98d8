package com.raltetor.px.xml.access.component.synth;

/**
 * Representation of a cell specification of type XSD CellClassType.
 * <p>
 */
public interface PxSynthesisCellClass extends PxSynthesisCellSpecification
{
    /**
     * Constant names are spelled exactly as the lowercase schema values, so renaming one changes
     * what name() and valueOf() accept.
     */
    public enum CellClassType{
        /**
         * type Combinational
         */
        combinational,

        /**
         * type Sequential
         */
        sequential
    }

    /**
     * The cellClass attribute specifies either combinational or sequential
     * using the enumeration defined by the CellClassType complex type.
     * See the description of the CellClassType complex type for more information.
     *
     * @return cell type
     */
    public CellClassType getValue();

    /**
     *
     * The cellStrength attribute specifies the strength of the cell.
     * The cellStrength attribute is optional; if it is not present,
     * then the strength should be assumed to be "median".
     *
     * @return cell strength
     */
    public PxSynthesisCellSpecification.CellStrength getCellStrength();
}
