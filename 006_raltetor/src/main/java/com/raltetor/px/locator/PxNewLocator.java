/*
 * Resolves library object identifiers against an index built from a list of library paths, and
 * keeps a library manager's library list in step with the same paths. The constructor, extendPaths
 * and replacePaths first pass the paths through checkPaths, then update the index and the manager
 * together; the last two finish with notifyAll to wake threads parked in waitForModification.
 * Lookups are synchronized on the locator and read index.getObjects for one object type, plus
 * per-object values from the index information map. Property listeners are bridged to the manager:
 * an adapter registered with the manager bumps a counter and fires a property change event.
 */
package com.raltetor.px.locator;

import com.raltetor.PlatformExpress.common.identifier.PxObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.designData.xml.PxBusInterfaceXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxComponentXml;
import com.raltetor.PlatformExpressImpl.locator.IndexInformationMap;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.Path;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.utility.VersionCompare;
import com.raltetor.px.impl.common.identifier.VLNVTImpl;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.identifier.LibraryIdFactory;
import com.raltetor.px.lm.manager.LibraryManager;
import com.raltetor.px.lm.manager.LibraryManagerException;
import com.raltetor.px.lm.manager.LibraryManagerFactory;
import com.raltetor.px.lm.manager.LmLibraryChangeListener;
import com.raltetor.px.lm.manager.LmLibraryListChangeEvent;
import com.raltetor.px.lm.manager.LmLibraryListChangeListener;
import com.raltetor.px.memmap.MemMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PxNewLocator {

  /**
   * Dispatches the locator's property events; the library-manager adapters built in
   * addPropertyChangeListener fire through it.
   */
  private final PropertyChangeSupport pathsChanged = new PropertyChangeSupport(this);
  private NewMasterIndex index = null;
  private LibraryManager libManager = null;
  /**
   * Counter raised by each MODIFICATION_STAMP_PROPERTY_NAME adapter event; waitForModification
   * polls it.
   */
  private int modificationStamp = 0;
  /**
   * Counter raised by each LIBRARY_LIST_SET event seen by a PATHS_REFRESHED_PROPERTY_NAME adapter.
   */
  private int pathsRefreshed = 0;
  public static final String MODIFICATION_STAMP_PROPERTY_NAME = "modificationStamp";
  public static final String PATHS_REFRESHED_PROPERTY_NAME = "locatorPathsRefreshed";

  HashMap <PropertyChangeListener, LmLibraryChangeListener> libChangeListenerMap;// TODO: obviously too much map
  /**
   * Maps each PropertyChangeListener to the manager-side adapter made for it, so
   * removePropertyChangeListener can unregister that same adapter.
   */
  HashMap <PropertyChangeListener, LmLibraryListChangeListener> libListChangeListenerMap;


  /**
   * Constructor for the Locator. Checks the given paths and creates the index and the library manager for them.
   *
   * @param paths the library paths
   */
  public PxNewLocator(String[] paths) {
    try {
      // The index and the manager receive the filtered array, so both start from the same path
      // list.
      paths = checkPaths(paths);//TODO: do we really need this anymore?
      ArrayList <LibraryId> pathList = arrayToList(paths);
      
      libChangeListenerMap = new HashMap<PropertyChangeListener, LmLibraryChangeListener>();
      libListChangeListenerMap = new HashMap<PropertyChangeListener, LmLibraryListChangeListener>();
      

      index = new NewMasterIndex(paths);
      libManager = LibraryManagerFactory.getLibraryManager(pathList);
      
      
    } catch (LibraryManagerException e) {
      // On failure the error is logged and the constructor returns normally; any field not yet
      // assigned keeps its null initial value.
      PxLog.error(null, "Error creating LibraryManager for libraries in PXPATH. " + e.getMessage());
    }
  }

  /**
   * Converts each path to a LibraryId through the factory, keeping the order of the input array.
   */
  private ArrayList <LibraryId> arrayToList(String[] paths){
    ArrayList <LibraryId> pathList = new ArrayList<LibraryId>(paths.length);
    for (String path : paths){
      LibraryId libId = LibraryIdFactory.getLibraryId(path);
      pathList.add(libId);
    }
    return pathList;
  }

  /**
   * Add a path to the current PXPATH.
   *
   * @param path path to add
   * @param insertAtFirst true if path should be inserted at the beginning,
   *                      false if it should be added at the end of PXPATH
   */
  protected synchronized void extendPaths(String path, boolean insertAtFirst) {
    // Wraps the single path in a one-element array so it follows the same filtering and
    // notification steps as the bulk overload.
    String[] extensionPath = new String[1];
    extensionPath[0] = path;

    extendPaths(extensionPath, insertAtFirst);
    PxLog.info(this, "Path '" + path + "' added to PXPATH.");
  }

  /**
   * Adds a set of new paths to the current PXPATH.
   *
   * @param paths paths to add
   * @param insertAtFirst true if paths should be inserted at the beginning,
   *                      false if it should be added at the end of PXPATH
   */
  synchronized void extendPaths(String[] paths, boolean insertAtFirst) {
    PxLog.syncLog(this, true, "Locator.extendPaths");
    // Filtering happens before the extension, so a path rejected by checkPaths reaches neither the
    // index nor the manager.
    paths = checkPaths(paths);
    internalExtend(paths, insertAtFirst);
    // Wakes any thread in waitForModification; the woken thread rechecks modificationStamp and
    // waits again if the stamp has not moved.
    notifyAll();
    PxLog.syncLog(this, false, "Locator.extendPaths");
  }

  private synchronized void internalExtend(String[] extensionPath, boolean insertAtFirst) {
    ArrayList<LibraryId> libraryIds = arrayToList(extensionPath);
    try {
      // The index is extended before the manager. If the manager call throws, the index keeps the
      // new paths, and the exception is only logged.
      index.extendIndex(extensionPath, insertAtFirst);
      libManager.extendLibraryList(libraryIds, insertAtFirst);
    } catch (Exception e) {
      PxLog.error(null, e.getMessage());
    }
  }

  /**
   * Adds a path to the beginning of PXPATH.
   *
   * @param path The path to add
   */
  public void extendPath(String path) { extendPaths(path, true); }

  /**
   * Replaces the current PXPATH with the new paths.
   *
   * @param paths The PXPATH components.
   */
  protected synchronized void replacePaths(String[] paths) {
    PxLog.syncLog(this, true, "Locator.replacePaths");
    // Both assertions check the caller's array; checkPaths can still shrink it to an empty array
    // afterwards.
    Assert.pxAssert(paths);
    Assert.pxAssert(paths.length > 0);
    paths = checkPaths(paths);
        
    ArrayList<LibraryId> libList = arrayToList(paths);
    
    try {
      // Unlike extension, this replaces the whole path list in both the index and the manager.
      index.setPaths(paths);      
      libManager.setLibraryList(libList);
         
    } catch (LibraryManagerException e) {
      PxLog.exception(this, e);
    }

    notifyAll();
    PxLog.syncLog(this, false, "Locator.replacePaths");
  }

  /**
   * Scans only the immediate children of the given directory. A child is added when it holds a
   * "componentLibrary" entry and its absolute path is not already a manager location.
   */
  public void addLibraries(String pxLibraries) {
    File pxLibrariesDir = new File(pxLibraries);
    if (!pxLibrariesDir.isDirectory()) {
      PxLog.error(this, "Error adding libraries to PXPATH, the "
        + "path '" + pxLibraries + "' is not a directory");
    } else {
      ArrayList<String> pathsToAdd = new ArrayList<String>();

      File[] libraries = pxLibrariesDir.listFiles();
      for (File library : libraries) {
        if (isComponentLibrary(library) && (!containsPath(library))) {
          pathsToAdd.add(library.getAbsolutePath());
        }
      }

      if (pathsToAdd.size() > 0) {
        String[] paths = pathsToAdd.toArray(new String[pathsToAdd.size()]);
        PxLog.info(this, "Adding '" + pathsToAdd + "' to PXPATH");
        // New libraries go to the front of PXPATH, ahead of existing paths.
        extendPaths(paths, true);
      }
    }
  }

  /**
   * Add a propertyChangeListener for the given property. Use MODIFICATION_STAMP_PROPERTY_NAME for change events
   * when new objects are added to the index.
   *
   * @param property The property to listen for.
   * @param listener The listener for change events.
   */
  public void addPropertyChangeListener(String property, final PropertyChangeListener listener) {
    pathsChanged.addPropertyChangeListener(property, listener);
    
    // Only two property names get an adapter on the library manager; listeners for any other name
    // are registered with pathsChanged alone.
    if (PATHS_REFRESHED_PROPERTY_NAME.equals(property)) {
      LmLibraryListChangeListener libListChangelistener = new LmLibraryListChangeListener() {//adapter impl
        public void libraryListChanged(LmLibraryListChangeEvent event) {
          LmLibraryListChangeEvent.EventType eventType = event.getEventType();
          if (LmLibraryListChangeEvent.EventType.LIBRARY_LIST_SET.equals(eventType)) {
            // The old value is read before the increment, so old and new always differ and
            // PropertyChangeSupport never drops the event. This adapter reacts only to
            // LIBRARY_LIST_SET events.
            getPathsChanged().firePropertyChange(PATHS_REFRESHED_PROPERTY_NAME, pathsRefreshed, ++pathsRefreshed);
          }
        }
      };
      // Keyed by listener, so adding the same listener again replaces the stored adapter, while
      // the earlier adapter stays registered with the manager.
      libListChangeListenerMap.put(listener, libListChangelistener);
      libManager.addChangeListener(libListChangelistener);      

    } else if (MODIFICATION_STAMP_PROPERTY_NAME.equals(property)) {
      LmLibraryListChangeListener libListChangelistener = new LmLibraryListChangeListener() {//adapter impl
        public void libraryListChanged(LmLibraryListChangeEvent event) {
          // Fires on every library-list event of any type, incrementing modificationStamp from
          // outside the locator's monitor.
          getPathsChanged().firePropertyChange(MODIFICATION_STAMP_PROPERTY_NAME, modificationStamp, ++modificationStamp);
        }
      };
      libListChangeListenerMap.put(listener, libListChangelistener);
      libManager.addChangeListener(libListChangelistener);
    }

  }

  public void removePropertyChangeListener(String property, final PropertyChangeListener listener) {
    pathsChanged.removePropertyChangeListener(property, listener);
    
    // Looks up the adapter stored for this listener and unregisters it from the manager; the map
    // entry itself is kept.
    if (PATHS_REFRESHED_PROPERTY_NAME.equals(property)) {
      LmLibraryListChangeListener libraryListChangeListener = libListChangeListenerMap.get(listener);
      if(null != libraryListChangeListener){
        libManager.removeChangeListener(libraryListChangeListener);
      }
    } else if (MODIFICATION_STAMP_PROPERTY_NAME.equals(property)) {
      LmLibraryChangeListener libraryChangeListener = libChangeListenerMap.get(listener);
      if(null != libraryChangeListener){
        libManager.removeChangeListener(libraryChangeListener);
      }
      LmLibraryListChangeListener libraryListChangeListener = libListChangeListenerMap.get(listener);
      if(null != libraryListChangeListener){
        libManager.removeChangeListener(libraryListChangeListener);
      }
    }
  }

  public void addChangeListener(LmLibraryChangeListener listener) {
    libManager.addChangeListener(listener);
  }

  public void removeChangeListener(LmLibraryChangeListener listener) {
    libManager.removeChangeListener(listener);
  }

  private PropertyChangeSupport getPathsChanged(){
    return pathsChanged;
  }

  /**
   * Reads the manager's current library list rather than the index, and returns an empty array
   * when the manager reports no list.
   */
  String[] getLocations(){
    List<LibraryId> libList = libManager.getLibrariesInList();

    if (null == libList) {
      return new String[0];
    }
    
    String[] result = new String[libList.size()];
    for (int i = 0; i < result.length; i++) {      
      result[i] = libList.get(i).getLibraryLocation();
    }
    
    return result;
  }

  /**
   * Returns the search path for this locator.
   */
  public Path getSearchPath() {
    // Copies the manager locations into a list, in order, so Path can parse them.
    String[] libLocations = getLocations();
    ArrayList<String> libList = new ArrayList<String>(libLocations.length);
    for (String s : libLocations) {
      libList.add(s);
    }
    
    Path path = new Path();
    path.setPathFromString(libList);
    return path;
  }
  
  LibraryManager getLibManager(){
    return libManager;
  }

  /**
   * Dispatches to exact-version or latest-version lookup. The sync exit is logged in finally, so
   * it is recorded on both return and throw.
   */
  private synchronized VLNVT findComponent(VLNVT componentIdentifier, boolean latest){
    PxLog.syncLog(this, true, "Locator.findComponent(VLNI, b)");
    try {
      if (latest){
        return findLatestComponent(componentIdentifier);
      } else {
        return findComponentWithVersion(componentIdentifier);
      }

    } finally {
      PxLog.syncLog(this, false, "Locator.findComponent(VLNI, b)");
    }

  }

  private VLNVT findLatestComponent(VLNVT componentIdentifier){
    return findLatestLibraryObject(componentIdentifier, SpiritObjectTypes.COMPONENT.toString());
  }

  /**
   * Linear scan of the index for objects that match ignoring version. The first match is kept and
   * is replaced only when VersionCompare reports a strictly greater version string, so among equal
   * versions the earliest in index order wins. Returns null when nothing matches.
   */
  private VLNVT findLatestLibraryObject(VLNVT objectId, String objerctType){
    VLNVT result = null;
    List<VLNVT> comps = index.getObjects(objerctType);
    for (VLNVT indexIdentifier : comps){
      if (((VLNVTImpl)indexIdentifier).equalsNoVersion(objectId)){
        if (result == null){
          result = indexIdentifier;
        } else {
          int compareResult = VersionCompare.versionCompare(indexIdentifier.getVersion().toString(),
            result.getVersion().toString());
          if (0 < compareResult){
            result = indexIdentifier;
          }
        }
      }
    }
    return result;
  }

  private VLNVT findComponentWithVersion(VLNVT componentIdentifier){
    return findLibraryObject(componentIdentifier, SpiritObjectTypes.COMPONENT.toString());
  }

  /**
   * A request that carries a version must match exactly; a request without a version returns the
   * highest-versioned component with the same remaining fields.
   */
  public synchronized VLNVT findComponent(VLNVT componentIdentifier) {
    PxLog.syncLog(this, true, "Locator.findComponent(VLNI)");
    try {

      VLNVT result = null;

      if (componentIdentifier.getVersion() != null){
        result = findComponent(componentIdentifier, false);
      } else {
        result = findComponent(componentIdentifier, true);
      }
      return result;
    } finally {
      PxLog.syncLog(this, false, "Locator.findComponent(VLNI)");
    }
  }

  public synchronized VLNVT findBus(VLNVT busIdentifier) {
    PxLog.syncLog(this, true, "Locator.findBus");
    try {
      return findLibraryObject(busIdentifier, SpiritObjectTypes.BUS_DEFINITION.toString());
    } finally {
      PxLog.syncLog(this, false, "Locator.findBus");
    }
  }

  public synchronized VLNVT findAbstractionDef(VLNVT absDefIdentifier) {
    PxLog.syncLog(this, true, "Locator.findBus");
    try {
      return findLibraryObject(absDefIdentifier, SpiritObjectTypes.ABSTRACTION_DEF.toString());
    } finally {
      PxLog.syncLog(this, false, "Locator.findBus");
    }
  }

  public synchronized VLNVT[] findGeneratorChains(String[] groups, boolean orSelection)
    throws FileNotFoundException {
    PxLog.syncLog(this, true, "Locator.findGeneratorChains");
    try {
      // Null or empty group lists return null, not an empty array.
      if (groups == null || groups.length == 0) {
        return null;
      }

      List<VLNVT> result = new ArrayList();
      List<VLNVT> chains = index.getObjects(SpiritObjectTypes.GENERATOR_CHAIN.toString());
      for (VLNVT indexIdentifier : chains) {
        String[] indexGroups = (String[]) getIndexInformationMap().getObjectInformation(indexIdentifier, "PxDefaultInformationProviders_GeneratorGroupNames");
        // Chains with no group information are never returned, in either mode.
        if (indexGroups != null && indexGroups.length > 0) {
          // In AND mode the flag starts true and is cleared by the first missing group. In OR mode
          // it starts false and is set by the first present group. For groups {"a","b"} and chain
          // groups {"a"}, OR mode adds the chain and AND mode rejects it.
          boolean add = !orSelection;
          List<String> indexGroupList = Arrays.asList(indexGroups);
          for (String group : groups) {
            if (orSelection && indexGroupList.contains(group)) {
              add = true;
              break;
            } else if (!orSelection && !indexGroupList.contains(group)) {
              add = false;
              break;
            }
          }
          if (add) {
            result.add(indexIdentifier);
          }
        }
      }
      return result.toArray(new VLNVT[result.size()]);

    } finally {
      PxLog.syncLog(this, false, "Locator.findGeneratorChains");
    }
  }

  public synchronized VLNVT[] getVisibleGeneratorChains() {
    PxLog.syncLog(this, true, "Locator.getVisibleGeneratorChains");
    try {
      List<VLNVT> result = new ArrayList();
      List<VLNVT> chains = index.getObjects(SpiritObjectTypes.GENERATOR_CHAIN.toString());
      for (VLNVT indexIdentifier : chains) {
        Boolean visible = (Boolean) getIndexInformationMap().getObjectInformation(indexIdentifier, "PxDefaultInformationProviders_GeneratorVisible");
        // The stored value is unboxed directly, so the information map has to hold a Boolean for
        // every generator chain.
        if (visible) {
          result.add(indexIdentifier);
        }
      }
      return result.toArray(new VLNVT[result.size()]);

    } finally {
      PxLog.syncLog(this, false, "Locator.getVisibleGeneratorChains");
    }
  }

  public synchronized VLNVT findGeneratorChain(VLNVT generatorIdentifier) {
    PxLog.syncLog(this, true, "Locator.findGeneratorChain");
    try {
      // An exact match is preferred; only when none exists does the lookup fall back to the
      // highest version with the same remaining fields.
      VLNVT vlnvt = findLibraryObject(generatorIdentifier, SpiritObjectTypes.GENERATOR_CHAIN.toString());
      if (vlnvt == null) {
            vlnvt = findLatestLibraryObject(generatorIdentifier, SpiritObjectTypes.GENERATOR_CHAIN.toString());
      }
      return vlnvt;
    } finally {
      PxLog.syncLog(this, false, "Locator.findGeneratorChain");
    }
  }

  public synchronized VLNVT[] getCompatibleBusDecoders(VLNVT busIdentifier) {
    PxLog.syncLog(this, true, "Locator.getCompatibleBusDecoders");
    try {
      List<VLNVT> result = new ArrayList();
      List<VLNVT> matchingNonVersion = new ArrayList();
      List<VLNVT> decoders = index.getObjects(PxObjectTypes.DECODER.toString());
      for (VLNVT indexIdentifier : decoders) {
        VLNVT indexBusId = (VLNVT) getIndexInformationMap().getObjectInformation(indexIdentifier, "PxDefaultInformationProviders_DecoderBus");
        // Decoders whose bus equals the request exactly are collected first; decoders that match
        // only when version is ignored go to a second list.
        if (busIdentifier.equals(indexBusId)) {
          result.add(indexIdentifier);
        } else if (((VLNVTImpl)indexBusId).equalsNoVersion(busIdentifier)) {
          matchingNonVersion.add(indexIdentifier);
        }

      }
      // Exact matches come first in the result, then version-less matches, each group in index
      // order.
      result.addAll(matchingNonVersion);
      return result.toArray(new VLNVT[result.size()]);

    } finally {
      PxLog.syncLog(this, false, "Locator.getCompatibleBusDecoders");
    }

  }

  public synchronized VLNVT[] getCompatibleChannels(VLNVT busIdentifier) {
    PxLog.syncLog(this, true, "Locator.getCompatibleChannels");
    try {
      List<VLNVT> result = new ArrayList();

      VLNVT[] allObjects = index.getAllObjects();

      for (VLNVT object : allObjects) {

        // Scans every indexed object of any type; objects without channel information are skipped.
        PxComponentXml.ChannelReference[] channelReferences =
          (PxComponentXml.ChannelReference[]) getIndexInformationMap().getObjectInformation(object,
          "PxDefaultInformationProviders_Channels");

        if (channelReferences != null) {

          for (PxComponentXml.ChannelReference channelReference : channelReferences) {
            String[] busInterfaceId = channelReference.getBusInterfaces();

            PxBusInterfaceXml.BusInterfaceReference[] busInterfaceReferences = (PxBusInterfaceXml.BusInterfaceReference[]) getIndexInformationMap().getObjectInformation(object,
              "PxDefaultInformationProviders_BusInterfaces");
            for (PxBusInterfaceXml.BusInterfaceReference busInterfaceReference : busInterfaceReferences) {
              // Only the first bus interface name of each channel is checked. The object's bus
              // interfaces are searched for that name, and the loop stops at the first one with
              // that name whether or not its bus type matches.
              if (busInterfaceReference.getBusIfcName().equals(busInterfaceId[0])) {
                if (busInterfaceReference.getBusType().equals(busIdentifier)) {
                  // An object is added once per matching channel, so it can appear more than once
                  // in the result.
                  result.add(object);
                }
                break;
              }
            }
          }
        }

      }
      return result.toArray(new VLNVT[result.size()]);
    } finally {
      PxLog.syncLog(this, false, "Locator.getCompatibleChannels");
    }

  }

  public synchronized VLNVT findBusDecoder(VLNVT decoderIdentifier) {
    PxLog.syncLog(this, true, "Locator.findBusDecoder");
    try {
      return findLibraryObject(decoderIdentifier, PxObjectTypes.DECODER.toString());
    } finally {
      PxLog.syncLog(this, false, "Locator.findBusDecoder");
    }
  }

  /**
   * Same selection as findLatestLibraryObject, but versions are ordered by their own compareTo
   * instead of by string comparison. Unlike that method it is public and not synchronized.
   */
  public VLNVT getLatestLibraryObject(VLNVT objectIdentifier, String objectType) {
    VLNVT result = null;
    List<VLNVT> comps = index.getObjects(objectType);
    for (VLNVT indexIdentifier : comps) {
      if (((VLNVTImpl)indexIdentifier).equalsNoVersion(objectIdentifier)) {
        if (result == null) {
          result = indexIdentifier;
        } else {
          int compareResult = indexIdentifier.getVersion().compareTo(result.getVersion());
          if (0 < compareResult) {
            result = indexIdentifier;
          }
        }
      }
    }
    return result;
  }

  /**
   * Returns the first index entry equal to the request, in index order, or null; no version-less
   * fallback is tried here.
   */
  VLNVT findLibraryObject(final VLNVT objectIdentifier, String objectType) {
    List<VLNVT> objects = index.getObjects(objectType);
    VLNVT nonVersionedCandidate = null;
    for (VLNVT indexIdentifier : objects) {
      if (objectIdentifier.equals(indexIdentifier)) {
        return indexIdentifier;
      }
    }
    return nonVersionedCandidate;
  }


  /**
   * Search for PlatformMetaData.
   *
   * @param pmdIdentifier Identify the PlatformMetaData by vlnvt.
   * @return the PlatformMetaData or null if the PlatformMetaData could not be found.
   */
  public synchronized VLNVT findPlatformMetaData(VLNVT pmdIdentifier) {
    PxLog.syncLog(this, true, "Locator.findPlatformMetaData");
    try {
      return findLibraryObject(pmdIdentifier, SpiritObjectTypes.PMD.toString());
    } finally {
      PxLog.syncLog(this, false, "Locator.findPlatformMetaData");
    }
  }

  public synchronized VLNVT[] findCompatiblePlatformMetaData(VLNVT appliesToIdentifier) {
    PxLog.syncLog(this, true, "Locator.findCompatiblePlatformMetaData");
    try {
      List<VLNVT> result = new ArrayList();

      List<VLNVT> pmds = index.getObjects(SpiritObjectTypes.PMD.toString());
      for (VLNVT pmdId : pmds) {
        VLNVT[] indexAppliesTo =
          (VLNVT[]) getIndexInformationMap().getObjectInformation(pmdId,
          "PxDefaultInformationProviders_PMDAppliesTo");
        // A PMD is added once per equal applies-to entry, so a PMD listing the same target twice
        // appears twice.
        for (VLNVT indexApplyTo : indexAppliesTo) {
          if (appliesToIdentifier.equals(indexApplyTo)) {
            result.add(pmdId);
          }
        }
      }
      return result.toArray(new VLNVT[result.size()]);
    } finally {
      PxLog.syncLog(this, false, "Locator.findCompatiblePlatformMetaData");
    }

  }

  public synchronized VLNVT[] findCompatiblePMDwPattern(VLNVT appliesToIdentifier) {
    PxLog.syncLog(this, true, "Locator.findCompatiblePMDwPattern");
    try {
      List<VLNVT> result = new ArrayList();
      List<VLNVT> pmds = index.getObjects(SpiritObjectTypes.PMD.toString());
      for (VLNVT pmdId : pmds) {
        VLNVT[] indexAppliesTo =
          (VLNVT[]) getIndexInformationMap().getObjectInformation(pmdId, "PxDefaultInformationProviders_PMDAppliesTo");
        for (VLNVT regex : indexAppliesTo) {
          // Each stored applies-to entry is treated as a pattern matched against the request; the
          // break adds each PMD at most once.
          if (((VLNVTImpl)regex).matches(appliesToIdentifier)) {
            result.add(pmdId);
            break;
          }
        }
      }
      return result.toArray(new VLNVT[result.size()]);
    } finally {
      PxLog.syncLog(this, false, "Locator.findCompatiblePMDwPattern");
    }

  }

  public synchronized VLNVT[] getPDITemplates() {
    PxLog.syncLog(this, true, "Locator.getPDITemplates");
    try {
      List<VLNVT> pdis = index.getObjects(PxObjectTypes.PDI.toString());
      return pdis.toArray(new VLNVT[pdis.size()]);
    } finally {
      PxLog.syncLog(this, false, "Locator.getPDITemplates");
    }
  }

  public synchronized VLNVT findPDITemplate(VLNVT templateId) {
    PxLog.syncLog(this, true, "Locator.findPDITemplate");
    try {
      return findLibraryObject(templateId, PxObjectTypes.PDI.toString());
    } finally {
      PxLog.syncLog(this, false, "Locator.findPDITemplate");
    }
  }

  /**
   * Returns every indexed component regardless of version.
   */
  public VLNVT[] getAllComponents() {
    return getLibraryObjects(SpiritObjectTypes.COMPONENT.toString());
  }

  public VLNVT[] getLibraryObjects(String objectType) {
    List <VLNVT> objs = index.getObjects(objectType);
    return objs.toArray(new VLNVT[objs.size()]);
  }

  public VLNVT[] getAllLibraryObjects() {
    return index.getAllObjects();
  }

  /**
   * Compares the absolute path exactly against the manager locations, so the same directory
   * written in another string form is not detected.
   */
  private boolean containsPath(File library) {
    String[] locations = getLocations();
    for (String location : locations) {
      if (location.equals(library.getAbsolutePath())) {
        return true;
      }
    }
    return false;
  }

  /**
   * A library is a directory with a direct child named "componentLibrary"; plain files never
   * qualify.
   */
  private static boolean isComponentLibrary(File library) {
    if (library.isDirectory()) {
      String[] childs = library.list();
      for (String child : childs) {
        if ("componentLibrary".equals(child)) {
          return true;
        }
      }
    }
    return false;
  }

  //TODO: to lib manager
  public synchronized void waitForModification() {
    PxLog.syncLog(this, true, "Locator.waitForModification");
    // Waits until modificationStamp differs from the value read on entry. On interrupt it restores
    // the thread's interrupt flag and returns without a change.
    int oldMod = modificationStamp;
    while (oldMod == modificationStamp) {
      try {
        wait();
      } catch (InterruptedException ie) {
        Thread.currentThread().interrupt();
        PxLog.syncLog(this, false, "Locator.waitForModification");
        return;
      }
    }
    PxLog.syncLog(this, false, "Locator.waitForModification");
  }

  public int getModificationStamp() {
    return modificationStamp;
  }

  /**
   * Ensures the PxHome path is last. If the last entry already names the same file as home, the
   * array is returned unchanged; otherwise one exact-string occurrence of PxHome.getPath() is
   * removed and the absolute home path is appended. For ["a", home, "b"] the result is ["a", "b",
   * absoluteHome], and an empty array becomes [absoluteHome].
   */
  public static String[] getPathsWithPxHome(String[] paths) {
    File home = new File(PxHome.getPath());
    int len = paths.length;
    String[] newPaths = paths;
    if (len == 0 || !home.equals(new File(paths[len - 1]))) {
      ArrayList<String> list = new ArrayList<String>(Arrays.asList(paths));
      if (list.contains(PxHome.getPath())) {
        list.remove(PxHome.getPath());
      }
      list.add(home.getAbsolutePath());
      newPaths = list.toArray(new String[list.size()]);
    }
    return newPaths;
  }

  public IndexInformationMap getIndexInformationMap() {
    return index.getInformationMap();
  }

  /**
   * When MemMap reports mapped, the paths pass through unchanged; otherwise each path is logged as
   * excluded and an empty array is returned, so the caller proceeds with no libraries.
   */
  private String[] checkPaths(String[] paths){
    if (MemMap.isMapped()) { return paths; }
    for (String path : paths){
      String msg = "Authorization failed. Excluding library " + path;
      PxLog.error(null, msg);
    }
    return new String[0];
  }
}
