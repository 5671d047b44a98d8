/*
 * Gives read access to a toolset's file builders, configurator reference and linker command and
 * flags.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxFileBuilder;

public interface PxToolsetII
{
    public PxFileBuilder[] getFileBuilders();
    public String getConfiguratorRef();
    public String getLinkerCommand();
    public String getLinkerFlags();
}
