package com.raltetor.PlatformExpressImpl.project;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.project.PxDirectories;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.util.PxIllegalArgumentsException;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataNodeImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.impl.common.identifier.VLNVTImpl;
import com.raltetor.px.lm.identifier.LmDocumentId;
import com.raltetor.px.lm.manager.LibraryManager;
import com.raltetor.px.lm.manager.LibraryManagerException;
import com.raltetor.px.locator.Locator;
import com.raltetor.px.locator.PxNewLocator;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.event.EventListenerList;

import org.xml.sax.SAXException;

/**
 * Gives each project one shared view of its library search paths and the lookups that depend on
 * them.
 */
public class PxDirectoriesImpl implements PxDirectories {
    
    /**
     * Update listeners notified by refreshPxPaths.
     */
    EventListenerList listenerList;

    // Weakly keyed map of project instances, so that once a project is no
    // longer referenced the garbage collector can drop its entry.
    private static Map<PxProject, PxDirectoriesImpl> _projectInstances = 
								new WeakHashMap<PxProject, PxDirectoriesImpl>();

    private final PxProject currentProject;
    PxDirectoriesUtil pxdirsUtil;
    
    /**
	 * Constructor: binds to the project and registers the update listeners.
	 */
    protected PxDirectoriesImpl(PxProject project) {
        
        listenerList = new EventListenerList();
        this.currentProject = project;
        pxdirsUtil = new PxDirectoriesUtil();
        // The util listener is registered first; fireUpdateEvent walks the list in reverse, so the
        // cache-clearing listener added next is called before it.
        addUpdateListener(pxdirsUtil.getListener());

        // Clear the lookup caches whenever an update event is fired
        addUpdateListener(new PxUpdateListener(){
            public void updated(Object updatedObject){
                clearCaches();                
            }
        });
        
    }

    public String getPxHome() {
        return PxHome.getPath();
    }

    public String[] getPxPaths() {
      return Locator.getProjectLocator(currentProject).getLocations() ;
    }

    /**
     * PX home is added to the supplied paths before they replace the locator's current paths;
     * listeners are then notified so cached lookups are cleared.
     */
    public void setPxPaths(String[] paths) {
        String [] newPaths = PxNewLocator.getPathsWithPxHome(paths);
        replaceLocatorPaths(newPaths);
        refreshPxPaths();
    }

    public void extendPxPath(String path) {
        extendLocatorPaths(path);
        refreshPxPaths();
    }

    private void extendLocatorPaths(String path) {
        getProjectLocator().extendLocator(path, true);
    }

    private void replaceLocatorPaths(String [] homePath) {
        getProjectLocator().replaceCurrent(homePath);
    }

    // /////////////////////////////////////////////////
    // Locator gets
    // /////////////////////////////////////////////////
    public VLNVT[] getAllIdentifiers() {
        return getLocator().getAllLibraryObjects();
    }

    private Locator getLocator() {
      return Locator.getProjectLocator(currentProject);
    }

    public VLNVT[] getIdentifiers(String type) {
      return getLocator().getLibraryObjects(type);
    }

    public PxDataNode readLibraryData(VLNVT identifier) {
      return readLibraryData(identifier, 26);
    }
    /**
     * Reads the library data with a reduced set of parser flags.
     */
    public PxDataNode readQuickLibraryData(VLNVT identifier) throws PxXMLException {
      return readLibraryData(identifier, 8);
    }

    /**
     * Used to read LibraryObject that is checked in through the manager
     * @throws PxXMLException 
     */
	public PxDataNode readLibraryData(VLNVT identifier, int flags) throws PxXMLException {

        LibraryManager libManager = getLocator().getLibraryManager();

        // read file from library/design
        List<LmDocumentId> docIds = libManager.getDocumentByVLNVT(identifier);

        try {
			// Only the first document registered for the identifier is read; an empty list throws
			// IndexOutOfBoundsException, which is not converted to PxXMLException.
			return new PxDataNodeImpl(PxDataWrapperFactoryImpl.getElement(libManager.getPhysicalFilePath(docIds.get(0)), flags, null)) ;
		} catch (IOException e) {
			throw PxXMLException.newException(e.getMessage(), e);
		} catch (SAXException e) {
			throw PxXMLException.newException(e.getMessage(), e);
		} catch (LibraryManagerException e) {
			throw PxXMLException.newException(e.getMessage(), e);
		}
	}

    /**
     * Notifies the registered update listeners.
     */
    public void refreshPxPaths() {
        fireUpdateEvent();
    }

    public void addUpdateListener(PxUpdateListener listener) {
        listenerList.add(PxUpdateListener.class, listener);
    }

    public void removeUpdateListener(PxUpdateListener listener) {
        listenerList.remove(PxUpdateListener.class, listener);
    }

