package com.raltetor.PlatformExpress.common.xmldata.support;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlReference;
import com.raltetor.px.impl.common.xmldata.dom.XmlDomCollection;
import com.raltetor.px.impl.common.xmldata.dom.XmlDomElement;
import com.raltetor.px.impl.common.xmldata.dom.XmlDomElementFactory;
import com.raltetor.px.impl.common.xmldata.ref.XmlUnmodifiableElement;
import com.raltetor.px.impl.common.xmldata.struct.XmlElementStruct;
import com.raltetor.px.impl.common.xmldata.struct.XmlElementStructFactory;
import com.raltetor.px.internal.common.xmldata.XmlElementFactory;
import com.raltetor.px.internal.common.xmldata.XmlInternalFactory;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Utility class that produces 
 *  the XML element instances and reference handlers */
public class XmlFactory {
	/**
	 * These factories are created lazily without synchronization, so racing threads may each build
	 * an instance; only one of them is kept.
	 */
	private static XmlElementFactory defaultFactory;
	private static XmlDomElementFactory domFactoryNS;
	private static XmlDomElementFactory domFactory;

	/** Creates a new root element container */ 
	public static XmlEditElement newRootElement(String name) {
		return new XmlElementStruct(name);
	}

	/** Creates a new namespace-aware root element container */ 
	public static XmlEditElementNS newRootElementNS
		(String name, String nsUrl, String prefix) {
		return new XmlElementStruct(name, nsUrl, prefix);
	}

	/** Creates a new DOM-based root element container */
	public static XmlEditElement newDomRootElement(String name) {
		XmlDomElementFactory factory = getDomFactory(false);
		return factory.createRoot(null, name, null);
	}

	/** Creates a new namespace-aware DOM-based root element container */
	public static XmlEditElementNS newDomRootElementNS
		(String name, String nsUrl, String prefix) {
		XmlDomElementFactory factory = getDomFactory(true);
		// The cast depends on a namespace-aware factory producing an XmlEditElementNS root.
		return (XmlEditElementNS) factory.createRoot(nsUrl, name, prefix);
	}

	/** Creates a DOM-based reference to specified element */
	public static XmlElement newDomReference(Element element) {
		return new XmlDomElement(element);
	}

	/** Creates a namespace-aware DOM-based reference */
	public static XmlElementNS newDomReferenceNS(Element element) {
		// The reference and editable variants all return the same editable DOM wrapper, and only
		// the declared type differs.
		return new XmlDomElement(element);
	}

	/** Creates a DOM-based editable reference to specified element */
	public static XmlEditElement newEditDomReference(Element element) {
		return new XmlDomElement(element);
	}

	/** Creates a namespace-aware DOM-based editable reference */
	public static XmlEditElementNS newEditDomReferenceNS(Element element) {
		return new XmlDomElement(element);
	}

	/** Creates a read-only reference */
	public static XmlElement newUnmodifiableReference(XmlElement source) {
		// Wraps the source rather than copying it.
		return new XmlUnmodifiableElement(source);
	}

	/** Creates a namespace-aware read-only reference */
	public static XmlElementNS newUnmodifiableReferenceNS(XmlElementNS source) {
		return new XmlUnmodifiableElement(source);
	}

	/** Creates a new XML element that represents a list of DOM elements */
	public static XmlElement newDomCollection
		(List<Element> elements, String name) {
		// A null namespace URL and prefix make the collection namespace-unaware.
		return new XmlDomCollection(name, null, null, elements);
	}

	/** Creates a new namespace-aware XML element 
	 *  that represents a list of DOM elements */ 
	public static XmlElementNS newDomCollectionNS
		(List<Element> elements, String name, String nsUrl, String prefix) {
		return new XmlDomCollection(name, nsUrl, prefix, elements);
	}

	/** Creates a copy of the specified reference */
	public static XmlElement newCopy(XmlElement source) {
		// Copies into the struct-based factory, so the result is not DOM-backed even for a DOM
		// source.
		return XmlInternalFactory.copy(source, getDefaultFactory());
	}

	/** Creates a namespace-aware copy of the specified reference */
	public static XmlElementNS newCopyNS(XmlElementNS source) {
		return (XmlElementNS) XmlInternalFactory
			.copy(source, getDefaultFactory());
	}

	/** Creates an editable copy of the specified reference */
	public static XmlEditElement newEditCopy(XmlElement source) {
		// The cast depends on the default factory producing editable elements.
		return (XmlEditElement) XmlInternalFactory
			.copy(source, getDefaultFactory());
	}

	/** Creates an editable namespace-aware copy 
	 *  of the specified reference */
	public static XmlEditElementNS newEditCopyNS(XmlElementNS source) {
		return (XmlEditElementNS) XmlInternalFactory
			.copy(source, getDefaultFactory());
	}

	/** Creates a handler for parsing Sax events */
	public static XmlSaxHandler newSaxHandler
		(boolean nsAware, boolean editable) {
		return XmlInternalFactory.newSaxHandler
			(getDefaultFactory(), nsAware, editable);
	}

	/** Creates an XML Document based on the specified root element */
	public static Document newDomDocument(XmlElement root) {
		// The root is copied into a fresh DOM tree, and the Document is taken from the copy's data
		// node.
		XmlElement domCopy = XmlInternalFactory.copy(root, getDomFactory(false));
		if(domCopy instanceof XmlReference) {
			return ((Element)((XmlReference)domCopy).getDataNode())
				.getOwnerDocument();
		}
		// Returns null when the copy is not a reference backed by a DOM node.
		return null;
	}

	/** Creates an XML Document based on the specified root element.
	 *  Preserves namespace information */
	public static Document newDomDocument(XmlElementNS root) {
		// Uses the namespace-aware factory so that prefixes and URIs survive the copy.
		XmlElement domCopy = XmlInternalFactory.copy(root, getDomFactory(true));
		if(domCopy instanceof XmlReference) {
			return ((Element)((XmlReference)domCopy).getDataNode())
				.getOwnerDocument();
		}
		return null;
	}

	private static XmlElementFactory getDefaultFactory() {
		if(defaultFactory == null) {
			defaultFactory = new XmlElementStructFactory();
		}
		return defaultFactory;
	}

	/**
	 * Keeps one factory for each namespace mode, because each is created with a fixed mode.
	 */
	private static XmlDomElementFactory getDomFactory(boolean nsAware) {
		if(nsAware) {
			if(domFactoryNS == null) {
				domFactoryNS = new XmlDomElementFactory(true);
			}
			return domFactoryNS;
		}
		if(domFactory == null) {
			domFactory = new XmlDomElementFactory(false);
		}
		return domFactory;
	}

}
