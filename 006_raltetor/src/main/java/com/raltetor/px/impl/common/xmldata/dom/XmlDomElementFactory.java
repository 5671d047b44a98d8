/*
 * Builds DOM-backed elements for a tree. A null parent yields a new document root, and any other
 * parent must be an XmlDomElement, which gets a child appended. The given attributes are then
 * copied onto the new element. The nsAware flag, fixed at construction, decides at every step
 * whether namespace URIs and prefixes are passed along or dropped. setText writes text through the
 * same DOM wrapper type.
 */
package com.raltetor.px.impl.common.xmldata.dom;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.px.internal.common.xmldata.AttributeData;
import com.raltetor.px.internal.common.xmldata.XmlElementFactory;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

public class XmlDomElementFactory implements XmlElementFactory {
  /**
   * When false, callers' URIs and prefixes are ignored for roots, children and attributes alike.
   */
  private boolean nsAware;

  public XmlDomElementFactory(boolean nsAware) {
    this.nsAware = nsAware;
  }

  public XmlElement newElement(XmlElement parent, String uri, String localName, String prefix,
      AttributeData[] attributes) throws XmlException {
    XmlEditElementNS result = null;
    if (parent == null) {
      // The cast succeeds only because createRoot returns an XmlDomElement; otherwise it would
      // throw ClassCastException.
      result = (XmlEditElementNS) createRoot(uri, localName, prefix);

    } else {
      if (parent instanceof XmlDomElement) {
        if (nsAware) {
          result = ((XmlDomElement) parent).addChild(localName, uri, prefix);
        } else {
          // The name-only addChild is used here, so uri and prefix are ignored and the result
          // needs a cast.
          result = (XmlEditElementNS) ((XmlDomElement) parent).addChild(localName);
        }

      } else {
        // Elements from another factory, such as XmlElementStruct, are refused instead of being
        // mixed into a DOM tree.
        throw XmlException.newException("expecting XmlDomElement");
      }
    }
    // An empty array adds no attributes; a null array throws NullPointerException in this loop.
    for (AttributeData attr : attributes) {
      if (nsAware) {
        result.setAttribute(attr.getLocalName(), attr.getNsUri(), attr.getPrefix(), attr.getValue());
      } else {
        result.setAttribute(attr.getLocalName(), attr.getValue());
      }
    }
    return result;
  }

  public void setText(XmlElement element, String text) throws XmlException {
    if (element instanceof XmlDomElement) {
      ((XmlDomElement) element).setValue(text);
    } else {
      throw XmlException.newException("expecting XmlDomElement");
    }
  }

  public XmlEditElement createRoot(String uri, String localName, String prefix) {
    // Each root gets a fresh factory and builder, so each root owns a separate Document.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    if (nsAware) {
      factory.setNamespaceAware(true);
    } else {
      // Clearing both makes createDocument get a null namespace URI and makeQName get no prefix.
      uri = null;
      prefix = null;
    }

    try {
      DocumentBuilder builder = factory.newDocumentBuilder();
      DOMImplementation dom = builder.getDOMImplementation();
      Document doc = dom.createDocument(uri, XmlDomElement.makeQName(localName, uri, prefix), null);
      return new XmlDomElement(doc.getDocumentElement());

    } catch (ParserConfigurationException e) {
      // No throws clause is needed, so XmlException is unchecked; the configuration error is kept
      // as the cause.
      throw XmlException.newException(e.getMessage(), e);
    }
  }
}
