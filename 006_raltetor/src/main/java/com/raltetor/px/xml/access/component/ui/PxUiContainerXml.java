package com.raltetor.px.xml.access.component.ui;

/**
 * Representation of an XML container.
 * This class represents a XML container.
 *
 */
public interface PxUiContainerXml extends PxUiContainerElementXml {

    /**
     * Supported container types
     */
    enum ContainerType
    {
        /**
         * Row container
         * A container with a horizontal list of elements
         */
        Row,

        /**
         * Column container
         * A container with a vertical list of elements
         */
        Column,

        /**
         * Grid container
         * A container with a two-dimensional array of elements
         */
        Grid,   //--grid with rows and columns

        /**
         * Border container
         * A container with a border (optional title)
         */
        Border
    }

    /**
     * Returns the ContainerType
     *
     * @return the {@code ContainerType} of this container.
     */
    ContainerType getContainerType();
}
