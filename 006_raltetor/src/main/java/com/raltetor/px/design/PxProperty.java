package com.raltetor.px.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxSchemaDefs;
import com.raltetor.PlatformExpressImpl.xml.PxDataNodeImpl;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.XPathException;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;

import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The <b>PxProperty</b> class provides a convenient format-neutral API
 * for accessing IP XACT XML documents.  It allows a client to traverse
 * hierarchical property trees built using IP XACT elements, to retrieve
 * values, and to use XPath expressions to retrieve parts of an IP XACT
 * XML document.
 */

public class PxProperty implements PxSchemaDefs
{
    
    public static final String           FILE_EXTENSION = ".xml";
    
    public static final String           NAME_PROPERTY = "name";
    public static final String           DESCRIPTION_PROPERTY = "description";
    public static final String           DISPLAY_LABEL_PROPERTY = "displayLabel";
    public static final String           ADDRESS_SPACE_PROPERTY = "addressSpace";
    public static final String           ADDRESS_SPACE_REF_PROPERTY = "addressSpaceRef";
    public static final String           SIZE_PROPERTY = "size";
    public static final String           CHANNEL_PROPERTY = "channel";
    public static final String           PIN_PROPERTY = "signal";
    public static final String           LOGICAL_PIN_PROPERTY = "logicalPin";
    public static final String           PHYSICAL_NAME_PROPERTY = "physicalName";
    public static final String           BUS_INTERFACE_PIN_NAME_PROPERTY = "pinIfcName";
    public static final String           BUS_INTERFACE_PROPERTY = "busIfc";
    public static final String           BUS_MASTER_PROPERTY = "master";
    public static final String           BUS_TYPE_PROPERTY = "busType";
    public static final String           BUS_INFO_PROPERTY = "busInfo";
    public static final String           TARGET_BUS_PROPERTY = "targetBus";
    public static final String           IMAGE_PROPERTY = "executableImage";
    public static final String           MEMORY_TYPE_PROPERTY = "memType";
    public static final String           MEMORY_SIZE_PROPERTY = "memSize";
    public static final String           SEAMLESS_PROPERTY = "seamless";
    public static final String           SUB_COMPONENT_PROPERTY = "subcomponent";
    public static final String           STATE_PROPERTY = "state";
    public static final String           INCLUDED_PROPERTY = "included";
    public static final String           TOP_LEVEL_CORE_PROPERTY = "platformCore";
    public static final String           TOP_LEVEL_BUS_BRIDGE_PROPERTY = "busBridge";
    public static final String           TOP_LEVEL_PERIPHERAL_PROPERTY = "peripheral";
    public static final String           TOP_LEVEL_MEMORY_PROPERTY = "memory";
    public static final String           TOP_LEVEL_BUS_DEFINITION = "busDef";
    public static final String           PLATFORM_SETTINGS_PROPERTY = "platformSettings";
    public static final String           EXECUTION_ENV_PROPERTY = "executionEnvironment";
    public static final String           BOOT_ADDRESS_PROPERTY = "bootAddress";
    public static final String           BOOT_REMAPPED_ADDRESS_PROPERTY = "bootRemappedAddress";
    public static final String           CPU_TYPE_PROPERTY = "cpuType";
    public static final String           UI_PROPERTY = "ui";
    public static final String           DIALOG_CLASS_PROPERTY = "uiClass";
    public static final String           PERSISTENT_INSTANCE_PROPERTY = "persistentInstanceData";
    
    protected Element           element = null;
    private ComponentDocument   doc = null;
    private static final String UserResolveExpr = "//*[@resolve='user']";
    private static final String UserAndGenResolveExpr = 
        "//*[@resolve='user' or @resolve='generated']";
    
    /** The element name of the root element of a design file. */
    public static final String      TOP_LEVEL_DESIGN_PROPERTY = "design";
    
    /**
     * Constructs a PxProperty object from the root of a file.
     *
     * @param pathname the pathname of the file.
     * @throws SAXException if a parsing error occurs.
     * @throws IOException if an error occurs reading the file.
     */
    public PxProperty(String pathname) throws SAXException, IOException {
        doc = new ComponentDocument
        (pathname, 26, null);
        element = doc.getRoot();
    }
    /**
     * create a PxProperty as a child of another property with the given name
     * if parent is null, create a stand alone PxProperty
     *
     * @param name String, name of the new property
     * @param parent PxProperty, 
     */
    public PxProperty(String name, PxProperty parent) {
        Element parentEle=null;
        if (parent==null) {
            // With no parent a new empty document is created, and the new element becomes its
            // root.
            doc = new ComponentDocument();
        } else {
            doc = parent.getDoc();
            parentEle = parent.getElement();
        }
        this.element = doc.addChildElement(name, parentEle);
    }

    /**
     * create a PxProperty as a sibling to another property with the given name
     *
     * @param name String, name of the new property
     * @param sibling PxProperty, sibling to be added
     * @param insert boolean, if true insert sibling before PxProperty given by
     * sibling.  Else add sibling after PxProperty element.
     */
    public PxProperty(String name, PxProperty sibling, boolean insert)
    {
        Element sibEle = sibling.getElement();
        this.doc       = sibling.getDoc();
        
        if ( !insert ) {
            // To add after the sibling, the new element is inserted before the next element; when
            // the sibling is last, it is appended to the sibling's parent instead.
            Element next = this.doc.getNextElement(sibEle);
            if ( next == null ) {
                this.element = this.doc.addChildElement
                    (name, this.doc.getParentElement(sibEle));
            } else {
                this.element = this.doc.insertSiblingElement(name, next);
            }
        } else {
            this.element = this.doc.insertSiblingElement(name, sibEle);
        }
    }

