/*
 * Holds a plain property element, tagged as Prop, whose propId attribute is read once in the
 * constructor and returned by getPropId.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiPropXml;

public class PxUiPropXmlImpl extends PxUiElementXmlImpl implements PxUiPropXml {
	private String propId;

	public PxUiPropXmlImpl(XmlElementNS xml) {
		super(xml);
		// Set after super(xml) returns, so the last value written to elementType is Prop.
		elementType = PxUiElementXml.ElementType.Prop;
		propId = xml.getAttribute("propId", "http://www.raltetor.com/platform_ex/Namespace/IP");
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiPropXml#getPropId()
	 */
	@Override
	public String getPropId() {
		return propId;
	}
}
