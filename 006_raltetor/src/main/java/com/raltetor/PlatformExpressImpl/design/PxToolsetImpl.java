/*
 * Exposes a toolset by passing every accessor through to the wrapped XML toolset without caching,
 * so each call reflects what the XML holds at that time.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpressImpl.designData.xml.PxToolsetXml;

public class PxToolsetImpl implements PxToolsetII
{
    PxToolsetXml toolset = null;
    public PxToolsetImpl(PxToolsetXml toolset)
    {
        this.toolset = toolset;
    }

    public PxFileBuilder[] getFileBuilders()
    {
        return toolset.getFileBuilders();
    }

    public String getConfiguratorRef()
    {
        return toolset.getConfiguratorRef();
    }

    public String getLinkerCommand()
    {
        return toolset.getLinkerCommand();
    }

    public String getLinkerFlags()
    {
        return toolset.getLinkerFlags();
    }
}
