/*
 * Design-wide settings exposed only through the configurable interface.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;

public interface PxDesignSettings extends PxConfigurable
{
}
