package com.raltetor.px.xml.access.component.synth;

/**
 * Representation of a cell specification of type CellFunction
 * <p>
 */
public interface PxSynthesisCellFunction extends PxSynthesisCellSpecification
{
    /**
     * Constant names must match the schema's cellFunction tokens; valueOf on any other spelling,
     * such as an upper-case one, throws IllegalArgumentException.
     */
    public enum CellFunctionType{
        /**
         * nand2
         */
        nand2,

        /**
         * buf
         */
        buf,

        /**
         * inv
         */
        inv,

        /**
         * mux21
         */
        mux21,

        /**
         * dff
         */
        dff,

        /**
         * latch
         */
        latch,

        /**
         * xor2
         */
        xor2
    }

    /**
     * The cellFunction attribute specifies either nand2, buf, inv, mux21, dff, latch, or xor2
     * using the enumeration defined by the CellFunctionType complex type.
     * See the description of the CellFunctionType complex type
     * for more information on each of these.
     *
     * @return cell type
     */
    public CellFunctionType getValue();

    /**
     * The cellStrength attribute specifies the strength of the cell.
     * The cellStrength attribute is optional; if it is not present,
     * then the strength should be assumed to be "median".
     *
     * @return cell strength
     */
    public PxSynthesisCellSpecification.CellStrength getCellStrength();

}
