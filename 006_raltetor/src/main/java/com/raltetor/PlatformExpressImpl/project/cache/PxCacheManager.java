/*
 * Builds a project's caches and fills them by parsing each design file with one SAXReader. The
 * order of construction matters. The refactor listener is added to the project, then each cache's
 * XML handlers are attached to the reader and its project listeners to the project, and only then
 * are the design files read. While a file is read, currentDesignIdentifier names that design so
 * handlers can attribute what they find. A REFACTOR event clears every cache and rereads all
 * designs.
 */
package com.raltetor.PlatformExpressImpl.project.cache;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.project.PxDesignDirectoryImpl;
import com.raltetor.PlatformExpressImpl.project.PxProjectChangeListener;
import com.raltetor.PlatformExpressImpl.project.PxProjectEvent;

import java.io.File;
import java.util.ArrayList;

import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * The CacheManager creates the caches of a project and fills them
 * from the design files.
 * 
 */
final class PxCacheManager
{
    private final ArrayList cacheList = new ArrayList();
    /**
     * Non-validating reader; handlers registered on it by path stay attached and fire on every
     * later read.
     */
    private SAXReader saxReader = new SAXReader(false);
    private VLNVT currentDesignIdentifier;
    
    PxCacheManager(PxProject project)
    {
        // want to register the refactor listener first!
        ((PxProjectImpl)project).addChangeListener(new ProjectRefactorListener());
        initCacheList(project);
        initCache(project);
    }
    
    Cache[] getCaches()
    {
        return (Cache[])cacheList.toArray(new Cache[cacheList.size()]);
    }
    
    private void initCacheList(PxProject project)
    {
        // Handlers and listeners are gathered from whatever caches are in cacheList, so any new
        // cache must be added here before the two calls below.
        cacheList.add(new DesignInstancesCache(this));
        addXMLHandlers();
        addProjectListeners(project);
    }

    private void addProjectListeners(PxProject project)
    {
        Cache[] caches = getCaches();
        for(int i = 0; i < caches.length; i++)
        {
            Cache cache = caches[i];
            PxProjectChangeListener[] projectListeners = cache.getProjectListeners();
            for(int l = 0; l < projectListeners.length; l++)
            {
                PxProjectChangeListener projectListener = projectListeners[l];
                ((PxProjectImpl)project).addChangeListener(projectListener);
            }
        }
    }
    
    private void addXMLHandlers()
    {
        Cache[] caches = getCaches();
        for(int i = 0; i < caches.length; i++)
        {
            Cache cache = caches[i];
            PxElementHandler[] handlers = cache.getHandlers();
            for(int h = 0; h< handlers.length; h++)
            {
                PxElementHandler handler = handlers[h];
                saxReader.addHandler(handler.getXPath(),handler);
            }
        }
    }
    
    // load the caches from the design files of the project
    private void initCache(PxProject project)
    {
        VLNVT[] designIdentifiers = project.getDesignIds();
        for(int i = 0; i < designIdentifiers.length; i++)
        {
            // Set before the read so handlers calling getCurrentDesignIdentifier attribute their
            // entries to this design.
            currentDesignIdentifier = designIdentifiers[i];
            String designPath = getDesignPath(currentDesignIdentifier,project);
            File designFile = new File(designPath);
            // Unreadable or missing files are skipped without a message; parse failures are logged
            // and the loop goes on with the next design.
            if(designFile.canRead())
            {
                try {
                    saxReader.read(designFile);
                }
                catch(DocumentException e)
                {
                    PxLog.warn(this,"Design Caches: Problem parsing design '" + designFile.getName() + 
                        "' : " + e.getMessage());
                }
            }
        }
        // Cleared after the loop, so outside a read getCurrentDesignIdentifier returns null.
        currentDesignIdentifier = null;
    }
    
    private static String getDesignPath(VLNVT designIdentifier, PxProject project)
    {
        String path = ((PxProjectImpl)project).getProjectDirectory().getDesignDirectory(designIdentifier);
        return PxDesignDirectoryImpl.getDesignFilePath(path);
    }
    
    VLNVT getCurrentDesignIdentifier()
    {
        return currentDesignIdentifier;
    }

    private void refreshCaches(PxProject project)
    {
        Cache[] caches = getCaches();
        for(int i = 0; i < caches.length; i++)
        {
            Cache cache = caches[i];
            cache.clear();
        }
        // Because every cache is emptied first, the rebuild reflects only the designs the project
        // lists now.
        initCache(project);
    }
    
    private class ProjectRefactorListener 
        implements PxProjectChangeListener
    {        
        public void projectChanged(PxProjectEvent[] events)
        {
            for(int i = 0; i < events.length; ++i)
            {
                PxProjectEvent event = events[i];
                if(event.getChangeType() == PxProjectEvent.REFACTOR)
                {
                    // Rebuilds from the project carried by the event; the manager keeps no project
                    // field of its own.
                    refreshCaches(event.getChangedProject());
                }
            }
        }
    }
}
