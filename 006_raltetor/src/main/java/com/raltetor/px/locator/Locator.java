/*
 * Locator answers lookups for library objects, designs and search paths by delegating nearly every
 * call to one PxNewLocator provider built from a list of paths. Static state adds a lazily built
 * default locator over the PX_HOME paths, a cache of per-project locators, and a current locator
 * whose project is tracked weakly. getCurrent and hasCurrent compare the runtime's current design
 * project with that tracked project and switch the current locator when they differ.
 * getProjectLocator creates or reuses a project's locator and always makes it current, and
 * removeProjectLocator undoes both the cache entry and, when it matches, the current selection.
 */
package com.raltetor.px.locator;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.project.PxDesignDirectoryImpl;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.px.common.Path;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.lm.identifier.LmDocumentId;
import com.raltetor.px.lm.manager.LibraryManager;
import com.raltetor.px.lm.manager.LibraryManagerException;
import com.raltetor.px.lm.manager.LmLibraryChangeListener;

import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
* A Locator locates objects in the PlatformExpress environment including component libraries,
* design objects, documents, and design files.
*/
   

public final class Locator {
   /**
    * Created on the first getDefault call from the PX_HOME paths and never reset by this class, so
    * later calls return the same instance.
    */
   private static Locator defaultLocator = null;


   /**
    * Set only through setCurrent or getCurrent's fallback to the default; removeProjectLocator
    * sets it back to null when the removed locator is current.
    */
   private static Locator currentLocator = null;

   /**
    * Keys are projects held weakly by the WeakHashMap, and values are WeakReference wrappers, so a
    * cached locator can be collected and read back as null; getProjectLocator rebuilds it in that
    * case.
    */
   private static Map projectLocators = new WeakHashMap();

   /**
    * Stays null for the default locator; only getProjectLocator sets it, and findDesign and
    * getLibraryPath depend on it for design lookups.
    */
   private PxProject project = null;


   private PxNewLocator provider;

   /**
    * Project of the current locator, held weakly; it is what getCurrent and hasCurrent compare by
    * identity against the current design's project.
    */
   private static WeakReference associatedProject;


   public void addPropertyChangeListener( String property,
                                          PropertyChangeListener listener ) {
      provider.addPropertyChangeListener(property, listener);
   }
   
   
   public void removePropertyChangeListener( String property,
                                             PropertyChangeListener listener ) {
      provider.removePropertyChangeListener(property, listener);
   }
   
   public void addChangeListener( LmLibraryChangeListener listener ) {
      provider.addChangeListener(listener);
   }
   
   
   public void removeChangeListener( LmLibraryChangeListener listener ) {
      provider.removeChangeListener(listener);
   }
   

   public static Locator getDefault() {
      if (defaultLocator == null)
         defaultLocator = new Locator(PxHome.getPxHomePath().getPaths());
      return defaultLocator;
   }
   
   public LibraryManager getLibraryManager() {
      return provider.getLibManager();
   }
   
   /**
    * If the current design belongs to a project other than the associated one, that project's
    * locator becomes current. With no current design the previous current locator is kept, and if
    * none exists the default is used, so this never returns null.
    */
   public static synchronized Locator getCurrent() {
      PxProject current = getCurrentProject();
      if (current != getAssociatedProject() && current != null) {
         setCurrent(((PxProjectImpl) current).getProjectLocator());
      }
      if (currentLocator == null) 
         currentLocator = Locator.getDefault();
      return currentLocator;
   }
   
   /**
    * Performs the same project switch as getCurrent but does not fall back to the default, so it
    * returns false when nothing has been made current.
    */
   public static synchronized boolean hasCurrent() {
      PxProject current = getCurrentProject();
      if (current != getAssociatedProject() && current != null) {
         setCurrent(((PxProjectImpl) current).getProjectLocator());
      } 
      return currentLocator != null;
   }

   private void setProject(PxProject project) {
      this.project = project;
   }

   /**
    * A new locator over the project's saved paths is built when no cached one exists, the cached
    * one was collected, or its project is not the same object. Either way the result is made
    * current, which may extend its paths in setCurrent.
    */
   public static Locator getProjectLocator( PxProject project ) {
      WeakReference ref = (WeakReference) projectLocators.get(project);
      Locator locator = ref == null ? null : (Locator) ref.get();
      
      if(locator == null || 
         (project != locator.project)) {
         // setProject runs after construction, so the project is set before setCurrent checks it
         // below.
         locator = new Locator(Locator.getSavedPaths(project));
         projectLocators.remove(project);
         projectLocators.put(project, new WeakReference<Locator>(locator));
         locator.setProject(project);
      }
      Locator.setCurrent(locator);
      return locator;
   }

