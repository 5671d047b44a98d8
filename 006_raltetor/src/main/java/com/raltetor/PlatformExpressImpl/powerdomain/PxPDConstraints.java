/*
 * Read-only view of a domain's switchable flag, scalability and voltage bounds.
 */
package com.raltetor.PlatformExpressImpl.powerdomain;

public interface PxPDConstraints {
    boolean isScalable();

    boolean isSwitchable();

    float getMinVoltage();

    float getMaxVoltage();
}
