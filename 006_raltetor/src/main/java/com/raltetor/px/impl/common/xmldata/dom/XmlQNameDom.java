/*
 * Derives qualified names from DOM nodes, taking the local name from XmlUtility.getLocalName given
 * both the DOM local name and the node name, plus the node's namespace URI and prefix.
 */
package com.raltetor.px.impl.common.xmldata.dom;

import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlUtility;
import com.raltetor.px.internal.common.xmldata.XmlQNameBase;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

class XmlQNameDom extends XmlQNameBase {

  XmlQNameDom(Node node) {
    super(XmlUtility.getLocalName(node.getLocalName(), node.getNodeName()), node.getNamespaceURI(),
        node.getPrefix());
  }

  static XmlQName[] getAttributeNames(Element element) {
    NamedNodeMap map = element.getAttributes();
    int len = map.getLength();
    ArrayList<XmlQName> result = new ArrayList<XmlQName>(len);
    for (int i = 0; i < len; i++) {
      Node node = map.item(i);
      // Namespace declarations lie in the XMLNS namespace and are skipped; for example, three
      // attributes including one declaration yield two names.
      if (!"http://www.w3.org/2000/xmlns/".equals(node.getNamespaceURI())) {
        result.add(new XmlQNameDom(node));
      }
    }
    return result.toArray(new XmlQName[result.size()]);
  }
}
