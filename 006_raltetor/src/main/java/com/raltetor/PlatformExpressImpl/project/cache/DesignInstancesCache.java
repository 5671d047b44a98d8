/*
 * Keeps a reverse index of design instantiation: for each design, which parent designs instantiate
 * it and under which instance names. It is filled in two ways. While PxCacheManager parses each
 * design file, the element handler records every component instance whose componentRef points to a
 * design, taking the parent from the manager's current design identifier. Later, the change
 * listener hooks onto each added or opened design and updates the index as instances are added or
 * deleted. clear empties the index so the manager can rebuild it.
 */
package com.raltetor.PlatformExpressImpl.project.cache;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpressImpl.design.PxDesignChangeListener;
import com.raltetor.PlatformExpressImpl.design.PxDesignEvent;
import com.raltetor.PlatformExpressImpl.design.PxDesignInstance;
import com.raltetor.PlatformExpressImpl.design.PxEventManager;
import com.raltetor.PlatformExpressImpl.project.PxInstanceIdentifierImpl;
import com.raltetor.PlatformExpressImpl.project.PxProjectChangeListener;
import com.raltetor.PlatformExpressImpl.project.PxProjectEvent;
import com.raltetor.px.common.Assert;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.ElementPath;

/**
 * A cache to hold information about what designs are referenced 
 * as instances in other designs
 * 
 */
final class DesignInstancesCache implements Cache
{
    /**
     * Keyed by the VLNVT of the instantiated design; each value is an ArrayList of
     * PxInstanceIdentifierImpl pairing a parent design with an instance name.
     */
    private final Map designInstancesMap = new HashMap();
    /**
     * One-element arrays filled in the constructor and returned as they are by the getters, so
     * callers receive these same arrays.
     */
    private final PxElementHandler[] elementHandlers = 
        new PxElementHandler[1];
    private final PxProjectChangeListener[] projectListeners = 
        new PxProjectChangeListener[1];
    
    /**
     * Supplies the identifier of the design being parsed when the XML handler fires.
     */
    private PxCacheManager cacheManager;
    
    DesignInstancesCache(PxCacheManager cacheManager)
    {
        this.cacheManager = cacheManager;
        elementHandlers[0] = new DesignInstanceElementHandler();
        projectListeners[0] = new DesignInstanceChangeCacheListener();
    }
    
    /**
     * Return the handlers used to initialize the cache for this project
     * @return the handlers
     */
    public PxElementHandler[] getHandlers()
    {
        return elementHandlers;
    }
    
    public PxProjectChangeListener[] getProjectListeners()
    {
        return projectListeners;
    }

    public void clear()
    {
        designInstancesMap.clear();
    }
    
    /**
     * Get the design references for a given design
     * @param rootDesignId the root design id
     * @return the array of design instances
     */
    public PxInstanceIdentifierImpl[] getDesignReferences(VLNVT rootDesignId)
    {
        // The lookup is by the instantiated design, so the argument is the design whose users are
        // wanted. Example: if design A holds instances u1 and u2 of design B,
        // getDesignReferences(B) returns (A, u1) and (A, u2). A fresh array is built on each call,
        // and an unknown design gives an empty array, never null.
        ArrayList list = (ArrayList)designInstancesMap.get(rootDesignId);
        if(list != null)
        {
            return
                (PxInstanceIdentifierImpl[])list.toArray(
                    new PxInstanceIdentifierImpl[list.size()]);
        }
        return new PxInstanceIdentifierImpl[0];
    }
    
    /*
     * Add an instance to the cache, with the design currently being read
     * as the parent
     * @param childDesignId the child design id
     * @param instanceName the instance name
     */
    private void addInstance(VLNVT childDesignId, String instanceName)
    {
        // Only meaningful during PxCacheManager.initCache, the one place the current design
        // identifier is set to a non-null value.
        addInstance(cacheManager.getCurrentDesignIdentifier(), childDesignId, instanceName);
    }

    /*
     * Add an instance to the cache
     * @param parentDesignId the parent design id
     * @param childDesignId the child design id
     * @param instanceName the instance name
     */
    private void addInstance(
    		VLNVT parentDesignId, VLNVT childDesignId, String instanceName)
    {
    		ArrayList instancesList = (ArrayList)designInstancesMap.get(childDesignId);
    		if(instancesList == null)
    		{
    			instancesList = new ArrayList();			
    			// Creates the list the first time a child design is seen.
    			designInstancesMap.put(childDesignId, instancesList);
    		}
    		PxInstanceIdentifierImpl id = 
    			new PxInstanceIdentifierImpl(parentDesignId, instanceName);
    		// An identifier equal to one already in the list is not added again, so reparsing a
    		// file does not duplicate entries.
    		if(!instancesList.contains(id))
    		{
    			instancesList.add(id);
    		}
    }

