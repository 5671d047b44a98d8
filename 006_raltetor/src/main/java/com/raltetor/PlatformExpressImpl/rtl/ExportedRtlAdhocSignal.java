/*
 * Holds a port's name, direction, bit vector, driver and owning component as fixed values given at
 * construction, and reports methodology "rtl". It builds on the parent's no-argument constructor,
 * so the parent's XML and driver stay null. The getters here for vector, direction and driver
 * replace the parent's XML-reading ones, and the inherited width and bound methods work from this
 * vector.
 */
package com.raltetor.PlatformExpressImpl.rtl;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;

public class ExportedRtlAdhocSignal extends RTLPortImpl
{
  private final String name;
  private final RTLDirection direction;
  private final PxVector vector;
  private final PxDriver driver;
  private final PxComponent owner;
  public ExportedRtlAdhocSignal(String name, RTLDirection direction,
                                PxVector vector, PxDriver driver, PxComponent owner)
  {
    this.name = name;
    this.direction = direction;
    this.vector = vector;
    this.driver = driver;
    this.owner = owner;
  }

  public PxVector getVector()
  {
    return vector;
  }
  public RTLDirection getDirection()
  {
    return direction;
  }

  public PxDriver getDriver()
  {
    return driver;
  }

  public String getName()
  {
    return name;
  }
  public String getMethodology() {return "rtl"; }
  
  public PxComponent getOwner()
  {
  	return this.owner;
  }
}
