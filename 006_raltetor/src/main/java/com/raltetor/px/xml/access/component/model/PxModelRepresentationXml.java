package com.raltetor.px.xml.access.component.model;

/**
 * Read access to the xml data that PxModelRepresentationXmlImpl wraps.
 */
public interface PxModelRepresentationXml {
}
