package com.raltetor.PlatformExpress.design;

/**
 * This interface is used to identify and configure those IP cores that can be used as platforms.
 */
public interface PxPlatformCore extends PxComponent
{
        
}
