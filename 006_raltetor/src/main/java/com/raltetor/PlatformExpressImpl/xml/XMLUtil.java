package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapper;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressImpl.design.PxDesignError;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.apache.xerces.dom.NodeImpl;
import org.w3c.dom.UserDataHandler;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/** Utility methods for XML stuff that aren't more easily grouped
 * together elsewhere.
 */
public class XMLUtil {

    /** @return an array of initialized spirit namespace strings.
     */
    public static String[] getRecognizedNamespaces() {
        // The lazy initialization is not synchronized, but racing threads build the same array, so
        // the last write wins without any harm.
        if (recognizedNamespaces==null) {
            List<String> ns = new ArrayList<String>();
            Class defs;
            try {
                defs = Class.forName("com.raltetor.PlatformExpress.xml.PxSchemaDefs");
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            // getFields returns only public fields. Non-String or inaccessible NAMESPACE_ fields
            // are skipped silently.
            Field[] fields = defs.getFields();
            String substring = "NAMESPACE_";
            for (Field field:fields) {
                String name = field.getName();
                if (name.startsWith(substring)) {
                    try {
                        ns.add((String)field.get(null));
                    } catch (IllegalAccessException e) {
                    } catch (ClassCastException e) {
                    }
                }
            }
            recognizedNamespaces = ns.toArray(new String[ns.size()]);
        }
        return recognizedNamespaces;
    }

    /** @return true if the given object's namespace is recognized
     */
    public static boolean isRecognizedNamespace(Object element) {
        Element ele = getElementFromObject(element);
        if (ele==null) return false;
        String nsUri = ele.getNamespaceURI();
        return isRecognizedNamespace(nsUri);
    }
    
    /** @return true if the uri is recognized
     */
    public static boolean isRecognizedNamespace(String nsUri) {
        if (nsUri == null) return false;
        for (String rec:getRecognizedNamespaces()) {
            if (nsUri.equals(rec)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Attempts to get the value of an attribute recognized by the spirit
     * namespaces rather than by just trying getAttributeNS(xsURI, localName).
     * 
     * @param entity - the data node or object containing the desired attribute
     * @return the attribute value, if present, or null
     */
    public static String getRecognizedNSAttrValue(Object entity, String localName) {
        Element ele = getElementFromObject(entity);
        if (ele==null) return null;
        String defNs = null;
        String result = null;
        //// first look for the attribute in the document's default ns, if any
        if (isRecognizedNamespace(ele)) {
            defNs = ele.getNamespaceURI();
            result = ele.getAttributeNS(defNs, localName);
        }
        if (!StringUtility.isValidNonWhiteString(result)) {
            //// nope, not there. Probably namespaces are specified at each attribute.
            //// Look in the defined namespaces, and expect to find something sometime.
            //// If not, then assume an older %2 document. The attribute might just not
            //// be there.
            for (String rec:getRecognizedNamespaces()) {
                result = ele.getAttributeNS(rec, localName);
                if (StringUtility.isValidNonWhiteString(result))
                    break;
            }
        }
        // Blank or whitespace-only attribute values are reported as absent.
        if (!StringUtility.isValidNonWhiteString(result)) {
            return null;
        }
        return result;
    }
    
    /** True if the recognizable namespaces search for the given
     * attribute yields a result
     */
    public static boolean hasRecognizedNSAttr(Object entity, String localName) {
        return StringUtility.isValidNonWhiteString(getRecognizedNSAttrValue(entity, localName));
    }

    /**
     * This will traverse the XML tree from a given element back to the root, seeking
     * xmlns declarations. To capture or terminate the traversal, call must be made
     * into the NSDeclarationTraverser.
     * 
     * @param node - the start node after which to seek xmlns declarations
     * @param traverser - to be notified of NS declarations found during parse back to root
     */
    public static void traverseNamespaces(Node node, NSDeclarationTraverser traverser) {
        // Walks upward one node at a time, checking the current node's declarations first. An
        // attribute continues from its owner element, so the nearest declaration is seen before
        // outer ones.
        if (node==null) return;
        if (node.getNodeType()==Node.ELEMENT_NODE) {
            NamedNodeMap map = node.getAttributes();
            int len = map.getLength();
            for (int i=0; i<len; i++) {
                Node attr = map.item(i);
                // Both xmlns:p declarations, given with their prefix, and a bare default xmlns
                // declaration, given with a null prefix, are passed to the traverser.
                boolean hasPrefix = "xmlns".equals(attr.getPrefix());
                if (hasPrefix || attr.getNodeName().equals("xmlns")) {
                    if (traverser.traverseNS(attr.getNodeValue(), 
                            hasPrefix? attr.getLocalName():null)) {
                        return;
                    }
                }
            }
        }
        Node parent = node instanceof Attr? ((Attr)node).getOwnerElement(): node.getParentNode();
        traverseNamespaces(parent, traverser);
    }

    private static class PrefixFinder implements NSDeclarationTraverser {
        String result;
        boolean defaulted;
        String namespace;
        PrefixFinder(String namespace) {
            this.namespace = namespace;
        }
        public boolean traverseNS(String namespace, String prefix) {
            // A default declaration sets result to null and so does not stop the walk, so a
            // prefixed declaration further up still wins over a closer default.
            if (this.namespace.equals(namespace)) {
                result = prefix;
                if (prefix==null) defaulted = true;
            }
            return result!=null;
        }
        String getResult() {
            // An empty string means the namespace was found only as the default. Null means it was
            // not declared at all.
            return result==null? (defaulted? "": null): result;
        }
    }
    /** Find a declared prefix for the given namespace, using
     * the context node as the starting position for the search.
     * 
     * @param namespace - the namespace (URI) to look for
     * @param context - a node marking the start of namespace declaration search
     * @return the prefix for the namespace, or null if not found. An empty return
     * string means the namespace is defaulted.
     * 
     * @see traverseNamespaces, findDeclaredNamespace
     */
    public static String findDeclaredPrefix(String namespace, Node context) {
        PrefixFinder finder = new PrefixFinder(namespace);
        traverseNamespaces(context, finder);
        return finder.getResult();
    }

    private static class URIFinder implements NSDeclarationTraverser {
        String result;
        String prefix;
        URIFinder(String prefix) {
            this.prefix = prefix;
        }
        public boolean traverseNS(String namespace, String prefix) {
            // A null prefix, meaning the default namespace, throws a NullPointerException here.
            // Default declarations arrive with a null prefix and never match a non-null one.
            if (this.prefix.equals(prefix)) {
                result = namespace;
            }
            return result!=null;
        }
        String getResult() { return result; }
    }
    /** Find a declared namespace (URI) for the given prefix, using
     * the context node as the starting position for the search.
     * 
     * @param prefix - the namespace prefix to look for
     * @param context - a node marking the start of namespace declaration search
     * @return the URI for the namespace, or null if not found.
     * 
     * @see traverseNamespaces, findDeclaredPrefix
     */
    public static String findDeclaredNamespace(String prefix, Node context) {
        URIFinder finder = new URIFinder(prefix);
        traverseNamespaces(context, finder);
        return finder.getResult();
    }
    
    private static String[] recognizedNamespaces;

    /** Attempt to diagnose various types of input xml objects and get
     * the element out of them.
     */
    public static Element getElementFromObject(Object xmlObject) {
        if (xmlObject==null) return null;
        if (xmlObject instanceof PxDataNode) {
            // The data node of a PxDataNode is assumed to be an Element. Anything else throws a
            // ClassCastException.
            return (Element)((PxDataNode)xmlObject).getDataNode();
        }
        if (xmlObject instanceof PxDataWrapper) {
            xmlObject = ((PxDataWrapper)xmlObject).getDataNode();
        }
        if (xmlObject instanceof Element)
            return (Element)xmlObject;
        else if (xmlObject instanceof Attr)
            return ((Attr)xmlObject).getOwnerElement();
        else if (xmlObject instanceof Document)
            return ((Document)xmlObject).getDocumentElement();
        else if (xmlObject instanceof Node)
            return (Element)((Node)xmlObject).getParentNode();
        return null;
    }
    
    /** Attempt to diagnose various types of input xml objects and get
     * the document out of them.
     */
    public static Document getDocumentFromObject(Object xmlObject) {
        if (xmlObject==null) return null;
        if (xmlObject instanceof PxDataNode) {
            return ((Element)((PxDataNode)xmlObject).getDataNode()).getOwnerDocument();
        }
        if (xmlObject instanceof PxDataWrapper) {
            xmlObject = ((PxDataWrapper)xmlObject).getDataNode();
        }
    
        if (xmlObject instanceof Document)
            return (Document)xmlObject;
        else if (xmlObject instanceof Node)
            return ((Node)xmlObject).getOwnerDocument();
        return null;
    }
    
    /** Set user data on the document object from the input object.
     */
    public static void setDocumentUserData(String key, Object xmlObject, Object data) {
        Document doc = getDocumentFromObject(xmlObject);
        if (doc==null) {
            throw new ClassCastException("couldn't obtain XML document from "+xmlObject);
        }
        ((DocumentImpl)doc).setUserData(key, data, (UserDataHandler) null);
    }
    
    /** Get user data from the document object from the input object.
     */
    public static Object getDocumentUserData(String key, Object xmlObject) {
        Document doc = getDocumentFromObject(xmlObject);
        if (doc==null) {
            throw new ClassCastException("couldn't obtain XML document from "+xmlObject);
        }
        return doc.getUserData(key);
    }
    
    /** Set user data on the document element from the input object.
     */
    public static void setElementUserData(String key, Object xmlObject, Object data) {
        Element ele = getElementFromObject(xmlObject);
        if (ele==null) {
            throw new ClassCastException("couldn't obtain XML element from "+xmlObject);
        }
        ((ElementImpl)ele).setUserData(key, data, (UserDataHandler) null);
    }
    
    /** Get user data from the document element from the input object.
     */
    public static Object getElementUserData(String key, Object xmlObject) {
        Element ele = getElementFromObject(xmlObject);
        if (ele==null) {
            throw new ClassCastException("couldn't obtain XML element from "+xmlObject);
        }
        return ele.getUserData(key);
    }
    
    /** Returns a new DocumentImpl instance.  Use this method to avoid including
     * Xerces classes in other files -- DO NOT import Xerces implementations outside
     * of this class!
     */
    public static Document newDoc() {
        return new DocumentImpl();
    }

    public static PxModifiedElement[] getConfigChanges(PxDataNode node) {
        if (node instanceof PxDesignError) {
            return new PxModifiedElement[0];
        }
        PxElementImpl ele = (PxElementImpl) PxDataWrapperFactoryImpl.getInternal().newWrapper(node);
        PxElementImpl[] modified = (PxElementImpl[]) ele.getConfiguredChildElements();
        PxModifiedElement[] result = new PxModifiedElement[modified.length];
        for (int i=0; i<result.length; i++) {
            result[i] = new PxModifiedElement(modified[i]);
        }
        return result;
    }

    public static void restoreConfig(PxDataNode doc, PxModifiedElement[] savedConfig) {
        for (PxModifiedElement aSavedConfig : savedConfig) {
            aSavedConfig.restore(doc);
        }
    }
 
    public static void restoreConfiguredElement(PxElement element) {
        ((PxElementImpl)element).reset();
    }

    public static void restoreConfiguredElement(Element element) {
    	restoreConfiguredElement(((PxDataWrapperFactoryImpl)PxDataWrapperFactoryImpl.getInternal()).newWrapper(element));
    }
 
    public static PxConfigurationChangeHandler setConfigChangeHandler(PxConfigurationChangeHandler listener) {
        PxConfigurationChangeHandler old = configChangeHandler;
        configChangeHandler = listener;
        return old;
    }

    public static void initialize() {
        configChangeHandler = null;
    }

    /** Return the node for an element with resolve='user'
     * and an id attribute pointing to the initial data node,
     * but only if the root node of the document is read-only.
     * An editable document is treated differently for
     * event handling purposes.
     * @param dataNode any data node in the configured document
     * @return the node for the configurable element, or null
     */
    public static Element getConfigurableElement(Node dataNode) {
        if (dataNode==null) return null;
        Document doc = dataNode.getOwnerDocument();
        if (doc==null) return null;
        Element root = doc.getDocumentElement();
        if (root==null) return null;
        // The root must be a Xerces ElementImpl.
        if (!((ElementImpl)root).getReadOnly())
            return null; // Never bother with editable documents
        Node test = null;
        String id = null;
        Element result = null;
        if (dataNode.getNodeType()==Node.ATTRIBUTE_NODE) {
            test = ((Attr)dataNode).getOwnerElement();
        } else if (dataNode.getNodeType()==Node.ELEMENT_NODE) {
            test = dataNode;
        } else {
            test = dataNode.getParentNode();
        }
        // Climbs toward the root to find the nearest ancestor marked resolve='user' whose id
        // resolves back to itself. A matching id on another element is ignored and the climb goes
        // on.
        while (test != null && test.getNodeType()==Node.ELEMENT_NODE) {
            if ("user".equals(getRecognizedNSAttrValue(test, "resolve"))) {
                id = getRecognizedNSAttrValue(test, "id");
                if (StringUtility.isValidNonWhiteString(id)) {
                    Node idNode = doc.getElementById(id);
                    // getElementById only finds IDs the parser knows as ID type, so lookup falls
                    // back to the XPath search over ip:id and spirit:id.
                    if (idNode==null)
                        idNode = getElementById(doc, id);
                    if (idNode==test) {
                        result = (Element)test;
                        break;
                    }
                    id = null;
                }
            }
            test = test.getParentNode();
        }
        // id is non-null only when a match was found, because it is reset after each mismatch.
        if (id==null) return null;
        return result;
    }
    
    /** Looks up an element by its ip:id or spirit:id attribute, caching
     * the lookups per document.
     */
    public static Node getElementById(Document doc, String id) {
        // The cache is keyed weakly by document and holds its nodes weakly, so entries are
        // released together with the document.
        Map idCache = (Map)documentCache.get(doc);
        if (idCache==null) {
            idCache = new HashMap();
            documentCache.put(doc, idCache);
        }
        WeakReference idRef = (WeakReference)idCache.get(id);
        Node idNode = idRef==null? null: (Node)idRef.get();
        // Failed lookups are not cached and are searched again every time.
        if (idNode == null) {
            PxElement elem = PxDataWrapperFactoryImpl.getElement(doc.getDocumentElement());
            // The id is placed inside quotes unescaped, so an id containing an apostrophe breaks
            // the XPath expression.
            PxElement idElem = elem.getElement("//*[@ip:id='"+id+"'] | //*[@spirit:id='"+id+"']");
            if (idElem!=null) {
                idNode = (Node)idElem.getDataNode();
                idCache.put(id, new WeakReference(idNode));
            }
        }
        return idNode;
    }

    private static Map documentCache = new WeakHashMap();

    /**
     * Returns the user resolvable element containing the given node (including the node
     * itself), after notifying the registered change handler that it is changing.
     * @param dataNode the node contained by the configurable element
     * @return the configurable element, or null
     * @throws PxXMLException on notifier exception
     */
    public static Element testConfigChange(Node dataNode) throws PxXMLException {
        // With no handler registered, this returns null even when a configurable element exists.
        if (configChangeHandler==null) return null;
        Element result = getConfigurableElement(dataNode);
        if (result!=null) {
        	try {
				configChangeHandler.configurationChanging(result);
			}
			catch(Throwable t)
			{
				throw PxXMLException.newException(t.getMessage(), t);
			}
        }
        return result;
    }

    /**
     * Notifies the registered config change listener that a change occurred
     * @param configNode the configuration node that accompanies the change
     * @throws PxXMLException on notifier exception
     */
    public static void notifyConfigChange(Element configNode) throws PxXMLException {
        if (configNode==null || configChangeHandler==null) return;
    	try {
    		configChangeHandler.configurationChanged(configNode);
    	}
    	catch(Throwable t)
    	{
    		throw PxXMLException.newException(t.getMessage(), t);
    	}
    }

    /**
     * Notifies the registered change listener that a change has been cancelled or not
     * accepted.
     * @param configNode the configuration node that accompanies the change
     */
    public static void cancelConfigChange(Element configNode) {
        if (configNode==null || configChangeHandler==null) return;
        // Handler exceptions here are not wrapped and propagate as they are.
        configChangeHandler.configurationCancelled(configNode);
    }

    /**
     * Return the id attribute from the appropriate namespace.
     * @param element - an object containing an element or attribute
     * @return the id, or null
     * @see getRecognizedNSAttrValue
     */
    public static String getConfigurationID(Object element) {
        return getRecognizedNSAttrValue(element, "id");
    }

    static PxConfigurationChangeHandler configChangeHandler;

    /**
     * Force a re-parse of the object's document.
     * @param xmlObject the xml object to reparse
     * @return PxDataNode for the new document, or null if no document was found
     * @throws PxXMLException
     */
    public static PxDataNode reparse(Object xmlObject) throws PxXMLException {
        Document doc = getDocumentFromObject(xmlObject);
        if (doc!=null) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Dump our old document into a byte array, then parse it back in.
            // This creates a new document.
            XMLDocument xdoc= new XMLDocument(doc);
            // Serializing and parsing again gives a new document, so user data, read-only flags
            // and node identity from the old one are not carried over.
            xdoc.write(buffer);
            try {
                xdoc = new XMLDocument(new ByteArrayInputStream(buffer.toByteArray()),
                        2);
            } catch (SAXException e) {
                throw PxXMLException.newException(e.getMessage(), e);
            } catch (IOException e) {
                throw PxXMLException.newException(e.getMessage(), e);    	
            }
            return new PxDataNodeImpl(xdoc.getDoc());
        }
        return null;
    }

    /**
     * Tear down read-only protection from a subtree.
     */
	public static void unprotect(Object xmlObject) {
		NodeImpl node;
		if (xmlObject instanceof NodeImpl) {
			node = (NodeImpl)xmlObject;
		} else {
			// A non-null object that yields no element leaves node null, which is skipped here.
			// The reprotect method does not check for it.
			node = (NodeImpl)getElementFromObject(xmlObject);
		}
		if (node!=null) node.setReadOnly(false, true);
	}

	/**
     * Re-impose read-only protection on a subtree.
     * 
     * @see unprotect
	 */
	public static void reprotect(Object xmlObject) {
		if (xmlObject==null) return;
		NodeImpl node;
		if (xmlObject instanceof NodeImpl) {
			node = (NodeImpl)xmlObject;
		} else {
			node = (NodeImpl)getElementFromObject(xmlObject);
		}
		// A subtree whose root element carries an unqualified pxAddedChild attribute is left
		// editable, together with its children. Its later siblings are still protected.
		if (node instanceof Element &&
			((Element)node).hasAttributeNS(null, "pxAddedChild")) {
			reprotect(node.getNextSibling());
			return;
		}
		// Only this node is locked, not deep. Children and siblings are reached by the recursive
		// calls instead, so deep or long sibling chains use stack depth in proportion to their
		// length.
		node.setReadOnly(true, false);
		reprotect(node.getFirstChild());
		reprotect(node.getNextSibling());
	}
}
