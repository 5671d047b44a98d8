package com.raltetor.px.xml.access.common;

/**
 * Read access to the xml data that PxDriverXmlImpl wraps.
 */
public interface PxDriverXml {
}
