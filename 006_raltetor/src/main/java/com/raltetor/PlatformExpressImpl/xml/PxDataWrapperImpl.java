package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.util.PxNumberFormatException;
import com.raltetor.PlatformExpress.util.PxUtility;
import com.raltetor.PlatformExpress.xml.PxContainer;
import com.raltetor.PlatformExpress.xml.PxDataWrapper;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxPrefixResolver;
import com.raltetor.PlatformExpress.xml.PxPrefixSet;
import com.raltetor.PlatformExpress.xml.PxXMLException;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * PxDataWrapper
 * 
 * The interface, PxDataWrapper, once implemented, allows us to deal with XML other 
 * than with W3C DOM or another with another XML tree API.
 */
public class PxDataWrapperImpl implements PxDataWrapper 
{
	protected Node node;
	protected PxDataWrapperFactoryImpl factory;
	protected PxXPath xp;
	protected XPathDocData dd;
	protected boolean initializer;
	
	protected static class NameBlock
	{
		/**
		 * Holds a parsed qualified name; namespace is set only when a non-empty prefix is present.
		 */
		String localName, prefix, namespace;
		/**
		 * Names match on local name and namespace only; the prefix is ignored, so "a:x" and "b:x"
		 * match when both prefixes map to the same namespace. A null argument or null localName
		 * throws NullPointerException rather than returning false. No hashCode override exists, so
		 * these blocks do not work as hash keys.
		 */
		public boolean equals( Object obj )
		{
			try
			{
				NameBlock that = (NameBlock)obj;
				if ( !this.localName.equals(that.localName) )
				{
					return false;
				}
				if ( this.namespace == null ) 
				{
					return that.namespace == null;
				} 
				else 
				{
					return this.namespace.equals(that.namespace);
				}
			}
			
			catch ( ClassCastException e )
			{
				return false;
			}
		}
	}
	
	/**
	 * Splits at the first colon only: "a:b:c" gives prefix "a" and local name "b:c". A leading
	 * colon, as in ":x", gives an empty prefix, which is treated as no prefix.
	 */
	protected NameBlock parseName ( String name ) throws PxXMLException
	{
		int i = name.indexOf(':');
		String[] parts;
		if ( i > -1 )
		{
			parts = new String[2];
			parts[0] = name.substring(0, i);
			parts[1] = name.substring(i+1, name.length());
		}
		else
		{
			parts = new String[1];
			parts[0] = name;
		}
		NameBlock result = new NameBlock();
		if (parts.length == 2) 
		{
			result.prefix = parts[0];
			result.localName = parts[1];
		} 
		else if (parts.length == 1) 
		{
			result.localName = parts[0];
		}
		// A prefix that the resolver cannot map for this node is an error rather than being left
		// unqualified.
		if ((result.prefix != null) && (result.prefix.length() > 0)) 
		{
			result.namespace = ((PxPrefixResolverInternal)getFactory().getPrefixResolver()).
					getResolver((Node)getDataNode()).getNamespaceForPrefix(result.prefix, (Node)getDataNode());
			if (result.namespace == null)
			{
				throw PxXMLException.newException("Couldn't identify namespace corresponding to prefix "+result.prefix);
			}
		}
		return result;
	}
	
	/**
	 * The XPath document data and the XPath object are cached on first use and reused for the life
	 * of this wrapper.
	 */
	protected XPathDocData getXPDocData ()
	{
		if (dd == null)
		{
			dd = XPathDocData.getData(this);
		}
		return dd;
	}
	
	protected PxXPath getXPath ()
	{
		if (xp == null) 
		{
			xp = getXPDocData().getXPath((PxPrefixResolverInternal)getFactory().getPrefixResolver());
		}
		return xp;
	}

	protected Document getOwnerDoc ()
	{
		// A Document has no owner document, so it is returned as itself.
		return (node instanceof Document)? (Document)node : node.getOwnerDocument();
	}

	public PxDataWrapperImpl (Node node, PxDataWrapperFactoryImpl factory)
	{
		this.node = node;
		this.factory = factory;
	}
	
	/**
	 * The initializer flag is copied to every wrapper this one creates, and it suppresses change
	 * notification in remove.
	 */
	public PxDataWrapperImpl (Node node, PxDataWrapperFactoryImpl factory, boolean initializer)
	{
		this(node,factory);
		this.initializer = initializer;
	}

