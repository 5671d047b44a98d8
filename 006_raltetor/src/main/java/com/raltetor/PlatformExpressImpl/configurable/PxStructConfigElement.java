/*
 * Keeps an editable XML element in an XmlTreeStorage and passes reads straight to it. Each public
 * mutator calls the root's preChangeNotify, changes storage, then calls postChangeNotify; if that
 * throws XmlException, it undoes the storage change before rethrowing. The package-private create,
 * delete and gut methods change storage directly with no notifications, which ConfigUtil.update
 * uses to rebuild an element's content.
 */
package com.raltetor.PlatformExpressImpl.configurable;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.px.internal.common.xmldata.AbstractEditElementNS;
import com.raltetor.px.internal.common.xmldata.XmlTreeNode;
import com.raltetor.px.internal.common.xmldata.XmlTreeStorage;

import java.util.List;

/**
 * Implements a variating structure for robustly editable XML configurations.
 * Content is stored in a strict XML tree structure with full editing functionality.
 */
public class PxStructConfigElement extends AbstractEditElementNS implements XmlTreeNode<PxStructConfigElement> {
	
	private XmlTreeStorage<PxStructConfigElement> storage;
	
	protected PxStructConfigElement(String name, String nsUrl, String prefix) {
		storage = new XmlTreeStorage<PxStructConfigElement>(name, nsUrl, prefix);
	}
	
	protected PxStructConfigElement(String name) {
		storage = new XmlTreeStorage<PxStructConfigElement>(name);
	}

	@Override
	public String getAttribute(String name) {
		return storage.getAttribute(name);
	}

	@Override
	public String getAttribute(String name, String nsUrl) {
		return storage.getAttribute(name, nsUrl);
	}

	@Override
	public boolean hasAttribute(String name) {
		return storage.hasAttribute(name);
	}

	@Override
	public boolean hasAttribute(String name, String nsUrl) {
		return storage.hasAttribute(name, nsUrl);
	}

	@Override
	public String[] getAttributeNames() {
		return storage.getAttributeNames();
	}

	@Override
	public XmlQName[] getAttributeQNames() {
		return storage.getAttributeQNames();
	}

	@Override
	public XmlEditElementNS getChildEditElement(String name, String nsUrl) {
		return storage.getChild(name, nsUrl);
	}

	@Override
	public String getName() {
		return storage.getName();
	}

	@Override
	public String getNamespaceURL() {
		return storage.getNamespaceURL();
	}

	@Override
	public String getPrefix() {
		return storage.getPrefix();
	}

	@Override
	public XmlEditElementNS addChild(String name, String nsUrl, String prefix) throws XmlException {
		PxStructConfigElement result = new PxStructConfigElement(name, nsUrl, prefix);
		// The child is built before this call but linked only after it, so a fault here leaves
		// this element's children unchanged.
		getRoot().preChangeNotify(); //faults if not in configuration
		XmlTreeStorage.linkParentChild(this, result);
		try {
			getRoot().postChangeNotify();
		} catch(XmlException e) {
			//rollback and rethrow
			storage.removeChild(result);
			throw e;
		}
		return result;
	}

	@Override
	public XmlEditElementNS getChildEditElementNS (String name) {
		return storage.getChild(name);
	}

	@Override
	public XmlEditElementNS[] getChildEditElementsNS() {
		List<PxStructConfigElement> result = storage.getChildren();
		return result.toArray(new XmlEditElementNS[result.size()]);
	}

	@Override
	public XmlEditElementNS[] getChildEditElements(String name, String nsUrl) {
		List<PxStructConfigElement> result = storage.getChildren(name, nsUrl);
		return result.toArray(new XmlEditElementNS[result.size()]);
	}

	@Override
	public XmlEditElementNS[] getChildEditElementsNS(String name) {
		List<PxStructConfigElement> result = storage.getChildren(name);
		return result.toArray(new XmlEditElementNS[result.size()]);
	}

	@Override
	public XmlEditElementNS getParentEditElementNS() {
		return storage.getParent();
	}

	@Override
	public void removeAttribute(String name, String nsUrl) throws XmlException {
		getRoot().preChangeNotify(); //faults if not in configuration
		String oldVal = storage.getAttribute(name, nsUrl);
		// Names are captured before removal because a namespaced rollback must look up a prefix
		// from them; with a null namespace the rollback uses a null prefix and skips the lookup.
		XmlQName[] qnames = nsUrl == null ? null : storage.getAttributeQNames();
		storage.removeAttribute(name, nsUrl);
		try {
			getRoot().postChangeNotify();
		} catch(XmlException e) {
			String prefix = null;
			if(nsUrl != null) {
				// Takes the first non-null prefix among captured attributes in the same namespace;
				// if every match has a null prefix, null is used.
				for(XmlQName qname : qnames) {
					if(nsUrl.equals(qname.getNamespaceURL())) {
						prefix = qname.getPrefix();
						if(prefix != null) {
							break;
						}
					}
				}
			}
			storage.setAttribute(name, nsUrl, prefix, oldVal);
			throw e;
		}
	}

