package com.raltetor.px.xml.access.component.transformers;

/**
 * Read access to the xml data that PxTransformerClassXmlImpl wraps.
 */
public interface PxTransformerClassXml extends PxTransformerXml {

    /**
     * Class name held as plain text; loading that class is up to the caller.
     */
    public String getClassName();
}
