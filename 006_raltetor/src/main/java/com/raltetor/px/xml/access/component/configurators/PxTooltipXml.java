package com.raltetor.px.xml.access.component.configurators;

/**
 * Read access to the xml data that PxTooltipXmlImpl wraps.
 */
public interface PxTooltipXml {

    public String getViews();

    /**
     * The text expression is kept apart from the plain value string.
     */
    public String getTextExpression();

    public String getValue();
}