    private void fireUpdateEvent() {
        // Guaranteed to return a nonnull array
        Object[] listeners = listenerList.getListenerList();
        // Process listeners such that they report correctly in the
        // case that a listener is removed during update
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == PxUpdateListener.class) {
                ((PxUpdateListener) listeners[i+1]).updated(this);
            }
        }
    }
    
    /**
     * return user preferences file location
     */
	public String getUserSettingsPath() {
		try {
			// Any failure while locating the preferences file is reported as null.
			return PxHome.getDotPxrc(1);
		} catch (Exception e) {
			return null;
		}
	}
	
    public String getObjectPath(VLNVT objectId) {
		return getLocator().getObjectPath(objectId);
    }

    public String getLibraryPath(VLNVT objectId) {
      return getLocator().getLibraryPath(objectId);    	
    }

    private Locator getProjectLocator()
    {
    	return ((PxProjectImpl)currentProject).getProjectLocator();
    }
    
    /**
     * Creates the instance lazily, one per project; the map is not synchronized.
     */
    public static PxDirectories instance(PxProject project)
	{
		if(project == null)
		{
			throw PxIllegalArgumentsException.newException(
				"Couldn't create an instance of PxDirectories without a project");
		}
		if(!_projectInstances.containsKey(project))
			_projectInstances.put(project, new PxDirectoriesImpl(project));	
		PxDirectoriesImpl currentInstance = _projectInstances.get(project);	
		return currentInstance;
	}

	public static void removeProjectInstance(PxProject project)
	{
		_projectInstances.remove(project);
	}
	
	private final Map<VLNVT, VLNVT> busDefCache        = new HashMap<VLNVT, VLNVT>();
	private final Map<VLNVT, VLNVT> abstractionDefCache = new HashMap<VLNVT, VLNVT>();

	/**
	 * Given a VLNVT bus definition 'tentativeId' (where the version number may
	 * be omitted), return a resolved VLNVT bus definition id in the 'pxproject'
	 * corresponding to the specified tentative id, or null if no definition
	 * matching that id is found.
	 */
	public static VLNVT findBusDefinition(PxProject pxproject, VLNVT tentativeId) {

		PxDirectoriesImpl pxdirs = (PxDirectoriesImpl)pxproject.getPxDirectories();
	    // A cached null cannot be told apart from a missing entry, so an id that was not found is
	    // searched for again on every call.
	    VLNVT ret = pxdirs.busDefCache.get(tentativeId);
		if (ret == null) {
			VLNVT ends[] = pxdirs.getIdentifiers(
			   		SpiritObjectTypes.BUS_DEFINITION.toString());
			for (VLNVT id: ends) {
				if (id.equals(tentativeId)) { ret = id; break; }
				// An exact match is accepted first; when the tentative id has no version, the
				// first id that matches apart from its version is used.
				if (tentativeId.getVersion()==null && ((VLNVTImpl)id).equalsNoVersion(tentativeId)) {
					ret = id;
					break;
				}
			}		
			// As the VLNVT classes do not have a 'compareTo' method, a linear
			// search is done and the result is cached.
			pxdirs.busDefCache.put(tentativeId, ret);
		}
		return ret;
	}

	/**
	 * Given a VLNVT abstraction definition 'tentativeId' (where the version number may
	 * be omitted), return a resolved VLNVT abstraction definition id in the 'pxproject'
	 * corresponding to the specified tentative id, or null if no definition
	 * matching that id is found.
	 */
	public static VLNVT findAbstractionDefinition(PxProject pxproject, VLNVT tentativeId) {

		PxDirectoriesImpl pxdirs = (PxDirectoriesImpl)pxproject.getPxDirectories();
	    VLNVT ret = pxdirs.abstractionDefCache.get(tentativeId);
		if (ret == null) {
			VLNVT ends[] = pxdirs.getIdentifiers(
			   		SpiritObjectTypes.ABSTRACTION_DEF.toString());
			for (VLNVT id: ends) {
				if (id.equals(tentativeId)) { ret = id; break; }
				VLNVTImpl id1 = (VLNVTImpl)id;
				if (tentativeId.getVersion()==null && id1.equalsNoVersion(tentativeId)) {
					ret = id;
					break;
				}
			}		
			pxdirs.abstractionDefCache.put(tentativeId, ret);
		}
		return ret;
	}

	/**
	 * Both the bus definition cache and the abstraction definition cache are cleared here.
	 */
	private void clearCaches() {
	  busDefCache.clear();
	  abstractionDefCache.clear();
	}
	
	public String getDisplayLabel(VLNVT id) throws PxDesignException {
	  return pxdirsUtil.getDisplayLabel(id, this.getObjectPath(id)) ;
	}

	public Set<String> getHiddenViews(VLNVT id) throws PxDesignException {
	  return pxdirsUtil.getHiddenViews(id, this.getObjectPath(id)) ;
	}
	
	public String[] getDocumentLocations(VLNVT id) throws PxDesignException {
	  return pxdirsUtil.getDocumentLocations(id, this.getObjectPath(id)) ;
	}

	public String[] getDocumentMenuDescriptions(VLNVT id) throws PxDesignException {
	  return pxdirsUtil.getDocumentMenuDescriptions(id, this.getObjectPath(id)) ;
	}
	
}
