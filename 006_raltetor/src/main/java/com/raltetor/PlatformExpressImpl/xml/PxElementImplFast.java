/*
 * Read-only PxElement backed by a dom4j element. The public constructor parses an XML file with
 * dom4j's SAXReader and keeps the root element. Queries run dom4j XPath against the held element,
 * and every selected element is wrapped in a new instance through the private constructor, so all
 * instances share one parsed tree. Attribute reads, string values, element selection, local name,
 * namespace URI and prefix are supported. Most other members, including all writes, getNumber,
 * getNode, getName and getFactory, throw UnsupportedOperationException.
 */
package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.xml.PxDataWrapper;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLException;

import java.io.File;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 *
 * This is implementation of PxElement interface based on File.
 * It is read-only; most modifying and DOM-specific operations are unsupported.
 *
 */
public final class PxElementImplFast implements PxElement {

	/**
	 * The element that every query is evaluated against. It is set once in a constructor and never
	 * reassigned.
	 */
	private Element	context;

    /**
     * Instantiate by parsing the file at the given path
     * 
     * @param path path of the XML file to read
     */
    public PxElementImplFast( String path ) 
    {
    	// The outer catch wraps every exception, including the two RuntimeExceptions thrown below,
    	// in another RuntimeException. Callers therefore find the message on the cause.
    	try
        {
    		File file = new File(path);
            // A missing file is reported before any parsing is attempted.
            if (!file.exists())
            {
                String msg = "Path not found: " + path;
                throw new  RuntimeException(msg);
            }
            
            Document compFileDoc = null;
            try
            {
                SAXReader reader = new SAXReader();
                // do not resolve external entities
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                compFileDoc = reader.read(file);
            }
            catch (DocumentException e)
            {
                String msg = "Error reading file " + file.getPath() + "\n" + e.getMessage();
                throw new RuntimeException(msg);
            }
            // Only the root element is kept; queries reach the rest of the document through it.
            this.context = compFileDoc.getRootElement();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
       
    }
    
    /**
     * Used to wrap elements selected by getElement and getElements. It does no parsing and shares
     * the parent's tree.
     */
    private PxElementImplFast( Element context ) 
    {
        this.context = context;
    }

	public String getAttribute( String name ) {

		// Strip out prefixes e.g. "a:b" -> "b" or "c" -> "c"
		int colonIndex = name.indexOf(':');
		if (colonIndex != -1)
		{
			name = name.substring(colonIndex + 1);
		}
        // The lookup uses only the local name, so it returns null when no attribute has that name.
        String ret = this.context.attributeValue(name);
 		return ret;
        	
	}

	@Override
	public String getAttribute( String nsURI, String localName ) 
	{
 		// The nsURI argument is not consulted; the lookup is by local name alone.
 		return this.context.attributeValue(localName);
	}

	@Override
	public boolean hasAttribute( String name ) {
		// From here on, this and the other members that only throw mark operations this read-only
		// implementation does not provide.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasAttribute( String nsURI, String localName ) 
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public PxDataWrapper addText( String text ) throws PxXMLException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public PxDataWrapper insertText( String text, PxDataWrapper sibling ) throws PxXMLException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void setValue( String value ) throws PxXMLException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public PxElement addChild( String name ) throws PxXMLException 
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public PxElement insertChild( String name, PxDataWrapper sibling ) throws PxXMLException 
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public PxDataWrapper addComment( String text ) throws PxXMLException 
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public PxDataWrapper insertComment( String text, PxDataWrapper sibling ) throws PxXMLException 
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public PxDataWrapper addProcessingInstruction( String target, String data ) throws PxXMLException 
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public PxDataWrapper insertProcessingInstruction( String target, String data, PxDataWrapper sibling ) throws PxXMLException 
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isModifiable() 
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void write( OutputStream stream ) 
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void write( Writer stream ) 
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeAttribute( String name ) throws PxXMLException
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void setAttribute( String name, String value ) throws PxXMLException 
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public PxElement getParentElement() 
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public PxElement[] getChildElements() 
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String getPrefix() 
	{
		// Reports the prefix of this element's dom4j namespace.
		return this.context.getNamespace().getPrefix();
	}
	
	@Override
	public PxElement[] getChildElements( String name ) {
        // The name is used as an XPath expression relative to this element. For example, "item"
        // selects the child elements named item.
        return getElements(name); 
	}

	@Override
	public PxElement getChildElement( String name ) {
        return getElement(name);
 	}

	@Override
	public String getChildValue( String name ) {
 		return getValue(name);
 	}

	public PxElement getElement( String expr ) throws PxXMLException 
    {
        // selectSingleNode returns the first match only. If that match is not an element, such as
        // an attribute, the cast throws ClassCastException.
        Element elem = (Element)this.context.selectSingleNode(expr);
        return elem != null ? new PxElementImplFast(elem): null;
    }
    
    public PxElement[] getElements( String expr ) throws PxXMLException 
    {
        // Matches are wrapped in the order dom4j returns them. Every match must be an element or
        // the cast throws, and no match gives an empty array.
        List nodes = this.context.selectNodes(expr);
        ArrayList elementList = new ArrayList();
        for( Object node : nodes )
        {
          Element element = (Element)node;
          elementList.add(new PxElementImplFast(element));
        }
        return (PxElement[]) elementList.toArray(new PxElement[elementList.size()]);  
    }

	public String getValue() 
	{
        // "." yields the string value of this element, which is the text of all its descendants
        // joined together.
        return this.context.valueOf(".");
	}

	public String getValue( String expr ) throws PxXMLException 
	{
        // Returns the XPath string value of the expression evaluated against this element.
        return this.context.valueOf(expr);

	}

	public boolean getBoolean( String expr ) throws PxXMLException 
	{
        // True exactly when getElement finds an element. This does not evaluate the expression as
        // an XPath boolean.
        return (getElement(expr) != null);
	}


	public double getNumber( String expr ) throws PxXMLException 
	{
		throw new UnsupportedOperationException();
	}

	public PxDataWrapper getNode( String expr ) throws PxXMLException
	{
		throw new UnsupportedOperationException();
	}

	public PxDataWrapper[] getNodes( String expr ) throws PxXMLException 
	{
		throw new UnsupportedOperationException();
	}
	
	
	public long getPxInteger( String expr ) throws PxXMLException 
	{
		throw new UnsupportedOperationException();
	}
	
	public long getPxInteger() throws PxXMLException 
	{
		throw new UnsupportedOperationException();
	}

	public Object getDataNode() 
	{
		// Returns this wrapper itself, not the dom4j element or a W3C Node.
		return this;
	}

	public String getName() 
	{
		throw new UnsupportedOperationException();
	}

	public String getLocalName() 
	{
        // dom4j's getName gives the element name without its prefix.
        return this.context.getName();
	}

	public String getNamespaceURI() 
	{
        // Returns the namespace URI of the held element.
        return this.context.getNamespaceURI();
 	}

	public String getNameFromDocument() {
		throw new UnsupportedOperationException();
	}
	
	public PxElement resolveId( String ID ) 
	{
		throw new UnsupportedOperationException();		
	}
    
    public void remove() throws PxXMLException
    {
		throw new UnsupportedOperationException();		
     }
    
	public String getXPathExpression() 
	{
		throw new UnsupportedOperationException();		
	}

	public String resolvePath() 
	{
		throw new UnsupportedOperationException();		
	}

	public PxDataWrapperFactory getFactory() 
	{
		throw new UnsupportedOperationException();		
	}

	public String getNodeType() 
	{
		throw new UnsupportedOperationException();		
	}
}