    /**
     * Constructs a PxProperty object from an existing Element that is part of
     * an IP XACT XML tree, with NO known synchronization capabilities.
     * This constructor should only be called when there is no
     * ComponentDocument associated with the Element; otherwise use the
     * constructor that takes an explicit ComponentDocument argument.
     * @param element the element to be wrapped as a PxProperty.
     */    
    public PxProperty(Element element) {
        this.element = element;
        // A null element leaves doc null; getDoc() would then fail when it reads the element's
        // owner document.
        if (element != null)
            this.doc = new ComponentDocument(element.getOwnerDocument());
    }
    
    /** Constructs a PxProperty from an XMLDocument. */
    public PxProperty(XMLDocument doc) {
        // An existing ComponentDocument is reused as is; any other XMLDocument is wrapped in one.
        this.doc = (doc instanceof ComponentDocument) ?
            (ComponentDocument)doc : new ComponentDocument(doc);
        this.element = doc.getRoot();
    }
    
    /** Constructs a PxProperty with an associated XMLDocument. */
    public PxProperty(Element element, XMLDocument doc) {
        // The element must belong to the document being wrapped; XPath and value lookups go
        // through that document.
        Assert.pxAssert(element.getOwnerDocument() == doc.getDoc());
        this.element = element;
        this.doc = (doc instanceof ComponentDocument) ?
            (ComponentDocument)doc : new ComponentDocument(doc);
    }
    
    /**
     * If this property represents a file, resolves the path name to
     * the actual pathname of the file in the file system and returns
     * the resolved pathname as a String.
     * @return the resolved pathname, the trimmed value if it cannot be
     * resolved, or null if this property has no value.
     */
    public String resolvePath() {
        String value = getValue();
        if (value != null) {
            value = value.trim();
            // The trimmed value is returned unchanged when the document cannot resolve it, so the
            // result is never null for a non-null value.
            String result =  getDoc().resolvePath(value);
            return (result == null) ? value : result;
        }
        return null;
    }
    
    /**
     * Copies values from another PxProperty tree into this new tree.
     *
     * @param other PxProperty, that contains the set of values that you want
     * copied into this PxProperty.
     */
    private void copy(PxProperty other)
    {
        // First copy the child properties of 'other'

        PxProperty[] children = other.getChildProperties();
        // Children are appended before the value is set, so setValue() runs on an element that
        // already holds its copied child elements.
        for(PxProperty child : children) 
            this.appendChildProperty(child);

        // Then the value associated with 'other'
        String value = other.getValue();
        this.setValue(value);
        
        // Now, copy over all the attributes

        int attributeCount = other.getAttributeLength();
        // The count is taken from the source element once; each iteration reads attribute i of the
        // source, never of this element, so attributes added here do not shift the index.
        for (int i=0; i < attributeCount; i++) {
            
            org.w3c.dom.Node node =
                other.getElement().getAttributes().item(i);
            if ( node != null ) {
                try {
                    // The node may come from another Document, so its
                    // namespace is taken from the node itself.
                    this.getElement().setAttributeNS(
                        node.getNamespaceURI(),
                        node.getNodeName(),
                        node.getNodeValue()
                    );
                } catch (org.w3c.dom.DOMException e) {
                    // Report the error and skip this attribute.
                    PxLog.exception(this, e);
                }
            }
        }
    }
        
    /**
     * Get a copy of the properties contained in this tree.
     *
     * @return A deep clone of the current property set.
     */

    public PxProperty createCopy()
    {
        // This is a recursive routine -- copies all children

        PxProperty newProperty = new PxProperty(this.getName(), (PxProperty) null);
        // Writes this tree to standard output at indent level 5 before every copy, so each
        // createCopy() call produces console output proportional to the size of the tree.
        dump(System.out, 5);
        newProperty.copy(this);

        return newProperty;
    }
    
    /**
     * Adds a new child property as the last child of this property .
     *
     * @param child PxProperty
     * @return PxProperty
     * @exception NullPointerException
     */
    public PxProperty appendChildProperty(PxProperty child)
    throws NullPointerException
    {
        PxProperty result = new PxProperty(child.getName(), this);
        result.copy(child);

        return result;
    }

    /**
     * Add a new sibling property either before or after this property.
     *
     * @param child PxProperty
     * @param insert boolean, if true insert sibling before PxProperty given by
     * sibling.  Else add sibling after PxProperty element.
     *
     * @return PxProperty
     */
    public PxProperty addSiblingProperty(PxProperty child, boolean insert )
    {
        PxProperty result = new PxProperty(child.getName(), this, insert );
        result.copy(child);

        return result;
    }

