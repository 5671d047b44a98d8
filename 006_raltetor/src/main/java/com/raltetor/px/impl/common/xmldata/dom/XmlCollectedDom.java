/*
 * Wraps a DOM element that belongs to an XmlDomCollection. It reuses every DOM operation of
 * XmlDomElement, but rewraps each child, added element or parent it returns as another
 * XmlCollectedDom tied to the same collection. The collection reference travels with every wrapper
 * handed out, so upward navigation from any depth can end at the collection instead of at a bare
 * DOM root.
 */
package com.raltetor.px.impl.common.xmldata.dom;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;

import java.util.List;

import org.w3c.dom.Element;

class XmlCollectedDom extends XmlDomElement {
   
   
   /**
    * Collection shared by all wrappers reached from one another; it is only passed along, never
    * replaced, and is consulted only when finding the parent.
    */
   private XmlDomCollection root;
   
   XmlCollectedDom(Element element,XmlDomCollection root) {
      super(element);
      this.root = root;
   }
   
   @Override
   public XmlEditElementNS addChild(String name,String nsUrl, String prefix) throws XmlException {
      return new XmlCollectedDom(addDomChild(name, nsUrl, prefix),root);
   }
   
   @Override
   public XmlEditElementNS addChildNS(String name) throws XmlException {
      return new XmlCollectedDom(addDomChild(name),root);
   }
   
   @Override
   public XmlEditElementNS getChildEditElement(String name, String nsUrl) {
      Element result = getChildDomElement(name, nsUrl);
      if (result == null) return null;
      return new XmlCollectedDom(result, root);
   }
   
   @Override
   public XmlEditElementNS getChildEditElementNS(String name) {
      Element result = getChildDomElement(name);
      return result == null ? null : new XmlCollectedDom(result, root);
      
   }
   
   @Override
   public XmlEditElementNS[] getChildEditElements(String name, String nsUrl) {
      List<Element> list = getChildDomElements(name, nsUrl);
      XmlEditElementNS[] result = new XmlEditElementNS[list.size()];
      for (int i=0; i<result.length; ++i) {
         result[i] = new XmlCollectedDom( list.get(i),root);
      }
      return result;
   }
   
   @Override
   public XmlEditElementNS[] getChildEditElementsNS() {
      List<Element> elements = getChildDomElements();
      XmlEditElementNS[] result = new XmlEditElementNS[elements.size()];
      for (int i=0; i<result.length; ++i) {
         result[i] = new XmlCollectedDom(elements.get(i),root);
      }
      return result;
   }
   @Override
   public XmlEditElementNS[] getChildEditElementsNS(String name) {
      List<Element> elements = getChildDomElements(name);
      XmlEditElementNS[] result = new XmlEditElementNS[elements.size()];
      for (int i=0; i<result.length; ++i) {
         result[i] = new XmlCollectedDom(elements.get(i),root);
      }
      return result;
   }
   
   
   
   @Override
   public XmlEditElementNS getParentEditElementNS() {
      // Top-level members of the collection report the collection as their parent, even if their
      // DOM node has a parent of its own. Any deeper element wraps its actual DOM parent, still
      // bound to the same collection. A parent that is not an Element gives null.
      if (root.hasChild( (Element) this.getDataNode())) {
         return root;
      }
      Element ele = getParentDomElement();
      return ele == null ? null : new XmlCollectedDom(ele,root);
   }
}
