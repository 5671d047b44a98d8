package com.raltetor.px.xml.access.component;

import com.raltetor.px.impl.xml.access.component.WhiteBoxType;
import com.raltetor.px.xml.access.common.PxObjectXml;

/**
 * Read access to the xml data that PxWhiteboxElementXmlImpl wraps.
 */
public interface PxWhiteboxElementXml extends PxObjectXml {

    /**
     * The type enum comes from the impl package, not from this access package.
     */
    public WhiteBoxType getType();

    public Boolean isDriveable();

    public String getRegisterRef();
}