    /**
     * Finds this property's parent property.
     * @return the parent property, or null if there is none.
     */
    public PxProperty getParentProperty() {
        ComponentDocument doc = this.doc;
        
        Element parent = doc.getParentElement(getElement());
        if (parent == null) return null;
        return new PxProperty(parent, getDoc());
    }
    /**
     * Gets the first child property of this property.
     * @return the first child property, or null if there is none.
     */
    public PxProperty getChildProperty() {
        ComponentDocument doc = getDoc();
        
        Element child = doc.getChildElement(getElement());
       
        return (child == null) ? null : new PxProperty(child, getDoc());
    }
    /**
     * Gets the first child property of this property with the specified name.
     * If no such child property exists, null is returned.
     * @return the named child property, or null if there is none.
     */
    public PxProperty getChildProperty(String name) {
        ComponentDocument doc = getDoc();
        
        Element child = doc.getChildElement(getElement());
        while (child != null) {
            if (name.equals(child.getLocalName()))
                break;
            doc = getDoc();
            
            child = doc.getNextElement(child);
        }
        return (child == null) ? null : new PxProperty(child, getDoc());
    }
    /**
     * Gets the first child property of this property with the specified name.
     * If no such child property exists and create is true, then a new 
     * property of the specified name is created.  If create is false,
     * null is returned.
     * @return the named child property, newly created, or null if there is none.
     */
    public PxProperty getChildProperty(String name, boolean create) {
        PxProperty child = getChildProperty(name);
        if (child == null && create)
            child = new PxProperty(name, this);
        
        return child;
    }
    /**
     * Returns an array of all child properties from the current position.
     */
    public PxProperty[] getChildProperties() {
        java.util.ArrayList list = new java.util.ArrayList();
        ComponentDocument doc = getDoc();
        
        Element child = doc.getChildElement(getElement());
        while (child != null) {
            list.add(new PxProperty(child, this.doc));
            doc = this.doc;
            
            child = doc.getNextElement(child);
        }
        PxProperty[] result = new PxProperty[list.size()];
       
        return (PxProperty[]) list.toArray(result);
    }
    /**
     * Returns an array of all child properties from the current position
     * with a specified tag name.
     */
    public PxProperty[] getChildProperties(String name) {
        java.util.ArrayList list = new java.util.ArrayList();
        ComponentDocument doc = getDoc();
        
        Element child = doc.getChildElement(getElement());
        while (child != null) {
            // getLocalName() is null for elements created without namespaces, which would throw
            // NullPointerException here; the name-only overload compares the other way round and
            // just skips them.
            if (child.getLocalName().equals(name))
                list.add(new PxProperty(child, this.doc));
            doc = this.doc;
            
            child = doc.getNextElement(child);
        }
        PxProperty[] result = new PxProperty[list.size()];
       
        return (PxProperty[]) list.toArray(result);
    }
    /**
     * Gets next property sibling of this property.
     * @return the next sibling, or null if none.
     */
    public PxProperty getNextProperty() {
        ComponentDocument doc = getDoc();
        
        Element sibling = doc.getNextElement(getElement());
        return (sibling == null) ? null : new PxProperty(sibling, this.doc);
    }
    /** Gets next sibling property with the same tag name as this property. */
    public PxProperty getNextPeer() {
        String tagname = getElement().getLocalName();
        ComponentDocument doc = getDoc();
        
        Element sibling = doc.getNextElement(getElement());
        while (sibling != null) {
            if (tagname.equals(sibling.getLocalName()))
                break;
            doc = this.doc;
             
            sibling = doc.getNextElement(sibling);
        }
        return (sibling == null) ? null : new PxProperty(sibling, this.doc);
    }
    
    /**
     * Gets previous property sibling of this property.
     * @return the previous sibling, or null if none.
     */
    public PxProperty getPreviousProperty() {
        ComponentDocument doc = getDoc();
        
        Element sibling = doc.getPreviousElement(getElement());
        return (sibling == null) ? null : new PxProperty(sibling, this.doc);
    }
    
    /**
     * Returns a single property corresponding to an XPath expression from a
     * given property. The return value is null if expression does not select
     * a valid property.
     */
    public PxProperty getPropertyByPath(String path) {
        Node node;
        if (getDoc().hasXPath())
            node = getDoc().getXPath().selectSingleNode(element, path);
        else
            node = XMLDocument.selectSingleNode(element, path);
        // Selections that land on text or attribute nodes are treated as no match.
        if (node == null || node.getNodeType() != Node.ELEMENT_NODE) 
            return null;
        return new PxProperty((Element) node, getDoc());
    }
    
    /** Returns the element properties selected by an XPath expression. */
    public PxProperty[] getPropertiesByPath( String path ) {
        PxProperty [] result = new PxProperty[0];
        java.util.ArrayList list = new java.util.ArrayList();
        NodeList nodes = 
            getDoc().hasXPath() ?
            getDoc().getXPath().selectNodeList(element, path) :
            XMLDocument.selectNodeList
                (element, path);
        int len = nodes.getLength();
        for (int i=0; i<len; i++) {
            Node node = nodes.item( i );
            // Non-element nodes in the selection are dropped, so the result can be shorter than
            // the node list.
            if ( node.getNodeType() == Node.ELEMENT_NODE ) {
                list.add( new PxProperty( (Element) node , getDoc() ) );
            }
        }
        result = (PxProperty []) list.toArray( result );
        return result;
    }
    
    /**
     * Returns the string value of XPath expression. The return value is null if
     * an XPath error occurs; the error is logged.
     */
    public String getValueByExpression(String expr) {
        String result = null;
        try {
            if (getDoc().hasXPath())
                result = getDoc().getXPath().getXPathResult(element, expr);
            else
                result = XMLDocument.getXPathResult(element, expr);
        } catch (XPathException e) {
            PxLog.exception(this, e);
            return null;
        }
        return result;
    }

    /**
     * Returns the value of a given XPath expression. The return value is an
     * array of Strings. Each result property value is contained in a separate
     * string.
     */
    public String [] getValuesByPath(String path) {
        String [] result = new String[0];
        NodeList nodes = null;
        java.util.ArrayList list = new java.util.ArrayList();
        try {
            if (getDoc().hasXPath())
                nodes = getDoc().getXPath().selectNodeList(element, path);
            else 
                nodes = XMLDocument.selectNodeList( element , path );
        } catch (XPathException e) {
            return result;
        }
        int len = nodes.getLength();
        for (int i=0; i<len; i++) {
            Node node = nodes.item(i);
            // Elements contribute their document value; attribute and text nodes contribute their
            // raw node value.
            if ( node instanceof Element ) {
                list.add(getDoc().getValue((Element) node));
            } else {
                list.add(node.getNodeValue());
            }
        }
        result = (String[]) list.toArray(result);
        return result;
    }

