/*
 * Wraps a transactional port description from any generated element that exposes
 * HasTransactionalPort. This lets master, slave and system-side ports share one conversion of
 * presence and service type.
 */
package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.px.impl.xml.access.common.internal.HasTransactionalPort;
import com.raltetor.px.xml.access.abstraction.PxServiceTypeXml;
import com.raltetor.px.xml.access.abstraction.PxTransactionalPortXml;

public class PxTransactionalPortXmlImpl
	implements PxTransactionalPortXml
{
	private Presence presence;
	private PxServiceTypeXml service;

	public PxTransactionalPortXmlImpl(HasTransactionalPort xml)
	{
		// An absent presence stays null. Otherwise the string must match a Presence constant name.
		this.presence = xml.getPresence() == null ? null :
			Presence.valueOf(xml.getPresence());
		// The service is wrapped unconditionally, unlike presence.
		this.service = new PxServiceTypeXmlImpl(xml.getService());
	}

	@Override
	public Presence getPresence()
	{
		return presence;
	}

	@Override
	public PxServiceTypeXml getService()
	{
		return service;
	}


}
