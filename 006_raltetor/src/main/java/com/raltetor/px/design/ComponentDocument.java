package com.raltetor.px.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxSchemaDefs;
import com.raltetor.PlatformExpressImpl.design.PxDesignUtil;
import com.raltetor.PlatformExpressImpl.design.PxEditableDesignObject;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.PlatformExpressImpl.xml.XPathDocData;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.NodeTest;
import com.raltetor.px.common.Path;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.XPathAccelerator;
import com.raltetor.px.common.XPathException;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.locator.Locator;

import java.io.IOException;

import org.apache.xerces.dom.CommentImpl;
import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.apache.xerces.dom.TextImpl;
import org.w3c.dom.UserDataHandler;
import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class ComponentDocument extends XMLDocument implements PxSchemaDefs {
    // Attributes that are used for fine tuning XML document behavior
    public static final String RESOLVE_ATTR_NAME = "resolve";
    public static final String CONFIGURABLE_RESOLVE = "user";
    public static final String GENERATED_RESOLVE = "generated";
    public static final String DEPENDENT_RESOLVE = "dependent";
    public static final String DEPENDENCY_ATTR_NAME = "dependency";
    public static final String ID_ATTR_NAME = "id";
    public static final String MODIFIED_ATTR_NAME = "pxModified";
    public static final String ADDED_CHILD_ATTR_NAME = "pxAddedChild";
    public static final String PRESET_ATTR_NAME = "pxPreset";
    public static final String PRESET_CHILD_ATTR_NAME = "pxPresetChild";

    private static final String DEPENDENCY_FILTER =
	"//*[@resolve='dependent']";
    
    private static final String MODIFIED_CONFIGURABLE_FILTER =
	"//*[@resolve='user' and @id and @pxModified= 'true']";

    private static final String CONFIGURABLE_FILTER =
	"//*[@resolve='user' and @id)]";

    private static final String ADDED_CHILDREN_FILTER =
	"*[@pxAddedChild= 'true']";

    private static final String ATTRIBUTE_FILTER =
	"@*[local-name()!='pxModified' and local-name() != 'pxAddedChild' " +
	"and local-name() != 'pxPreset' and local-name() != 'pxPresetChild']";

    static class DependentText extends TextImpl {
	String dependency;
	DependencyResolver resolver;
	boolean recursion = false;

	DependentText(Element depEle) 
	    throws PropertyStructureException {
	    super((CoreDocumentImpl)depEle.getOwnerDocument(), null);

	    // Only elements resolved as dependent get a dependent text.
	    if (!XMLUtil.hasRecognizedNSAttr(depEle, RESOLVE_ATTR_NAME) ||
		!DEPENDENT_RESOLVE.equals(getResolveAttrValue(depEle))) {
		// For any other element the node is left detached, with no dependency and no resolver.
		return;
	    }

	    if (!XMLUtil.hasRecognizedNSAttr(depEle, DEPENDENCY_ATTR_NAME)) {
		throw new PropertyStructureException
		    (3,
		     new PxProperty(depEle), DEPENDENCY_ATTR_NAME, null, false);
	    }
	    
	    dependency = 
		XMLUtil.getRecognizedNSAttrValue(depEle, DEPENDENCY_ATTR_NAME);
	    
	    // Get around read only issues
	    ((ElementImpl)depEle).setReadOnly(false, true);
	    
	    // Get rid of existing text
	    Text text = null;
	    // Every existing text child is removed so this node becomes the element's only text;
	    // otherwise readers of the first text child would see the stale literal instead of the
	    // resolved dependency.
	    while ((text = getTextChild(depEle)) != null) {
		depEle.removeChild(text);
	    }
	    
	    // plug this object into the parents child.  Get around read only
	    // issues.
	    depEle.appendChild(this);
	    ((ElementImpl)depEle).setReadOnly(true, true);
	    // The resolver is looked up after the node is attached, from the document data of the
	    // dependent element; getNodeValue relies on it being non-null.
	    resolver = (DependencyResolver)
		(XPathDocData.getData(depEle).getSpecialXPath
		 ("dependency resolver"));
	}

	public String getNodeValue() throws DOMException {	
	    // A dependency that reads its own element would re-enter here; the flag breaks that cycle
	    // by answering the empty string, and the resolver's initialization phase is answered the
	    // same way.
	    if (recursion || resolver.isInitializingDepText()) {
		return("");
	    }
	    recursion = true;
	    try {
		return (resolver.getValue(getParentNode(), dependency));
	    } catch (XPathException e) {
		System.err.println(e.getMessage());
		System.err.println("while reading " + getPath(this));
		throw new DOMException(DOMException.INVALID_STATE_ERR, e.getMessage());
	    } finally {
		// Cleared in finally so a failed resolution does not leave the text permanently answering
		// the empty string.
		recursion = false;
	    }
	}

	/**
	 * User data is not stored on dependent text.
	 */
	public Object setUserData(String key, Object data,
				  org.w3c.dom.UserDataHandler handler) {
	    // Always discards the data and returns null, so no user data is ever attached to a
	    // dependent text.
	    return null;
	}

        /**
	 * <font size="-1">INTERNAL</font>
         * Returns the resolved value of the dependency.
         * @return String.
         * @exception org.w3c.dom.DOMException if the dependency cannot be
         *   resolved.
         */
        public String getData()
            throws DOMException
        {
	    return getNodeValue();
        }

        /**
	 * <font size="-1">INTERNAL</font>
         * Returns the length of the resolved value, or 0 if it cannot be
         * resolved.
         * @return int.
         */
        public int getLength()  {
	    try {
		// A value that cannot be resolved reports length 0 instead of propagating the
		// DOMException.
		return getNodeValue().length();
	    } catch (DOMException e) {
		return 0;
	    }
	}

        /**
	 * <font size="-1">INTERNAL</font>
         * Extracts a range of the resolved value.
         * @param offset The start offset of substring to extract.
         * @param count The number of characters to extract.
         * @return String.  The specified substring.  If the sum of
         *   <code>offset</code> and <code>count</code> exceeds the
         *   length, then all the characters to the end of the data
         *   are returned.
         * @exception org.w3c.dom.DOMException
         *   INDEX_SIZE_ERR: Raised if the specified <code>offset</code> is
         *   negative or not smaller than the number of characters in the
         *   data, or if the specified <code>count</code> is negative.
         */
        public String substringData(int offset, int count)
            throws DOMException
        {
	    String data = getData();
	    int length = data.length();

	    // An offset equal to the length is rejected, so an empty resolved value rejects every
	    // offset, including 0. Example: with value "abcd", offset 4 throws, while offset 2 with
	    // count 10 returns "cd".
	    if ((count < 0) ||
		(offset < 0) || (offset > (length-1))
		) {
		throw new DOMException(DOMException.INDEX_SIZE_ERR,
				       "Index out of bounds");
	    }
	    // Clamps the tail so an overlong count returns the rest of the value instead of failing.
	    int tailIndex = Math.min(offset + count, length);
	    return(data.substring(offset, tailIndex));	    
        }
    }

    /**
     * Create a ComponentDocument from a persistent file or resource.
     */
    public ComponentDocument(String pathname, int flags) 
	throws  SAXException, IOException {
	super(pathname, flags, Locator.getCurrent().getSearchPath());
        PxLog.debug(this, "Initialize Extensions");
	XPDesignExtensions.initialize();
    }

    /**
     * Create a ComponentDocument from a persistent file or resource.
     */
    public ComponentDocument(String pathname, int flags, Path pxhome) 
	throws  SAXException, IOException {
	super(pathname, flags, pxhome);
        PxLog.debug(this, "Initialize Extensions");
	XPDesignExtensions.initialize();
    }

    /**
     * Create a ComponentDocument from a persistent file or resource.
     */
    public ComponentDocument(String pathname) 
	throws  SAXException, IOException {
	super(pathname, 0, Locator.getCurrent().getSearchPath());
    }

    /**
     * Create a ComponentDocument from a persistent file or resource.
     */
    public ComponentDocument(String pathname, Path pxhome) 
	throws  SAXException, IOException {
	super(pathname, 0, pxhome);
    }

    /**
     * Wrap a (dom) <code>Document</code> in a ComponentDocument. 
     */
    public ComponentDocument (Document doc) {
        super(doc);
    }

    /**
     * Wrap an empty ComponentDocument. 
     */
    public ComponentDocument ( ) {
    }

    /**
     * For use by the ComponentDocument cast from PxEditableDesignObject.
     */
    public ComponentDocument (XMLDocument other) {
        super(other);
    }

    /**
     * Get the component document, if any, associated with any node in 
     * the document.
     */
    public static ComponentDocument getComponentDocument(Node node) {
	PxEditableDesignObject edo =
	    PxDesignUtil.getDesignObject(node);
	ComponentDocument result = (edo == null ? null : 
				    edo.getOldImplDoc());
	// the document must own the node
	if (result != null) {
	    Document doc = result.getDoc();
	    // Accepts either a node owned by the document or the document node itself, whose owner
	    // document is null.
	    Assert.pxAssert(doc == node.getOwnerDocument() ||
			    doc == node);
	}
	return(result);
    }

    // document data stored as user data of the DOM Document
    //
    private ComponentDocData getDocData() {
	// The data lives on the DOM document, so every wrapper of the same document shares one
	// instance; it is created on first use.
	ComponentDocData result = (ComponentDocData) getUserData(getDoc());
	if (result == null) {
	    result = new ComponentDocData();
	    setUserData(getDoc(), result);
	}
	return(result);
    }
    private XPathDocData docDataCache;

    private XPathDocData getXPData() {
	// Cached once per wrapper; it assumes the wrapped DOM document is not replaced afterwards.
	if (docDataCache == null) {
	    docDataCache = XPathDocData.getData(getDoc());
	}
	return(docDataCache);
    }

    /**
     * Mark the xpath document data dirty
     */
    private void reinitializeXPath() {
	getXPData().reset();
    }

    /**
     * Restrict the document for read-only operations that are more
     * efficient.  No further modification can be done on the document
     * @exception PropertyStructureException propagated from the dependency
     * resolver
     */

    public void restrict() throws PropertyStructureException {
	// Restriction is one-way, so an already read-only root is not restricted a second time.
	if (!isRestricted()){
	    DependencyResolver.restrict(getDoc());
	}
    }

    /**
     * Test if the document has been restricted.  Restriction is a one-way
     * operation.
     */
    public boolean isRestricted() {
	ElementImpl ele = (ElementImpl) getRoot();
	// An empty document, with no root, counts as unrestricted.
	return(ele == null ? false : ele.getReadOnly());
    }

    /**
     * Return an array of elements where the element is modified and operator
     * configurable.
     */
    public Element[] getModifiedConfigurableElements() {
	return filterDescendents(getRoot(), new NodeTest() {
		public boolean filter(Element node) { 
		    String id = ComponentDocument.getId(node);
		    if (StringUtility.isValidNonWhiteString(id)) {
			Element elementByID = getElementByID(id);
			// The id check repeats the enclosing condition, so the document-level lookup runs
			// whenever the local lookup finds nothing.
			if (StringUtility.isValidNonWhiteString(id) && 
			    (elementByID == null)) {
			    elementByID =
				(Element) XMLUtil.getElementById
				(node.getOwnerDocument(), id);
			}
			// Requiring the node to be the element found by its id skips copies that carry the
			// same id but are not the registered element.
			return(CONFIGURABLE_RESOLVE.equals(
				   getResolveAttrValue(node)) &&
			       "true".equals(
				   node.getAttributeNS(null, MODIFIED_ATTR_NAME)) &&
			       node == elementByID);
		    } else {
			return(false);
		    }
		}
	    } );
    }

    /**
     * Returns all of the configurable elements in the document.
     */
    public Element[] getConfigurableElements() {
	return filterDescendents(getRoot(), new NodeTest() {
		public boolean filter(Element ele) { 
		    String id = ComponentDocument.getId(ele);
		    // Unlike the modified variant, the lookup runs even for a blank or missing id; such
		    // elements can only match if the lookup returns the element itself.
		    Element elementByID = getElementByID(id);
		    if (StringUtility.isValidNonWhiteString(id) && 
			(elementByID == null)) {
			elementByID =
			    (Element) XMLUtil.getElementById
			    (ele.getOwnerDocument(), id);
		    }
		    return(CONFIGURABLE_RESOLVE.equals(getResolveAttrValue(ele))
			   && ele == elementByID);
		}
	    } );	
    }

    public static Element[] getAddedChildElements(Element ele) {
	return filterChildren(ele, new NodeTest() {
		public boolean filter(Element node) { 
		    return("true".equals
			   (node.getAttributeNS(null, ADDED_CHILD_ATTR_NAME)));
		}
	    } );		
    }

    /**
     * Get the attributes of the element, leaving out the internal
     * modification and preset markers.
     */
    public static Attr[] getAttributes(Element ele) {
	// The XPath leaves out the four internal marker attributes, so callers see only the attributes
	// carried by the content.
	NodeList nodes = selectNodeList(ele, ATTRIBUTE_FILTER);
	Attr[] result = new Attr[nodes.getLength()];
	for (int i = 0; i < result.length; i++) {
	    result[i] = (Attr)  nodes.item(i);
	}
	return(result);
    }
    // all attributes of the element
    public static Attr[] getAttributes2(Element ele) {
	NamedNodeMap nodes = ele.getAttributes();
	Attr[] result = new Attr[nodes.getLength()];
	for (int i = 0; i < result.length; i++) {
	    result[i] = (Attr)  nodes.item(i);
	}
	return(result);
    }

    /**
     * Get the id for this element, if it exists
     */
    public static String getId(Element ele) {
	return (XMLUtil.getRecognizedNSAttrValue(ele, ID_ATTR_NAME));
    }

    /**
     * Do the preemptive stuff necessary to allow modifications to take place.
     * Read-only generated elements and read-only user configurable elements
     * with an id are made writable, together with their text.
     *
     * @see #preserveText(Element, String)
     */
    private static boolean allowModification(Element ele) {
	if (ele == null) {
	    return(false);
	}
        // Only read-only elements that carry a resolve attribute can be opened here; an element
        // that is already writable returns false, so callers do not re-lock it.
        if (((ElementImpl) ele).getReadOnly() &&
	    XMLUtil.hasRecognizedNSAttr(ele, RESOLVE_ATTR_NAME)) {
	    String resolve = XMLUtil.getRecognizedNSAttrValue(ele,
							      RESOLVE_ATTR_NAME);
	    // Writable after opening: user-configurable elements with an id, and generated elements.
	    // Dependent and other resolve values stay read-only.
	    if ((resolve.equals(CONFIGURABLE_RESOLVE) &&
		XMLUtil.hasRecognizedNSAttr(ele, ID_ATTR_NAME)) ||
		resolve.equals(GENERATED_RESOLVE)) {
		((ElementImpl)ele).setReadOnly(false, false);
		Text text = getTextChild(ele);
		if (text != null) {
		    ((TextImpl) text).setReadOnly(false, false);
		}
		}else{
		return(false);
		}
	    }else{
		return(false);
	    }
	return(true);
    }	

    /**
     * We preserve the original text as a read-only comment before it is
     * modified, and mark the element with the given indicator attribute.
     * If no text node is found, the comment is still added, with null data.
     */
    private void preserveText(Element ele, String modIndicator) {
        // The marker makes this idempotent: only the first modification saves the original text,
        // so later edits never overwrite it.
        if (ele.hasAttributeNS(null, modIndicator)) {
	    return;
	}
	ele.setAttributeNS(null, modIndicator, "true");
	Text text = getTextChild(ele);
	String data = (text == null ? null : text.getData());
	// The comment goes first among the children, where getFirstCommentChild and restoreText expect
	// the saved original.
	Comment comment = getDoc().createComment(data);
	Node firstChild = ele.getFirstChild();
	if (firstChild == null) {
	    ele.appendChild(comment);
	}
	else {
	    ele.insertBefore(comment, firstChild);
	}
	((CommentImpl)comment).setReadOnly(true, false);
    }

    private boolean changed = false;
    
    public boolean isChanged() {
	// The flag is kept as user data on the DOM document, so every wrapper of the same document
	// sees the same state; the changed field is not read here. An unset flag counts as unchanged.
	Boolean isChanged = 
	    (Boolean)(((DocumentImpl) getDoc()).getUserData("xmlChangedCaheValue"));
	if (isChanged!=null){
	    return (isChanged.booleanValue());
	}
	return (false);
    }

    public void clearChanged() {
	((DocumentImpl)getDoc()).setUserData
	    ("xmlChangedCaheValue",  
	     new Boolean(false),
	     (UserDataHandler) null);
	changed = false; 
    }

    public void setChanged() {
	((DocumentImpl)getDoc()).setUserData
	    ("xmlChangedCaheValue",  
	     new Boolean(true),
	     (UserDataHandler) null);
	changed = true; 
    }

    /**
     * Open a modification context.
     * This method must be matched with closeModification!
     *
     * @see #allowModification(Element)
     * @see #closeModification(Element, Element)
     */
    private boolean openModification(Element ele) {
	boolean result = allowModification(ele);
	// The child might be a preset child, in which case, we must
	// remove the PRESET_CHILD_ATTR_NAME from it since there is now
	// an attempt to modify.  Instead, it's an added child from now
	// on, which requires a bit of dance.
	Element presetAncestor = isAddedPreset(ele);
	// A modification anywhere below a preset child turns that preset child into an added child:
	// its preset marker is dropped and closeModification marks it as added.
	if (presetAncestor != null) {
	    Element parent = getParentElement(presetAncestor);
	    // The parent might be a read-only preset structure.  We
	    // have to open it up here for the aforementioned dance.
	    boolean needClose = (parent == null ? false : 
				 openModification(parent));
	    presetAncestor.removeAttribute(PRESET_CHILD_ATTR_NAME);
	    if (needClose) {
		closeModification(parent, presetAncestor);
	    }
	}
	if (result) {
	    // A preset element becomes modified without a new saved comment, because preserveText
	    // already stored its original text when it was preset.
	    if (ele.hasAttributeNS(null, PRESET_ATTR_NAME)) {
		ele.removeAttribute(PRESET_ATTR_NAME);
		ele.setAttributeNS(null, MODIFIED_ATTR_NAME, "true");
	    } else if (CONFIGURABLE_RESOLVE.equals
		       (XMLUtil.getRecognizedNSAttrValue(ele, RESOLVE_ATTR_NAME)
			)) {
		preserveText(ele, MODIFIED_ATTR_NAME);
	    }
	    // Set only when the element was actually opened, so edits on already writable elements
	    // leave the document flag unchanged.
	    setChanged();
	}
	return(result);
    }

    /**
     * Close a modification context.
     * This method must be matched with openModification!
     *
     * @see #openModification(Element)
     */
    private static void closeModification(Element ele, Element child) {
	if (child != null) {
	    // The new child is marked as added so resetElement can later remove it and
	    // isAddedDescendent treats its subtree as configurable.
	    child.setAttributeNS(null, ADDED_CHILD_ATTR_NAME, "true");
	}
	((ElementImpl)ele).setReadOnly(true, false);
    }

    // XMLDocument override Methods
    //
    /**
     * Add a new child named node qName as the last element of parent.
     * A new child element is added as the last child of the parent.
     *
     * @param qName the qualified name of the child to add.
     * @param parent the parent element.
     * @return the new child element.
     */
    public Element addChildElement(String qName, 
				   Element parent) throws DOMException {
	// The pending configuration change is captured before any edit, then either cancelled on
	// failure or notified once the edit and XPath reset are done.
	Element notification = XMLUtil.testConfigChange(parent);
	boolean close = openModification(parent);
        Element result = null;
	try {
	    result = super.addChildElement(qName, parent);
	} catch (RuntimeException e) {
	    XMLUtil.cancelConfigChange(notification);
	    throw(e);
	} finally {
	    // Re-locking runs in finally so a failed insert still leaves the parent read-only; result
	    // is null then, so no child is marked.
	    if (close) {
	      closeModification(parent, result);
	    }
	}
	reinitializeXPath();
	if (notification != null) {
	    XMLUtil.notifyConfigChange(notification);
	}
	return(result);
    }

    /**
     * Add a new child named node qName in declared namespace.
     * A new child element is added as the last child of the parent.
     *
     * @param qName the qualified name of the child to add.
     * @param parent the parent element.
     * @param uri the namespace URI
     * @return the new child element.
     */
    public Element addChildElement(String qName, 
				   Element parent,
				   String uri) throws DOMException {
	Element notification = XMLUtil.testConfigChange(parent);
	boolean close = openModification(parent);
        Element result = null;
	try {
	    result = super.addChildElement(qName, parent, uri);
	} catch (RuntimeException e) {
	    XMLUtil.cancelConfigChange(notification);
	    throw(e);
	} finally {
	    if (close) {
		closeModification(parent, result);
	    }
	}
	reinitializeXPath();
	if (notification != null) {
	    XMLUtil.notifyConfigChange(notification);
	}
	return(result);
    }

    public Element insertSiblingElement(String qName, Element sibling) {
	Element parent = getParentElement(sibling);
        Element notification = XMLUtil.testConfigChange(parent);
        boolean close = openModification(parent);
	Element result = null;
	DOMException e = null;
	try {
	    // The DOMException is held back so the parent is re-locked before it is rethrown, and the
	    // pending notification is then cancelled by the outer catch.
	    try {
		result = super.insertSiblingElement(qName, sibling);
	    } catch (DOMException ee) {
		e = ee;
	    }
	    if (close) {
		closeModification(parent, result);
	    }
	    if (e != null) {
		throw(e);
	    }
	} catch (RuntimeException e1) {
	    XMLUtil.cancelConfigChange(notification);
	    throw(e1);	 
	}
        reinitializeXPath();
        if (notification != null) {
            XMLUtil.notifyConfigChange(notification);
        }
	return(result);
    }

    public void setValue(Element node,
			 String value) throws DOMException {
	Element notification = XMLUtil.testConfigChange(node);
       	boolean close = openModification(node);
	DOMException e = null;
	try {
	    try {
		super.setValue(node, value);
	    } catch (DOMException ee) {
		e = ee;
	    }
	    if (close) {
		closeModification(node, null);
	    }
	    if (e != null) {
	      throw(e);
	    }
	} catch (RuntimeException e1) {
	    XMLUtil.cancelConfigChange(notification);
	    throw(e1);	 
	}
        if (notification != null) {
            XMLUtil.notifyConfigChange(notification);
        }
    }

    public  Element addChildTree(Element root,
				 Element parent) throws DOMException {
	Element notification = XMLUtil.testConfigChange(parent);
	boolean close = openModification(parent);
	Element result = null;
	DOMException e = null;
	try {
	    try {
		result = super.addChildTree(root, parent);
	    } catch (DOMException ee) {
		e = ee;
	    }
	    if (close) {
		closeModification(parent, result);
	    }
	    if (e != null) {
		throw(e);
	    }
	} catch (RuntimeException e1) {
	    XMLUtil.cancelConfigChange(notification);
	    throw(e1);	 
	}
	reinitializeXPath();
        if (notification != null) {
            XMLUtil.notifyConfigChange(notification);
        }
	return(result);
    }

    public Element insertSiblingTree(Element root,
				      Element sibling) throws DOMException {
	Element parent = getParentElement(sibling);
	Element notification = XMLUtil.testConfigChange(parent);
	boolean close = openModification(parent);
	Element result = null;
	DOMException e = null;
	try {
	    try {
		result = super.insertSiblingTree(root, sibling);
	    } catch (DOMException ee) {
		e = ee;
	    }
	    if (close) {
		closeModification(parent, result);
	    }
	    if (e != null) {
		throw(e);
	    }
	} catch (RuntimeException e1) {
	    XMLUtil.cancelConfigChange(notification);
	    throw(e1);	 
	}
	reinitializeXPath();
        if (notification != null) {
            XMLUtil.notifyConfigChange(notification);
        }
	return(result);
    }

    public void removeElement(Element node) throws DOMException {
	Element parent = getParentElement(node);
	// the root has no parent
	if (parent != null){
	    Element notification = XMLUtil.testConfigChange(parent);
	    // Only an added child opens the parent; removing other children from a read-only parent is
	    // left to the DOM, which may reject it.
	    boolean close =
		(isAddedChild(node) ? openModification(parent) : false);
	    DOMException e = null;
	    try {
		try {
		    parent.removeChild(node);
		} catch (DOMException ee) {
		    e = ee;
		}
		if (close) {
		    closeModification(parent, null);
		}
		if (e != null) {
		    throw(e);
		}
	    } catch (RuntimeException e1) {
		XMLUtil.cancelConfigChange(notification);
		throw(e1);
	    }
	    reinitializeXPath();
	    if (notification != null) {
		XMLUtil.notifyConfigChange(notification);
	    }
	}
    }


    /**
     * Sets or changes the value of the given property as a preset.
     * The original text is preserved as a comment.
     * @param node a given property.
     * @param value a given value
     */
    public void presetValue(Element node,
			    String value) throws DOMException {
	// Do not set preset value if current value is modified
	if (isChanged(node)) {
	    return;
	}
	Element notification = XMLUtil.testConfigChange(node);
	try {
	    // Unlike setValue, this does not call openModification, so the element is not marked
	    // modified and the document's changed flag is not set.
	    boolean needsClose = allowModification(node);
	    if (needsClose) {
		preserveText(node, PRESET_ATTR_NAME);
	    }
	    try {
		super.setValue(node, value);
	    } finally {
		if (needsClose) {
		    closeModification(node, null);
		}
	    }
	} catch (RuntimeException e) {
	    XMLUtil.cancelConfigChange(notification);
	    throw(e);	 
	}
        if (notification != null) {
            XMLUtil.notifyConfigChange(notification);
        }
    }

    /**
     * Creates a new preset element.
     * A new preset element is added as the last child of the parent.
     * @param qName the qualified name of the child to add.
     * @param parent the parent element.
     * @return the new preset element. 
     */
    public Element addPresetElement(String qName,
				    Element parent) throws DOMException {
	Element notification = XMLUtil.testConfigChange(parent);
	boolean needsClose = allowModification(parent);
	Element result = null;
	try {
	    try {
		result = super.addChildElement(qName, parent);
		// The new element is marked as a preset child, not an added child, so closeModification is
		// passed null and does not mark it.
		result.setAttributeNS(null, PRESET_CHILD_ATTR_NAME, "true");
	    } catch (RuntimeException e) {
		XMLUtil.cancelConfigChange(notification);
		throw(e);
	    }
	    reinitializeXPath();
	} finally {
	    if (needsClose) {
		closeModification(parent, null);
	    }
	}
	if (notification != null) {
	    XMLUtil.notifyConfigChange(notification);
	}
	return(result);
    }
	

    /**
     * Removes all the preset nodes from the subtree under the given node.
     * If this node holds a preset value, its original value is restored.
     *
     * @param ele the given node
     */
    public void stripPresets(Element ele) {
	Element[] presets = filterDescendents(ele, new NodeTest() {
		public boolean filter(Element node) {
		    return(node.hasAttributeNS(null, PRESET_CHILD_ATTR_NAME));
		}
	    } );
	// Presets are collected first and removed afterwards, so the removals cannot disturb the
	// traversal.
	for (Element preset : presets) {
	    Element parent = getParentElement(preset);
	    if (parent != null){
		boolean close = allowModification(parent);
		parent.removeChild(preset);
		if (close) {
		    closeModification(parent, null);
		}
	    }
	}


	// The element is unlocked only long enough to restore its saved text and drop the preset
	// marker, then locked again.
	if (ele.hasAttributeNS(null, PRESET_ATTR_NAME)) {	    
	    ((ElementImpl) ele).setReadOnly(false , false);
	    restoreText(ele);
	    ele.removeAttribute(PRESET_ATTR_NAME);
	    ((ElementImpl) ele).setReadOnly(true, false);
	}
    }

    public void copyConfiguration(Element source) {
	// Only user-configurable elements that were modified are copied; targets are matched by id in
	// this document, and missing targets are skipped.
	if (!isDirectlyConfigurable(source) || !isModified(source)) {
	    return;
	}
	String id = getId(source);
	Element dest = getElementByID(id);
	if (dest == null) {
	    return;
	}
	String val = getValue(source);
	if (val != null) {
	    setValue(dest, val);
	}
	Element[] children = getAddedChildElements(source);
	for (int i = 0; i < children.length; i++) {
	    // Added children are copied as whole subtrees, each through addChildTree, so each is
	    // marked added on the destination.
	    addChildTree(children[i], dest);
	}
    }

    public void copyConfiguration(ComponentDocument other) {
	Element[] elements = other.getModifiedConfigurableElements();
	for (int i = 0; i < elements.length; i++) {
	    copyConfiguration(elements[i]);
	}
    }

    /**
     * Touch element, as if it where modified directly.
     */
    public void touchElement(Element ele) {
	// Opening alone records the modification markers and the changed flag; the element is locked
	// again at once if it was opened.
	if (openModification(ele)) {
	    closeModification(ele, null);
	}
    }

    /**
     * Is this element modified or not?
     */
    public static boolean isModified(Element ele) {
	return(ele.hasAttributeNS(null, MODIFIED_ATTR_NAME));
    }

    /**
     * Is this element an added child or not?
     */
    public static boolean isAddedChild(Element ele) {
	return(ele.hasAttributeNS
	       (null, ADDED_CHILD_ATTR_NAME));
    }

    /**
     * Is this element modified or inside an added child?
     */
    public static boolean isChanged(Element ele) {
	if (isModified(ele)) {
	    return(true);
	}
	return((isAddedDescendent(ele)));
    }

    private static boolean isAddedDescendent(Element ele) {
	if (ele == null) {
	    return(false);
	} else if (isAddedChild(ele)) {
	    return(true);
	}
	// A preset child stops the upward search, so preset structures do not count as user additions
	// even inside an added subtree.
	if (ele.hasAttributeNS(null, PRESET_CHILD_ATTR_NAME)) {
	    return(false);
	} else {
	    return(isAddedDescendent(getParentElement(ele)));
	}
    }

    private static Element isAddedPreset(Element ele) {
	if (ele == null) {
	    return(null);
	}
	if (ele.hasAttributeNS(null, PRESET_CHILD_ATTR_NAME)) {
	    return(ele);
	} else {
	    return(isAddedPreset(getParentElement(ele)));
	}
    }

    /**
     * Is this element user configurable?
     */
    public static boolean isDirectlyConfigurable(Element ele) {
	return (CONFIGURABLE_RESOLVE.equals(getResolveAttrValue(ele)) &&
		XMLUtil.hasRecognizedNSAttr(ele, ID_ATTR_NAME));
    }

    static String getResolveAttrValue(Element ele) {
	return(XMLUtil.getRecognizedNSAttrValue(ele, RESOLVE_ATTR_NAME));
    }

    public static boolean isConfigurable(Element ele) {
	return(isDirectlyConfigurable(ele) || isAddedDescendent(ele));
    }

    public static boolean isGenerated(Element ele) {
	// A missing resolve attribute answers false.
	return(GENERATED_RESOLVE.equals
	       (XMLUtil.getRecognizedNSAttrValue(ele, RESOLVE_ATTR_NAME)));
    }

    public static boolean isReadOnly(Element ele) {
	return((((ElementImpl)ele).getReadOnly()));
    }

    public static boolean isWriteable(Element ele) {
	// Generated and directly configurable elements count as writable even while read-only, because
	// allowModification can open them.
	return(!isReadOnly(ele) || isGenerated(ele)  || 
	       isDirectlyConfigurable(ele));
    }

    public static String getDefaultValue(Element ele) throws DOMException {
	if (isModified(ele)) {
	    // For a modified element the default is the original text saved as the first comment,
	    // which may be null if the element had no text.
	    Comment comment = getFirstCommentChild(ele);
	    return(comment == null ? null : comment.getData());
	} else {
	    return(getValue(ele));
	}
    }
 
    private void restoreText(Element ele) {
	Comment comment = getFirstCommentChild(ele);
	Text text = getTextChild(ele);
	// A read-only text, such as a dependent text, is not reused or removed; the original text is
	// added in front of the children instead.
	if (text != null && ((TextImpl) text).getReadOnly()) {
	    text = null;
	}
	// Requires the comment saved by preserveText; without one this throws a NullPointerException.
	String origText = comment.getData();
	if (origText == null && text != null) {
	    ele.removeChild(text);
	} else if (origText != null) {
	    if (text == null) {		
		Node first = ele.getFirstChild();
		text = getDoc().createTextNode(origText);
		ele.insertBefore(text, first);
	    } else {
		text.setData(origText);
	    }
	}
	ele.removeChild(comment);	
	if (text!= null){
	    ((TextImpl) text).setReadOnly(true, false);
	}
    }

    public void resetElement(Element ele) {
	if (isModified(ele)) {
	    // Only modified elements are reset; the saved text is restored, added children are
	    // removed, and the XPath data is reset only if some child was removed.
	    boolean killedChildren = false;
	    ((ElementImpl) ele).setReadOnly(false , false);
	    restoreText(ele);
	    Element[] addedChildren = getAddedChildElements(ele);
	    for (int i = 0; i < addedChildren.length; i++) {
		ele.removeChild(addedChildren[i]);
		killedChildren = true;
	    }
	    ele.removeAttribute(ComponentDocument.MODIFIED_ATTR_NAME);	
	    ((ElementImpl) ele).setReadOnly(true, false);
	    if (killedChildren) {
		reinitializeXPath();
	    }
	}
    }

    /**
     * Get the first comment child of the element.
     */
    private static Comment getFirstCommentChild(Element ele) {
	Node child = ele.getFirstChild();
	while (child != null && child.getNodeType() != Node.COMMENT_NODE) {
	    child = child.getNextSibling();	    
	}
	return(child == null ? null : (Comment) child);
    }    

    public String getLibraryLocation() {
	String loc = getLocation();
	String result = null;
	if (loc !=  null) {
	    // Tries the locator search path first and falls back to the home paths; the result stays
	    // null when no location is known.
	    result = Locator.getCurrent().getSearchPath().whichPath(loc);
	    if (result == null) {
		result = PxHome.getPaths().whichPath(loc);
	    }
	}
	return(result);
    }

    public XPathAccelerator getXPath() {
	// Created lazily per wrapper and not stored in the shared document data, unlike hasXPath and
	// setPermanentXPath.
	if (xpath == null) {
	    xpath = new XPathAccelerator();
	}
	return(xpath);
    }
    private XPathAccelerator xpath;

    /**
     * Test if the document has a compiled XPath accelerator
     */
    public boolean hasXPath() {
	return(getDocData().hasXPath());
    }

    /**
     * Set a permanent XPathAccelerator.
     */
    public void setPermanentXPath() {
	getDocData().setPermanentXPath();
    }
}
