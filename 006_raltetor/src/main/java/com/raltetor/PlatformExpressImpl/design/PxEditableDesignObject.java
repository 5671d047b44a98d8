package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.px.design.ComponentDocument;

/**
 * Implemented by those  objects that can be edited directly.
 */
public interface PxEditableDesignObject 
{
  /**
   * The key under which a WeakReference to the design object is stored as document user data.
   * PxDesignUtil looks it up by this name.
   */
  static public final String USER_DATA_NAME = "designObject";
  
  /**
   * Gets the logical identifier for an object within a design
   *
   * @return PxDesignObjectIdentifier
   */
  public PxDesignObjectIdentifier getDesignIdentifier();

  /**
   * 
   * @return Parent for this. null if at top level
   */
  public PxComponentII getParentImpl();
  
  /**
   * 
   * @return The design root for this.
   */
  public PxDesignImpl getDesignImpl();
  
  /**
   * 
   * @return The underlying component document.
   */
  public ComponentDocument getOldImplDoc();
}