	protected PxDataWrapperImpl ()
	{
	}
	
	/**
	 * Get a PxElement object based on the given XPath Expression from the current PxElement
	 */
	public PxElement getElement (String expr) throws PxXMLException
	{
		// Any XPath result that is neither null nor an Element is an error.
		Node node = getXPath().getNode((Node)getDataNode(),expr);
		if (node == null)
		{
			return null;
		}
		else if ( node instanceof Element )
		{
			return createChildElement((Element)node);
		}
		else
		{
			throw PxXMLException.newException("Selected node is not an element");
		}
	}

	/**
	 * Get a PxElement object(s) based on the given XPath Expression from the current PxElement
	 */
	public PxElement[] getElements (String expr) throws PxXMLException
	{
		NodeList list = getXPath().getNodes((Node)getDataNode(), expr);
		int len = list.getLength();
		PxElement [] result = new PxElement[len];
		try
		{
			for (int i = 0; i < len; i++)
			{
				// A non-element node in the result raises ClassCastException, which is reported as
				// a single PxXMLException for the whole call.
				result[i] = createChildElement((Element)list.item(i));
			}
			return result;
		}
		catch ( ClassCastException e )
		{
			throw PxXMLException.newException("Some of the selected nodes are not elements");
		}
	}

	/**
	 * Get text value from the current PxElement object
	 */
	public String getValue ()
	{
		return ((Node)getDataNode()).getNodeValue();
	}

	/**
	 * Get text value based on the given XPath Expression from the current PxElement object
	 */
	public String getValue (String expr) throws PxXMLException
	{
		return getXPath().getValue((Node)getDataNode(),expr);
	}

	/**
	 * Get boolean value based on the given XPath Expression from the current PxElement object
	 */
	public boolean getBoolean (String expr) throws PxXMLException
	{
		return getXPath().test((Node)getDataNode(),expr);
	}

	/**
	 * Get a double value based on the given XPath Expression from the current PxElement object
	 */
	public double getNumber (String expr) throws PxXMLException
	{
		return getXPath().getNumber((Node)getDataNode(),expr);
	}

	/**
	 * Get a PxDataWrapper object based on the given XPath Expression from the current PxElement object
	 */
	public PxDataWrapper getNode (String expr) throws PxXMLException
	{
		Node result  = getXPath().getNode((Node)getDataNode(),expr);
		if ( result == null )
		{
			return null;
		}
		else
		{
			// Copies the initializer flag so derived wrappers keep the same notification
			// behaviour.
			PxDataWrapperImpl pxResult = (PxDataWrapperImpl)factory.newWrapper(result);
			pxResult.initializer = this.initializer;
			return pxResult;
		}
	}

	/**
	 * Get PxDataWrapper objects based on the given XPath Expression from the current PxElement object
	 */
	public PxDataWrapper[] getNodes (String expr) throws PxXMLException
	{
		NodeList list = getXPath().getNodes((Node)getDataNode(),expr);
		int len = list.getLength();
		PxDataWrapperImpl [] result = new PxDataWrapperImpl[len];
		for (int i = 0; i < len; i++)
		{
			result[i] = (PxDataWrapperImpl) factory.newWrapper(list.item(i));
			result[i].initializer = this.initializer;
		}
		return result;
	}

	/**
	 * Get a big integer numeric value based on the given XPath Expression from the current PxElement object.
	 * The big integer value can present either as a real integer or floating number, using non-scientific or
	 * scientific notation. It could also be qualified with Unit suffix.
	 */
	public long getPxInteger (String expr) throws PxXMLException
	{
		try
		{
			return PxUtility.convertEngrStringToLong(getValue(expr)); 
		}
		catch ( PxNumberFormatException e )
		{
			throw PxXMLException.newException(e.getMessage(), e);
		}
	}

	/**
	 * Get a big integer numeric value directly from the current PxElement object.
	 * The big integer value can present either as a real integer or floating number, using non-scientific or
	 * scientific notation. It could also be qualified with Unit suffix.
	 */
	public long getPxInteger () throws PxXMLException
	{
		String txtval = getValue();
		try
		{
			// A node with no value is passed on as an empty string instead of null.
			return PxUtility.convertEngrStringToLong(txtval == null? "" : txtval);
		}
		catch ( PxNumberFormatException e )
		{
			throw PxXMLException.newException(e.getMessage(), e);
		}
	}
	
