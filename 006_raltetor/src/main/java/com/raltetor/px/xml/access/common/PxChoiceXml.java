package com.raltetor.px.xml.access.common;

/**
 * Read access to the xml data that PxChoiceXmlImpl wraps.
 */
public interface PxChoiceXml {

    public String getName();

    /**
     * Each enumeration holds a value with its own text and help strings.
     */
    public PxChoiceEnumerationXml[] getEnumerations();
}
