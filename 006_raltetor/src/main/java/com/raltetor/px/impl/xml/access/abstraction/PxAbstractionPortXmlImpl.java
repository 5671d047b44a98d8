/*
 * Wraps one abstraction port, keeping its logical name and choosing between a wire style wrapper
 * and a transactional style wrapper. The chosen style is stored both as an object and as a
 * PortStyle enum value, and the enum value tells which wrapper getPortStyle returns.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefinitionXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.xml.access.abstraction.PxAbstractionPortXml;
import com.raltetor.px.xml.access.component.model.PxPortStyleXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;

public class PxAbstractionPortXmlImpl
	extends PxObjectXmlImpl
	implements PxAbstractionPortXml
{
	private String logicalName;
	private PxPortXml.PortStyle portStyleType;
	private PxPortStyleXml portStyle;

	public PxAbstractionPortXmlImpl(GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl xml)
	{
		super(xml);
		this.logicalName = xml.getLogicalName();

		// The wire element alone decides the style. Whenever it is absent the port is treated as
		// transactional, and the transactional element is read without a separate check.
		if (xml.getWire() == null)
		{
			this.portStyle = new PxAbstractionTransactionalXmlImpl(xml.getTransactional());
			portStyleType = PxPortXml.PortStyle.transactional;
		}
		else
		{
			this.portStyle = new PxAbstractionWireXmlImpl(xml.getWire());
			portStyleType = PxPortXml.PortStyle.wire;
		}
	}

	@Override
	public String getLogicalName()
	{
		return logicalName;
	}

	@Override
	public PxPortXml.PortStyle getPortStyleType()
	{
		return portStyleType;
	}

	@Override
	public PxPortStyleXml getPortStyle()
	{
		return portStyle;
	}
}
