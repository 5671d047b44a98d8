/*
 * Carries no state; the constructor ignores its argument.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.xml.access.common.PxDriverXml;

public class PxDriverXmlImpl implements PxDriverXml {

	public PxDriverXmlImpl(Object that) {
	}

}
