package com.raltetor.px.xml.access.component.ui;

/**
 * Representation of an XML element.
 *
 */
public interface PxUiElementXml extends PxUiContainerElementXml {

    /**
     * Supported anchor types
     */
    enum Anchor
    {
        /**
         * To anchor the component to the center of its display area.
         */
        center,

        /**
         * To anchor the component to the top of its display area.
         */
        north,

        /**
         * To anchor the component to the top right corner of its display area.
         */
        northeast,

        /**
         * To anchor the component to the right side of its display area, vertically centered.
         */
        east,

        /**
         * To anchor the component to the bottom right corner of its display area.
         */
        southeast,

        /**
         * To anchor the component to the bottom of its display area, horizontally centered.
         */
        south,

        /**
         * To anchor the component to the bottom left corner of its display area.
         */
        southwest,

        /**
         * To anchor the component to the left side of its display area, vertically centered.
         */
        west,

        /**
         * To anchor the component to the top left corner of its display area.
         */
        northwest
    }

    /**
     * Supported fill types
     */
    enum FillMode
    {
        /**
         * To keep the element's preferred size, no fill
         */
        none,

        /**
         * To make the component wide enough to fill its display area horizontally.
         */
        horizontal,

        /**
         * To make the component tall enough to fill its display area verically.
         */
        vertical,

        /**
         * To make the component fill its display area entirely.
         */
        both
    }

    /**
     * Supported element types. Some of the nodes in the widget tree under
     * PxConfigurableDescriptor element has types that are not currently supported.
     *
     */
enum ElementType
{
    /**
     * TextElement. A JLabel is created
     */
    Text,
    
    /**
     * IconElement. A JLabel is created but from the PixMap one icon is created using 
	 * javax.swing.Icon and set for the JLabel
     */
    Icon,
    
    /**
     * PropElement. No widget is created. Default values are used.
     * This is a common use case for the compactview.
     */
    Prop,
    
    /**
     * PropElementAsText. A JLabel is created and JTextField is created which displays
     * the value of prop and the user can edit the prop via this text element.
     */
    PropText,

    /**
     * PropElementAsEntry. A JLabel is created and JCombobox is created. The user can edit
     * the prop via JCombobox
     */
    PropEntry,
    
    /**
     * PropElementAsChoice. A JLabel is created and JTextField is created which displays
     * a selection of possible choices to change the value of the prop
     */
    PropChoices,

    /**
     * NewContainerElement.
     */
    Empty
}

    /**
     * Returns this Element's type
     * @return the specific type of element this object represents. Should not be {@code null}.
     * The {@code ElementType} is what you can use to switch behavior appropriately.
     */
    ElementType getElementType();
    /**
     * Returns the anchoring placement
     * @return the item's Anchor placement
     *         It's possible the value could be null if not specified for this container
     */
    Anchor getAnchor();
    /**
     * Returns the item's grid width
     * @return the number of cells in a row.
     * It's possible the value could be null if not specified for this container
     */
    String getGridwidth();       //int
    /**
     * Returns the item's grid height
     * @return the number of cells in a column.
     * It's possible the value could be null if not specified for this container
     */
    String getGridheight();        //int
    /**
     * Returns the item's fill mode
     * @return the FillMode constant
     * It's possible the value could be null if not specified for this container
     */
    FillMode getFill();        //none, horizontal, vertical, both
    /**
     * Returns the Componet inset value before the top border
     * @return the inset value if specified
     * It's possible the value could be null if not specified for this container
     */
    String getInsetTop();        //int
    /**
     * Returns the Componet inset value before the left border
     * @return the inset value if specified
     * It's possible the value could be null if not specified for this container
     */
    String getInsetLeft();        //int
    /**
     * Returns the Componet inset value before the right border
     * @return the inset value if specified
     * It's possible the value could be null if not specified for this container
     */
    String getInsetRight();        //int
    /**
     * Returns the Componet inset value before the bottom border
     * @return the inset value if specified
     * It's possible the value could be null if not specified for this container
     */
    String getInsetBottom();        //int
    /**
     * Returns this item's relative x widget size
     * @return the weighted x value
     * It's possible the value could be null if not specified for this container
     */
    String getWeightx();        //double
    /**
     * Returns this item's relative y widget size
     * @return the weighted y value
     * It's possible the value could be null if not specified for this container
     */
    String getWeighty();        //double
    /**
     * Internal horizontal padding
     * @return the Padding for hte Componet
     *         might be null
     */
    String getIpadx();         //String, convert to int
    /**
     * Internal vertical padding for the Component
     * @return the padding gotten from the widget tree
     *         Might be Null
     */
    String getIpady();         //String, convert to int
}
