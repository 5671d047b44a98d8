package com.raltetor.PlatformExpressImpl.configurable;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;

/**
 * Interface is used by PxStructureConfigurable object to be notified of
 * structured property edits
 */
public interface PxStructContextNotify {

	/**
	 * Called before an element under the owner's structure is changed; a thrown exception is
	 * passed back to the caller as an XmlException.
	 */
	public void preStructureChange(PxStructureConfigurable owner,
			XmlElementNS structureElement) throws Exception;

	/**
	 * Called after the change has been applied.
	 */
	public void postStructureChange(PxStructureConfigurable owner,
			XmlElementNS structureElement) throws Exception;

}
