package com.raltetor.ModelExpress.ippkgr.common;

/**
 * This class allows to manage generic attribute value.
 * This way can be used for any namespace:name pair.
 */
public interface PxHasGenericAttributeXmlEdit
{
	/**
	 * @param namespace Attribute namespace.
	 * @param name Attribute name.
	 * @param value Attribute value.
	 */
	public void addAttribute(String namespace, String name, String value);
	
	/**
	 * @param namespace Attribute namespace.
	 * @param name Attribute name.
	 */
	public void removeAttribute(String namespace, String name);
	
}
