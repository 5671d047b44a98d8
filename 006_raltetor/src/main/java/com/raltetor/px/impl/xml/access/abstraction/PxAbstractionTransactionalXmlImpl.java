/*
 * Wraps the transactional side of an abstraction port: an optional qualifier, optional master and
 * slave port descriptions, and any number of system-side ports. Each part is converted once in the
 * constructor, and missing optional parts are left null. System ports are loaded through
 * ObjectLoader into PxTransactionalPortOnSystemXmlImpl instances, and the resulting list is copied
 * into an array.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefinitionXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.abstraction.PxAbstractionTransactionalXml;
import com.raltetor.px.xml.access.abstraction.PxTransactionalPortOnSystemXml;
import com.raltetor.px.xml.access.abstraction.PxTransactionalPortXml;
import com.raltetor.px.xml.access.abstraction.PxTransactionalQualifierXml;

import java.util.List;

public class PxAbstractionTransactionalXmlImpl
	implements PxAbstractionTransactionalXml
{
	private PxTransactionalQualifierXml qualifier;
	private PxTransactionalPortXml onMaster;
	private PxTransactionalPortXml onSlave;
	private PxTransactionalPortOnSystemXml[] onSystem;

	/**
	 * Master and slave share PxTransactionalPortXmlImpl, while system entries use the subclass
	 * that adds a group name.
	 */
	public PxAbstractionTransactionalXmlImpl(GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl xml)
	{
		this.qualifier = xml.getQualifier() == null ?
				null : new PxTransactionalQualifierXmlImpl(xml.getQualifier());
		this.onMaster = xml.getOnMaster() == null ?
				null : new PxTransactionalPortXmlImpl(xml.getOnMaster());
		this.onSlave = xml.getOnSlave() == null ?
				null : new PxTransactionalPortXmlImpl(xml.getOnSlave());
		// A missing onSystem list gives a zero-length array, so callers can iterate getOnSystem
		// without a null check. By contrast, qualifier, onMaster and onSlave may be null.
		this.onSystem = xml.getOnSystem() == null ?
				new PxTransactionalPortOnSystemXml[] {} : getPxPortOnSystemXmls(xml.getOnSystem());
	}

	private static PxTransactionalPortOnSystemXml[] getPxPortOnSystemXmls(
			List<GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPOnSystemXmlImpl> xml)
	{
		List<PxTransactionalPortOnSystemXml> list = new ObjectLoader<GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPOnSystemXmlImpl, PxTransactionalPortOnSystemXml>()
		{
			@Override
			public PxTransactionalPortOnSystemXml create(
					GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPOnSystemXmlImpl xml)
			{
				return new PxTransactionalPortOnSystemXmlImpl(xml);
			}
		}.load(xml);
		// The typed array is sized to the loaded list, so its length equals the number of system
		// entries.
		return list.toArray(new PxTransactionalPortOnSystemXml[list.size()]);
	}

	@Override
	public PxTransactionalQualifierXml getQualifier()
	{
		return qualifier;
	}

	@Override
	public PxTransactionalPortXml getOnMaster()
	{
		return onMaster;
	}

	@Override
	public PxTransactionalPortXml getOnSlave()
	{
		return onSlave;
	}

	@Override
	public PxTransactionalPortOnSystemXml[] getOnSystem()
	{
		return onSystem;
	}


}
