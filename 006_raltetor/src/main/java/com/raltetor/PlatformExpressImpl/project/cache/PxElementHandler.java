package com.raltetor.PlatformExpressImpl.project.cache;

import org.dom4j.ElementHandler;

/**
 * The Interface that defines the xpath the handler is listening for
 * 
 */
interface PxElementHandler extends ElementHandler
{
    /**
     * Get the xpath that this handler is listening for when fired.
     * @return the xpath
     */
    public String getXPath();
}
