/*
 * Configures a reset signal with the clock panel's components, but with the period turned off.
 * fillPanel decodes the first property into three value and duration strings through
 * SingleShotDriver and hands them to initPanel. savePanel gathers three values and durations from
 * the panel and encodes them back into that same property.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.hdl.SingleShotDriver;

/**
 * Clock panel variant used for reset signals; the period is disabled.
 */
public class ResetPanel extends ClockPanel {
      
      public ResetPanel() {
      }

      
      protected void initializeComponents() throws PxConfiguratorException {   
            PxLog.debug(this, "Initialize Reset Panel");
            super.initializeComponents();
            disablePeriod(3);
      }
      
      
      public void savePanel() {
            if(isReadOnly())
		return;
            String[] v = new String[3];
            String[] d = new String[3];
            PxProperty[] p = getProperties();
            for(int i = 0; i < 3; i++) {
                  v[i] = getValue(i);
                  // the last entry is stored without a duration
                  if (i == 2)
                        d[i] = "-1";
                  else
                        d[i] = getDurationInDefaultTimeUnit(i);
            }
            SingleShotDriver.setPropertyFromValues(p[0], v, d);
            // The isNew marker is removed only after the values are written, so a repeated save
            // finds nothing to remove.
            if (p[0].hasAttribute("isNew"))
                  p[0].removeAttribute("isNew");
      }   
      
      
      public void fillPanel() {
            String[] v = new String[3];
            String[] d = new String[3];
            PxProperty[] p = getProperties();
            try {           
                  // A malformed number is only logged, and initPanel still runs with the arrays as
                  // they stand after the failure.
                  SingleShotDriver.getValuesFromProperty(p[0], v, d);
            } catch (NumberFormatException nfe) {
                  PxLog.error(this, "Invalid Numeric Format in Reset values" + nfe.getMessage());
            }
            initPanel(v, d, 2);
      }   
}
