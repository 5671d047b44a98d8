/*
 * Extends the transactional port wrapper with the group name of a system-side port. The superclass
 * constructor converts presence and service from the same generated element.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefinitionXmlImpl;
import com.raltetor.px.xml.access.abstraction.PxTransactionalPortOnSystemXml;

public class PxTransactionalPortOnSystemXmlImpl
	extends PxTransactionalPortXmlImpl
	implements PxTransactionalPortOnSystemXml
{
	private String group;

	public PxTransactionalPortOnSystemXmlImpl(
			GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPTransactionalXmlImpl.GenSPOnSystemXmlImpl xml)
	{
		super(xml);
		this.group = xml.getGroup();
	}

	@Override
	public String getGroup()
	{
		return this.group;
	}

}