    /**
     * Get child property based on a hierarchical string of names
     * separated by '.'.
     *
     * Notice that the current PxProperty is <i>definitely</i> NOT part of
     * the search string.  For example, when called from:
     * <blockquote><code>
     * PxProperty&nbsp;p&nbsp;=&nbsp;new&nbsp;PxProperty(filename);<br>
     * PxPropery&nbsp;slaveSignal&nbsp;=&nbsp;p.getHierChildProperty("busIfc.slave.memoryMap");
     * </code></blockquote>
     * the search starts at the <code>busIfc</code> tag, not the
     * <code>design</code> tag.
     * 
     * @param name String
     * @return PxProperty
     */
    public PxProperty getHierChildProperty( String name )
    {
        // Empty segments are skipped by StringTokenizer, so "a..b" searches a then b; an empty
        // name yields no tokens and returns null.
        StringTokenizer st = new StringTokenizer(name, ".");
        PxProperty      p  = null;
        PxProperty      curr = null;
        while ( st.hasMoreTokens() ) {
            String s = null;
            if ( curr == null ) {
                p = this.getChildProperty( s = st.nextToken() );
            } else {
                p = curr.getChildProperty( s = st.nextToken() );
            }
            // Stops at the first missing segment, logs it, and returns null, so a partial match is
            // never returned.
            if ( p == null ) {
                PxLog.log(null, "getHierChildProperty(" + name + "): " + s +
                    " not found", 3);
                break;
            }
            curr = p;
        }
        return p;
    }

    /**
     * Just like <code>getHierChildProperty()</code>, except it returns
     * the trimmed value of the found property, or an empty string on
     * failure.
     * @see PxProperty#getHierChildProperty
     * @param name String
     * @return String
     */

    public String getChildValue(String name)
    {
        String value = null;
        PxProperty p;

        p = this.getHierChildProperty( name );
        if ( p != null ) {
            value = p.getValue();
        }
        PxLog.log(null, "getChildValue(" + name + ")=" + value, 0);
        // Returns "" both when the path fails and when the property has no value; the log records
        // the untrimmed value or null.
        return (value != null) ? value.trim() : "";
    }

    /**
     * Similar to <code>getChildValue()</code>, except it returns
     * the values of all sibling tags with the same name as the found
     * property.
     * 
     * @param name String
     * @see PxProperty#getChildValue
     * @return String[]
     */
    public String[] getChildValues( String name )
    {
        PxProperty p = this.getHierChildProperty( name );
        String []  value = null;
        if ( p != null ) {
            PxProperty parent = p.getParentProperty();
            // Collects all same-named siblings under the parent of the last path segment,
            // including the found one, in document order.
            PxProperty []  prop = parent.getChildProperties( p.getName() );
            // The found property is one of its parent's children with that name, so the array
            // holds at least one element.
            Assert.pxAssert( prop.length );
            value = new String[ prop.length ];
            for (int i = 0; i < prop.length; i++) {
                value[i] = prop[i].getValue();
            }
        }
        return value!=null ? value : new String[0];
    }

    /**
     * This method is a traversal operator that is used to put one
     * piece of code through each node in the tree, but is <b>NOT</b>
     * used as a search function.  Each call to traverseToNext() will
     * return a subsequent element, ordered by reading down the tree
     * and left to right.  Careful planning can ensure that all
     * properties are visited ONLY once.
     *
     * When calling this object as a traversal function, the caller
     * should pump this operation in a loop until it returns NULL,
     * indicating that the end of the tree has been reached.  A
     * typical use of this method is:
     * <blockquote><pre>
     * PxProperty root = (get root someplace);   // REQUIRED
     * PxProperty prop = root;
     * while ( (prop=prop.traverseToNext(root)) != null )
     *  System.out.println( prop.getName() );
     * </pre></blockquote>
     * The method <code>traverseToNext(PxProperty)</code> assumes
     * that the starting node is the root node, and that all of its
     * calling object's peers and ancestry may be traversed.
     * @return PxProperty
     */
     
    public PxProperty traverseToNext()
    {
        return traverseToNext( (PxProperty) null );
    }

    /**
     * This method is a traversal operator that is used to put one
     * piece of code through each node in the tree, but is <b>NOT</b>
     * used as a search function.  Each call to traverseToNext() will
     * return a subsequent element, ordered by reading down the tree
     * and left to right.  Careful planning can ensure that all
     * properties are visited ONLY once.
     *
     * When calling this object as a traversal function, the caller
     * should pump this operation in a loop until it returns NULL,
     * indicating that the end of the tree has been reached.  A
     * typical use of this method is:
     * <blockquote><pre>
     * PxProperty root = (get root someplace);   // REQUIRED
     * PxProperty prop = root;
     * while ( (prop=prop.traverseToNext(root)) != null )
     *  System.out.println( prop.getName() );
     * </pre></blockquote>
     *
     * The parameter specifies a searching boundary as well as the
     * definition of the proper root starting node.  If a null is
     * passed, it is assumed that all child and peer properties of the
     * calling object may be navigated to, i.e. that a searching
     * operation is traversing the entire tree.
     * 
     * @param root PxProperty is the absolute root.  This is needed to
     * defined "go up" behavior and "done" tests.
     * @return PxProperty first child
     */

    public PxProperty traverseToNext( PxProperty root )
    {
        PxProperty firstChild = getChildProperty();
        if ( firstChild == null ) {
            // No child tree ... what can we do?
            PxProperty node = this;
            PxProperty sibling;
            // Climbs until an ancestor with a next sibling is found; reaching the document root or
            // the given root ends the walk, so siblings of root are never visited.
            while ( (sibling = node.getNextProperty()) == null ) {
                node = node.getParentProperty();
                // With a null root the test never matches, so the walk continues into the peers of
                // every ancestor up to the top of the document.
                if ( node == null || node.equals( root ) )
                    return null;
            }
            // Got a sibling!
            return sibling;
        }
        // Got a child!
        return firstChild;
    }

    /**
     * This is like traverseToNext(PxProperty) but it only traverses
     * to children that have no descendents, i.e., leaf nodes.
     * @param root is the absolute root.  This is needed to
     * defined "go up" behavior and "done" tests.
     * @return PxProperty
     */

