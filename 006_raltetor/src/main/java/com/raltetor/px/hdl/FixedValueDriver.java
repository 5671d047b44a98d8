/*
 * Drives a signal with one constant value and an exported flag, and moves both between the driver
 * and an XML driver property. Construction from XML builds the single FIXED state first, then
 * reads defaultValue/value and export from the property. appendProperty writes in the reverse
 * direction, and the static helpers read or update an existing property tree directly. getValue
 * and setValue both work on state 0, so they rely on the one state the FIXED constructor creates.
 */
package com.raltetor.px.hdl;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.PxProperty;

import org.w3c.dom.Element;

public class FixedValueDriver extends Driver {
  public static String FIXED_VALUE_TAG = "fixedValue";
  private static String EXPORT_ATTR = "export";
  /**
   * Starts as true for drivers built by name. Reading a property sets it from the export child,
   * and to false when that child is absent.
   */
  private boolean exported = true;

  FixedValueDriver(String name , PxDesign design) {
    super(name, FIXED, design);
  }

  /**
   * Takes the driver name from the element's name attribute in the IP namespace.
   */
  FixedValueDriver(XmlElementNS fixedValueElement , PxDesign design) {
    this(fixedValueElement , fixedValueElement.getAttribute("name" , "http://www.raltetor.com/platform_ex/Namespace/IP") , design);
  }

  /**
   * this(name, design) must run first so that state 0 exists before setDriverFromProperty stores
   * the value.
   */
  FixedValueDriver(XmlElementNS fixedValueProperty, String name ,PxDesign design) {
    this(name , design);
    setDriverFromProperty(fixedValueProperty, name);
  }

  /**
   * name is used only in log messages. Without a defaultValue child this logs an error and returns
   * before export is read, leaving exported unchanged.
   */
  private void setDriverFromProperty(XmlElementNS fixedValueElement, String name) {
    XmlElementNS def = fixedValueElement.getChildElement("defaultValue", "http://www.raltetor.com/platform_ex/Namespace/IP");
    if (def == null) {
      PxLog.error(this , "No <defaultValue> for " + name);
      return;
    }
    // Looks for value in the IP namespace first, then falls back to getChildElementNS. A missing
    // or empty value only produces a warning and keeps the state's previous value.
    XmlElementNS value = def.getChildElement("value", "http://www.raltetor.com/platform_ex/Namespace/IP");
    if (value == null) {
    	value = def.getChildElementNS("value");
    }
    if (value == null || !StringUtility.isValidString(value.getValue())) {
      PxLog.warn(this , "No <value> for " + name);
    }
    if (value != null && StringUtility.isValidString(value.getValue())) {
      setValue(value.getValue());
    }

    XmlElementNS export = fixedValueElement.getChildElement(EXPORT_ATTR, "http://www.raltetor.com/platform_ex/Namespace/IP");
    boolean exp;
    // Only the text true, in any case, counts as exported. No export child means not exported.
    if (export == null) {
      exp = false;
    } else {
      String exported = export.getValue();
      exp = exported.equalsIgnoreCase("true");
    }
    this.setExported(exp);
  }

  public String getValue() {
    SignalState states[] = getStates();
    return states[0].getValue();
  }

  public void setValue(String value) {
    SignalState states[] = getStates();
    states[0].setValue(value);
  }

