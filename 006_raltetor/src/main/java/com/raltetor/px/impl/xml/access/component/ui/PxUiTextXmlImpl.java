/*
 * Holds a text element, tagged as Text, whose value is the element's content read once through
 * getValue in the constructor and returned unchanged.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiTextXml;

public class PxUiTextXmlImpl extends PxUiElementXmlImpl implements PxUiTextXml {
	
	private String value;

	public PxUiTextXmlImpl(XmlElementNS xml) {
		super(xml);
		elementType = PxUiElementXml.ElementType.Text;
		value = xml.getValue();
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiTextXml#getValue()
	 */
	@Override
	public String getValue() {
		return value;
	}
}
