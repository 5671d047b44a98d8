package com.raltetor.px.xml.access.component.ui;

import java.util.Set;

/**
 * Read access to the xml data that PxUiIconXmlImpl wraps.
 */
public interface PxUiIconXml extends PxUiElementXml {

    public String getValue();

    /**
     * A Set, so duplicate group names collapse into one and no order is promised.
     */
    public Set<String> getConfigGroups();
}
