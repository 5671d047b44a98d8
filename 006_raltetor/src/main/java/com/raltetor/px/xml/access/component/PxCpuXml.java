package com.raltetor.px.xml.access.component;

import com.raltetor.px.xml.access.common.PxObjectXml;

/**
 * Read access to the xml data that PxCpuXmlImpl wraps.
 */
public interface PxCpuXml extends PxObjectXml {

    /**
     * Address spaces are named by string reference, not returned as PxAddressSpaceXml objects.
     */
    public String[] getAddressSpacesRef();
}
