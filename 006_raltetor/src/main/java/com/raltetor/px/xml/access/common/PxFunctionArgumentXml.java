package com.raltetor.px.xml.access.common;

/**
 * Read access to the xml data that PxFunctionArgumentXmlImpl wraps.
 */
public interface PxFunctionArgumentXml extends PxNameValueXml {

    /**
     * Returns one of the PxDataTypeXml constants, whose toString gives the schema spelling.
     */
    public PxDataTypeXml getArgumentDataType();
}