    public PxProperty traverseToLeaf( PxProperty root )
    {
        // Skips over interior nodes, continuing the same pre-order walk until a node with no child
        // elements is found; returns null when no leaf remains.
        PxProperty retval = traverseToNext(root);
        for (; retval != null && retval.hasChildProperties();
                retval = retval.traverseToNext(root));
        return retval;
    }

    /**
     * This is like traverseToNext() but it only traverses
     * to children that have no descendents, i.e., leaf nodes.
     * @return PxProperty
     */

    public PxProperty traverseToLeaf()
    {
        return traverseToLeaf( (PxProperty) null);
    }

    /** 
     * Removes this property from its associated document.  Once removed,
     * this object should be regarded as deleted.
     */
    public void remove() {
        getDoc().removeElement(getElement());
        // After removal the document reference is dropped; a later getDoc() call rebuilds one from
        // the detached element's owner document.
        doc = null;
    }

    /**
     * Finds the physical file name where this property was defined,
     * even if it was included from a subsidiary file.
     *
     * @return the defining file
     */
    public File getLocation() {
        String fname = getDoc().getLocation();
        return (fname == null) ? null : new File(fname);
    }
    
    /**
     * Finds and returns the user-defined properties, optionally including
     * the generated ones, using a predefined XPath expression
     * <blockquote><code>//*[@resolve='user']</code></blockquote> or
     * <blockquote><code>//*[@resolve='user' or @resolve='generated']</code></blockquote>
     */
    public PxProperty [] getUserDefinedProperties(boolean includeGen) {
        
        if (includeGen) {
            return getPropertiesByPath(UserAndGenResolveExpr);
        } else {
            return getPropertiesByPath(UserResolveExpr);
        }
    }
    public PxProperty [] getUserDefinedProperties() {
        return getUserDefinedProperties(false);
    }
    
    /**
     * Get the dom element associated to the node.
     * @return Element
     */
    public Element getElement() {
        return element;
    }
    
    /**
     * Get the data node associated to the node.
     * @return PxDataNode
     */
    public PxDataNode getDataNode() {
        return (this.element == null) ? null :
            new PxDataNodeImpl(this.element);
    }
    
    /** Get the name of this property. */
    public String getName() {
        return element.getLocalName();
    }
    
    /** Returns the path of a property in an element. */
    public String getPathName() {
        return XMLDocument.getPath(getElement());
    }
    
    /** Returns a hierarchical name consisting of the element tree, 
      * starting from the root element. */
    public String getHierName() {
        String result = getName();
        PxProperty parent = getParentProperty();
        while (parent != null) {
            result = parent.getName() + '.' + result;
            parent = parent.getParentProperty();
        }
        return result;
    } 

    /** Sets the value of a node in a property tree. */
    public void setValue(String value) {
        getDoc().setValue(getElement(), value);
    }
    
    /** Gets the text value of a property.  */
    public String getValue() {
        ComponentDocument doc = getDoc();
        return doc.getValue(getElement());
    }
    /** Gets the resolved text value of a property. */
    public String resolveValue() {
        // A dependent property's value is computed from its "dependency" attribute as an XPath
        // expression; if the attribute is missing, null is returned.
        if (isDependent()) {
            String expr = getAttributeValue("dependency");
            if (expr == null) return null; 
            else return getValueByExpression(expr);
        } else
            return getValue();
    }
    
    /** Get the integer conversion of this property. */
    static public long getLongValue(String val)
    throws NumberFormatException {
        return StringUtility.convertEngrStringToLong(val);
    }
    /** Get the integer conversion of this property. */
    public long getLongValue() throws NumberFormatException, NullPointerException {
        return getLongValue(getValue());
    }
    /** Get the double conversion of this property. */
    static public double getDoubleValue(String val)
    throws NumberFormatException {
        try {
            return Double.parseDouble(val);
        } catch (NumberFormatException e) {
            Long v = new Long(getLongValue(val));
            return v.doubleValue();
        }
    }
    /** Get the double conversion of this property. */
    public double getDoubleValue() throws NumberFormatException, NullPointerException {
        try {
            return Double.parseDouble(getValue());
        } catch (NumberFormatException e) {
            // Same fallback as the static form, but a null value makes getLongValue() throw
            // instead of returning.
            Long val = new Long(getLongValue());
            return val.doubleValue();
        }
    }
    /** Get the boolean conversion of this property.  Recognized input
     * strings are variations on "T", "F", "Y", "N", "YES", "NO",
     * "TRUE", and "FALSE", or any numeric string. A non-zero value
     * is true. */
    public boolean getBooleanValue()
    throws NumberFormatException {
        return getBooleanValue(getValue());
    }
    /** Get the boolean conversion of any property value. */
    static public boolean getBooleanValue(String value)
    throws NumberFormatException {
        // A null value is replaced by a non-numeric string, so null fails the keyword checks and
        // makes parseDouble throw NumberFormatException.
        if ( value == null ) value = "xxx";
        else value = value.trim();
        // Single letters match only t/y/f/n and longer words only true/yes/false/no, ignoring
        // case; anything else must parse as a number, e.g. "0.0" is false and "2" is true.
        if ( value.length() == 1 ) {
            if ( value.equalsIgnoreCase( "t" ) || value.equalsIgnoreCase( "y" ) ) return true;
            if ( value.equalsIgnoreCase( "f" ) || value.equalsIgnoreCase( "n" ) ) return false;
        } else {
            if ( value.equalsIgnoreCase( "true" ) || value.equalsIgnoreCase( "yes" ) ) return true;
            if ( value.equalsIgnoreCase( "false" ) || value.equalsIgnoreCase( "no" ) ) return false;
        }
        double d = Double.parseDouble(value);
        if (d == 0D) 
            return false;
        return true;
    }
    /** Returns true if selected property has any child properties. */
    public boolean hasChildProperties() {
        ComponentDocument doc = getDoc();
        
        return doc.hasChildElements(getElement());
    }
    
