package com.raltetor.px.xml.access.common;

/**
 * Read access to the xml data that PxChoiceEnumerationXmlImpl wraps.
 */
public interface PxChoiceEnumerationXml {

    /**
     * Value, text and help come back as three separate strings.
     */
    public String getValue();

    public String getText();

    public String getHelp();
}
