package com.raltetor.px.xml.access.component.ui;

/**
 * Read access to the xml data that PxUiEmptyXmlImpl wraps.
 */
public interface PxUiEmptyXml extends PxUiElementXml {
}
