/*
 * Provides a modifiable, namespace-aware element kept in memory with no DOM behind it. Each
 * instance owns one XmlTreeStorage holding its name, namespace, prefix, attributes, text, parent
 * and children. Most methods call that storage directly. New children are created as
 * XmlElementStruct and attached through XmlTreeStorage.linkParentChild, and removeChild casts to
 * this type, so a tree built here holds only XmlElementStruct nodes.
 */
package com.raltetor.px.impl.common.xmldata.struct;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.px.internal.common.xmldata.AbstractEditElementNS;
import com.raltetor.px.internal.common.xmldata.XmlTreeNode;
import com.raltetor.px.internal.common.xmldata.XmlTreeStorage;

import java.util.List;

/**
 * Implements flexible modifiable xml element.
 */
public class XmlElementStruct extends AbstractEditElementNS
  implements XmlTreeNode<XmlElementStruct> {

  /**
   * Created by either constructor and never replaced afterwards.
   */
  private XmlTreeStorage<XmlElementStruct> storage;

  /**
   * Namespace-aware constructor.
   * @param name local name
   * @param nsUrl namespace URL
   * @param prefix namespace prefix
   */
  public XmlElementStruct(String name, String nsUrl, String prefix) {
    storage = new XmlTreeStorage<XmlElementStruct>(name, nsUrl, prefix);
  }

  public XmlElementStruct(String name) {
    // Name-only form; the storage gets no namespace URL or prefix.
    storage = new XmlTreeStorage<XmlElementStruct>(name);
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
    // The child is built on its own and only then attached to this element by linkParentChild.
    XmlElementStruct result = new XmlElementStruct(name, nsUrl, prefix);
    XmlTreeStorage.linkParentChild(this, result);
    return result;
  }

  @Override
  public XmlEditElementNS getChildEditElementNS(String name) {
    return storage.getChild(name);
  }

  @Override
  public XmlEditElementNS[] getChildEditElementsNS() {
    List<XmlElementStruct> result = storage.getChildren();
    // Copies the storage list into a new array, so changing the array leaves the children
    // unchanged; an empty list gives an empty array.
    return result.toArray(new XmlEditElementNS[result.size()]);
  }

  @Override
  public XmlEditElementNS[] getChildEditElements(String name, String nsUrl) {
    List<XmlElementStruct> result = storage.getChildren(name, nsUrl);
    return result.toArray(new XmlEditElementNS[result.size()]);
  }

  @Override
  public XmlEditElementNS[] getChildEditElementsNS(String name) {
    List<XmlElementStruct> result = storage.getChildren(name);
    return result.toArray(new XmlEditElementNS[result.size()]);
  }

  @Override
  public XmlEditElementNS getParentEditElementNS() {
    return storage.getParent();
  }

  @Override
  public void removeAttribute(String name, String nsUrl) throws XmlException {
    storage.removeAttribute(name, nsUrl);
  }

  @Override
  public void setAttribute(String name, String nsUrl, String prefix, String value)
    throws XmlException {
    storage.setAttribute(name, nsUrl, prefix, value);
  }

  @Override
  public void removeChild(XmlElement child) throws XmlException {
    // Only XmlElementStruct children can be removed; any other XmlElement throws
    // ClassCastException before the storage is touched.
    storage.removeChild((XmlElementStruct) child);
  }

  @Override
  public void setValue(String value) throws XmlException {
    storage.setValue(value);
  }

  @Override
  public String getValue() {
    return storage.getValue();
  }

  /**
   * Returns the live storage, not a copy, so changes made through it show in this element.
   */
  public XmlTreeStorage<XmlElementStruct> getStorage() {
    return storage;
  }


}
