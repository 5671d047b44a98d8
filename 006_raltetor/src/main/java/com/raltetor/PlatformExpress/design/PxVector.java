/*
 * A vector's left and right bounds as ints; either setter may reject a bound by throwing
 * PxConfigurationException.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurationException;

public interface PxVector
{
    public int getLeftBound();

    public void setLeftBound(int a_bound) throws PxConfigurationException;

    public int getRightBound();

    public void setRightBound(int a_bound) throws PxConfigurationException;

}
