/*
 * Lazily creates a persistent data node on first request through an overridable factory method,
 * and returns it only while it wraps an underlying data node.
 */
package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpressImpl.xml.PxDataNodeImpl;

public abstract class PxDesignObjectXml {

  private PxDataNode persistentData;
  
  /*
   * Create the persistent data node instance.
   */
  protected PxDataNode createPersistentDataNode() {
    return new PxDataNodeImpl();
  }
  
  public PxDataNode getPersistentData() {
    if (persistentData == null) {
      persistentData = createPersistentDataNode();
    }
    
    // The node stays cached even when null is returned, so later calls recheck the same instance.
    return (persistentData.getDataNode() == null) ? null : persistentData;
  }

}
