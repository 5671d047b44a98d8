/*
 * Holds a property-entry element, recording its element type and the propId attribute read once in
 * the constructor; getPropId returns that string unchanged.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiPropEntryXml;

public class PxUiPropEntryXmlImpl extends PxUiElementXmlImpl implements
		PxUiPropEntryXml {
	private String propId;

	public PxUiPropEntryXmlImpl(XmlElementNS xml) {
		super(xml);
		elementType = PxUiElementXml.ElementType.PropEntry;
		// Stored as read, with no lookup or check that the id exists.
		propId = xml.getAttribute("propId", "http://www.raltetor.com/platform_ex/Namespace/IP");
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiPropEntryXml#getPropId()
	 */
	@Override
	public String getPropId() {
		return propId;
	}
}
