/*
 * Design part referring to an external port, with nullable Integer left and right bounds.
 */
package com.raltetor.PlatformExpress.design;

public interface PxExternalPortReference extends PxDesignPart
{
    public Integer getLeft();
    public Integer getRight();
    
}