    /**
     * Returns true if value is configurable within current context.
     * Properties that are optional in the current context return false.
     */
    public boolean isInput() {
        return ComponentDocument.isDirectlyConfigurable(element);
    }
    
    /**
     * Returns false if value is not configurable within current context.
     */
    public boolean isConfigurable() {    
        return ComponentDocument.isConfigurable(element);
    }
    
    /** Tests if the value is modified. */    
    public boolean isModified() {
        return ComponentDocument.isModified(element);
    }
    
    /** Returns true if value has been changed from its default. */
    public boolean isChanged() {
        return ComponentDocument.isChanged(element);
    }
    
    /** Returns true if property is automatically generated. */
    public boolean isGenerated() {
        // Only the "resolve" attribute in the IP namespace counts; an unqualified "resolve"
        // attribute, which the XPath constants do match, is ignored here.
        String resolve = element.getAttributeNS("http://www.raltetor.com/platform_ex/Namespace/IP", "resolve");
        return  (resolve != null && resolve.equals("generated"));
    }
    
    /** Returns true if property value is resolved from a dependency expression. */
    public boolean isDependent() {
        String resolve = element.getAttributeNS("http://www.raltetor.com/platform_ex/Namespace/IP", "resolve");
        return  (resolve != null && resolve.equals("dependent"));
    }
    
    /** Returns true if the element has an ID. */
    public boolean hasID() {
        return element.hasAttribute("id");
    }

    
    /** Returns the number of attributes that this node holds. */
    public int getAttributeLength() {
        return element.getAttributes().getLength();
    }
    public String getAttributeName( int i ) {
        Node node = element.getAttributes().item( i );
        return ( node == null ) ? null : node.getLocalName();
    }
    public String getAttributeValue( int i ) {
        Node node = element.getAttributes().item( i );
        return ( node == null ) ? null : node.getNodeValue();
    }
    /** Finds and returns the value of an attribute. */
    public String getAttributeValue( String name ) {
        NamedNodeMap map = element.getAttributes();
        int len = map.getLength();
        for ( int i = 0; i < len; i++ ) {
            Node node = map.item( i );
            if ( name.equals( node.getLocalName() ) )
                return node.getNodeValue();
        }
        return null;
    }
    /** Checks if the given attribute exists. */
    public boolean hasAttribute( String name ) {
        NamedNodeMap map = element.getAttributes();
        int len = map.getLength();
        for ( int i = 0; i < len; i++ ) {
            Node node = map.item( i );
            if ( name.equals( node.getLocalName() ) )
                return true;
        }
        return false;
    }

    /**
     * Sets an attribute. If no attribute with the given name exists,
     * then the attribute is added to the this property's element.
     * Otherwise, the value of the existing attribute is set to the
     * given value.  The value is assigned as a raw string, without
     * normalization or escape conversion.
     * @param name String, local name of attribute
     * @param value String
     * @throws DOMException if element is read-only.
     */
    public void newAttribute( String name, String value )
    throws DOMException {
        // Fire change notification, if enabled.
        Element notification =
            XMLUtil.testConfigChange
            (getElement());
        try {
            int colonIndex;
            // A prefixed name such as "ip:resolve" takes its namespace from the document's prefix
            // set; an unprefixed name goes to the IP namespace with an "ip:" prefix when the
            // element uses that namespace, otherwise to no namespace.
            if ((colonIndex = name.indexOf(':')) >= 0) { 
                String ns = getDoc().getPrefixSet().getNS
                    (name.substring(0, colonIndex));
                element.setAttributeNS(ns, name, value);
            } else if (XMLDocument.hasPxNamespace(getElement())) {
                element.setAttributeNS("http://www.raltetor.com/platform_ex/Namespace/IP", 
                    "ip:" + name, value);
            } else {
                element.setAttributeNS(null, name, value);
            }
        } catch (RuntimeException e) {
            XMLUtil.cancelConfigChange(notification);
            throw e;
        }
        if (notification != null)
            XMLUtil.notifyConfigChange(notification);
    }
    
    /**
     * Removes the named attribute.
     * @param name the local name of the attribute to be removed.
     */
    public void removeAttribute(String name) {
        Element notification =
            XMLUtil.testConfigChange
            (getElement());
        try {
            boolean done = false;
            NamedNodeMap map = element.getAttributes();
            int len = map.getLength();
            // Matching is by local name, so the first attribute with that local name in any
            // namespace is removed; if none matches, removeAttribute(name) is tried by qualified
            // name and does nothing when no such attribute exists.
            for ( int i = 0; i < len; i++ ) {
                Node node = map.item( i );
                if ( name.equals( node.getLocalName() ) ) {
                    element.removeAttributeNS(node.getNamespaceURI(), name);
                    done = true;
                    break;
                }
            }
            if (!done) element.removeAttribute(name);
        } catch (RuntimeException e) {
            XMLUtil.cancelConfigChange(notification);
            throw e;
        }
        if (notification != null)
            XMLUtil.notifyConfigChange(notification);
    }
    /**
     * Sets the value of an existing attribute.
     * @param name String local name of attribute
     * @param value String
     * @throws NullPointerException if attribute doesn't exist
     */
    public void setAttribute( String name, String value )
    throws NullPointerException {
        // Fire change notification, if enabled.
        Element notification = 
            XMLUtil.testConfigChange
            (getElement());
        try {
            // getAttributeNode returns null when the attribute is absent, so setValue throws
            // NullPointerException; the notification is cancelled before it propagates, as
            // documented.
            Attr attr = element.getAttributeNode(name);
            attr.setValue(value);
        } catch (RuntimeException e) {
            XMLUtil.cancelConfigChange(notification);
            throw e;
        }
        if (notification != null)
            XMLUtil.notifyConfigChange(notification);
    }
    
