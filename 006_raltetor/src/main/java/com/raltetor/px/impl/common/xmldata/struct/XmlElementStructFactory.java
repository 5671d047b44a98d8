/*
 * Builds XmlElementStruct trees. A null parent yields a detached root and any other parent gets a
 * new child. Every attribute is then set with its namespace URI and prefix, and setText stores
 * text as the element value.
 */
package com.raltetor.px.impl.common.xmldata.struct;

import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.px.internal.common.xmldata.AttributeData;
import com.raltetor.px.internal.common.xmldata.XmlElementFactory;

public class XmlElementStructFactory implements XmlElementFactory {
  @Override
  public XmlElement newElement(XmlElement parent, String uri, String localName, String prefix,
                               AttributeData[] attributes) throws XmlException {
    XmlElementStruct result = null;
    if (parent == null) {
      result = new XmlElementStruct(localName, uri, prefix);
    } else {
      // The parent must be an XmlElementStruct, or the cast throws ClassCastException; there is no
      // namespace-unaware mode here.
      result = (XmlElementStruct) ((XmlElementStruct)parent).addChild(localName, uri, prefix);
    }
    // An empty attribute array leaves the element with no attributes.
    for (AttributeData attr : attributes) {
      result.setAttribute(attr.getLocalName(), attr.getNsUri(), attr.getPrefix(), attr.getValue());
    }
    return result;
  }

  @Override
  public void setText(XmlElement element, String text) throws XmlException {
    ((XmlElementStruct)element).setValue(text);
  }
}
