/*
 * Holds one display label entry of a presentation block: the element text plus optional styling
 * attributes. While the object is built, the font and style names are converted to enum constants
 * and the size to an int.
 */
package com.raltetor.px.impl.xml.access.component.configurators;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.configurators.PxDisplayLabelXml;

public class PxDisplayLabelXmlImpl implements PxDisplayLabelXml {
	private String views;
	private String textExpression;
	private String color;
	private FontName font;
	private Style style;
	private int size;
	private String value;

	public PxDisplayLabelXmlImpl(XmlElementNS xml) {
		value = xml.getValue();
		views = xml.getAttribute("views", "http://www.raltetor.com/platform_ex/Namespace/IP");
		textExpression = xml.getAttribute("textExpression", "http://www.raltetor.com/platform_ex/Namespace/IP");
		color = xml.getAttribute("color", "http://www.raltetor.com/platform_ex/Namespace/IP");
		// Font and style must match an enum constant name exactly, case included, or valueOf
		// throws IllegalArgumentException during construction; a missing attribute leaves the
		// field null.
		font = xml.getAttribute("font", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ? null
				: FontName.valueOf(xml.getAttribute("font", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		style = xml.getAttribute("style", "http://www.raltetor.com/platform_ex/Namespace/IP") == null ? null
				: Style.valueOf(xml.getAttribute("style", "http://www.raltetor.com/platform_ex/Namespace/IP"));
		// Size uses -1 to mean not given, since an int cannot be null; a value such as "12"
		// becomes 12, and non-numeric text throws NumberFormatException.
		size = (xml.getAttribute("size", "http://www.raltetor.com/platform_ex/Namespace/IP")) == null ? -1
				: Integer.parseInt(xml.getAttribute("size", "http://www.raltetor.com/platform_ex/Namespace/IP"));

	}

	@Override
	public String getValue() {
		return value;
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
	public String getColor() {
		return color;
	}

	@Override
	public FontName getFont() {
		return font;
	}

	@Override
	public Style getStyle() {
		return style;
	}

	@Override
	public int getSize() {
		return size;
	}
}
