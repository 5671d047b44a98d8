package com.raltetor.px.impl.lm.manager;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.utility.ProgressReport;
import com.raltetor.px.impl.lm.utility.ListenerList;
import com.raltetor.px.lm.handler.LibraryHandler;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.identifier.LibraryIdFactory;
import com.raltetor.px.lm.identifier.LmDocumentId;
import com.raltetor.px.lm.manager.LibraryManager;
import com.raltetor.px.lm.manager.LibraryManagerException;
import com.raltetor.px.lm.manager.LmLibraryChangeEvent;
import com.raltetor.px.lm.manager.LmLibraryChangeListener;
import com.raltetor.px.lm.manager.LmLibraryListChangeEvent;
import com.raltetor.px.lm.manager.LmLibraryListChangeListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implementation of the LibraryManager interface.
 * 
 * @see com.raltetor.px.lm.manager.LibraryManager
 */
public class LibraryManagerImpl implements LibraryManager {

    /**
     * The order of this list is the library search order, which getDocumentByVLNVT follows.
     */
    private ArrayList<LibraryId> libraryList = new ArrayList<LibraryId>(0);
    private ArrayList<VLNVT> objectList = new ArrayList<VLNVT>(0);

    // Library handler instance for a library id
    private HashMap<LibraryId, LibraryHandler> libraryHandlersMap;

    // Library handler instance for an Object id
    private HashMap<VLNVT, LibraryHandler> objectMap;

    private ListenerList libraryListChangesListenerList;
    private ListenerList libraryChangeListenerList;

    /**
     * Marks the object cache as stale; any change to the library list or to a library sets it, and
     * the next read rebuilds the cache.
     */
    private boolean updateObjectMap = false;

    /**
     * Constructor.
     * @param libIds List of library IDs entering the LM.
     * @exception LibraryManagerException If cannot assign handler to lib id.
     */
    public LibraryManagerImpl(List<LibraryId> libIds) throws
        LibraryManagerException {
        libraryHandlersMap = new HashMap<LibraryId, LibraryHandler>(0);
        objectMap = new HashMap<VLNVT, LibraryHandler>(0);
        libraryListChangesListenerList = new ListenerList();
        libraryChangeListenerList = new ListenerList();        
        setLibraryList(libIds);
    }

    /**
     * Sets the complete list of libraries for which the enabled 
     * LibraryHandler will expose the objects in. New LibraryHandler instances 
     * are created for each library id passed into this method. Libraries
     * for which no handler can be created are logged and left out.
     * 
     * @param libIds List of libraries to be included in the LibraryList. 
     * @exception LibraryManagerException Declared by the LibraryManager
     *                                    interface.
     */
    @Override
    public void setLibraryList(List<LibraryId> libIds) // NOPMD
                               throws LibraryManagerException {
        // Replaces the whole list; a library whose handler cannot be created is logged and left
        // out, not thrown.
        libraryList = new ArrayList<LibraryId>();
        libraryHandlersMap.clear();
        for (LibraryId libId : libIds) { // NOPMD
            try {
                final LibraryHandler libHandler = LmHandlerInit.initHandler(libId);
                final LmLibraryChangeListener libChangeListener = new LmLibraryChangeListenerImpl();                
                libHandler.addChangeListener(libChangeListener);
                libraryHandlersMap.put(libId, libHandler);
                libraryList.add(libId);
            } catch (LibraryManagerException e) {
                PxLog.warn
                    (this,
                     "Could not create a Handler for '" + 
                     libId.getLibraryLocation() + "'. " +
                     "The Library will be execluded from the Library List. "  +
                     "\n\t" + e.getMessage());
            }
        }
        updateObjectMap = true;
        fireLibraryListChangeEvent
            (LmLibraryListChangeEvent.EventType.LIBRARY_LIST_SET);
    }

