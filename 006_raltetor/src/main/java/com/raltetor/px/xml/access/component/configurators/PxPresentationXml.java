/*
 * Read-only view of presentation settings grouped by kind, each group as an array.
 */
package com.raltetor.px.xml.access.component.configurators;

/**
 * Read access to the xml data that PxPresentationXmlImpl wraps.
 */
public interface PxPresentationXml {

    public PxDisplayLabelXml[] getDisplayLabels();

    public PxIconXml[] getIcons();

    public PxTooltipXml[] getTooltips();

    public PxDocumentXml[] getDocuments();

    /**
     * Color, text color, hilite color and hidden items each carry a views string and a value.
     */
    public PxColorXml[] getColors();

    public PxTextColorXml[] getTextColors();

    public PxHiliteColorXml[] getHiliteColors();

    public PxHiddenXml[] getHiddens();
}
