/*
 * Static registry that maps each project to its PxCacheManager and answers design-reference
 * queries from it. The WeakHashMap lets an entry go once its project key is no longer strongly
 * reachable elsewhere.
 */
package com.raltetor.PlatformExpressImpl.project.cache;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.project.PxInstanceIdentifierImpl;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The Utilities used by the PxCacheManager.
 * 
 */
public final class PxCacheUtilities
{
    private static final Map projectsMap = new WeakHashMap();
    
    private PxCacheUtilities()
    {
        
    }
    
    public static void registerProject(PxProject project)
    {
        // Registering builds a new manager, which at once parses all of the project's designs;
        // registering the same project again replaces the old manager.
        projectsMap.put(project, new PxCacheManager(project));
    }

    public static void removeProject(PxProject project)
    {
        projectsMap.remove(project);
    }
    
    private static PxCacheManager getCacheManager(PxProject project)
    {
        return (PxCacheManager)projectsMap.get(project);
    }
    
    public static PxInstanceIdentifierImpl[] getDesignReferences(
        PxProject project, VLNVT rootDesignId)
    {
        PxCacheManager pxCacheManager = 
            getCacheManager(project);
        // Expects registerProject to have run for this project. Returns the answer of the first
        // DesignInstancesCache found, or an empty array when there is no such cache.
        Cache[] caches = pxCacheManager.getCaches();
        for(int i = 0; i < caches.length; i++)
        {
            Cache cache = caches[i];
            if(cache instanceof DesignInstancesCache)
            {
                DesignInstancesCache instancesCache = (DesignInstancesCache)cache;
                return instancesCache.getDesignReferences(rootDesignId);
            }
        }
        return new PxInstanceIdentifierImpl[0];
    }

}