    /**
     * Adds a list of libraries to be exposed by the enabled LibraryHandler in 
     * the LibraryList. New LibraryHandler instances are created for each 
     * library id not yet in the list. Libraries for which no handler can be
     * created are logged and left out.
     * @param libIds List of libraries to be included in the LibraryList. 
     * @param insertAtFirst If true the library ID will be inserted at the 
     *                      beginning of the list and if false at the end.
     * @exception LibraryManagerException Declared by the LibraryManager
     *                                    interface.
     */
    @Override
    public void extendLibraryList(List<LibraryId> libIds, // NOPMD
                                  boolean insertAtFirst) 
                                  throws LibraryManagerException {
        // Declared outside the loop so the catch block can name the library that failed.
        LibraryId libId = null;
        final int listLength = libIds.size();
        // Walk libIds backwards when inserting at first and forwards otherwise, so that they keep their order
        for (int k = 0; k < listLength; k++) { // NOPMD
            try {
                libId = libIds.get(insertAtFirst ? listLength - 1 - k : k);
                // An ID already present is removed and re-added at the new position, reusing its
                // existing handler.
                if (!libraryList.remove(libId)) {
                    // New handler only if was not in library list before
                    final LibraryHandler libHandler = LmHandlerInit.initHandler(libId);
                    final LmLibraryChangeListener libChangeListener = new LmLibraryChangeListenerImpl();
                    
                    libHandler.addChangeListener(libChangeListener);
                    libraryHandlersMap.put(libId, libHandler);
                }
                if (insertAtFirst) {
                    libraryList.add(0, libId);
                } else {
                    libraryList.add(libId);
                }
            } catch (LibraryManagerException e) {
                PxLog.warn(this, 
                        "Could not create a Handler for '" + 
                        libId.getLibraryLocation() + "'. " +
                        "The Library will be execluded from the Library List. "  +
                        "\n\t" + e.getMessage());
            }
        }
        // The event fires even when every library failed, or when the given list was empty.
        updateObjectMap = true;
        fireLibraryListChangeEvent
            (LmLibraryListChangeEvent.EventType.LIBRARY_LIST_EXTENDED);
    }

    /**
     * Removes a library from the LibraryList together with its handler 
     * instance. Nothing happens if the library ID is not in the list.
     * @param libId ID of library to be removed from the LibraryList
     */
    @Override
    public void removeLibraryFromList(LibraryId libId) {
        // The handler is dropped only when the ID was actually in the list; otherwise no event
        // fires.
        if (libraryList.remove(libId)) {
            libraryHandlersMap.remove(libId);
            updateObjectMap = true;
            fireLibraryListChangeEvent
                (LmLibraryListChangeEvent.EventType.LIBRARY_REMOVED_FROM_LIST);
        }
    }

    /**
     * Retrieve list of libraries in the LibraryManager LibraryList. This 
     * method cannot be used to obtain the list of library IDs associated 
     * with the object list provided by the enabled library handler.
     * The method returns an immutable list, i.e. it it not affected by changes
     * in the library list once it has been invoked.
     * @return List of LibraryIds
     */
    @Override
    public List<LibraryId> getLibrariesInList() {
        // A copy is wrapped, so later list changes do not show through the returned list.
        final List<LibraryId> libsInList =
            new ArrayList<LibraryId>(libraryList);
        return Collections.unmodifiableList(libsInList);
    }

    /**
     * Rebuilds the object-to-handler map from scratch. Duplicate IDs keep the first handler seen,
     * and that depends on HashMap iteration order, not on the library order.
     */
    private void updateObjectMaps() {
        objectList.clear();
        objectMap.clear();

        for (LibraryHandler libHandler: libraryHandlersMap.values()) {
            final List<VLNVT> objectsIds = libHandler.getObjectsIds();
            if (null != objectsIds) {
                for (VLNVT objId : objectsIds) {
                    // contains on a list costs linear time per check, so a full rebuild grows
                    // quadratically with the number of objects.
                    if (! objectList.contains(objId)) {
                        objectList.add(objId);
                        objectMap.put(objId, libHandler);
                    }
                }
            }
        }
        updateObjectMap = false;
    }

