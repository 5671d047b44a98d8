/*
 * Lets a caller get an instance's name, root property and logical ports.
 */
package com.raltetor.px.hdl;

import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.px.design.PxProperty;

public interface ContainsRequiredDrivers {
    String getInstanceName();
    PxProperty getRoot();
    PxLogicalPort[] getLogicalPins();
}
