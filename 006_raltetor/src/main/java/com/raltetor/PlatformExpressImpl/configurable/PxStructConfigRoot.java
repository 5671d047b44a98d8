/*
 * The root element of a structured configuration tree, holding the notification hook and the
 * owning configurable for the whole tree. preChangeNotify and postChangeNotify pass the owner and
 * this root to the hook. Any exception from the hook is rethrown as an XmlException, so callers
 * deal with one exception type.
 */
package com.raltetor.PlatformExpressImpl.configurable;

import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;

/**
 * XmlElement for structured content for Platform Express configurable classes
 * 
 */
public class PxStructConfigRoot extends PxStructConfigElement {

	/** notification hook for editing content of the root element */
	private PxStructContextNotify notify;
	/** Configurable object that is owner of the editing root element */
	private PxStructureConfigurable owner;

	PxStructConfigRoot(PxStructContextNotify notify,
			PxStructureConfigurable owner, String name, String nsUrl,
			String prefix) {
		super(name, nsUrl, prefix);
		this.notify = notify;
		this.owner = owner;
	}
	
	PxStructConfigRoot(PxStructContextNotify notify,
			PxStructureConfigurable owner, String name) {
		super(name);
		this.notify = notify;
		this.owner = owner;
	}

	void preChangeNotify() throws XmlException {
		try {
			notify.preStructureChange(owner, this);
		} catch (Exception e) {
			// The wrapper keeps the original message and chains the original exception as its
			// cause.
			throw XmlException.newException(e.getMessage(), e);
		}
	}

	void postChangeNotify() throws XmlException {
		try {
			notify.postStructureChange(owner, this);
		} catch (Exception e) {
			throw XmlException.newException(e.getMessage(), e);
		}
	}

	/**
	 * Returns itself, so a search for the root ends at this element.
	 */
	@Override
	PxStructConfigRoot getRoot() {
		return this;
	}

	/**
	 * After this, getNotify and getOwner return null. A later notify call then throws
	 * NullPointerException inside the try, and the catch turns it into an XmlException.
	 */
	void orphan() {
		this.notify = null;
		this.owner = null;
	}

	PxStructContextNotify getNotify() {
		return notify;
	}

	PxStructureConfigurable getOwner() {
		return owner;
	}

}
