package com.raltetor.px.impl.common.identifier;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Builds identifiers from reference elements, whose vendor, library, name and version are
 * attributes (in any namespace, e.g. spirit:vendor or plain vendor).
 */
public final class VLNVTFactoryImpl {

	private VLNVTFactoryImpl() {
	}

	/**
	 * @param element reference element carrying the identifier attributes
	 * @param type the object type of the identifier
	 * @return the identifier; a missing attribute gives a null part
	 */
	public static VLNVT getVLNVTIdentifier(Element element, String type) {
		return new VLNVTImpl(attribute(element, "vendor"), attribute(element, "library"),
			attribute(element, "name"), attribute(element, "version"), type);
	}

	private static String attribute(Element element, String localName) {
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attr = (Attr) attributes.item(i);
			// Without a namespace-aware DOM the local name is null and the qualified name is used,
			// so "spirit:vendor" then does not match "vendor".
			String name = attr.getLocalName() != null ? attr.getLocalName() : attr.getName();
			// The first matching attribute in map order wins if several namespaces carry the same
			// local name.
			if (localName.equals(name)) return attr.getValue();
		}
		return null;
	}
}
