/*
 * Holds a property-text element: the constructor marks the element type as PropText and keeps the
 * propId attribute, which getPropId returns as read.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiPropTextXml;

public class PxUiPropTextXmlImpl extends PxUiElementXmlImpl implements
		PxUiPropTextXml {
	private String propId;

	public PxUiPropTextXmlImpl(XmlElementNS xml) {
		super(xml);
		elementType = PxUiElementXml.ElementType.PropText;
		// No lookup or validation of the id happens here; it is only the stored string.
		propId = xml.getAttribute("propId", "http://www.raltetor.com/platform_ex/Namespace/IP");
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiPropTextXml#getPropId()
	 */
	@Override
	public String getPropId() {
		return propId;
	}
}
