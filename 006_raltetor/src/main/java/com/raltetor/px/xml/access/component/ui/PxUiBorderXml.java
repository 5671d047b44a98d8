package com.raltetor.px.xml.access.component.ui;

/**
 * Representation of an XML border container.
 * This class represents a XML border container.
 *
 */
public interface PxUiBorderXml extends PxUiContainerXml {

    /**
     * Supported border types
     */
    enum BorderType
    {
        /**
         * This valus represents a raised bevel border
         */
        raisedBevel,

        /**
         * This valus represents a lowered bevel border
         */
        loweredBevel,

        /**
         * This valus represents an etched border
         */
        etched,

        /**
         * This valus represents a raised eatched border
         */
        raisedEtched,

        /**
         * This valus represents a lowered eatched border
         */
        loweredEtched,

        /**
         * This valus represents a line border
         */
        line,

        /**
         * This valus represents a matte border
         */
        matte,                // Color can be specified as Color or by name
                              // All four values (l, r, t, b) are mandatory

        /**
         * This valus represents a titled border.
         *
         * BorderFactory.createTitledBorder(
         *     BorderFactory.createLineBorder(Color)
         *     "TITLE"
         *     TitledBorder.justificationType,
         *     TitledBorder.position,
         *     Font)
         * The getTitleXXX set the above attributes of this border. TitledBorder border can
         * only have an empty border inside it
         */
        titled,

        /**
         * This valus represents an empty border
         * This can only be inside a titled border
         */
        empty                 // At least one value is mandatory
    }

    /**
     * Supported colors for line border
     */
    enum BorderColor
    {
        /**
         * Constant names are matched to the schema's colour tokens, so renaming one breaks parsing
         * of that value.
         */
        white,
        lightGray,
        gray,
        darkGray,
        black,
        red,
        pink,
        orange,
        yellow,
        green,
        magenta,
        cyan,
        blue
    }

    /**
     * Supported title justifications
     */
    enum TitleJustType
    {
        /**
         * Leading and trailing depend on the component's text direction; left, center and right do
         * not.
         */
        left,
        center,
        right,
        leading,
        trailing
    }

    /**
     * Supported title position
     */
    enum TitlePosition
    {
        /**
         * Positions run top to bottom, from above the top edge down to the bottom edge.
         */
        aboveTop,
        top,
        belowTop,
        aboveBottom,
        bottom
    }

    /**
     * Supported title fonts
     */
    enum TitleFont
    {
        /**
         * These names match the logical font family names, so their case must be kept as written.
         */
        Dialog,
        DialogInput,
        MonoSpaced,
        Serif,
        SansSerif,
        Symbol
    }

    /**
     * Supported title styles
     */
    enum TitleStyle
    {
        /**
         * italicBold is one constant for the combined style, not two flags.
         */
        plain,
        bold,
        italic,
        italicBold
    }

    /**
     * Returns the BorderType
     * @return value from the set of {@code BorderType} enums.
     */
    BorderType getBorderType();

    /**
     * Returns the Border color
     * @return value from the set of {@code BorderColor} enums.
     */
    BorderColor getColor();

    /**
     * Returns the top inset
     * @return Maybe null if attrib not specified.
     *         All integer values represented as strings.
     */
    String getTop();
    /**
     * Returns the bottom inset
     * @return Maybe null if attrib not specified.
     *         All integer values represented as strings.
     */
    String getBottom();
    /**
     * Returns the left inset
     * @return Maybe null if attrib not specified.
     *         All integer values represented as strings.
     */
    String getLeft();
    /**
     * Returns the right inset
     * @return Maybe null if attrib not specified.
     *         All integer values represented as strings.
     */
    String getRight();
    /**
     * Returns the title string
     * @return Title string; might be {@code null}.
     */
    String getTitle();
    /**
     * Returns the {@code TitleJustType}.
     * @return One of the enums from {@code TitleJustType}. Will not be {@code null}.
     */
    TitleJustType getTitleJust();
    /**
     * Returns the vertical position of the border title
     * @return One of the enums from {@code TitlePosition}. Will not be {@code null}.
     */
    TitlePosition getTitlePos();
    /**
     * Returns the border title color.
     * @return One of the enums from {@code BorderColor}. Will not be {@code null}.
     */
    BorderColor getTitleColor();
    /**
     * Returns the size used for the border title
     * @return Returns the size. This value is maybe {@code null}.
     *         All integer values represented as strings.
     */
    String getTitleSize();
    /**
     * Returns the style used for the border title
     * @return One of the enums from {@code TitleStyle}. Value might be {@code null}.
     */
    TitleStyle getTitleStyle();
    /**
     * Returns the font used for the border title
     * @return One of the enum values from {@code TitleFont}. Value might be {@code null}.
     */
    TitleFont  getTitleFont();
    /**
     * Returns the child container. MUST be a {@code PxUiContainerXml}.
     *
     * @return The child. MUST be a {@code PxUiContainerXml}. If the child is of any
     * other type, it will be represented by a {@code PxUiElementXml.ElementType#Empty}.
     *
     */
    PxUiContainerXml getContainer();
}
