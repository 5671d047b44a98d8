/*
 * Holds a property-choices element whose start and end attributes are read once in the constructor
 * and returned unchanged as strings by the two getters.
 */
package com.raltetor.px.impl.xml.access.component.ui;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.ui.PxUiElementXml;
import com.raltetor.px.xml.access.component.ui.PxUiPropChoicesXml;

public class PxUiPropChoicesXmlImpl extends PxUiElementXmlImpl implements
		PxUiPropChoicesXml {
	/**
	 * Both stay raw strings, with no parsing and no check that start comes before end.
	 */
	private String start;
	private String end;

	public PxUiPropChoicesXmlImpl(XmlElementNS xml) {
		super(xml);
		elementType = PxUiElementXml.ElementType.PropChoices;
		start = xml.getAttribute("start", "http://www.raltetor.com/platform_ex/Namespace/IP");
		end = xml.getAttribute("end", "http://www.raltetor.com/platform_ex/Namespace/IP");
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiPropChoicesXml#getStart()
	 */
	@Override
	public String getStart() {
		return start;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.px.xml.access.component.ui.PxUiPropChoicesXml#getEnd()
	 */
	@Override
	public String getEnd() {
		return end;
	}
}
