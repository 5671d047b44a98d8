/*
 * Builds the element tree of a structured configuration as a parser reports each element. An
 * element with no parent becomes a PxStructConfigRoot that holds the notify hook and owner given
 * to the constructor. Every other element is made by its parent's createChild, so a whole tree is
 * built from PxStructConfigElement objects. Attributes and text are then copied onto the new
 * element.
 */
package com.raltetor.PlatformExpressImpl.configurable;

import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.px.internal.common.xmldata.AttributeData;
import com.raltetor.px.internal.common.xmldata.XmlElementFactory;

/**
 * XmlElementFactory for created structured XML elements for
 * PxStructureConfigurable devices
 */
public class PxStructConfigFactory implements XmlElementFactory {

	private PxStructContextNotify notify;
	private PxStructureConfigurable owner;

	public PxStructConfigFactory(PxStructContextNotify notify,
			PxStructureConfigurable owner) {
		this.notify = notify;
		this.owner = owner;
	}

	public XmlElement newElement(XmlElement parent, String uri,
			String localName, String prefix, AttributeData[] attributes)
			throws XmlException {
		PxStructConfigElement result = null;
		
		if (parent == null) {
			result = new PxStructConfigRoot(notify, owner, localName, uri,
					prefix);
		} else {
			// The cast needs the parent to be a PxStructConfigElement, which holds when this
			// factory made that parent; any other XmlElement type throws ClassCastException.
			result = ((PxStructConfigElement) parent).createChild(localName,
					uri, prefix);
		}

		// The attributes array must not be null; an empty array adds nothing.
		for (AttributeData attr : attributes) {
			result.createAttribute(attr.getLocalName(), attr.getNsUri(), attr
					.getPrefix(), attr.getValue());
		}

		return result;
	}

	/**
	 * The same cast rule as in newElement applies to the element.
	 */
	public void setText(XmlElement element, String text) throws XmlException {
		((PxStructConfigElement) element).createValue(text);
	}

}
