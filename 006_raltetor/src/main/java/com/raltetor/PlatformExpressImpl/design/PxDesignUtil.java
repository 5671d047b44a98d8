package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpressImpl.xml.XMLUtil;

import java.lang.ref.WeakReference;

public class PxDesignUtil {
  /**
   * Gets the design object stored as document user data for an XML data
   * element. Returns null if there is none.
   * 
   * @param dataNode data xml
   * @return PxEditableDesignObject
   */
  public static PxEditableDesignObject getDesignObject(Object dataNode) {
    // The object is held through a WeakReference, so this returns null both when nothing is stored
    // and when the object has been collected.
    WeakReference ref = (WeakReference)XMLUtil.getDocumentUserData(
            PxEditableDesignObject.USER_DATA_NAME, dataNode);
    return ref == null ? null : (PxEditableDesignObject) ref.get();
  }  
}