    /*
     * Remove an instance from the cache
     * @param parentDesignId the parent design id
     * @param childDesignId the child design id
     * @param instanceName the instance name
     */
    private void removeInstance(
    		VLNVT parentDesignId, VLNVT childDesignId, String instanceName)
    {
    		ArrayList list = (ArrayList)designInstancesMap.get(childDesignId);
	    	// Both asserts expect the child design to be indexed already and the pair to be
	    	// present in its list. A list that becomes empty stays in the map and yields an empty
	    	// array on lookup.
	    	Assert.pxAssert(list);
	    	PxInstanceIdentifierImpl instanceIdentifier = 
	    		new PxInstanceIdentifierImpl(parentDesignId, instanceName);
	    	boolean removed = list.remove(instanceIdentifier);
	    	Assert.pxAssert(removed);
    }

    /*
     * Remove all instances of the given design
     */
    private void removeDesign(VLNVT rootDesignId)
    {
        designInstancesMap.remove(rootDesignId);
    }

    /**
     * The PxElementHandler that will populate this cache from a PlatformExpress Design
     * file.
     */
    private class DesignInstanceElementHandler implements PxElementHandler
    {
        /**
         * dom4j fires this handler for each componentInstance directly under componentInstances of
         * a design root.
         */
        private static final String xpath = "/design/componentInstances/componentInstance" ;
        private final String DESIGN_TYPE = 
            SpiritObjectTypes.DESIGN.toString(); 

		public void onStart(ElementPath elementPath)
		{
		}
		
		/**
		 * Runs once the whole componentInstance element has been read, so its componentRef and
		 * instanceName children are available. Refs without an objectType attribute, or with a
		 * type other than design, are ignored. For a design ref, the vendor, library, name and
		 * version attributes build the child identifier, and the trimmed instanceName text becomes
		 * the instance name.
		 */
		public void onEnd(ElementPath elementPath)
		{
			Element componentRef = elementPath.getCurrent().element("componentRef");
			Attribute objectType = componentRef.attribute("objectType");
			if(objectType != null && DESIGN_TYPE.equals(objectType.getValue()))
			{
				VLNVT designId = VLNVTFactory.getVLNVTIdentifier(
					componentRef.attribute("vendor").getValue(),
					componentRef.attribute("library").getValue(),
					componentRef.attribute("name").getValue(),
				    componentRef.attribute("version").getValue(),
					DESIGN_TYPE);
				String instanceName = 
					elementPath.getCurrent().element("instanceName").getText().trim();
				addInstance(designId, instanceName);
			}
		}

		public String getXPath()
		{
		    return xpath;
		}
    }
    
    private static class DesignInstancesCacheData
    {
        private static final String fileName = "designInstancesCache.xml";
        
        void loadCache(String path)
        {
            File cacheFile = new File(path, fileName);
            if(cacheFile.canRead())
            {
            }
        }
        
        void saveCache(Map designInstancesMap)
        {
            Iterator iterator = designInstancesMap.keySet().iterator();
            while(iterator.hasNext())
            {
                VLNVT rootDesign = (VLNVT) iterator.next();
                ArrayList instances = (ArrayList)designInstancesMap.get(rootDesign);
                
            }
        }

    }
    
    private class DesignInstanceChangeCacheListener 
    	implements PxDesignChangeListener, PxProjectChangeListener
    {
        /**
         * An ADD of a design instance goes to addInstance and a DELETE goes to removeInstance,
         * with the instance's root design as parent and its own identifier as child. Other objects
         * and change types leave the index unchanged.
         */
        public void designChanged(PxDesignEvent[] events)
        {
            for(int i = 0; i < events.length; i++)
            {
                PxDesignEvent designEvent = events[i];
                switch(designEvent.getChangeType())
                {
                case PxDesignEvent.ADD :
                    PxDesignObject addedChild = designEvent.getAddedChild();
                    if(addedChild instanceof PxDesignInstance)
                    {
                        PxDesignInstance pxDesign = (PxDesignInstance)addedChild;
                        addInstance(
                            pxDesign.getRootDesign().getIdentifier(),
                            pxDesign.getIdentifier(),
                            pxDesign.getInstanceName());
                    }
                    break;
                case PxDesignEvent.DELETE :
                	PxDesignObject removedChild = designEvent.getChangedObject();
                	if(removedChild instanceof PxDesignInstance)
                	{
                	    PxDesignInstance pxDesign = (PxDesignInstance)removedChild;
                	    removeInstance(pxDesign.getRootDesign().getIdentifier(), 
                	        pxDesign.getIdentifier(),
                	        pxDesign.getInstanceName());
                	}
                default :
                    break;
                }
            }
        }

        /**
         * When a design is added to or opened in the project, this listener registers itself on
         * that design at IMMEDIATE level, which is how designChanged starts receiving that
         * design's edits.
         */
        public void projectChanged(PxProjectEvent[] events)
            {
            for(int i = 0; i < events.length; i++)
            {
                PxProjectEvent projectEvent = events[i]; 
                switch(projectEvent.getChangeType())
                {
                case PxProjectEvent.ADD_DESIGN:
                case PxProjectEvent.OPEN_DESIGN:
                    PxDesign addedDesign = (PxDesign)projectEvent.getModifiedChild();
                    ((PxEventManager)addedDesign).addChangeListener(PxEventManager.IMMEDIATE,this);
                    break;
                default :
                    break;
                }
            }
        }
    }
}
