/*
 * Wraps a generated abstractor bus interface. Its optional abstraction type reference is resolved
 * to an identifier tagged with the abstraction-definition object type. Its port map container is
 * turned into PxPortMapXml wrappers. Unlike the list-based loaders elsewhere, the ObjectCreator
 * here receives the container itself. It extracts the entry list through its getList callback, and
 * create then builds each PxPortMapXmlImpl.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectCreator;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.impl.xml.access.component.busifc.PxPortMapXmlImpl;
import com.raltetor.px.xml.access.abstraction.PxAbstractionInterfaceXml;
import com.raltetor.px.xml.access.component.busifc.PxPortMapXml;

import java.util.List;

public class PxAbstractionInterfaceXmlImpl
	extends PxObjectXmlImpl
	implements PxAbstractionInterfaceXml
{
	private VLNVT abstractionType;
	private PxPortMapXml[] portMaps;

	public PxAbstractionInterfaceXmlImpl(GenSPAbstractorBusInterfaceTypeXmlImpl xml)
	{
		super(xml);
		// A missing abstraction type yields null. Otherwise the object type string passed to
		// getIdentifier marks the result as an abstraction definition reference.
		this.abstractionType = xml.getAbstractionType() == null ? null :
				XmlUtils.getIdentifier(xml.getAbstractionType(),
				SpiritObjectTypes.ABSTRACTION_DEF.toString());
		this.portMaps = getPxPortMapXmls(xml.getPortMaps());
	}

	private static PxPortMapXml[] getPxPortMapXmls(GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl xml)
	{
		List<PxPortMapXml> list = new ObjectCreator<GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl, GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl, PxPortMapXml>()
		{
			@Override
			public PxPortMapXml create(GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl xml)
			{
				return new PxPortMapXmlImpl(xml);
			}

			@Override
			public List<GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl.GenSPPortMapXmlImpl> getList(
					GenSPAbstractorBusInterfaceTypeXmlImpl.GenSPPortMapsXmlImpl xml)
			{
				// getList is how ObjectCreator reaches the individual port map entries inside the
				// container passed to load.
				return xml.getPortMap();
			}
		}
		.load(xml);
		return list.toArray(new PxPortMapXml[list.size()]);
	}

	@Override
	public VLNVT getAbstractionType()
	{
		return abstractionType;
	}

	@Override
	public PxPortMapXml[] getPortMaps()
	{
		return portMaps;
	}


}
