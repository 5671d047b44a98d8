/*
 * Wraps W3C DOM nodes in this package's wrapper types. Elements become PxElementImpl, documents
 * become PxContainerImpl, and any other node becomes PxDataWrapperImpl, each holding this factory.
 * The instance keeps its own copy of the schema roots and a prefix resolver, and its getters hand
 * out clones of both. The static helpers share one lazily created system factory and cast it to
 * this class, so PxDataWrapperFactory.newInstance must return this type.
 */
package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxContainer;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapper;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxPrefixResolver;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.px.common.Path;
import com.raltetor.px.design.ComponentDocument;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class PxDataWrapperFactoryImpl extends PxDataWrapperFactory 
{
	/**
	 * Private copy of the constructor's array, so later changes to the caller's array have no
	 * effect here.
	 */
	private String[] schemaRoots;
	/**
	 * Either the default resolver or the interned form of the one passed in.
	 */
	private PxPrefixResolverInternal prefixResolver;
	/**
	 * Stays null until the first getInternal call, which fills it. After that, all the static
	 * getElement helpers reuse it.
	 */
	static PxDataWrapperFactory systemWrapperFactory;
	
	public PxDataWrapperFactoryImpl( String[] schemaRoots, PxPrefixResolver pfxResolver )
	{
		// A null array fails here with NullPointerException.
		this.schemaRoots = new String[ schemaRoots.length ];
		System.arraycopy( schemaRoots, 0, this.schemaRoots, 0, schemaRoots.length );
		// A null resolver selects the default one. A non-null resolver must be a
		// PxPrefixResolverInternal or the cast throws ClassCastException.
		prefixResolver = pfxResolver == null 
						? (PxPrefixResolverInternal)PxPrefixResolverFactoryImpl.getDefaultResolver()
						: ((PxPrefixResolverInternal)pfxResolver).intern();
	}

	public PxElement newWrapper(final PxDataNode object)
	{
		if ( object == null ) return null;
		try
    	{
    		if( object.getDataNode() == null )
    		{
    			return null;
    		}
    		
			// If the data node is not an Element, the cast throws and the catch below logs it, so
			// the method returns null.
			return new PxElementImpl( (Element)object.getDataNode(), this );
    	}
		catch( ClassCastException e ) 
		{
			PxLog.exception(this,e);
		}

		return null;
	}

	public PxElement newWrapper( PxDataNode object, boolean readOnly ) throws PxXMLException
	{
		// The readOnly flag is ignored, so the result is the same as the single-argument overload.
		return newWrapper( object );
	}

	public PxElement newWrapper( PxElement other )
	{
		if ( other == null ) {
			return null;
		}
		// The other wrapper's data node must be an Element, or the cast throws ClassCastException.
		return new PxElementImpl( (Element)other.getDataNode(), this );
	}

	public PxElement newWrapper( Element ele )
	{
		if( ele == null )
		{
			return null;
		}
		
		return new PxElementImpl( ele, this);
	}

	public PxContainer newWrapper( Document doc )
	{
		if( doc == null )
		{
			return null;
		}
		
		return new PxContainerImpl( doc, this);
	}

	public PxDataWrapper newWrapper( Node node )
	{
		if( node == null )
		{
			return null;
		}
		
		// The order of checks is Element, then Document, then a generic wrapper. For example, an
		// Attr or a Text node ends up as a PxDataWrapperImpl.
		if( node instanceof Element )
		{
			return newWrapper( (Element)node );
		}
		
		if( node instanceof Document )
		{
			return newWrapper( (Document)node );
		}
		
		return new PxDataWrapperImpl( node, this );
	}
	
	public PxElement newWrapper( String rootName ) throws PxXMLException
	{
		return new PxElementImpl( rootName, this );
	}

	public PxElement[] newWrapperArray( PxElement[] other )
	{
		// The result has the same length as the input, and null entries map to null. A null input
		// array throws.
		PxElement[] result = new PxElement[other.length];

		for ( int i = 0; i < result.length; i++ )
		{
			result[i] = newWrapper( other[i] );
		}
		return result;
	}

	public PxPrefixResolver getPrefixResolver()
	{
		// Returns a clone so callers cannot change the resolver this factory uses.
		return (PxPrefixResolver)prefixResolver.clone();
	}

	public String[] getDeclaredSchemaRoots()
	{
		return schemaRoots.clone();
	}
	
	static public PxDataWrapperFactory getInternal()
	{
		if(systemWrapperFactory == null)
		{
			systemWrapperFactory = PxDataWrapperFactory.newInstance((String)null);
			
		}
		return systemWrapperFactory;
	}
	
	static public PxElement getElement(PxDataNode node)
	{
		return getInternal().newWrapper(node);
	}
	
	static public PxElement getElement(Element element)
	{
		// The cast holds only if the system factory is this class.
		return ((PxDataWrapperFactoryImpl)getInternal()).newWrapper(element);
	}
	
	static public PxElement getElement(String path) throws IOException, SAXException
	{
		// Delegates with flags 26 and no search path.
		return getElement(path, 26, null);
	}
	
	static public PxElement getElement(String path, int flags, Path searchPath) throws IOException, SAXException
	{
		ComponentDocument doc = new ComponentDocument(path, flags, searchPath);
		// The file is parsed through ComponentDocument, and only its root element is wrapped.
		return ((PxDataWrapperFactoryImpl)getInternal()).newWrapper(doc.getRoot());
	}
}
