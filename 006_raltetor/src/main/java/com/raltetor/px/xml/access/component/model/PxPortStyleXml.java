package com.raltetor.px.xml.access.component.model;

/**
 * The style of a port: a wire or a transactional port.
 */
public interface PxPortStyleXml {
}