	/**
	 * Get the current PX data object, i.e. this PxDataWrapper object
	 */
	public Object getDataNode()
	{
		return this.node;
	}
	
	private boolean hasName ()
	{
		return (node instanceof Element) || (node instanceof Attr) || (node instanceof ProcessingInstruction);
	}
	
	/**
	 * Get the qualified name associated with the current PxDataWrapper object
	 */
	public String getName()
	{
		// Only elements, attributes and processing instructions have names; all other node types
		// return null.
		if (hasName())
		{
			String nsURI = getNamespaceURI();
			if (nsURI == null)
			{
				return getLocalName();
			}

			//	look in factory's PxPrefixResolver to see if there's a preferred prefix
			String prefix = null;
			PxPrefixResolver pfx = getFactory().getPrefixResolver();
			String[] prefixes = null;
			// A preferred prefix is looked up only when the resolver is a PxPrefixSet; otherwise
			// the name is taken from the document. With one mapped prefix it is used directly.
			// With several, the node's own prefix wins if it is among them, else the first. With
			// none, the document name is used.
			if (pfx instanceof PxPrefixSet)
			{
				prefixes = ((PxPrefixSet)pfx).getPrefixes(nsURI);
				if (prefixes.length == 1)
				{
					prefix = prefixes[0];
				}
				else
				{	//	search same-level context if multiple prefixes associated with namespace
					String temp = ((Node)getDataNode()).getPrefix();
					if (prefixes.length > 1)
					{
						for (String prefixe : prefixes) {
							if (prefixe.equals(temp)) {
								prefix = temp;
								break;
							}
						}
						if (prefix == null)
						{	//	shift responsibility off on ultimate fallback case
							prefix = prefixes[0];
						}
					}
				}
			}

			if (prefix == null)
			{
				return getNameFromDocument();
			}
			else
			{
				return prefix + ':' + getLocalName();
			}
		}
		return null;
	}
	
	public String getLocalName()
	{
		if ( hasName() )
		{
			// Nodes created without namespace support have a null local name, so the node name is
			// used instead.
			String result = ((Node)getDataNode()).getLocalName();
	        if ( result == null )
	        {
	        	result = ((Node)getDataNode()).getNodeName();
	        }
	        return result;
		}
		else
		{
			return null;
		}
	}
	
