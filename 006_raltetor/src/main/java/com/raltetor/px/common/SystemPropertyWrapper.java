package com.raltetor.px.common;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.utility.StringUtility;

import java.util.Enumeration;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds a set of properties that can be read from and written to
 * XML property elements.
 */
public class SystemPropertyWrapper
{
  private Properties properties = null;
  private String xmlTag = null;

  public SystemPropertyWrapper(String xmlTag)
  {
    this.xmlTag = xmlTag;
    this.properties = new Properties();
  }

  public SystemPropertyWrapper(String xmlTag,NodeList props)
  {
    this(xmlTag);
    add(props);
  }

  /**
   * Adds the properties found in props to this wrapper's properties.
   * A null props is ignored.
   */
  private void add(NodeList props)
  {
    if( props == null ) return;
    for ( int i=0; i <props.getLength(); i++ )
        {
        // Go through the property nodes, looking for the name and value elements
        Element elem = (Element)props.item(i);
        // The element's own prefix is reused for the name and value children. With no prefix, the
        // string becomes "null:".
        String ns = elem.getPrefix()+ ":";
        // The name is taken from the name attribute first, then from a name child element. The
        // value is taken from the element's text first, then from a value child.
        String name = XMLDocument.getXPathResult(elem,"@" + ns + "name");
        if(!StringUtility.isValidNonWhiteString(name))
        {
          name = XMLDocument.getXPathResult(elem,ns+"name");
        }
        String value = XMLDocument.getValue(elem);
        if (!StringUtility.isValidNonWhiteString(value))
        {
          value = XMLDocument.getXPathResult(elem,ns+"value");
        }
        // A missing name is logged and the property is skipped, since Properties
        // rejects null keys.
        if( name == null || value == null )
        {
          String message = "null values not allowed for property name="+
                name+" value="+value;
          PxLog.error(this,message);
          if( name == null ) continue;
        }
        // Add the property to the internal properties object
        setProperty(name,value);
      }
  }

  /**
   * Returns the set of properties as a NodeList
   */
  public NodeList getNodes()
  {
      // Each property becomes one xmlTag element, with the name as an attribute and the value as
      // text, under a throwaway parent. Enumeration order is not fixed.
      XMLDocument tempDoc = new XMLDocument();
      Element parent = tempDoc.addChildElement("parent",null);
      Enumeration keys = this.properties.keys();
      while (keys.hasMoreElements())
      {
        String name = (String)keys.nextElement();
        String value = getProperty(name);
        Element current = tempDoc.addChildElement(xmlTag,parent);
        current.setAttributeNS(null,"name",name);
        tempDoc.setValue(current,value);
      }
      return parent.getChildNodes();
  }

  /**
   * Sets the property with the given name and value in this wrapper's
   * properties. If the property already exists, it is overwritten.
   * A null value is stored as an empty string.
   * @param key name of the property
   * @param value value of the property
   */
  public void setProperty(String key,String value)
  {
    if(value == null  ) value = "";
    this.properties.setProperty(key,value);
  }

  /**
   * Returns the value of the property with the given name, or null if
   * it does not exist.
   */
  public String getProperty(String key)
  {
    return this.properties.getProperty(key);
  }

  /**
   * Returns the java properties object associated with this wrapper
   */
  public Properties getProperties()
  {
      return this.properties;
  }

}
