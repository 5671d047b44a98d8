package com.raltetor.px.design;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpressImpl.designData.xml.rtl.RTLPortXml;
import com.raltetor.PlatformExpressImpl.rtl.RTLPortImpl;

import java.util.Collection;

/**
 * Output port created for a driver rather than read from RTL, so it has no pin data and offset 0.
 */
public class GeneratedDriver extends RTLPortImpl implements GeneratedDriverIfc{
      private String d_name;
      private int d_width;
      private PxDriver d_driver = null;
      private boolean d_export;
      private Collection<PxLogicalPort> mappedLogicalPins;

      public GeneratedDriver(String name, int width, PxComponent owner, Collection<PxLogicalPort> mappedLogicalPins){
        super(owner, null);
        d_name = name;
        d_width = width;
        d_export = true;
        this.mappedLogicalPins = mappedLogicalPins;
      }

      public String getName(){
        return d_name;
      }

      /**
       * The owner's HDL name and the port name joined by an underscore, for example owner cpu0 and
       * port irq give cpu0_irq.
       */
      public String getSignalName(){
        return getOwner().getValidHdlName() + "_" + getName();
      }

      public RTLDirection getDirection(){
        return RTLDirection.OUT;
      }

      public int getWidth(){
        return d_width;
      }

      public int getLeftBound(){
        // The range is width-1 down to 0, for example 8 gives 7..0; width 0 or less gives 0..0.
        if (getWidth() > 0){
          return getWidth()-1;
        }
        return 0;
      }

      public int getRightBound(){
        return 0;
      }

      /**
       * @return true, as this port is a generated driver
       */
      public boolean isGeneratedDriver(){
        return true;
      }

      /**
       * Sets the driver associated with this port.
       */
      public void setDriver(PxDriver driver){
        this.d_driver = driver;
      }

      /**
       * Returns the driver associated with this port.
       * If no driver was associated, the return value will be null.
       *
       * @return the driver associated with this port.
       */
      public PxDriver getDriver() {
        return d_driver;
      }

      /**
       * A generated driver has no default value; returns an empty string.
       */
      @Override
       public String getDefaultValue()
        {
                return "";
        }
      /**
       * @return the logical pins mapped to this driver, as given at construction.
       */
        public Collection<PxLogicalPort> getMappedLogicalPins() {
          return mappedLogicalPins;
        }

        public RTLPortXml getPinData() {
            return null;  
        }

        public int getOffset() {
            return 0;  
        }

        /**
         * Equality also needs super.equals, while hashCode uses only the signal name, so equal
         * objects hash alike.
         */
        @Override
      public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeneratedDriver)) return false;
        if (!super.equals(o)) return false;

        final GeneratedDriver generatedDriver = (GeneratedDriver) o;

        if (!getSignalName().equals(generatedDriver.getSignalName())) return false;

        return true;
      }

      @Override
      public int hashCode() {
        int result = getSignalName().hashCode();
        return result;
      }
    }