   /**
    * Returns the project's saved paths with PX_HOME prepended.
    * 
    * @param project the project whose paths are read
    * @return the saved paths including PX_HOME
    */
   private static String[] getSavedPaths(PxProject project) {
      // PX_HOME is added to the project's own paths, so project locators also search the home
      // libraries.
      String[] paths = ((PxProjectImpl)project).getPxPaths();
      paths = PxNewLocator.getPathsWithPxHome( paths );
      return paths;
   }


   /**
    * Clearing the associated project as well means the next getCurrent call, given a current
    * design, re-selects that design's project locator; without one it falls back to the default.
    */
   public static void removeProjectLocator( Locator locator ) {
      if ( locator.project != null ) {
         projectLocators.remove(locator.project);
      }
      if ( Locator.currentLocator == locator ) {
         Locator.currentLocator = null;
         Locator.setAssociatedProject(null);
      }
   }

   /**
    * A locator with no project, or whose project reports isOld, takes on the locations of the
    * previous current locator, passed with insertAtFirst false, so earlier search paths stay
    * reachable after the switch. The locator's project, null included, then becomes the associated
    * project.
    */
   private static synchronized void setCurrent( Locator locator ) {
      if ( ((locator.project == null) || ((PxProjectImpl)locator.project).isOld()) && 
            currentLocator != null && currentLocator != locator) {
         locator.extendLocator(currentLocator.getLocations(),false);
      }
      Locator.setAssociatedProject(locator.project);
      Locator.currentLocator = locator;
   
   }

   protected void extendLocator( String[] locations, boolean insertAtFirst ) {
      provider.extendPaths(locations, insertAtFirst);
   }
     
   /**
    * Returns this so calls can be chained.
    */
   public Locator extendLocator(String path, boolean insertAtFirst) {
      provider.extendPaths(path, insertAtFirst);
      return this;
   }

   /**
    * Replaces the paths of this locator's provider and returns this; it does not consult or change
    * the static current locator.
    */
   public Locator replaceCurrent(String[] paths) {
      provider.replacePaths(paths);
      return this;
   }

   public void waitForModification() {
      provider.waitForModification();
   }

   /**
    * Private, so instances come only from getDefault and getProjectLocator.
    */
   private Locator(String[] paths) { 
      provider = new PxNewLocator(paths);      
   }

   public String[] getLocations() {
      return provider.getLocations();
   }

   public Path getSearchPath() {
      return provider.getSearchPath();
   }
   
   /**
    * Designs are resolved through the owning project's design directory rather than the provider's
    * libraries; both failure cases log an error and return null.
    */
   public String findDesign( VLNVT designIdentifier ) {
      if ( project == null ) {
         PxLog.error(this,
            "No project associated with Locator in findDesign.");
         return null;
      }
      else if ( !((PxProjectImpl)project).hasDesign (designIdentifier))
      {
         PxLog.error(this,
               "Couldn't find design \"" + designIdentifier.toString() + "\" in project: \"" + ((PxProjectImpl) project).getName() + "\".");
         return null;
      }
      else
      {
        String designDirectory = ((PxProjectImpl)project).getProjectDirectory().getDesignDirectory (designIdentifier);
        return PxDesignDirectoryImpl.getDesignFilePath (designDirectory);
      }
   }
   
   
   /**
   * Finds the ipxact document that represents the specified bus.
   */
   public VLNVT findBus(VLNVT busIdentifier) {
      return provider.findBus(busIdentifier); 
   }

   /**
   * Finds the ipxact document that represents the specified abstraction def.
   */
   public VLNVT findAbstractionDef(VLNVT abstractorIdentifier) {
      return provider.findAbstractionDef(abstractorIdentifier); 
   }
   
   /**
   * Finds the ipxact document that represents the specified component.
   */
   public VLNVT findComponent(VLNVT componentIdentifier) {
      return provider.findComponent(componentIdentifier); 
   }
   
   
   public VLNVT[] findGeneratorChains(String[] groups, boolean orSelection) throws FileNotFoundException {
      return provider.findGeneratorChains(groups, orSelection); 
   }
   
   public VLNVT[] getVisibleGeneratorChains() {
      return provider.getVisibleGeneratorChains();
   }
     
   /**
   * Finds the ipxact document that represents the specified generatorChain.
   */
   public VLNVT findGeneratorChain(VLNVT generatorIdentifier) {
      return provider.findGeneratorChain(generatorIdentifier); 
   }
   
   /**
   * Finds all BusDecoders compatible with a give bus interface
   */
   public VLNVT[] getCompatibleBusDecoders(VLNVT busIdentifier) {
      return provider.getCompatibleBusDecoders(busIdentifier); 
   }
   
