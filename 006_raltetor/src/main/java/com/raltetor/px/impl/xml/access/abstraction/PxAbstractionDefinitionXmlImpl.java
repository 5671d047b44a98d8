/*
 * Wraps a generated abstraction definition object in read-only accessors. The constructor converts
 * the identifier, the bus type, the optional extended definition and the port list once. Each port
 * element becomes a PxAbstractionPortXmlImpl through an ObjectLoader whose create callback builds
 * one wrapper per element, and the results are stored as an array. The generated object is kept so
 * toStream can serialize it.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefinitionXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxSpiritObjectImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.abstraction.PxAbstractionDefinitionXml;
import com.raltetor.px.xml.access.abstraction.PxAbstractionPortXml;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class PxAbstractionDefinitionXmlImpl
	extends PxObjectXmlImpl
	implements PxAbstractionDefinitionXml
{
	private VLNVT identifier;
	private PxAbstractionPortXml[] ports;
	private VLNVT busType;
	private VLNVT extend;
	private GenSPAbstractionDefinitionXmlImpl xml;

	public PxAbstractionDefinitionXmlImpl(GenSPAbstractionDefinitionXmlImpl xml)
	{
		super(xml);
		this.xml = xml;
		this.identifier = XmlUtils.getComponentIdentifier(xml);
		this.busType = XmlUtils.getBusIdentifier(xml.getBusType());
		// An absent extends element leaves extend null and skips the identifier helper, so
		// getExtends returns null for a definition that extends nothing.
		this.extend = (xml.getExtends() == null) ?
				null : XmlUtils.getComponentIdentifier(xml.getExtends());
		// Ports are built eagerly here, and every getPorts call returns this same array instance.
		this.ports = getPxBusPortXmls(xml.getPorts().getPort());
	}

	private static PxAbstractionPortXml[] getPxBusPortXmls(
			final List<GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl> xml)
	{
		List<PxAbstractionPortXml> list =
				new ObjectLoader<GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl, PxAbstractionPortXml>()
				{
					@Override
					public PxAbstractionPortXml create(
							GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl xml)
					{
						return new PxAbstractionPortXmlImpl(xml);
					}
				}
				.load(xml);
		// The loaded list is copied into a typed array sized to match it.
		return list.toArray(new PxAbstractionPortXml[list.size()]);
	}

	@Override
	public VLNVT getIdentifier()
	{
		return identifier;
	}

	@Override
	public VLNVT getBusType()
	{
		return busType;
	}

	@Override
	public VLNVT getExtends()
	{
		return extend;
	}

	@Override
	public PxAbstractionPortXml[] getPorts()
	{
		return ports;
	}

	@Override
	public ByteArrayOutputStream toStream()
	{
		// Serializes the retained generated object rather than the converted fields above.
		return PxSpiritObjectImpl.writeSpiritObject(xml);
	}


}
