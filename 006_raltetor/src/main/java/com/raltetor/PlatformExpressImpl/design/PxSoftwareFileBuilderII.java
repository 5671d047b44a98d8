/*
 * Adds to a file builder setters for the build command and flags, and a query for whether the
 * flags replace other flags.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxFileBuilder;

public interface PxSoftwareFileBuilderII extends PxFileBuilder
{
    public void setBuildCommand(String command) throws PxDesignException;
    public void setBuildFlags(String flags) throws PxDesignException;
    public boolean replaceFlags();
}