	public String getNamespaceURI()
	{
		if ( hasName() )
		{
			return ((Node)getDataNode()).getNamespaceURI();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Get the qualified name, as occurred in the document, associated with the current PxDataWrapper object
	 */
	public String getNameFromDocument()
	{
		if(hasName())
		{
			return ((Node)getDataNode()).getNodeName();
		}
		return null;
	}
	
	/**
	 * Resolve an ID and to return the corresponding PxElement object
	 */
	public PxElement resolveId (String ID)
	{
		// If the DOM ID lookup finds nothing, for example when no ID attributes are declared, the
		// XMLUtil lookup is tried next.
		Element result = getOwnerDoc().getElementById(ID);
		if (result == null)
		{	//	fall back to the XMLUtil lookup
			result = (Element) XMLUtil.getElementById(getOwnerDoc(), ID);
		}
		return result == null? null : createChildElement(result);
	}
	
    /**
     * @pre childElement != null
     */
    private PxElementImpl createChildElement ( Element childElement )
    {
    	PxElementImpl child = new PxElementImpl ( childElement, factory, this.initializer);
    	
    	// Element children share their parent's document data.
    	if (this instanceof PxElementImpl)
    	{
    		child.setDoc(((PxElementImpl)this).getDoc());
    	}
    	return child;
    }
    
	/**
	 * Get the parent of this element
	 */
	protected PxContainer getParent()
	{
		// An attribute has no DOM parent node, so its owner element is used as the parent.
		Node parent = ((Node)getDataNode()).getParentNode();
		if (parent == null)
		{
			if (getDataNode() instanceof Attr)
			{
				parent =((Attr)getDataNode()).getOwnerElement();
			}
			if (parent == null)
			{
				return null;
			}
		}
		// The cast assumes the parent wraps an element or document, which the factory returns as a
		// container.
		PxContainerImpl result = (PxContainerImpl) factory.newWrapper(parent);
		result.initializer = this.initializer;
		return result;
	}

	/**
	 * Remove this PxElement.
	 */
    public void remove () throws PxXMLException
    {
    	PxContainer parent = getParent();
    	if (parent == null)
    	{
    		throw PxXMLException.newException("Cannot remove parentless node");
    	}
    	//	check if parent should be sent notification of this operation
  		Element notification = initializer? null : XMLUtil.testConfigChange((Node)parent.getDataNode());
    	try
    	{
    		((PxContainerImpl)parent).removeChild(this);
    	}

    	catch ( RuntimeException e )
    	{
    		// A runtime failure cancels a pending notification, and the exception is then
    		// rethrown.
    		XMLUtil.cancelConfigChange(notification);
    		throw e;
    	}
    	if (notification != null)
    	{	//	notify parent that child has been removed
    		XMLUtil.notifyConfigChange(notification);
    	}
    }

    /**
     * Builds the path from the root down by recursing through parents, adding a position predicate
     * only when several siblings share the same step. For example, the second of three "item"
     * elements gives "/root/item[2]".
     */
    private StringBuffer getXPathBuffer ()
    {
    	PxContainer parent = getParent();
    	StringBuffer result = parent==null? new StringBuffer() : ((PxDataWrapperImpl)parent).getXPathBuffer();
    	int len = result.length();
    	// Avoids a doubled slash when the parent path already ends in "/", as it does for a
    	// document root.
    	if (len == 0 || result.charAt(len - 1) != '/')
    	{
    		result.append('/');
    	}
    	String nodeIdentifier = null;
    	if ( node instanceof Attr )
    	{
    		// Attributes leave nodeIdentifier null, so no position predicate is added for them.
    		result.append('@').append(getName());
    	}
    	else if ( node instanceof ProcessingInstruction )
    	{
    		nodeIdentifier = "processing-instruction('" + getName() + "')";
    		result.append(nodeIdentifier);
    	}
    	else if ( node instanceof Comment )
    	{
    		nodeIdentifier = "comment()";
    		result.append(nodeIdentifier);
    	}
    	else if ( node instanceof Text )
    	{
    		nodeIdentifier = "text()";
    		result.append(nodeIdentifier);
    	}
    	else
    	{
    		nodeIdentifier = getName();
    		if ( nodeIdentifier != null )
    		{
    			result.append(nodeIdentifier);
    		}
    	}
    	if ( parent != null && nodeIdentifier != null )
    	{
    		// count() is evaluated against the parent and the position against this node, using
    		// the same step text.
    		double count = parent.getNumber("count("+nodeIdentifier+")");
    		if (count > 1)
    		{
    			String pos = getValue("count(preceding-sibling::"+nodeIdentifier+")+1");
    			result.append('[').append(pos).append(']');
    		}
    	}
    	return result;
    }
    
    /**
     * Construct an XPath expression to get to this PxElement
     */
	public String getXPathExpression()
	{
		return getXPathBuffer().toString();
	}

	/**
	 * Resolve the current PxElement
	 */
	public String resolvePath()
	{
		String path = this.getValue();
		if (path == null)
		{
			return null;
		}
		else
		{
			return DocumentLocation.getDocumentLocation((Node)getDataNode()).resolvePath(path);
		}
	}

	public PxDataWrapperFactory getFactory()
	{
		return factory;
	}

	/**
	 * Get the node type of the current PxDataWrapper
	 */
	public String getNodeType()
	{
		// CDATA sections are reported as text, and any type not listed returns null.
		switch(node.getNodeType())
		{
			case Node.ELEMENT_NODE:					return "element";
			case Node.ATTRIBUTE_NODE:				return "attribute";
			case Node.TEXT_NODE:					return "text";
			case Node.CDATA_SECTION_NODE:			return "text";
			case Node.PROCESSING_INSTRUCTION_NODE:	return "processing instruction";
			case Node.COMMENT_NODE:					return "comment";
			case Node.DOCUMENT_NODE:				return "document";
		}
		return null;
	}

	public boolean equals( Object obj )
	{
		try
		{
			// A non-wrapper argument, a null argument, or a null data node falls into the catch
			// block and gives false.
			return getDataNode().equals( ((PxDataWrapper)obj).getDataNode() );
		}
		catch( RuntimeException e )
		{
			return false;
		}
	}
	
    /**
     * The hash comes from the wrapped node, consistent with equals.
     */
    public int hashCode()
    {
    	return getDataNode().hashCode();
    }

};
