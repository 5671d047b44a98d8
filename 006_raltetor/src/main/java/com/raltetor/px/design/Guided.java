package com.raltetor.px.design;

import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.design.Configurable;

/**
 * This will identify that the object on which it is implemented
 * provides an array of PxGuide-s.
 */

public interface Guided  extends Configurable{
  /**
   * May be used for configuration through Configurable.
   */
  public PxGuide[] getGuides();
}
