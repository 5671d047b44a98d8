/*
 * Holds prefix-to-namespace-URI pairs in a HashMap and answers NamespaceContext queries from them,
 * so one map can serve an XML processor that resolves prefixes. The reserved xml and xmlns
 * prefixes and their URIs are answered directly, without consulting the map. Reverse lookups from
 * URI to prefix scan the live entry set through PfxIterator. getPrefix takes that iterator's first
 * match and getPrefixes hands the iterator out itself.
 */
package com.raltetor.px.common.utility;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

public class NamespaceMap 
extends HashMap<String, String> 
implements NamespaceContext, Map<String, String> {
	private static final long serialVersionUID = 362498820763181265L;

	public NamespaceMap() {
		super();
	}

	public NamespaceMap(
			int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
	}

	public NamespaceMap(int initialCapacity) {
		super(initialCapacity);
	}

	public NamespaceMap(Map<? extends String, ? extends String> m) {
		super(m);
	}

	public String getNamespaceURI(String prefix) {
		// Rejecting null here is part of the NamespaceContext contract.
		if (prefix == null) {
            throw new IllegalArgumentException();
        }
        if (prefix.equals(XMLConstants.XML_NS_PREFIX)) {
            return XMLConstants.XML_NS_URI;
        }
        if (prefix.equals(XMLConstants.XMLNS_ATTRIBUTE)) {
            return XMLConstants.XMLNS_ATTRIBUTE_NS_URI;
        }

        String result = get(prefix);
        // An unmapped prefix yields XMLConstants.NULL_NS_URI rather than null.
        return result == null ? XMLConstants.NULL_NS_URI : result;
	}

	public String getPrefix(String namespaceURI) {
		if (namespaceURI == null) {
			throw new IllegalArgumentException();
		}
		if (XMLConstants.XML_NS_URI.equals(namespaceURI)) {
			return XMLConstants.XML_NS_PREFIX;
		}
		if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(namespaceURI)) {
			return XMLConstants.XMLNS_ATTRIBUTE;
		}
		// With several prefixes mapped to one URI, which one comes first depends on HashMap
		// iteration order; null means no prefix maps to the URI.
		PfxIterator it = new PfxIterator(namespaceURI);
		return (it.hasNext()) ? it.next() : null;
	}

	public Iterator getPrefixes(String namespaceURI) {
		
		if (namespaceURI == null) {
			throw new IllegalArgumentException();
		}

		/* don't make unnecessary copies - pick shared list */
		if (XMLConstants.XML_NS_URI.equals(namespaceURI)) {
			return XML_NS_PREFIX_SINGLETON.iterator();
		}
		
		if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(namespaceURI)) {
			return XMLNS_ATTRIBUTE_SINGLETON.iterator();
		}

		// The iterator reads the map lazily, so changing the map while it is in use can make
		// HashMap's fail-fast iterator throw ConcurrentModificationException.
		return new PfxIterator(namespaceURI);
	}

	/**
	 * singletonList is immutable, so iterators over these shared lists cannot change them.
	 */
	private static List<String> XML_NS_PREFIX_SINGLETON = 
		Collections.<String> singletonList(XMLConstants.XML_NS_PREFIX);

	private static List<String> XMLNS_ATTRIBUTE_SINGLETON =
		Collections.<String> singletonList(XMLConstants.XMLNS_ATTRIBUTE);

	private class PfxIterator 
	implements Iterator<String> {
		
		PfxIterator(String uri) {
			if (uri == null) {
				throw new NullPointerException();
			}
			this.uri = uri;
		}
		
		/**
		 * current caches a found key, so repeated hasNext calls do not skip matches; the entry
		 * iterator is created on the first call, not at construction.
		 */
		public boolean hasNext() {
			if (current != null) {
                return true;
            }
			if (internal == null) {
                internal = NamespaceMap.this.entrySet().iterator();
            }

			while (internal.hasNext()) {
				Map.Entry<String, String> entry = internal.next();
				if (uri.equals(entry.getValue())) {
					current = entry.getKey();
					return true;
				}
			}
			current = null;
			return false;
		}
		
		public String next() {
			if (!hasNext()) {
                throw new NoSuchElementException();
            }
			String result = current;
			// Clearing current makes the next hasNext resume the scan after this entry.
			current = null;
			return result;
		}
		
		public void remove() {
			throw new UnsupportedOperationException();
		}
		
		String current;
		
		private String uri;
		
		private Iterator<Map.Entry<String, String>> internal;
	}
}
