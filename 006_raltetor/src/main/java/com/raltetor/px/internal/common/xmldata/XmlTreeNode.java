package com.raltetor.px.internal.common.xmldata;

/**
 * A node of an element tree whose names, attributes, value and links are kept in an
 * XmlTreeStorage.
 */
public interface XmlTreeNode<T extends XmlTreeNode<T>> {

	/**
	 * The self-typed parameter lets the storage return nodes of the implementing type without
	 * casts.
	 */
	XmlTreeStorage<T> getStorage();

	String getName();
}