    /**
     * Resolves a DOM ID property within the current file.
     * @param ID is a String equivalent to an XML ID StringType,
     * @return PxProperty.  If the ID is not found, null is returned.
     */

    public PxProperty resolveId( String ID )
    {
        Element resolved = getDoc().getElementByID( ID );
        return (resolved == null) ? null : new PxProperty( resolved, this.doc );
    }
    
    /**
     * Resolve a hierarchical Property Identifier name.  A hierarchical
     * Property Identifier is an ID followed by a series of child
     * property names, separated by '.'.  If a searching string does not
     * resolve appropriately, an error is sent to PxLog.
     * @param name String
     * @return PxProperty of final leaf, returns null if search failed.
     */
    public PxProperty resolveHierId( String name )
    {
        StringTokenizer st = new StringTokenizer(name, ".");
        PxProperty      p  = null;
        // The first token is looked up as a document ID, not a child name; each later token is a
        // direct child name under the previous match.
        if ( ! st.hasMoreTokens() ) return null;
        {
            String pname = st.nextToken();
            p = this.resolveId( pname );
            if ( p == null ) return null;
        }
        while ( st.hasMoreTokens() ) {
            String s = null;
            p  =  p.getChildProperty( s = st.nextToken() );
            if ( p == null ){
                PxLog.log(null, "resolveHierId(" + name + "): " + s + " not found", 
                        3);
                break;
            }
        }
        return p;
    }
    /**
     * Just like <code>resolveHierId()</code>, except it returns the
     * value of the search property.  If a searched property does not
     * have a value, the returned string is empty.
     * @see PxProperty#getChildValue
     * @param name String hierachical name.
     * @return String property value; returns "" if search failed.
     */
    public String resolveIdValue( String name )
    {
        PxProperty p;

        p = this.resolveHierId( name );

        String value = null;
        if ( p != null ) {
            value = p.getValue();
        }
        // Both a failed search and a property without a value yield "", so callers cannot tell
        // them apart from the return value alone.
        if (value == null)
            value = "";
        PxLog.log(null, "resolveIdValue(" + name + ")=" + 
            ((p == null) ? "property is null" : value), 1);
        return value;
    }
    
    public String [] resolveIdValues(String name) {
        PxProperty p = this.resolveHierId(name);
        if (p == null) return new String [0];
        // Collects the values of p and its same-named siblings under p's parent.
        PxProperty parent = p.getParentProperty();
        if (parent == null) return new String [] { p.getValue() };
        return parent.getChildValues(p.getName());
    }
    
    /**
     * If this property contains an element named "included", then its
     * boolean value is returned; otherwise true.
     */
    public boolean checkIncluded()
    throws PropertyStructureException {
        PxProperty includedProp = 
            getChildProperty(INCLUDED_PROPERTY);
        // A missing "included" child counts as included; a value that cannot be read as a boolean
        // is wrapped as a structure error for this property.
        if (includedProp == null) return true;
        try {
            return includedProp.getBooleanValue();
        } catch (RuntimeException e) {
            throw new PropertyStructureException(includedProp, e);
        }
    }
    
    /**
     * Used for the command line test of the Px Library: prints the leaf
     * properties of the given Px xml file, followed by the user-defined
     * properties.
     */
    public static void main( String [] argv )
    {
        PxProperty      prop = (PxProperty) null;
        PxProperty    root = (PxProperty) null;

        if ( argv.length == 0 ) {
            System.out.println( "Px xml filename required.");
            System.exit(1);
        }

        try {
            prop = new PxProperty( argv[0] );
        } catch ( SAXParseException err ) {
            System.out.println( "** Parsing error, "
                + "line " + err.getLineNumber() );
            System.out.println( "   " + err.getMessage() );
            System.exit(1);
        } catch ( Throwable e ) {
            System.out.println ( e.getMessage() );
            System.exit(1);
        }
            
        root = prop;
        // traverseToLeaf() with no root can move past the start node into the rest of the
        // document; here the start is the document root, so this covers the whole file.
        while ( (prop=prop.traverseToLeaf()) != null ) {
            String  output = prop.getHierName() + ":";
            if ( prop.getValue() != null )
                output += " " + prop.getValue();
            if ( prop.isInput() )
                output += " USER-DEFINED";
            if ( prop.isGenerated() )
                output += " GENERATED";
            System.out.println( output );
            if ( prop.isDependent() )
                System.out.println( "    Dependent" );
        }

        PxProperty[] ud = root.getUserDefinedProperties();
        if ( ud.length > 0) {
            System.out.println( "USER DEFINED:" );
            for ( PxProperty anUd : ud ) {
                System.out.println(
                    anUd.getHierName()
                        + ": "
                        + anUd.getAttributeValue( "id" )
                );
            }
        }
    }
    
