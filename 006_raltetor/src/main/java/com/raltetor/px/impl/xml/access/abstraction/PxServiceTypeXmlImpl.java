/*
 * Wraps a service type. Its initiative string becomes a PxServiceXml.Initiative constant, and its
 * type names become PxTypeNameXml wrappers loaded through an ObjectLoader.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPServiceTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.abstraction.PxServiceTypeXml;
import com.raltetor.px.xml.access.abstraction.PxTypeNameXml;
import com.raltetor.px.xml.access.component.model.PxServiceXml;

import java.util.List;

public class PxServiceTypeXmlImpl
	extends PxObjectXmlImpl
	implements PxServiceTypeXml
{
	private PxServiceXml.Initiative initiative;
	private PxTypeNameXml[] typeNames;

	public PxServiceTypeXmlImpl(GenSPServiceTypeXmlImpl xml)
	{
		super(xml);
		// Enum.valueOf requires the initiative string to match a constant name exactly and throws
		// IllegalArgumentException otherwise. A null initiative makes valueOf throw
		// NullPointerException.
		this.initiative = PxServiceXml.Initiative.valueOf(xml.getInitiative());
		// A missing type-name list yields an empty array, so getTypeNames never returns null.
		this.typeNames = xml.getTypeName() == null ? new PxTypeNameXml[0] :
			getPxTypeNameXmls(xml.getTypeName());
	}

	private static PxTypeNameXml[] getPxTypeNameXmls(
			List<GenSPServiceTypeXmlImpl.GenSPTypeNameXmlImpl> xml)
	{
		List<PxTypeNameXml> list = new ObjectLoader<GenSPServiceTypeXmlImpl.GenSPTypeNameXmlImpl, PxTypeNameXml>()
		{
			@Override
			public PxTypeNameXml create(GenSPServiceTypeXmlImpl.GenSPTypeNameXmlImpl xml)
			{
				return new PxTypeNameXmlImpl(xml);
			}
		}.load(xml);
		// The typed array is sized to the loaded list.
		return list.toArray(new PxTypeNameXml[list.size()]);
	}

	@Override
	public PxServiceXml.Initiative getInitiative()
	{
		return initiative;
	}

	@Override
	public PxTypeNameXml[] getTypeNames()
	{
		return typeNames;
	}
}