    /**
     * Retrieve object identifiers. The identifiers are obtained from the 
     * objects present in the enabled library handler.
     * 
     * The method returns an immutable list, i.e. it it not affected by 
     * changes in the library list or its objects once this method has been
     * invoked.
     * 
     * If multiple objects in different libraries have the same VLNVT, only
     * one instance is returned. In the object list multiple instances 
     * of the same VLNVT are ignored.
     * 
     * @return List of object ids
     */
    @Override
    public List<VLNVT> getObjectsIds() {
        // The cache is rebuilt lazily, only when something has changed since the last build.
        if (updateObjectMap) {
            updateObjectMaps();
        }
        final List<VLNVT> objIds = new ArrayList<VLNVT>(objectList);
        return Collections.unmodifiableList(objIds);
    }

    /**
     * Retrieves an input stream for an object ID. If multiple objects in 
     * different libraries have the same VLNVT, only one instance is 
     * returned.
     * 
     * The caller of this method is responsible for closing the input stream.
     * 
     * An exception will be thrown if the document cannot be determined.
     * 
     * @param objId object identifier 
     * @return InputStream for input document
     * @exception LibraryManagerException If no handler is found for the object
     *            or its stream cannot be returned.
     */
    @Override
    public InputStream readObjectStream(VLNVT objId) // NOPMD
                                        throws LibraryManagerException {
        // The cache must be refreshed before the lookup, or objects added since the last build are
        // not found.
        if (updateObjectMap) {
            updateObjectMaps();
        }
        final LibraryHandler libHandler = objectMap.get(objId);
        if (null != libHandler) {
            try {
                final InputStream objectStream =
                                        libHandler.getObjectStream(objId);
                return objectStream;
            } catch (LibraryManagerException e) {
                // Only the cause is kept, so the handler's own message is lost from the new
                // exception.
                throw LibraryManagerException.newException
                    ("Could not return the InputStream for '" + objId + '\'',
                     e.getCause());
            }
        } else {
            // Unable to resolve handler object to obtain an input stream
            throw LibraryManagerException.newException
                ("Could not find a valid LibraryHandler instance for '" + 
                 objId +
                 "'. Please check that the library containing this object " +
                 "is in the LibraryList and that a valid" +
                 " LibraryHandler type is present. "
                 );
        }
    }

    /**
     * Retrieve all instances of the document identifier associated with the
     * specified object in any of the added libraries. If no document ID 
     * associated to a VLNVT is found in any of the libraries, an empty object 
     * list is returned.
     * 
     * @param objId object identifier
     * @return List of document identifiers
     */
    @Override
    public List<LmDocumentId> getDocumentByVLNVT(VLNVT objId) {
        final ArrayList<LmDocumentId> documentIds = new ArrayList<LmDocumentId>(0);
        LibraryHandler libHandler;

        // Libraries are visited in list order, so results from earlier libraries come first; every
        // listed ID has a handler in the map.
        for (LibraryId libId : libraryList) {
            libHandler = libraryHandlersMap.get(libId);
            final List<LmDocumentId> docIds = 
                libHandler.getDocumentsByVLNVT(objId);
                if (null != docIds) {
                    documentIds.addAll(docIds);
            }
        }
        final List<LmDocumentId> result = new ArrayList<LmDocumentId>(documentIds);
        return Collections.unmodifiableList(result);
    }

    /**
     * Retrieves a document identifier for a location, using the library 
     * handler of the given document identifier.
     * 
     * @param docId document identifier whose library handler is used
     * @param location document location
     * @return document identifier
     * @exception LibraryManagerException If no handler is found for the library
     *                                    of docId or the handler fails.
     */
    @Override
    public LmDocumentId getDocumentId(LmDocumentId docId,
                                      String location) // NOPMD
                                      throws LibraryManagerException {
        final LibraryHandler libraryHandler = getLibraryHandler(docId);

        if (null != libraryHandler) {
            return libraryHandler.getDocumentId(docId, location);
        } else {
            final LibraryId libId =
                LibraryIdFactory.getLibraryId(docId.getHandlerId(),
                                              docId.getLibraryLocation());
            throw LibraryManagerException.newException
                ("No Library Handler found for " +
                 libId + " . " +
                 "Please add this library to the Library List first.");
        }
    }

