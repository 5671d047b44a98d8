package com.raltetor.px.design;

import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;

/**
 * Shared view of generated driver ports for code that assigns drivers.
 */
public interface GeneratedDriverIfc{
      public String getName();

      public RTLDirection getDirection();

      /**
       * @return the width of the port in bits.
       */
      public int getWidth();

      /**
       * @return true if this port is a generated driver
       */
       public boolean isGeneratedDriver();

      /**
       * Sets the driver associated with this port.
       */
       public void setDriver(PxDriver driver);

      /**
       * Returns the driver associated with this port.
       * If no driver was associated, the return value will be null.
       *
       * @return the driver associated with this port.
       */
       public PxDriver getDriver();

      /**
       * Returns the default value of this port.
       */
       public String getDefaultValue();
}
