/*
 * Extends the power domain constraints with setters for both flags and both voltage bounds.
 */
package com.raltetor.PlatformExpressImpl.powerdomain;

public interface PxDesignPDConstraints extends PxPDConstraints
{
    public void setScalable(boolean scalable);
    public void setSwitchable(boolean switchable);
    public void setMinVoltage(float minVoltage);
    public void setMaxVoltage(float maxVoltage);
}
