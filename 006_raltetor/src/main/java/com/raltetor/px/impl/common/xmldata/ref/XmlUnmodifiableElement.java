/*
 * Gives read-only access to another element by forwarding each query to the wrapped reference. Any
 * child or parent element it returns is wrapped in a new XmlUnmodifiableElement, so navigation
 * does not hand out the underlying element. Namespace-aware queries cast the reference to
 * XmlElementNS and so need a reference of that type, while plain XmlElement queries work on any
 * element. getDataNode refuses raw access, and dump renders the wrapped subtree as indented text.
 */
package com.raltetor.px.impl.common.xmldata.ref;

import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.common.xmldata.XmlReference;
import com.raltetor.px.common.utility.StringUtility;

/**
 * Read-only wrapper around an XML element; the referred xml data cannot be modified through it.
 */
public class XmlUnmodifiableElement implements XmlReference, XmlElementNS {

  /**
   * Set once in the constructor; null is not checked, so a null reference only fails on the first
   * forwarded call.
   */
  private XmlElement reference;

  /**
   * Wraps the given element.
   * 
   * @param reference - xml node to be referred
   */
  public XmlUnmodifiableElement(XmlElement reference) {
    this.reference = reference;
  }

  public Object getDataNode() throws XmlException {
    // Handing out the raw node would let callers edit the data, so the request is refused with
    // Reason.NOT_SUPPORTED and no cause.
    throw XmlException.newException("Cannot access raw data from unmodifiable reference", null,
        XmlException.Reason.NOT_SUPPORTED);

  }

  public String getAttribute(String name, String nsUrl) {
    // This cast throws ClassCastException when the wrapped element is not an XmlElementNS; the
    // same holds for each namespace-aware method below.
    return ((XmlElementNS) reference).getAttribute(name, nsUrl);
  }

  public XmlQName[] getAttributeQNames() {
    return ((XmlElementNS) reference).getAttributeQNames();
  }

  public XmlElementNS getChildElement(String name, String nsUrl) {
    XmlElementNS result = ((XmlElementNS) reference).getChildElement(name, nsUrl);
    // A missing child stays null instead of being wrapped, so callers can still test for absence.
    return result == null ? null : new XmlUnmodifiableElement(result);
  }

  public XmlElementNS getChildElementNS(String name) {
    XmlElementNS result = ((XmlElementNS) reference).getChildElementNS(name);
    return result == null ? null : new XmlUnmodifiableElement(result);
  }

  public XmlElementNS[] getChildElements(String name, String nsUrl) {
    XmlElementNS[] children = ((XmlElementNS) reference).getChildElements(name, nsUrl);
    // Fills a fresh array with one wrapper per child, in the same order; no children gives an
    // empty array.
    XmlElementNS[] result = new XmlElementNS[children.length];
    for (int i = 0; i < result.length; ++i) {
      result[i] = new XmlUnmodifiableElement(children[i]);
    }
    return result;
  }

  public XmlElementNS[] getChildElementsNS() {
    XmlElementNS[] children = ((XmlElementNS) reference).getChildElementsNS();
    XmlElementNS[] result = new XmlElementNS[children.length];
    for (int i = 0; i < result.length; ++i) {
      result[i] = new XmlUnmodifiableElement(children[i]);
    }
    return result;
  }

  public XmlElementNS[] getChildElementsNS(String name) {
    XmlElementNS[] children = ((XmlElementNS) reference).getChildElementsNS(name);
    XmlElementNS[] result = new XmlElementNS[children.length];
    for (int i = 0; i < result.length; ++i) {
      result[i] = new XmlUnmodifiableElement(children[i]);
    }
    return result;
  }

  public String getNamespaceURL() {
    return ((XmlElementNS) reference).getNamespaceURL();
  }

  public XmlElementNS getParentElementNS() {
    XmlElementNS result = ((XmlElementNS) reference).getParentElementNS();
    return result == null ? null : new XmlUnmodifiableElement(result);
  }

  public String getPrefix() {
    return ((XmlElementNS) reference).getPrefix();
  }

  public boolean hasAttribute(String name, String nsUrl) {
    return ((XmlElementNS) reference).hasAttribute(name, nsUrl);
  }

  public String getAttribute(String name) {
    // Plain XmlElement queries need no cast and work with any wrapped element.
    return reference.getAttribute(name);
  }

  public String[] getAttributeNames() {
    return reference.getAttributeNames();
  }

  public XmlElement getChildElement(String name) {
    XmlElement result = reference.getChildElement(name);
    return result == null ? null : new XmlUnmodifiableElement(result);
  }

  public XmlElement[] getChildElements() {
    XmlElement[] children = reference.getChildElements();
    XmlElement[] result = new XmlElement[children.length];
    for (int i = 0; i < result.length; ++i) {
      result[i] = new XmlUnmodifiableElement(children[i]);
    }
    return result;
  }

  public XmlElement[] getChildElements(String name) {
    XmlElement[] children = reference.getChildElements(name);
    XmlElement[] result = new XmlElement[children.length];
    for (int i = 0; i < result.length; ++i) {
      result[i] = new XmlUnmodifiableElement(children[i]);
    }
    return result;
  }

  public String getName() {
    return reference.getName();
  }

  public XmlElement getParentElement() {
    XmlElement result = reference.getParentElement();
    return result == null ? null : new XmlUnmodifiableElement(result);
  }

  public String getValue() {
    return reference.getValue();
  }

  public boolean hasAttribute(String name) {
    return reference.hasAttribute(name);
  }

  /**
   * Writes the opening tag as prefix:name, then each attribute on its own line one level deeper.
   * The text value follows, or nothing when it is null, then each child dumped recursively at
   * indent_level + 1. The closing tag and a newline come last. For example, a root at level 0 with
   * one child prints the child's tags at level 1.
   */
  public String dump(int indent_level) {
    StringBuffer os = new StringBuffer();
    os.append(StringUtility.indent(indent_level) + "<" + getPrefix() + ":" + getName());
    // Each value is looked up again by local name and namespace URL through the namespace-aware
    // getAttribute.
    for (int i = 0; i < getAttributeQNames().length; i++) {
      XmlQName attribute = getAttributeQNames()[i];
      os.append("\n");
      os.append(StringUtility.indent(indent_level + 1) + attribute.getPrefix() + ':' + attribute.getLocalName()
          + "=" + "\"" + getAttribute(attribute.getLocalName(), attribute.getNamespaceURL()) + "\"");
    }
    os.append(">");
    os.append(getValue() != null ? getValue() : "");
    XmlElementNS[] elementNSs = getChildElementsNS();
    for (XmlElementNS elementNS : elementNSs) {
      os.append("\n");
      // The cast holds because getChildElementsNS wraps every child in XmlUnmodifiableElement.
      os.append(((XmlUnmodifiableElement) elementNS).dump(indent_level + 1));

    }
    // With no children, the closing tag follows the text on the same line, after the indent.
    os.append(StringUtility.indent(indent_level) + "</" + getPrefix() + ":" + getName() + ">");
    os.append("\n");
    return os.toString();
  }

}
