package com.raltetor.PlatformExpress.common.xmldata;

/**
 * A qualified XML name: local name, namespace URL and prefix.
 */
public interface XmlQName {

	/**
	 * The name without its prefix; the namespace URL, not the prefix, identifies the namespace.
	 */
	String getLocalName();

	String getNamespaceURL();

	String getPrefix();
}
