package com.raltetor.px.xml.access.busdef;

import com.raltetor.px.xml.access.common.PxNameValueXml;

/**
 * Read access to the xml data that PxBusDefParameterImpl wraps.
 */
public interface PxBusDefParameter extends PxNameValueXml {

    /**
     * Primitive boolean, unlike most flags in this package, so it is never null.
     */
    public boolean isConsistent();
}
