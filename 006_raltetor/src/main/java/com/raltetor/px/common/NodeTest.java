package com.raltetor.px.common;

import org.w3c.dom.Element;

/**
 * interface for filtering NodeList selections
 */
public
interface NodeTest
{
	
	/**
	 * whether an element should be passed
	 * @param element
	 * @return true if element should be considered part of this collection
	 */
	public boolean filter(Element element);
	
}
