/*
 * Mirrors the transactional wrapper for wire-style abstraction ports. The constructor reads a
 * qualifier, master and slave port descriptions, system-side ports and a default value from the
 * generated wire element. System-side entries become PxWirePortOnSystemXmlImpl objects through an
 * ObjectLoader and are stored as an array.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefinitionXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.abstraction.PxAbstractionWireXml;
import com.raltetor.px.xml.access.abstraction.PxWirePortOnSystemXml;
import com.raltetor.px.xml.access.abstraction.PxWirePortXml;
import com.raltetor.px.xml.access.abstraction.PxWireQualifierXml;

import java.util.List;

public class PxAbstractionWireXmlImpl
	implements PxAbstractionWireXml
{
	/**
	 * These fields are package-private, so other classes in this package can read or replace them
	 * directly without going through the getters.
	 */
	PxWireQualifierXml qualifier;
	PxWirePortXml onMaster;
	PxWirePortXml onSlave;
	PxWirePortOnSystemXml[] onSystem;
	String defaultValue;


	public PxAbstractionWireXmlImpl(GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl xml)
	{
		this.qualifier = xml.getQualifier() == null ?
				null : new PxWireQualifierXmlImpl(xml.getQualifier());
		this.onMaster = xml.getOnMaster() == null ?
				null : new PxWirePortXmlImpl(xml.getOnMaster());
		this.onSlave = xml.getOnSlave() == null ?
				null : new PxWirePortXmlImpl(xml.getOnSlave());
		// An absent system list becomes a zero-length array. Qualifier, onMaster and onSlave stay
		// null when their elements are missing.
		this.onSystem = xml.getOnSystem() == null ?
				new PxWirePortOnSystemXml[] {} : getPxPortOnSystemXmls(xml.getOnSystem());
		this.defaultValue = xml.getDefaultValue() == null ? null : xml.getDefaultValue();
	}

	private static PxWirePortOnSystemXml[] getPxPortOnSystemXmls(
			List<GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPOnSystemXmlImpl> xml)
	{
		List<PxWirePortOnSystemXml> list = new ObjectLoader<GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPOnSystemXmlImpl, PxWirePortOnSystemXml>()
		{
			@Override
			public PxWirePortOnSystemXml create(
					GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPOnSystemXmlImpl xml)
			{
				return new PxWirePortOnSystemXmlImpl(xml);
			}
		}.load(xml);
		// The typed array is sized to the loaded list, so one wrapper exists per system entry.
		return list.toArray(new PxWirePortOnSystemXml[list.size()]);
	}

	@Override
	public PxWireQualifierXml getQualifier()
	{
		return qualifier;
	}

	@Override
	public PxWirePortXml getOnMaster()
	{
		return onMaster;
	}

	@Override
	public PxWirePortXml getOnSlave()
	{
		return onSlave;
	}

	@Override
	public PxWirePortOnSystemXml[] getOnSystem()
	{
		return onSystem;
	}

	@Override
	public String getDefaultValue()
	{
		return defaultValue;
	}

}
