package com.raltetor.PlatformExpress.common.xmldata;

/**
 * An element that refers to an underlying data node (for example a DOM element).
 */
public interface XmlReference {

	/**
	 * Declared with XmlException, so callers must handle failure to reach the node.
	 */
	Object getDataNode() throws XmlException;
}
