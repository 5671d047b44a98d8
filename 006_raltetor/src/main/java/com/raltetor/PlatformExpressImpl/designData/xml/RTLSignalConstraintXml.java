/*
 * Reads one signal constraint element (group, direction, width) under a namespace prefix detected
 * from the element itself, and carries the integer role given by its creator. Child names are
 * formed by prepending that prefix to fixed local names. The width lookup is cached on the
 * instance after the first found value.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;

public class RTLSignalConstraintXml {

  private PxElement root;
  /**
   * Role number supplied by the caller; this class only stores and returns it.
   */
  private int role;  
  
  private final String xpWidth = "width";
  private final String xpDirection = "direction";
  private final String ns;
  private String width = null;
  private String nsPrefix;
  private final String xpGroup;
  
  public RTLSignalConstraintXml(PxElement root, int role){
    this.root = root;
    this.role = role;
    // nsPrefix and ns both hold the prefix detected from the same root.
    nsPrefix = PxSpiritUtils.getRecognizedPrefix(root);
    xpGroup = nsPrefix+"group";
    ns = PxSpiritUtils.getRecognizedPrefix(root);
  }

  public int getBusInterfaceRole() {
    return role;
  }
    
  public String getGroup() {
    return getElementValue(xpGroup);
  }

  public Object getDataNode() {
    return root.getDataNode();
  }

  /**
   * Null when no element matches the expression.
   */
  private String getElementValue(String xpathExpr) {
    String ret = null;

    PxElement e = root.getElement(xpathExpr);
    if (e != null)
      ret = e.getValue();

    return ret;
  }

  public RTLSignalConstraintXml getXml() {
    return this;
  }

  /**
   * The direction child is looked up with the namespace prefix; values other than "in" or "out"
   * give null.
   */
  public RTLDirection getDirection(){
    String dir = null;
    RTLDirection value = null;
    PxElement e = root.getChildElement(ns+xpDirection);
    if(e == null)
      return null;
    dir = e.getValue();
    if(dir.equals("in")){
      value = RTLDirection.IN;
    }else if(dir.equals("out")){
      value = RTLDirection.OUT;
    }
    return value;
  }
  
  /**
   * A found width is kept; when the child is absent width stays null, so each later call looks it
   * up again.
   */
  public String getSignalWidth(){
    PxElement e = null;
    if(null == width){
      e = root.getChildElement(ns+xpWidth);
      if(e == null)
        width =  null;
      else width = e.getValue();
    }
    return width;
  }

  public RTLSignalConstraintXml getAbstractXml() {
      return getXml();
  }
}
