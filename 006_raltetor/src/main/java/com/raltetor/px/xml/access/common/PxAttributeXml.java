package com.raltetor.px.xml.access.common;

/**
 * An xml attribute: local name, namespace URI and value.
 */
public interface PxAttributeXml {

    public String getName();

    /**
     * Needed with the name to tell apart attributes that share a local name.
     */
    public String getNameSpace();

    public String getValue();
}
