/*
 * Pairs an RTL direction with a bit vector and is created only inside this package. The
 * direction-only form uses bounds 0 and 0, which is one bit by the port width formula
 * |left-right|+1.
 */
package com.raltetor.PlatformExpressImpl.rtl;

import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpressImpl.design.PxVectorImpl;

public class RtlConfiguration {
  private PxVector vector;
  private RTLDirection direction;
  RtlConfiguration(RTLDirection direction, int left, int right)
  {
    this.direction = direction;
    vector = new PxVectorImpl(left, right);
  }
  RtlConfiguration(RTLDirection direction)
  {
    this.direction = direction;
    vector = new PxVectorImpl(0L, 0L);
  }
  public RTLDirection getDirection() { return direction; }
  public PxVector getVector() { return vector; }
}
