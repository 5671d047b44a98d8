package com.raltetor.px.xml.access.component.synth;

/**
 * A path specifier pairs a direction (from, to, through) with the kind of object its string value
 * names.
 */
public interface PxSynthesisPathSpecifier {
    /**
     * Constant names are the schema tokens, so valueOf must see exactly these spellings.
     */
    enum PathSpecifierType { from, to, through }
    enum PathElementType { clock, signal, pin, cell }

    /**
     * Get the path specifier type.
     *
     * @return The path specifier type
     */
    public PathSpecifierType getPathType();

    /**
     * Get the path element type.
     *
     * @return The path element type
     */
    public PathElementType getPathELementType();

    /**
     * The value of the path specifier.
     * The value is the name of either
     * a clock, signal, pin or cell
     * corresponding to the pathElementType value.
     *
     * @return The path specifier value
     */
    public String getValue();
}
