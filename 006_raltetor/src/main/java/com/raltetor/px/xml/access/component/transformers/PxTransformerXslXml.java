package com.raltetor.px.xml.access.component.transformers;

/**
 * Read access to the xml data that PxTransformerXslXmlImpl wraps.
 */
public interface PxTransformerXslXml extends PxTransformerXml {

    /**
     * Style sheet reference held as plain text; this interface does not resolve or read it.
     */
    public String getStyleSheet();
}
