/*
 * Holds one tooltip entry of a presentation block: the views and textExpression attributes and the
 * element text, read once in the constructor; textExpression is kept as raw text and not evaluated
 * here.
 */
package com.raltetor.px.impl.xml.access.component.configurators;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.configurators.PxTooltipXml;

public class PxTooltipXmlImpl implements PxTooltipXml {
	private String views;
	private String textExpression;
	private String value;

	public PxTooltipXmlImpl(XmlElementNS xml) {
		views = xml.getAttribute("views", "http://www.raltetor.com/platform_ex/Namespace/IP");
		textExpression = xml.getAttribute("textExpression", "http://www.raltetor.com/platform_ex/Namespace/IP");
		value = xml.getValue();
	}

	@Override
	public String getViews() {
		return views;
	}

	@Override
	public String getTextExpression() {
		return textExpression;
	}

	@Override
	public String getValue() {
		return value;
	}
}