    /** These symmetrical dump() methods are for debugging purposes only. */
    public void dump(PrintStream os, int indent_level) {
       os.println(dump(indent_level));
    }
    public String dump(int indent_level) {
       StringBuffer os = new StringBuffer();
       // getPrefix() may be null, in which case the tag is printed as "null:name"; this output is
       // for inspection and is not parsed back.
       os.append(StringUtility.indent(indent_level)+"<"+getPrefix()+":"+getName());
       for (int i=0;i<getAttributeLength();i++) {
           String attribNS = "";
           String prefix = element.getAttributes().item(i).getPrefix();
           if (prefix != null)
               attribNS = prefix + ":";
           os.append("\n");
           os.append(StringUtility.indent(indent_level+1) +
                     attribNS +
                     getAttributeName(i) + "=" + "\"" + getAttributeValue(i) + "\"");

       }
       os.append(">");
       os.append((getValue() != null) ? getValue() : "");
       // Recurses through every descendant, so the size of the output grows with the whole
       // subtree.
       for(PxProperty child = getChildProperty();child != null;child = child.getNextProperty()) {
            os.append("\n");
            os.append(child.dump(indent_level+1));
        }
       os.append(StringUtility.indent(indent_level) + "</"+getPrefix()+ ":" +getName()  + ">");
       os.append("\n");
       return os.toString();
    }
    /** 
     * Returns the document that this property is part of.
     * @return ComponentDocument.
     **/
    public ComponentDocument getDoc() {
        if (this.doc == null) {
            this.doc = ComponentDocument.getComponentDocument(getElement());
            // Looks up a document already registered for the element first; a new wrapper over the
            // owner document is built only when none is found.
            if (this.doc == null)
                this.doc = new ComponentDocument(element.getOwnerDocument());
        }
        return this.doc;
    }
    
    
    public String toString() {
        return XMLDocument.getPath(getElement()) + " of " + getDoc();
    }
    
    /**
     * Static utility method to convert Element collections to property lists.
     * An optional XMLDocument argument expresses the fact that the input
     * elements are already synchronized with the document.  In this case
     * note that the returned PxProperty objects are *NOT* reusable.
     * @param elements an array of XML elements.
     * @return an array of property objects.
     */
    public static PxProperty[] getPropertyList(Element[] elements, XMLDocument doc) {
        PxProperty[] result = new PxProperty[elements.length];
        for (int i=0; i<result.length; i++)
            result[i] = (doc == null) ? new PxProperty(elements[i]) :
                new PxProperty(elements[i], doc);
                
        return result;
    }
    /* @return true if both properties wrap the same element */
    public boolean equals(Object obj)
    {
        try {
            // A non-PxProperty argument, a null argument, or a null element throws inside this
            // block and yields false.
            return element.equals(((PxProperty) obj).element);
        } catch (RuntimeException e) {
            return false;
        }
    }
    public int hashCode()
    {
        // A null element hashes to a fixed constant; equals returns false for such a property, so
        // it matches only by identity in hash collections.
        return (element != null) ?
            element.hashCode(): 29;
    }
    
    public static PxProperty [] getPxPropertyArray(org.w3c.dom.NodeList list, XMLDocument ownerDoc)
    {
        // Returns null rather than an empty array for a null or empty list, unlike the other array
        // methods here, which return empty arrays.
        if (list == null || list.getLength() == 0) 
            return null;

        PxProperty[] result = new PxProperty[list.getLength()];
        for (int i=0; i<list.getLength(); i++) {
            PxProperty prop = (ownerDoc == null) ?
                new PxProperty((Element) list.item(i)) : 
                new PxProperty((Element) list.item(i), ownerDoc);
            result[i] = prop;
        }
        return result;
    }
    
    /**
     * Caches the specified information in the property value.
     * This information is maintained while the document is in memory,
     * and it is lost when the document is released.
     */
    public void preset(String value) {
        getDoc().presetValue(getElement(), value);
    }
    
    private Object newImpl;
    public Object getNewImpl( ) { return newImpl; }
    public void setNewImpl(Object newImpl) { this.newImpl = newImpl; }
    
    /**
     * Deep copy of an element, optionally into a new target
     * @param original source of copy
     * @param newParent target of copy (will create a new root if null) 
     * @return a new PxProperty having a tree equal to original but with 
     * new elements
     */
    public static PxProperty copyProperty(PxProperty original,
        PxProperty newParent, PxProperty sibling, boolean before)
    {
        Assert.pxAssert(original);
        PxProperty newProperty;
        // With no sibling the copy becomes the last child of newParent, or a new standalone root
        // when newParent is null; otherwise it goes before or after the sibling.
        if (sibling == null)
            newProperty = new PxProperty(original.getName(), newParent);
        else
            newProperty = new PxProperty(original.getName(), sibling, before);
        copyAttributes(original, newProperty);
        copyChilds(original, newProperty);
        newProperty.setValue(original.getValue());
        
        return newProperty;
    }
    
    private static void copyAttributes(PxProperty original,
        PxProperty copy)
    {
        Assert.pxAssert(original);
        Assert.pxAssert(copy);
        // Goes through newAttribute, so each attribute fires a change notification and is placed
        // in a namespace by that method's prefix rules.
        for (int i = 0; i < original.getAttributeLength(); i++)
            copy.newAttribute(original.getAttributeName(i), original.getAttributeValue(i));
    }
    
    private static void copyChilds(PxProperty original,
        PxProperty copy)
    {
        Assert.pxAssert(original);
        Assert.pxAssert(copy);
        PxProperty[] childs = original.getChildProperties();
        for(PxProperty child1 : childs) {
            // Builds new elements rather than cloning, so the copy has the same names, attributes,
            // and values as the original but no node identity with it.
            PxProperty child = new PxProperty(child1.getName(), copy);
            copyAttributes(child1, child);
            copyChilds(child1, child);
            child.setValue(child1.getValue());
        }
    }
    /**
     * Releases the element's read-only status.
     * @see #reprotect()
     */
    public void unprotect() {
        // Clears the read-only flag in both the helper's state and the Xerces node; the true
        // second argument applies the change to the whole subtree, so descendants become writable
        // too.
        XMLUtil.unprotect(element);
        ((ElementImpl) element).setReadOnly(false, true);
    }
    
    /**
     * Restores the element's read-only status.
     * @see #unprotect() */
    public void reprotect() {
        // Restores read-only on this element only (second argument false), so descendants unlocked
        // by unprotect() stay writable unless they are reprotected individually.
        XMLUtil.reprotect(element);
        ((ElementImpl) element).setReadOnly(true, false);
    }

    public String getPrefix() {
        return element.getPrefix();
    }

}
