package com.raltetor.px.xml.access.component;

import com.raltetor.px.xml.access.component.model.PxWhiteboxPath;

/**
 * Read access to the xml data that PxWhiteboxElementRefXmlImpl wraps.
 */
public interface PxWhiteboxElementRefXml {

    public String getName();

    /**
     * Each path holds a name and boxed Integer bounds that may be null.
     */
    public PxWhiteboxPath[] getWhiteboxPath();
}
