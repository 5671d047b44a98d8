package com.raltetor.px.xml.access.component.model;

/**
 * Read access to the xml data that PxLanguageXmlImpl wraps.
 */
public interface PxLanguageXml {

    public String getLanguage();

    /**
     * Boxed Boolean, so null is possible and must be checked before unboxing.
     */
    public Boolean isStrict();
}
