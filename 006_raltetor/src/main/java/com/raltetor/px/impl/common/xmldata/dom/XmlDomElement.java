/*
 * Adapts one org.w3c.dom Element to the platform's editable, namespace-aware element interface and
 * exposes it as its data node through XmlReference. Reads walk the element's live child node list
 * and attribute map, keeping only element nodes for child lookups. Every child or parent found is
 * wrapped in a new XmlDomElement. Edits go through the element's owner document and DOM calls, and
 * wrap translates each DOMException into an XmlException. Subclasses reuse the protected helpers
 * that return raw DOM elements, so they can wrap results in their own type.
 */
package com.raltetor.px.impl.common.xmldata.dom;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.common.xmldata.XmlReference;
import com.raltetor.px.internal.common.xmldata.AbstractEditElementNS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XmlDomElement extends AbstractEditElementNS implements XmlReference
{

  /**
   * The wrapped node. Wrappers are throwaway views: two wrappers of the same element are equal and
   * share all state through the DOM.
   */
  private Element element;

  public XmlDomElement( Element element )
  {
    this.element = element;
  }

  public String getAttribute( String name )
  {
    // Checks the exact qualified name first. It then falls back to the first attribute whose local
    // name matches, skipping namespace declarations, so getAttribute("id") also finds p:id.
    // Returns null when nothing matches.
    if ( element.hasAttribute( name ) )
    {
      return element.getAttribute( name );
    }
    NamedNodeMap nodemap = element.getAttributes();
    int len = nodemap.getLength();
    for ( int i = 0; i < len; ++i )
    {
      Attr attr = (Attr) nodemap.item( i );
      if ( name.equals( attr.getLocalName() ) )
      if (!"http://www.w3.org/2000/xmlns/".equals(attr.getNamespaceURI()))
      {
        return attr.getValue();
      }
    }
    return null;
  }

  public String getAttribute( String name, String nsUrl )
  {
    // hasAttributeNS guards the read, so a missing attribute yields null.
    return element.hasAttributeNS( nsUrl, name ) ? element.getAttributeNS( nsUrl, name ) : null;
  }

  public XmlQName[] getAttributeQNames()
  {
    return XmlQNameDom.getAttributeNames( element );
  }

  public String[] getAttributeNames()
  {
    NamedNodeMap nodemap = element.getAttributes();
    int len = nodemap.getLength();
    String[] result = new String[len];
    for ( int i = 0; i < len; ++i )
    {
      Node node = nodemap.item( i );
      // Each name is the attribute's local name, so prefixes are dropped; attributes created
      // without namespace support have no local name and give their full node name.
      result[i] = node.getLocalName();
      if ( result[i] == null )
      {
        result[i] = node.getNodeName();
      }
    }
    return result;
  }

  protected Element getChildDomElement( String name, String nsUrl )
  {
    NodeList nodelist = element.getChildNodes();
    int len = nodelist.getLength();
    for ( int i = 0; i < len; ++i )
    {
      Node node = nodelist.item( i );
      if ( node.getNodeType() == Node.ELEMENT_NODE )
      {
        // Same rule as the collection. Without a namespace the full node name must equal name;
        // with one, both the URI and the local name must match. Only element children count, and
        // the first in document order wins.
        if ( ( nsUrl == null && name.equals( node.getNodeName() ) )
            || ( nsUrl != null && nsUrl.equals( node.getNamespaceURI() ) && name.equals( node.getLocalName() ) ) )
        {
          return (Element) node;
        }
      }
    }
    return null;
  }

  protected Element getChildDomElement( String name )
  {
    NodeList nodelist = element.getChildNodes();
    int len = nodelist.getLength();
    for ( int i = 0; i < len; ++i )
    {
      Node node = nodelist.item( i );
      // Name-only lookup compares local names, falling back to the node name, so it ignores
      // namespaces: item matches both item and p:item.
      String nodeName = node.getLocalName();
      if ( nodeName == null )
      {
        nodeName = node.getNodeName();
      }
      if ( node.getNodeType() == Node.ELEMENT_NODE )
      {
        if ( name.equals( nodeName ) )
        {
          return (Element) node;
        }
      }
    }
    return null;
  }

  public XmlEditElementNS getChildEditElementNS( String name )
  {
    Element result = getChildDomElement( name );
    return result == null ? null : new XmlDomElement( result );

  }

  public XmlEditElementNS getChildEditElement( String name, String nsUrl )
  {
    Element result = getChildDomElement( name, nsUrl );
    if ( result == null )
    {
      return null;
    }
    return new XmlDomElement( result );
  }

  protected List<Element> getChildDomElements()
  {
    NodeList nodelist = element.getChildNodes();
    int len = nodelist.getLength();
    // A childless element returns the shared immutable empty list. Otherwise the result is sized
    // for all child nodes, even though text and comments are skipped.
    if ( len == 0 )
    {
      return Collections.emptyList();
    }
    List<Element> result = new ArrayList<Element>( len );
    for ( int i = 0; i < len; ++i )
    {
      Node node = nodelist.item( i );
      if ( node.getNodeType() == Node.ELEMENT_NODE )
      {
        result.add( (Element) node );
      }
    }
    return result;
  }

  public XmlEditElementNS[] getChildEditElementsNS()
  {
    List<Element> elements = getChildDomElements();
    XmlEditElementNS[] result = new XmlEditElementNS[elements.size()];
    for ( int i = 0; i < result.length; ++i )
    {
      result[i] = new XmlDomElement( elements.get( i ) );
    }
    return result;
  }

  protected List<Element> getChildDomElements( String name )
  {
    NodeList nodelist = element.getChildNodes();
    int len = nodelist.getLength();
    if ( len == 0 )
    {
      return Collections.emptyList();
    }
    List<Element> result = new ArrayList<Element>( len );
    for ( int i = 0; i < len; ++i )
    {
      Node node = nodelist.item( i );
      String nodeName = node.getLocalName();
      if ( nodeName == null )
      {
        nodeName = node.getNodeName();
      }
      if ( node.getNodeType() == Node.ELEMENT_NODE )
      {
        if ( name.equals( nodeName ) )
        {
          result.add( (Element) node );
        }
      }
    }
    return result;
  }

  protected List<Element> getChildDomElements( String name, String nsUrl )
  {
    NodeList nodelist = element.getChildNodes();
    int len = nodelist.getLength();
    if ( len == 0 )
    {
      return Collections.emptyList();
    }
    List<Element> result = new ArrayList<Element>( len );
    for ( int i = 0; i < len; ++i )
    {
      Node node = nodelist.item( i );
      if ( node.getNodeType() == Node.ELEMENT_NODE )
      {
        if ( ( nsUrl == null && name.equals( node.getNodeName() ) )
            || ( nsUrl != null && nsUrl.equals( node.getNamespaceURI() ) && name.equals( node.getLocalName() ) ) )
        {
          result.add( (Element) node );
        }
      }
    }
    return result;
  }

  @Override
  public XmlEditElementNS[] getChildEditElementsNS( String name )
  {
    List<Element> elements = getChildDomElements( name );
    XmlEditElementNS[] result = new XmlEditElementNS[elements.size()];
    for ( int i = 0; i < result.length; ++i )
    {
      result[i] = new XmlDomElement( elements.get( i ) );
    }
    return result;
  }

  @Override
  public XmlEditElementNS[] getChildEditElements( String name, String nsUrl )
  {
    List<Element> list = getChildDomElements( name, nsUrl );
    XmlEditElementNS[] result = new XmlEditElementNS[list.size()];
    for ( int i = 0; i < result.length; ++i )
    {
      result[i] = new XmlDomElement( list.get( i ) );
    }
    return result;
  }

  public String getName()
  {
    String result = element.getLocalName();
    if ( result == null )
    {
      result = element.getNodeName();
    }
    return result;
  }

  protected Element getParentDomElement()
  {
    Node parent = element.getParentNode();
    // Both the document node and a detached element give null here, so the root of a tree has no
    // parent wrapper.
    return ( parent instanceof Element ) ? (Element) parent : null;
  }

  @Override
  public XmlEditElementNS getParentEditElementNS()
  {
    Element ele = getParentDomElement();
    return ele == null ? null : new XmlDomElement( ele );
  }

  private String getTextValue( Node node )
  {
    // Collects the text of direct text, CDATA and entity children. The result stays null until
    // some text is seen, so no text at all yields null. Example: children whitespace, element, abc
    // give abc, because blank text before an element is dropped. Children x, element, y give x,
    // returned at the element. Children x and y with no element give xy.
    StringBuilder result = null;
    NodeList nodelist = node.getChildNodes();
    int len = nodelist.getLength();
    for ( int i = 0; i < len; ++i )
    {
      Node subnode = nodelist.item( i );
      switch ( subnode.getNodeType() )
      {
        case Node.ELEMENT_NODE:
          if ( result != null )
          {
            String strResult = result.toString();
            if ( strResult.trim().length() > 0 )
            {
              //Non-blank text found before an element child is returned as is.
              return strResult;
            }
            result = null;
          }
          break;
        case Node.TEXT_NODE:
        case Node.CDATA_SECTION_NODE:
          if ( result == null )
          {
            result = new StringBuilder();
          }
          result.append( ( (CharacterData) subnode ).getData() );
          break;
        case Node.ENTITY_NODE:
        case Node.ENTITY_REFERENCE_NODE:
          // Entity nodes hold their replacement text as children, so their text is gathered
          // recursively and appended in place.
          String entityRes = getTextValue( subnode );
          if ( entityRes != null )
          {
            if ( result == null )
            {
              result = new StringBuilder();
            }
            result.append( entityRes );
          }
          break;
        default:
          break;
      }
    }
    //Otherwise return the accumulated text if any.
    return result == null ? null : result.toString();
  }

  @Override
  public String getValue()
  {
    return getTextValue( element );
  }

  @Override
  public boolean hasAttribute( String name )
  {
    // Like getAttribute(String), but the local-name fallback counts any attribute, namespace
    // declarations included.
    boolean result = element.hasAttribute( name );
    if ( result )
    {
      return true;
    }
    NamedNodeMap nodemap = element.getAttributes();
    int len = nodemap.getLength();
    for ( int i = 0; i < len; ++i )
    {
      Attr attr = (Attr) nodemap.item( i );
      if ( name.equals( attr.getLocalName() ) )
      {
        return true;
      }
    }
    return false;
  }

  public boolean hasAttribute( String name, String nsUrl )
  {
    // Unlike the one-argument form there is no local-name fallback; nsUrl and the local name must
    // both match.
    return element.hasAttributeNS( nsUrl, name );
  }

  public String getNamespaceURL()
  {
    return element.getNamespaceURI();
  }

  public String getPrefix()
  {
    return element.getPrefix();
  }

  @Override
  public boolean equals( Object obj )
  {
    if ( obj instanceof XmlDomElement )
    {
      // Equality and hashCode follow the wrapped Element, so any subclass wrapper of the same
      // element compares equal to a plain one.
      return element.equals( ( (XmlDomElement) obj ).element );
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return element.hashCode();
  }

  //non-namespace aware add child
  protected Element addDomChild( String name ) throws XmlException
  {
    // The child is created in the owner document and appended after any existing children; a
    // DOMException such as an invalid name is rethrown through wrap.
    Document doc = getDoc();
    try
    {
      Element result = doc.createElement( name );
      element.appendChild( result );
      return result;
    }
    catch ( DOMException e )
    {
      throw wrap( e );
    }
  }

  @Override
  public XmlEditElementNS addChildNS( String name ) throws XmlException
  {
    return new XmlDomElement( addDomChild( name ) );
  }

  private Document getDoc() throws XmlException
  {
    // The owner document is needed to create nodes; when there is none, an XmlException wrapping a
    // NullPointerException is thrown.
    Document doc = element.getOwnerDocument();
    if ( doc == null )
    {
      throw XmlException.newException( new NullPointerException() );
    }
    return doc;
  }

  //Creates name based on namespace and prefix.
  //Throws exception if nsUrl is not null and prefix is null;
  public static String makeQName( String name, String nsUrl, String prefix ) throws XmlException
  {
    // Example: item with no namespace stays item; item with a namespace and prefix p becomes
    // p:item.
    if ( nsUrl == null )
    {
      return name;
    }
    if ( prefix == null )
    {
      throw XmlException.newPrefixRequired();
    }
    return prefix + ':' + name;
  }

  //Namespace aware version
  protected Element addDomChild( String name, String nsUrl, String prefix ) throws XmlException
  {
    Document doc = getDoc();
    try
    {
      // createElementNS gets the namespace and the prefixed name together; with nsUrl null the
      // plain name is used and the element has no namespace.
      Element child = doc.createElementNS( nsUrl, makeQName( name, nsUrl, prefix ) );
      element.appendChild( child );
      return child;
    }
    catch ( DOMException e )
    {
      throw wrap( e );
    }
  }

  public XmlEditElementNS addChild( String name, String nsUrl, String prefix ) throws XmlException
  {
    return new XmlDomElement( addDomChild( name, nsUrl, prefix ) );
  }

  private XmlException wrap( DOMException e )
  {
    // Maps the two DOM codes that get their own XmlException kinds, unsupported and read-only.
    // Every other code becomes a generic XmlException that keeps the message and cause.
    switch ( e.code )
    {
      case DOMException.NOT_SUPPORTED_ERR:
        return XmlException.newNotSupported( e );
      case DOMException.NO_MODIFICATION_ALLOWED_ERR:
        return XmlException.newReadOnly( e.getMessage(), e );
      default:
        return XmlException.newException( e.getMessage(), e );
    }
  }

  public void removeChild( XmlElement child ) throws XmlException
  {
    Element childEle = null;
    // Any XmlDomElement wrapper, including subclasses, is accepted. DOM removeChild rejects an
    // element that is not a direct child, and that surfaces through wrap as an XmlException.
    if ( child instanceof XmlDomElement )
    {
      childEle = ( (XmlDomElement) child ).element;
      try
      {
        element.removeChild( childEle );
      }
      catch ( DOMException e )
      {
        throw wrap( e );
      }
    }
    else
    {
      throw XmlException.newException( "Tried to remove a child that does not belong to this element" );
    }
  }

  public void setAttribute( String name, String value ) throws XmlException
  {
    try
    {
      element.setAttribute( name, value );
    } 
    catch ( DOMException e )
    {
      throw wrap( e );
    }
  }

  public void removeAttribute( String name ) throws XmlException
  {
    try
    {
      element.removeAttribute( name );
    }
    catch ( DOMException e )
    {
      throw wrap( e );
    }
  }

  public void setAttribute( String name, String namespaceURL, String prefix, String value ) throws XmlException
  {
    try
    {
      // The qualified name is built as in addDomChild, so a namespace without a prefix throws
      // before the DOM is touched.
      element.setAttributeNS( namespaceURL, makeQName( name, namespaceURL, prefix ), value );
    }
    catch ( DOMException e )
    {
      throw wrap( e );
    }
  }

  public void removeAttribute( String name, String namespaceURL ) throws XmlException
  {
    try
    {
      element.removeAttributeNS( namespaceURL, name );
    }
    catch ( DOMException e )
    {
      throw wrap( e );
    }
  }

  private void removeText() throws DOMException
  {
    NodeList nodelist = element.getChildNodes();
    int len = nodelist.getLength();
    //Walk backwards since the node list is live and shrinks on removal.
    for ( int i = len - 1; i >= 0; --i )
    {
      Node subnode = nodelist.item( i );
      switch ( subnode.getNodeType() )
      {
        case Node.TEXT_NODE:
        case Node.CDATA_SECTION_NODE:
        case Node.ENTITY_NODE:
        case Node.ENTITY_REFERENCE_NODE:
          element.removeChild( subnode );
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void setValue( String value ) throws XmlException
  {
    try
    {
      // Old text, CDATA and entity nodes are removed before the new text is appended. Element
      // children keep their place, and the new text ends up after them; a null value only clears
      // the text.
      removeText();
      Document doc = getDoc();
      if ( value != null )
      {
        Text text = doc.createTextNode( value );
        element.appendChild( text );
      }
    }
    catch ( DOMException e )
    {
      throw wrap( e );
    }
  }

  @Override
  public Object getDataNode()
  {
    // Exposes the raw Element, which XmlDomCollection.removeChild and XmlCollectedDom use to
    // identify members.
    return element;
  }
}