   /**
   * Finds all channel bus interfaces in a library
   */
   public VLNVT[] getCompatibleChannels(VLNVT busIdentifier) {
      return provider.getCompatibleChannels(busIdentifier); 
   }
   
   /**
   * Finds the ipxact document that represents the specified BusDecoder.
   */
   public VLNVT findBusDecoder(VLNVT decoderIdentifier) {
      return provider.findBusDecoder(decoderIdentifier); 
   }
   
   /**
    * Finds the ipxact document that represents the specified PMD.
    */
    public VLNVT findPlatformMetaData(VLNVT pmdIdentifier) {
       return provider.findPlatformMetaData(pmdIdentifier); 
    }
   
    /**
     * Finds all PMD's compatible with a give bus interface
     */
    public VLNVT[] findCompatiblePlatformMetaData(VLNVT appliesToIdentifier) {
       return provider.findCompatiblePlatformMetaData(appliesToIdentifier);
    }
   
    /**
     * Finds all PMD's compatible with a give bus interface
     */
    public VLNVT[] findCompatiblePMDwPattern(VLNVT appliesToIdentifier) {
       return provider.findCompatiblePMDwPattern(appliesToIdentifier);
    }

    
    public VLNVT[] getPDITemplates() {
       return provider.getPDITemplates();
    }

    public VLNVT findPDITemplate(VLNVT templateId) {
       return provider.findPDITemplate(templateId);
    }
    
    public int getModificationStamp() {
       return provider.getModificationStamp();
    }
    
    
  /**
   * Null when nothing is associated or the project has been garbage collected.
   */
  private static PxProject getAssociatedProject() {
    return Locator.associatedProject == null ? null : (PxProject) Locator.associatedProject.get();
  }


  private static void setAssociatedProject( PxProject project ) {
    if (project == null) {
      Locator.associatedProject = null;
    } else {
      Locator.associatedProject = new WeakReference<PxProject>(project);
    }
  }


  /**
   * Null when the runtime has no current design, which leaves the current locator unchanged in
   * getCurrent.
   */
  private static PxProject getCurrentProject() {
     PxDesign design = PxRuntime.getCurrentDesign();
     return design == null ? null : design.getProject();
  }

  
  /**
   * Designs go through findDesign; every other type takes the first document the library manager
   * returns for the identifier. The result is null when no document matches, when the file path
   * lookup throws LibraryManagerException, or when a NullPointerException arises anywhere in the
   * lookup.
   */
  public String getObjectPath(VLNVT identifier) {
     if (SpiritObjectTypes.DESIGN.toString().equals(identifier.getType())) {
        return this.findDesign(identifier);
     } else {
        try {
           LibraryManager libManager = getLibraryManager();
           List<LmDocumentId> docIdsList =
             libManager.getDocumentByVLNVT(identifier);
           if (docIdsList.isEmpty()) {
              return null;
           } else {
              try {
                 return libManager.getPhysicalFilePath(docIdsList.get(0));
              } catch (LibraryManagerException e) {
              }
           }
        } catch (NullPointerException e) {         
        }
     }
     return null;  
  }

  /**
   * For designs this returns the project location, so it needs a locator bound to a project. For
   * other types it reads the first matching document without an empty check, so an identifier with
   * no document throws from the list access.
   */
  public String getLibraryPath(VLNVT id) {
    if (SpiritObjectTypes.DESIGN.toString().equals(id.getType())) {
      return this.project.getProjectLocation();

    } else {
      List<LmDocumentId> docIdList = getLibraryManager().getDocumentByVLNVT(id);
      return docIdList.get(0).getLibraryLocation();
    }
  }

  public void addLibraries(String path) {
     provider.addLibraries(path);
  }

  public VLNVT[] getAllComponents() {
     return provider.getAllComponents();
  }

  /**
   * Return everything of a given type
   */
  public VLNVT[] getLibraryObjects(String type) {
     return provider.getLibraryObjects(type);
  }
  
  /**
   * Return everything in library that is queriable
   */
  public VLNVT[] getAllLibraryObjects() {
     return provider.getAllLibraryObjects();
  }

  /**
   * Uses the search path of the design's own project locator, not the current locator's.
   */
  public static Path getSearchPath( PxDesign design ) {
     return ((PxProjectImpl) design.getProject()).getProjectLocator().getSearchPath();
  }
  
  /**
   * Looks the key up in the provider's index information map for the given identifier.
   */
  public Object getInformation(VLNVT id, String key) {
     return this.provider.getIndexInformationMap().getObjectInformation(id, key);
  }
}
