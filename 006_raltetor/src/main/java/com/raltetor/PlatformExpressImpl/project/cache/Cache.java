package com.raltetor.PlatformExpressImpl.project.cache;

import com.raltetor.PlatformExpressImpl.project.PxProjectChangeListener;

/**
 * PxCache interface
 * 
 */
interface Cache
{
    /**
     * The handlers to install to access information for this cache
     * @return the element handlers
     */
    public PxElementHandler[] getHandlers();
    
    /**
     * The listeners to respond to changes in the project
     * @return the project listeners
     */
    public PxProjectChangeListener[] getProjectListeners();
    
    /**
     * Clear the cache
     */
    public void clear();
}
