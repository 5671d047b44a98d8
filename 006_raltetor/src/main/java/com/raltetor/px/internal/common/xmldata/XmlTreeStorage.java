/*
 * Stores one node's name, attributes, text and links in a doubly linked tree. Each storage keeps
 * its parent, first and last child, previous and next sibling, and a child count. Nodes of type T
 * reach one another's storage through getStorage, so linkParentChild and removeChild rewrite links
 * on both sides. Children are exposed as a read-only sequential list whose iterator walks the
 * sibling links. Attributes sit in a lazily created map keyed by qualified name. Lookups by local
 * name alone try the no-namespace key first and then fall back to any namespace.
 */
package com.raltetor.px.internal.common.xmldata;

import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;

import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;

public class XmlTreeStorage<T extends XmlTreeNode<T>> {
	
    /**
     * Compared directly against a test qname when children are matched by name and namespace.
     */
    XmlQNameBase qname;

	/**
	 * The view is read-only: the mutators of AbstractSequentialList go through the iterator's add,
	 * set and remove, which all throw. size comes from childCount, so the links are never walked
	 * to count.
	 */
	private List<T> children = new AbstractSequentialList<T>() {
		public ListIterator<T> listIterator(final int index) {
			// Starts before the first child and steps forward; index 2 calls next twice, and an
			// index greater than the child count throws NoSuchElementException from next.
			XmlListIterator result = new XmlListIterator();
			while (result.nextIndex() < index) result.next();
			return result;
		}
		 
		public int size() {
			return childCount;
		}
	};

	/**
	 * recent is the child last returned, and forward says whether the cursor sits just after it
	 * (after next) or just before it (after previous). With recent null the cursor is before the
	 * first child, and index counts the elements before the cursor.
	 */
	private class XmlListIterator implements ListIterator<T> {

		private boolean forward = true;
		private int index;
		private T recent;
		
		public void add(T o) {
			throw new UnsupportedOperationException();
		}

		public boolean hasNext() {
			if (forward) {
				if (recent==null) {
					return firstChild != null;
				} else {
					return recent.getStorage().nextSib!=null;
				}
			} else {
				// When moving backward the cursor stays before recent, so recent itself is still
				// ahead.
				return recent!=null;
			}
		}

		public boolean hasPrevious() {
			if (forward) {
				// After next the cursor is just past recent, so previous returns recent again, as
				// ListIterator requires.
				return recent!=null;
			} else {
				if (recent == null) return false;
				return recent.getStorage().prevSib != null;
			}
		}

		public T next() {
			if (forward) {
				if (recent==null) {
					if (firstChild==null) throw new NoSuchElementException();
					index++;
					return recent=firstChild;
				} else {
					if (recent.getStorage().nextSib == null) throw new NoSuchElementException();
					index++;
					return recent=recent.getStorage().nextSib;
				}
			} else {
				// Turning forward again returns recent itself, because the cursor sat just before
				// it.
				if (recent==null) throw new NoSuchElementException();
				forward = true;
				index++;
				return recent;
			}
		}

		public int nextIndex() {
			return index;
		}

		public T previous() {
			if (forward) {
				if (recent==null) throw new NoSuchElementException();
				forward = false;
				index--;
				return recent;
			} else {
				// In backward mode the element before the cursor is recent's previous sibling.
				if (recent==null || recent.getStorage().prevSib == null) throw new NoSuchElementException();
				recent = recent.getStorage().prevSib;
				index--;
				return recent;
			}
		}

		public int previousIndex() {
			return index-1;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}

		public void set(T o) {
			throw new UnsupportedOperationException();
		}
	}
	
	private T parent, firstChild, lastChild;
	private T nextSib,prevSib;
	private int childCount;
	private String text;
	
    private Map<XmlQNameBase, String> attributes;
    
    public XmlTreeStorage(String name, String nsUrl, String prefix) {
    	qname = new XmlQNameBase(name, nsUrl, prefix);
    }
    
    public XmlTreeStorage(String name) {
    	qname = new XmlQNameBase(name);
    }
    
    /**
     * Tries the exact no-namespace key first. If that finds nothing, it returns the first
     * attribute with this local name in any namespace, in the HashMap's iteration order.
     */
    public String getAttribute(String localName) {
    	if (attributes == null) return null;
    	XmlQNameBase nameStruct = new XmlQNameBase(localName);
    	String result = attributes.get(nameStruct);
    	if (result==null) {
    		for (Map.Entry<XmlQNameBase, String> entry: attributes.entrySet()) {
    			if (localName.equals(entry.getKey().getLocalName())) return entry.getValue();
    		}
    	}
    	return result;
    }

    /**
     * Exact match only: a null nsUrl finds only a no-namespace attribute, and the prefix plays no
     * part.
     */
    public String getAttribute(String localName, String nsUrl) {
    	if (attributes == null) return null;
    	XmlQNameBase nameStruct = new XmlQNameBase(localName, nsUrl, null);
    	String result = attributes.get(nameStruct);
    	return result;
    }

    /**
     * Uses the same two-step test as getAttribute(String), so any namespace matches when no
     * no-namespace attribute exists.
     */
    public boolean hasAttribute(String localName) {
    	if (attributes == null) return false;
    	XmlQNameBase nameStruct = new XmlQNameBase(localName);
    	boolean result = attributes.containsKey(nameStruct);
    	if (result) return true;
    	for (XmlQNameBase key : attributes.keySet()) {
    		if (localName.equals(key.getLocalName())) return true;
    	}
    	return false;
    }

    public boolean hasAttribute(String localName, String nsUrl) {
    	if (attributes == null) return false;
    	XmlQNameBase nameStruct = new XmlQNameBase(localName, nsUrl, null);
    	return attributes.containsKey(nameStruct);
    }

