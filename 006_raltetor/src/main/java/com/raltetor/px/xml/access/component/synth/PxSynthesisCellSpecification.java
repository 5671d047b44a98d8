package com.raltetor.px.xml.access.component.synth;

/**
 * Representation of a cell specification of type XSD CellSpecification
 * <p>
 */
public interface PxSynthesisCellSpecification
{
    /**
     * A missing cellStrength attribute is to be treated as median, so callers should not read null
     * as low.
     */
    public enum CellStrength{
        /**
         * type low
         */
        low,

        /**
         * type median
         */
        median,

        /**
         * type high
         */
        high
    }

    /**
     * Each constant names one XSD choice; getType tells callers which sub-interface, cell function
     * or cell class, an instance can be cast to.
     */
    public enum CellSpecificationType{
        /**
         * type cellFunction
         */
        cellFunction,

        /**
         * type cellClass
         */
        cellClass,

        /**
         * type cellName
         */
        cellName
    }

    /**
     * Get the cell specification type
     *
     * @return the cell specification type
     */
    public CellSpecificationType getType();

    /**
     * set the cell specification type
     *
     * @param type - the cell specification type
     */
    public void setType(CellSpecificationType type);
}