    /**
     * Locates and retrieves LmDocumentId given a location. The handler of the
     * library of docId is asked first relative to docId, then for the
     * location alone.
     *  
     * @param docId document identifier representing the search criteria
     * @param location absolute or relative location, e.g. configuration.xml or 
     *                 \mysys\xyu\configuration.xml.
     * @return document identifier for the location provided.
     *        
     * @throws LibraryManagerException If no match for the location is found.
     * 
     * @see com.raltetor.px.lm.manager.LibraryManager#locateDocument
     */
    @Override
    public LmDocumentId locateDocument(LmDocumentId docId, String location) // NOPMD
                                       throws LibraryManagerException {

        // The LibraryId is built ahead of time only for the message of the no-handler error.
        final LibraryHandler libraryHandler = getLibraryHandler(docId);
        final LibraryId libId =
            LibraryIdFactory.getLibraryId(docId.getHandlerId(), 
                                          docId.getLibraryLocation());
        LmDocumentId lmDocumentId = null;
        if (null != libraryHandler) {
            // A failure relative to docId is ignored, and the search falls back to the location
            // alone.
            try {
                // Try to getDocumentID with current library Handler
                lmDocumentId = libraryHandler.getDocumentId(docId, location);
            } catch (LibraryManagerException e) {
                // Do Nothing
            }
            if (lmDocumentId == null) {
                // try again with the location alone
                try {
                    // Only this second failure reaches the caller, and the first error is dropped.
                    lmDocumentId = libraryHandler.getDocumentId(location);
                } catch (LibraryManagerException e) {
                    throw LibraryManagerException.newException
                    ("Error locating '" + location + "' from " + docId);                    
                }
            }
        } else {
            throw LibraryManagerException.newException
            ("No Library Handler found for " + libId + " . " +
             "Please add this library to the Library List first.");
        }
        return lmDocumentId;
    }
    /**
     * Helper method to identify the real file path given a docId
     * @param docId Document identifier
     * @return Physical file path
     * @exception LibraryManagerException If no handler is found for the library
     *                                    of docId or the handler fails.
     */
    @Override
    public String getPhysicalFilePath(LmDocumentId docId) // NOPMD
                                      throws LibraryManagerException {

        // Obtain an appropriate document
        final LibraryHandler libraryHandler = getLibraryHandler(docId);

        if (null != libraryHandler) {
            return libraryHandler.getPhysicalFilePath(docId); // NOPMD
        } else {
            final LibraryId libId =
                LibraryIdFactory.getLibraryId(docId.getHandlerId(),
                                              docId.getLibraryLocation());
            throw LibraryManagerException.newException
                ("No Library Handler found for " + libId + " . " +
                 "Please add this library to the Library List first.");
        }
    }

    /**
     * Retrieves an input stream for a document.
     * @param docId Document identifier
     * @return InputStream of the document
     * @exception LibraryManagerException If no handler is found for the library
     *                                    of docId or the handler fails.
     */
    @Override
    public InputStream getFileStream(LmDocumentId docId) throws // NOPMD
        LibraryManagerException {
        // Obtain an appropriate document
        final LibraryHandler libraryHandler = getLibraryHandler(docId);

        if (null != libraryHandler) {
            return libraryHandler.getFileStream(docId); // NOPMD
        } else {
            final LibraryId libId =
                LibraryIdFactory.getLibraryId(docId.getHandlerId(), 
                                              docId.getLibraryLocation());
            throw LibraryManagerException.newException
                ("No Library Handler found for " + libId + " . " +
                 "Please add this library to the Library List first.");
        }
    }

    @Override
    public void addChangeListener(LmLibraryChangeListener listener) {
        libraryChangeListenerList.add(listener);
    }

    @Override
    public void removeChangeListener(LmLibraryChangeListener listener) {
        libraryChangeListenerList.remove(listener);
    }

    @Override
    public void addChangeListener(LmLibraryListChangeListener listener) {
        libraryListChangesListenerList.add(listener);
    }

    @Override
    public void removeChangeListener(LmLibraryListChangeListener listener) {
        libraryListChangesListenerList.remove(listener);
    }

