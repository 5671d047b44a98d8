package com.raltetor.px.xml.access.component.model;

import com.raltetor.px.xml.access.common.PxNameValueXml;

/**
 * Read access to the xml data that PxTypeDefXmlImpl wraps.
 */
public interface PxTypeDefXml {

    public String getTypeName();

    /**
     * Both flags are boxed Booleans, so either may be null.
     */
    public Boolean isConstrained();

    public Boolean isImplicit();

    public String[] getTypeDefinitions();

    public String[] getViewNameRefs();

    public PxNameValueXml[] getParameters();
}