    /**
     * The shared empty arrays spare an allocation when no attribute has ever been set.
     */
    private static final String[] EMPTY_STRING_ARRAY = new String[0];
    private static final XmlQName[] EMPTY_QNAME_ARRAY = new XmlQName[0];
        
    /**
     * Returns local names only, so one local name in two namespaces appears twice; the order
     * follows the HashMap.
     */
    public String[] getAttributeNames() {
    	if (attributes == null) return EMPTY_STRING_ARRAY;
		String[] result = new String[attributes.size()];
		int index = 0;
		for (XmlQNameBase qname : attributes.keySet()) {
			result[index++] = qname.getLocalName();
		}
		return result;
    }

    public XmlQName[] getAttributeQNames() {
    	if (attributes == null) return EMPTY_QNAME_ARRAY;
    	return attributes.keySet().toArray(new XmlQName[attributes.size()]);
    }

    /**
     * Scans in sibling order and the first match wins; a null nsUrl matches only children without
     * a namespace.
     */
    public T getChild(String localname, String nsUrl) {
        XmlQNameBase test = new XmlQNameBase(localname, nsUrl, null);
        for (T child : children) {
            if (test.equals(child.getStorage().qname)) return child;
        }
        return null;
    }

    public String getName() {
    	return qname.getLocalName();
    }

    public String getNamespaceURL() {
    	return qname.getNamespaceURL();
    }

    public String getPrefix() {
    	return qname.getPrefix();
    }
    
    /**
     * Appends child as the new last child and makes it firstChild when the list was empty. For
     * example, with children A and B, adding C sets B.nextSib to C, C.prevSib to B, lastChild to C
     * and the count to 3.
     */
    public static <T extends XmlTreeNode<T>> void linkParentChild(T parent, T child) {
    	XmlTreeStorage<T> cStore = child.getStorage();
    	XmlTreeStorage<T> pStore = parent.getStorage();
    	if (pStore.firstChild == null) {
    		pStore.firstChild = child;
    	}
    	if (pStore.lastChild != null) {
    		pStore.lastChild.getStorage().nextSib = child;
    		cStore.prevSib = pStore.lastChild;
    	}
    	pStore.lastChild = child;
    	cStore.parent = parent;
    	pStore.childCount++;
    }
    
    /**
     * Matches on local name alone and ignores the namespace.
     */
    public T getChild(String localname) {
    	for (T child : children) {
    		if (localname.equals(child.getName())) return child;
    	}
    	return null;
    }

	public List<T> getChildren() {
		return children;
	}

	/**
	 * Returns a new ArrayList, so changing the result does not touch the tree.
	 */
	public List<T> getChildren(String localname, String nsUrl) {
        XmlQNameBase test = new XmlQNameBase(localname, nsUrl, null);
        List<T> filtered = new ArrayList<T>(children.size());
        for (T child : children) {
        	if (test.equals(child.getStorage().qname)) filtered.add(child);
        }
        return filtered;
    }

    public List<T> getChildren(String localname) {
        List<T> filtered = new ArrayList<T>(children.size());
        for (T child : children) {
        	if (localname.equals(child.getStorage().getName())) filtered.add(child);
        }
        return filtered;
    }

    public T getParent() {
    	return parent;
    }

	/**
	 * Removes only the exact local name and namespace pair; a null nsUrl removes only the
	 * no-namespace attribute.
	 */
	public void removeAttribute(String localName, String nsUrl) {
		if (attributes != null) {
			XmlQNameBase key = new XmlQNameBase( localName, nsUrl, null);
			attributes.remove(key);
		}
	}

	/**
	 * Attributes in the namespace-declaration namespace are dropped, so xmlns declarations never
	 * become attributes. Setting the same name and namespace again replaces the value, but HashMap
	 * keeps the first key and with it the first prefix.
	 */
	public void setAttribute(String localName, String nsUrl, String prefix,
			String value) throws XmlException {
		if ("http://www.w3.org/2000/xmlns/".equals(nsUrl)) return;
		if (attributes == null) {
			attributes = new HashMap<XmlQNameBase, String>();
		}
		XmlQNameBase key = new XmlQNameBase( localName, nsUrl, prefix);
		attributes.put(key, value);
	}

	public void removeChild(T child) throws XmlException {
		XmlTreeStorage<T> cStore = child==null ? null : child.getStorage();
		// Throws unless the child's parent storage is this one, so a node cannot be unlinked from
		// a parent it does not belong to.
		if (cStore == null || cStore.parent == null || cStore.parent.getStorage() != this) throw XmlException.newException("Tried to remove a child that does not belong to this element");
		cStore.parent = null;
		// The neighbours are joined around the child, then firstChild or lastChild move if the
		// child sat at an end; removing B from A, B, C links A to C and leaves both ends as they
		// were.
		if (cStore.prevSib != null) {
			cStore.prevSib.getStorage().nextSib = cStore.nextSib;
		}
		if (cStore.nextSib != null) {
			cStore.nextSib.getStorage().prevSib = cStore.prevSib;
		}
		if (firstChild != null && firstChild.getStorage() == cStore) {
			firstChild = cStore.nextSib;
		}
		if (lastChild != null && lastChild.getStorage() == cStore) {
			lastChild = cStore.prevSib;
		}
		// Clearing the child's own links leaves it without stale siblings, ready for
		// linkParentChild elsewhere.
		cStore.nextSib = null;
		cStore.prevSib = null;
		childCount--;
	}

	/**
	 * Replaces the whole text; null clears it.
	 */
	public void setValue(String value) {
		text = value;
	}

	public String getValue() {
		return text;
	}
}