    /**
     * Retrieves the modification stamp of a library.
     * 
     * @param libId Library identifier
     * @return The modification stamp of the library
     * @throws LibraryManagerException If there is a problem determining the 
     *                                 modification stamp of library.
     */
    @Override
    public long getLibraryModificationStamp(LibraryId libId) // NOPMD
        throws LibraryManagerException {
        final LibraryHandler libraryHandler = libraryHandlersMap.get(libId);

        if (null != libraryHandler) {
            return libraryHandler.getLibraryModificationStamp();
        } else {
            throw LibraryManagerException.newException
                ("No Library Handler found for '" +
                 libId + "' . " +
                 "Please add this library to the Library List first.");
        }
    }

    /**
     * Synchronizes the contents of a library. This implementation does
     * nothing.
     * 
     * @param libId Library identifier
     * @param mon Monitor used to reflect the status of the synchronization
     */
    @Override
    public void synchronizeLibrary(LibraryId libId, // NOPMD
                                   ProgressReport mon) {
    }

    /**
     * Retrieves the modification stamp of a file.
     * 
     * @param docId identifier of the file
     * @return The modification stamp of the file
     * @throws LibraryManagerException If there is a problem determining the 
     *                                 modification stamp of file.
     */
    @Override
    public long getFileModificationStamp(LmDocumentId docId) // NOPMD
        throws  LibraryManagerException {
        final LibraryHandler libraryHandler = getLibraryHandler(docId);

        if (null != libraryHandler) {
            return libraryHandler.getFileModificationStamp(docId);
        } else {
            final LibraryId libId =
                LibraryIdFactory.getLibraryId(docId.getHandlerId(), 
                                              docId.getLibraryLocation());
            throw LibraryManagerException.newException
                ("No Library Handler found for " + libId + " . " +
                 "Please add this library to the Library List first.");
        }        
    }

    /**
     * Retrieve the level one directories in the library hierarchy
     * starting at the given location
     * @param libId LibraryId
     * @param location Library path in which to locate the directories
     * @return The directories found 
     * @throws LibraryManagerException if an error is encountered accessing
     *                                 the library.
     */
    @Override
    public List<String> getDirectoriesInPath(LibraryId libId, // NOPMD
                                             String location)
        throws LibraryManagerException {
        final LibraryHandler libraryHandler = libraryHandlersMap.get(libId);
        if (null != libraryHandler) {
            return libraryHandler.getDirectoriesInPath(location);
        } else {
            throw LibraryManagerException.newException
                ("No Library Handler found for " + libId + " . " +
                 "Please add this library to the Library List first.");
        }
    }

    /**
     * Retrieve the files from the library starting at the given location
     * @param libId Library Id
     * @param location Library path in which to locate the files.
     * @return The files location contains
     * @throws LibraryManagerException If a library Id is passed and the 
     *                                 Library is not included in the 
     *                                 Library List, or an error occurs.
     */
    @Override
    public List<String> getFilesInPath(LibraryId libId, String location) // NOPMD
        throws LibraryManagerException {
        final LibraryHandler libraryHandler = libraryHandlersMap.get(libId);

        if (null != libraryHandler) {
            return libraryHandler.getFilesInPath(location);
        } else {
            throw LibraryManagerException.newException
                ("No Library Handler found for " + libId + " . " +
                 "Please add this library to the Library List first.");
        }
    }

    /**
     * Retrieve the files in the library starting at the root.
     * 
     * @param libId Library Id
     * @return The files location contains
     * @throws LibraryManagerException when fail retrieving files
     *                                 in the library.
     */
    @Override
    public List<LmDocumentId> getFilesInLib(LibraryId libId)
                                        throws LibraryManagerException { // NOPMD
        final LibraryHandler libraryHandler = libraryHandlersMap.get(libId);

        if (null != libraryHandler) {
            return libraryHandler.getDocumentIdsInLibrary();
        } else {
            throw LibraryManagerException.newException
                ("No Library Handler found for '" + libId + "'. " +
                 "Please add this library to the Library List first.");
        }
    }