  /**
   * Copies the driver's value and export flag into an existing property. It does nothing when the
   * driver, the property or its defaultValue child is null. An empty value is not written, and a
   * missing value child is logged.
   */
  public static void setPropertyFromDriver(PxProperty fixedProp , FixedValueDriver driver) {
    if (driver == null) {
      return;
    }
    if (fixedProp == null) {
      return;
    }
    PxProperty def = fixedProp.getChildProperty("defaultValue");
    if (def == null) {
      return;
    }
    String value = driver.getValue();
    if (StringUtility.isValidString(value)) {
      PxProperty valueProp = def.getChildProperty("value");
      if (valueProp == null) {
        PxLog.error(null, "Missing <value> for driver : " + driver.getName());
      } else
        valueProp.setValue(value);
    }
    String exp = (driver.isExported() ? "true" : "false");
    PxProperty export = fixedProp.getChildProperty(EXPORT_ATTR);

    // An export child is created only when absent, and its value is set only when the new element
    // is directly configurable. An existing export child is left unchanged, and exceptions while
    // creating one are ignored.
    if(export == null){
      try {
        export = new PxProperty(EXPORT_ATTR,fixedProp);
        if(export != null && ComponentDocument.isDirectlyConfigurable(export.getElement())){
          export.setValue(exp);
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * Reuses or adds a driver child under the parent's recognized prefix and fills it with type,
   * name, export, isNew and owner. It then adds a defaultValue holding the value when that value
   * is non-empty. export and defaultValue are added as new children on each call.
   */
  @Override
  public PxElement appendProperty(PxElement parent , String ownerId) {
    String ns = PxSpiritUtils.getRecognizedPrefix(parent);
    PxElement p = parent.getElement(ns+DRIVER_TAG);
    if (p == null)
      p = parent.addChild(ns+DRIVER_TAG);
    p.setAttribute(ns+"type", FIXED_VALUE_TAG);
    p.setAttribute(ns+"name", getDriverName());
    String exp = (exported ? "true" : "false");	    
    PxElement exportP = p.addChild(ns+EXPORT_ATTR);
    exportP.setValue(exp);
    p.setAttribute(ns+"isNew", "true");
    p.setAttribute(ns+"owner", ownerId);

    getStates(); 	
    PxElement def = p.addChild(ns+"defaultValue");
    String value = getValue();

    if (StringUtility.isValidString(value)) {
      PxElement val = def.addChild(ns+"value");
      val.setValue(value);
    }
    return p;
  }

  /**
   * Same layout as the PxElement version, built with the parent's namespace URL and prefix. This
   * version returns nothing.
   */
  @Override
  public void appendProperty(XmlEditElementNS parent, String ownerId) {
    XmlEditElementNS driver = parent.getChildEditElement(Driver.DRIVER_TAG, parent.getNamespaceURL());
    if (driver == null)
      driver = parent.addChild(Driver.DRIVER_TAG, parent.getNamespaceURL(), parent.getPrefix());
    driver.setAttribute("type", parent.getNamespaceURL(), parent.getPrefix(), FIXED_VALUE_TAG);
    driver.setAttribute("name", parent.getNamespaceURL(), parent.getPrefix(), getDriverName());
    String exp = (exported ? "true" : "false");	    
    XmlEditElementNS exportP = driver.addChild(EXPORT_ATTR, parent.getNamespaceURL(), parent.getPrefix());
    exportP.setValue(exp);
    driver.setAttribute("isNew", parent.getNamespaceURL(), parent.getPrefix(), "true");
    driver.setAttribute("owner", parent.getNamespaceURL(), parent.getPrefix(), ownerId);

    getStates();
    XmlEditElementNS def = driver.addChild("defaultValue", parent.getNamespaceURL(), parent.getPrefix());
    String value = getValue();

    if (StringUtility.isValidString(value)) {
      XmlEditElementNS val = def.addChild("value", parent.getNamespaceURL(), parent.getPrefix());
      val.setValue(value);
    }
  }

  /**
   * Fixed drivers report defaultValue as their property name instead of the base driver tag.
   */
  @Override
  public String getPropertyName() {
    return "defaultValue"; 
  }

  public boolean isExported() {
    return exported;
  }

  public void setExported(boolean exported) {
    this.exported = exported;
  }

  /**
   * Reads fixed/defaultValue/value, asserting that each level exists.
   */
  static public String getPropertyValue(PxProperty fixed) {
    Assert.pxAssert(fixed);
    PxProperty def = fixed.getChildProperty("defaultValue");
    Assert.pxAssert(def);
    PxProperty val = def.getChildProperty("value");
    Assert.pxAssert(val);
    return val.getValue();
  }

  static public String getPropertyValue(XmlElementNS fixed) {
    Assert.pxAssert(fixed);
    XmlElementNS def = fixed.getChildElement("defaultValue", "http://www.raltetor.com/platform_ex/Namespace/IP");
    Assert.pxAssert(def);
    XmlElementNS val = def.getChildElement("value", "http://www.raltetor.com/platform_ex/Namespace/IP");
    Assert.pxAssert(val);
    return val.getValue();
  }

  /**
   * An absent export child means false; otherwise PxProperty.getBooleanValue decides.
   */
  static public boolean isPropertyExported(PxProperty fixed) {
    Assert.pxAssert(fixed);
    PxProperty exp = fixed.getChildProperty(EXPORT_ATTR);
    if (exp == null) {
      return false;
    }
    String export = exp.getValue();
    return PxProperty.getBooleanValue(export);
  }

  static public boolean isPropertyExported(XmlElementNS fixed) {
    Assert.pxAssert(fixed);
    XmlElementNS exp = fixed.getChildElement(EXPORT_ATTR, "http://www.raltetor.com/platform_ex/Namespace/IP");
    if (exp == null) {
      return false;
    }
    String export = exp.getValue();
    return PxProperty.getBooleanValue(export);
  }

  /**
   * Sets an existing value child after asserting that the whole path is present. Like
   * setPropertyExport, it creates no missing children.
   */
  static public void setPropertyValue(PxProperty fixed, String value) {
    Assert.pxAssert(fixed);
    Assert.pxAssert(value);
    PxProperty def = fixed.getChildProperty("defaultValue");
    Assert.pxAssert(def);
    PxProperty val = def.getChildProperty("value");
    Assert.pxAssert(val);
    val.setValue(value);
  }

  /**
   * Does nothing when there is no export child.
   */
  static public void setPropertyExport(PxProperty fixed, boolean exported) {
    Assert.pxAssert(fixed);
    PxProperty exp = fixed.getChildProperty(EXPORT_ATTR);
    if (exp == null) {
      return;
    }
    String export = (exported ? "true" : "false");	    
    exp.setValue(export);
  }

  @Override
  public void setProperty(PxElement values) {
    setPropertyFromDriver(new PxProperty((Element)values.getDataNode()),this);
  }

  /**
   * Only the first value is written; the durations are ignored for a fixed driver.
   */
  @Override
  public void setProperty(PxElement values , String[] v , String[] d) {
    setPropertyValue(new PxProperty((Element)values.getDataNode()),v[0]);
  }

  /**
   * Re-reads the value and export flag from the element. getName, which may be design-qualified,
   * appears only in log messages.
   */
  @Override
  public void setDriver(PxElement element) {
    setDriverFromProperty(XmlFactory.newDomReferenceNS((Element)element.getDataNode()), getName());
  }

  @Override
  public void setDriver(double offset , double duration , String value , double postoffset) {
    // Only the value applies to a fixed driver.
    setValue(value);
  }
}
