/*
 * Holds an ordered group of unrelated DOM elements as if they were the children of one synthetic
 * element whose name, namespace and prefix come from XmlElementStruct. Lookups scan the group
 * itself rather than any DOM tree. Every element returned or added is wrapped in XmlCollectedDom
 * pointing back here, so those wrappers report this collection as their parent. Each new child is
 * built as the document element of its own fresh document, and removal only detaches an element
 * from the group, leaving its DOM untouched. The read-only and non-namespace getters just delegate
 * to the editable namespace-aware ones.
 */
package com.raltetor.px.impl.common.xmldata.dom;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.PlatformExpress.common.xmldata.XmlReference;
import com.raltetor.px.impl.common.xmldata.struct.XmlElementStruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlDomCollection extends XmlElementStruct {
      
   
   /**
    * Keeps insertion order for lookups and arrays; childSet mirrors it for constant-time
    * membership in hasChild and removeChild, and both must be changed together.
    */
   private List<Element> childList;
   private Set<Element> childSet;
   
   
   /**
    * Copies the given list into both structures, so later changes to the caller's list do not
    * reach this collection; null starts it empty.
    */
   public XmlDomCollection(String localname,String nsUrl, String prefix, List<Element> children) {
      super(localname, nsUrl, prefix);
      if ( children == null) { 
         this.childList = new ArrayList<Element>( );
         this.childSet = new HashSet<Element>();
      } else {
         this.childList = new ArrayList<Element>(children);
         this.childSet = new HashSet<Element>(children);
      }
         
   }
   
   
   /**
    * Creates a new document whose root element is the requested child, appends that root to the
    * group and returns it wrapped. Example: name item, nsUrl urn:a and prefix p build document
    * element p:item in namespace urn:a; with nsUrl null the qualified name is just item. A
    * namespace without a prefix throws from makeQName before anything is added, and a parser
    * configuration failure is rethrown as XmlException.
    */
   private XmlEditElementNS addChild(String name, String nsUrl, String prefix,boolean nsAware) throws XmlException {
      
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(nsAware);
      try {
         DocumentBuilder builder = factory.newDocumentBuilder();
         DOMImplementation dom = builder.getDOMImplementation();
         Document doc = dom.createDocument(nsUrl, XmlDomElement.makeQName(name, nsUrl, prefix), null);
         Element result =  doc.getDocumentElement();
         childList.add(result);
         childSet.add(result);
         return new XmlCollectedDom(result,this);
      } catch (ParserConfigurationException e) {
         throw XmlException.newException(e.getMessage(), e);
      } 
   }
   
   private Element getChildDomElement(String name, String nsUrl) {
      
      for (Element ele : childList) {
         // With no namespace, the full node name must equal name, so a prefixed element p:item is
         // not found by item. With a namespace, both its URI and its local name must match. Only
         // the first match in insertion order is returned.
         if  (  (nsUrl == null && name.equals( ele.getNodeName()))  ||
                  (nsUrl != null && nsUrl.equals( ele.getNamespaceURI()) && name.equals( ele.getLocalName()))) {
            return ele;
         }
      }
      return null;
   }
   
   private Element getChildDomElement(String name) {
      
      for (Element ele : childList) {
         String nodeName = ele.getLocalName();
         // Elements built without namespace support have a null local name, so their node name is
         // compared instead.
         if (nodeName == null) nodeName = ele.getNodeName();
         if (name.equals( nodeName)) return ele;
      }
      return null;
   }
   
   private List<Element> getChildDomElements(String name) {
      
      int len = childList.size();
      // An empty group returns the shared immutable empty list rather than allocating.
      if (len == 0 ) return Collections.emptyList();
      List<Element> result = new ArrayList<Element>(len);
      for (Element ele : childList) {
         String nodeName = ele.getLocalName();
         if (nodeName == null) nodeName = ele.getNodeName();
         if (name.equals( nodeName)) result.add(ele);
      }
      return result;
      
   }
   
   private List<Element> getChildDomElements(String name, String nsUrl) {
      
      int len = childList.size();
      if (len == 0 ) return Collections.emptyList();
      List<Element> result = new ArrayList<Element>(len);
      for (Element  ele : childList) {
         if  (  (nsUrl == null && name.equals( ele.getNodeName()))  ||
               (nsUrl != null && nsUrl.equals( ele.getNamespaceURI()) && name.equals( ele.getLocalName()))) {
            result.add(ele);
         }
      }
      return result;
   }
   
   @Override
   public XmlEditElementNS addChild(String name, String nsUrl, String prefix)
         throws XmlException {
     return addChild(name, nsUrl, prefix, true);
   }
   
   @Override
   public XmlEditElementNS addChildNS(String name) throws XmlException {
      return addChild(name, null, null, true);
   }

   @Override
   public XmlEditElementNS getChildEditElement(String name, String nsUrl) {
      Element result = getChildDomElement(name, nsUrl);
      if (result == null) return null;
      return new XmlCollectedDom(result, this);
   }

   @Override
   public XmlEditElementNS getChildEditElementNS(String name) {
      Element result = getChildDomElement(name);
      return result == null ? null : new XmlCollectedDom( result,this);
      
   }

   @Override
   public XmlEditElementNS[] getChildEditElements(String name, String nsUrl) {
      List<Element> list = getChildDomElements(name, nsUrl);
      XmlEditElementNS[] result = new XmlEditElementNS[list.size()];
      for (int i=0; i<result.length; ++i) {
         result[i] = new XmlCollectedDom( list.get(i),this);
      }
      return result;
   }
   

   @Override
   public XmlEditElementNS[] getChildEditElementsNS() {
      XmlEditElementNS[] result = new XmlEditElementNS[childList.size()];
      for (int i=0; i<result.length; ++i) {
         result[i] = new XmlCollectedDom( childList.get(i),this);
      }
      return result;
   }
   @Override
   public XmlEditElementNS[] getChildEditElementsNS(String name) {
      List<Element> elements = getChildDomElements(name);
      XmlEditElementNS[] result = new XmlEditElementNS[elements.size()];
      for (int i=0; i<result.length; ++i) {
         result[i] = new XmlCollectedDom( elements.get(i),this);
      }
      return result;
   }
   
   @Override
   public XmlEditElement addChild(String name) throws XmlException {
      // Unlike addChildNS, this builds the new document with a factory that is not namespace
      // aware.
      return addChild(name, null, null, false);
   }
   
   @Override
   public XmlEditElement getChildEditElement(String name) {
      return getChildEditElementNS( name);
   }
   
   @Override
   public XmlEditElement[] getChildEditElements() {
      return getChildEditElementsNS();
   }
   
   @Override
   public XmlEditElement[] getChildEditElements(String name) {
      return getChildEditElementsNS(name);
   }
   
   @Override
   public void removeChild(XmlElement child) throws XmlException {
      // Only wrappers that expose an Element data node can be removed, and only if that element is
      // a direct member of the group; nested elements or anything else raise an XmlException.
      // Removal drops the element from the group without touching its DOM document.
      Object ref =  child instanceof XmlReference ? ((XmlReference)child).getDataNode() : null;
      Element ele = ref instanceof Element ? (Element) ref : null;
      if (ele != null && childSet.contains(ref)) {
         childList.remove(ele);
         childSet.remove(ele);
      } else {
         throw XmlException.newException( "Tried to remove a child that does not belong to this element");
      }   
   }
   
   @Override
   public XmlElement getChildElement(String name) {
      return getChildEditElementNS( name);
   }
   
   @Override
   public XmlElement[] getChildElements() {
      return getChildEditElementsNS();
   }
   @Override
   public XmlElement[] getChildElements(String name) {
      return getChildEditElementsNS(name);
   }
      
   @Override
   public XmlElementNS getChildElement(String name,String nsUrl) {
      return getChildEditElement( name, nsUrl);
   }
   
   @Override
   public XmlElementNS getChildElementNS(String name) {
      return getChildEditElementNS( name);
   }

   @Override
   public XmlElementNS[] getChildElements(String name, String nsUrl) {
     return getChildEditElements(name, nsUrl);
   }
   @Override
   public XmlElementNS[] getChildElementsNS() {
      return getChildEditElementsNS();
   }
   @Override
   public XmlElementNS[] getChildElementsNS(String name) {
      return getChildEditElementsNS(name);
   }
   
   /**
    * Used by XmlCollectedDom to decide whether an element is a top-level member and so has this
    * collection as its parent.
    */
   boolean hasChild(Element ele) {
      return childSet.contains(ele);
   }
}