    /**
     * Given a "libId" and a "location" return whether the location points to a
     * file or not.
     * 
     * @param libId ID of library containing location to be looked up.
     * @param location Location to be looked up within the library.
     * @return true if the location points to a file.
     * @throws LibraryManagerException if the libId is non-existing in the
     *                                 library list or an error occurs.
     */
    @Override
    public boolean isFile(LibraryId libId, String location) // NOPMD
        throws LibraryManagerException {
        final LibraryHandler libraryHandler = libraryHandlersMap.get(libId);

        if (null != libraryHandler) {
            return libraryHandler.isFile(location);
        } else {
            throw LibraryManagerException.newException
                ("No Library Handler found for " + libId + " . " +
                 "Please add this library to the Library List first.");
        }
    }

    /**
     * Given a "libId" and a "location" return whether the location points to a
     * directory or not.
     * @param libId ID of library containing location to be looked up.
     * @param location Location to be looked up within the library.
     * @return true If the location points to a directory.
     * @throws LibraryManagerException if the libId is non-existing in the
     *                                 library list or an error occurs.
     */
    @Override
    public boolean isDirectory(LibraryId libId, String location) // NOPMD
        throws LibraryManagerException {
        final LibraryHandler libraryHandler = libraryHandlersMap.get(libId);

        if (null != libraryHandler) {
            return libraryHandler.isDirectory(location);
        } else {
            throw LibraryManagerException.newException
                ("No Library Handler found for " + libId + " . " +
                 "Please add this library to the Library List first.");
        }
    }

    /**
     * Returns null when the library of docId is not in the manager, and callers turn that into an
     * exception.
     */
    private LibraryHandler getLibraryHandler(LmDocumentId docId)
                                             throws LibraryManagerException { // NOPMD
        LibraryHandler libraryHandler;
        final String handlerId = docId.getHandlerId();
        final String libLocation = docId.getLibraryLocation();
        // The lookup depends on the LibraryId from the factory matching the map keys by equals and
        // hashCode.
        final LibraryId libId =
            LibraryIdFactory.getLibraryId(handlerId, libLocation);
        libraryHandler = libraryHandlersMap.get(libId);
        return libraryHandler;
    }

    /**
     * The event object is created only when at least one listener exists, and one instance is
     * shared by all listeners.
     */
    private void fireLibraryListChangeEvent(LmLibraryListChangeEvent.EventType eventType) {
        if (null != libraryListChangesListenerList) {
            LmLibraryListChangeEventImpl event = null;
            // Listeners are iterated over an array from getListeners, not over the live listener
            // list.
            final Object[] listeners = libraryListChangesListenerList.getListeners();
            for (Object listener : listeners) { // NOPMD
                if (null == event) {
                    event = new LmLibraryListChangeEventImpl(eventType);
                }
                ((LmLibraryListChangeListener) listener).
                    libraryListChanged(event);
            }
        }
    }

    private void fireLibraryChangeEvent(LmLibraryChangeEvent event) {
        if (null != libraryChangeListenerList) {
            final Object[] listeners = libraryChangeListenerList.getListeners();
            for (Object listener : listeners) { // NOPMD
                ((LmLibraryChangeListener) listener).libraryChanged(event);
            }
        }
    }

    private class LmLibraryListChangeEventImpl
        implements LmLibraryListChangeEvent {

        private EventType eventType;

        LmLibraryListChangeEventImpl(EventType eventType) {
            this.eventType = eventType;
        }

        @Override
        public EventType getEventType() {
            return eventType;
        }
    }

    /**
     * One instance is attached to each handler, so any change within a library marks the object
     * cache stale and is passed on to the manager's library listeners.
     */
    private class LmLibraryChangeListenerImpl
        implements LmLibraryChangeListener {

        /**
         * Creates an instance of LmLibraryChangeListenerImpl.
         */
        LmLibraryChangeListenerImpl() {
        }

        /**
         * Listens to library changes.
         * 
         * @param event a library change
         */
        @Override
        public void libraryChanged(LmLibraryChangeEvent event) {
        	// The flag is set before listeners are notified, so a listener that queries objects
        	// sees the rebuilt cache.
        	updateObjectMap = true;
            fireLibraryChangeEvent(event);            
        }        
    }
}