	@Override
	public void setAttribute(String name, String nsUrl, String prefix, String value) throws XmlException {
		getRoot().preChangeNotify(); //faults if not in configuration
		String oldVal = storage.getAttribute(name, nsUrl);
		storage.setAttribute(name, nsUrl, prefix, value);
		try {
			getRoot().postChangeNotify();
		} catch(XmlException e) {
			// An attribute that was absent before is removed again rather than set to a null old
			// value.
			if(oldVal == null) {
				storage.removeAttribute(name, nsUrl);
			} else {
				storage.setAttribute(name, nsUrl, prefix, oldVal);
			}
			throw e; 
		}
	}
	
	@Override
	public void removeChild(XmlElement child) throws XmlException {
		getRoot().preChangeNotify(); //faults if not in configuration
		// The original children are copied first because the rollback needs their order.
		XmlElement[] origChildren = storage.getChildren().toArray(new XmlElement[storage.getChildren().size()]);
		storage.removeChild((PxStructConfigElement)child);
		try {
			getRoot().postChangeNotify();
		} catch(XmlException e) {
			//rollback
			int index = -1;
			// Finds the removed child's old index and detaches every later sibling, then the next
			// loop re-links from that index on. For children [a,b,c], removing b leaves [a,c];
			// here index becomes 1 and c is detached, then b and c are linked again, giving
			// [a,b,c].
			for(int i=0; i<origChildren.length; i++) {
				if(index < 0) {
					if(origChildren[i] == child) {
						index = i;
					}
				} else {
					storage.removeChild((PxStructConfigElement)origChildren[i]);
				}
			}
			for(int i=index; i< origChildren.length; i++) {
				XmlTreeStorage.linkParentChild(this, (PxStructConfigElement)origChildren[i]);
			}
			throw e;
		}
	}
	
	@Override
	public void setValue(String value) throws XmlException {
		getRoot().preChangeNotify(); //faults if not in configuration
		String oldVal = storage.getValue();
		storage.setValue(value);
		try {
			getRoot().postChangeNotify();
		} catch(XmlException e) {
			// The old value may be null and is restored as is.
			storage.setValue(oldVal);
			throw e; 
		}
		
	}

	@Override
	public String getValue() {
		return storage.getValue();
	}
	
	public XmlTreeStorage<PxStructConfigElement> getStorage() {
		return storage;
	}

	PxStructConfigRoot getRoot() {
		// Delegates to the parent's getRoot, so the result comes from whichever ancestor overrides
		// it; the cast requires each parent on the way up to be a PxStructConfigElement.
		return ((PxStructConfigElement)getParentElement()).getRoot();
	}
	
	/**
	 * Creates and links a child element without notifying the root.
	 */
	PxStructConfigElement createChild(String name, String nsUrl, String prefix) throws XmlException {
		PxStructConfigElement result = new PxStructConfigElement(name, nsUrl, prefix);
		// No root is consulted, so nothing can reject the new child or roll it back.
		XmlTreeStorage.linkParentChild(this, result);	
		return result;
	}	

	void createAttribute(String name, String nsUrl, String prefix, String value) throws XmlException {
		// Like setAttribute but with no notifications or rollback, which lets ConfigUtil.update
		// copy attributes without triggering change checks.
		storage.setAttribute(name, nsUrl, prefix, value);
	}
	
	void createValue(String value) throws XmlException {
		storage.setValue(value);
	}

	/**
	 * Remove children , attributes and values.
	 */
	void gut() {
		List<PxStructConfigElement> childList = storage.getChildren();
		// Removal runs over this array copy rather than the list storage returned.
		PxStructConfigElement[] children = childList.toArray(new PxStructConfigElement[childList.size()]);
		for(PxStructConfigElement child : children) {
			storage.removeChild(child);
		}
		XmlQName[] attrs = storage.getAttributeQNames();
		for(XmlQName attr : attrs) {
			storage.removeAttribute(attr.getLocalName(), attr.getNamespaceURL());
		}
		storage.setValue(null);
	}

	void deleteAttribute(String name, String nsUrl) {
		storage.removeAttribute(name, nsUrl);
	}
}
