/*
 * Treats a directory on disk as a library of XML object documents, keyed by VLNVT identifier, and
 * lets callers read, add and remove files and objects in it. initialize must run first: it sets
 * the root path, creates the object map and listener list, and triggers the first scan. The scan
 * walks the componentLibrary subdirectory, or the root when that is absent, parses each .xml file
 * for its VLNVT and caches the identifier list until something invalidates it. Each edit method
 * writes or deletes on disk, updates the modification stamp and then calls fireLibraryChangeEvent,
 * which drops the cache and notifies listeners, so the next lookup rescans.
 */
package com.raltetor.px.impl.lm.handler;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlException;
import com.raltetor.px.common.utility.FileNotValidException;
import com.raltetor.px.common.utility.FileUtility;
import com.raltetor.px.common.utility.ProgressReport;
import com.raltetor.px.impl.lm.identifier.LmDocumentIdImpl;
import com.raltetor.px.impl.lm.manager.LmLibraryChangeEventImpl;
import com.raltetor.px.impl.lm.utility.ListenerList;
import com.raltetor.px.lm.handler.LibraryHandler;
import com.raltetor.px.lm.handler.LibraryHandlerEdit;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.identifier.LmDocumentId;
import com.raltetor.px.lm.manager.LibraryManagerException;
import com.raltetor.px.lm.manager.LmLibraryChangeEvent;
import com.raltetor.px.lm.manager.LmLibraryChangeListener;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * Many public methods share one guard: when checkLocation is false they throw, and they use the
 * not-initialized message when libLocation is also null, which is the state of a handler whose
 * initialize has not run. Paths passed in and out are relative to libLocation unless a method
 * resolves them otherwise.
 */
public class DefaultLibraryHandlerImpl
 implements LibraryHandler, LibraryHandlerEdit
{
    
    /**
     * The assignments must come before getObjectsIds, because the scan reads libLocation, libFile,
     * objectMap and checkLocation; with checkLocation still false it would return an empty list
     * and build nothing.
     */
    public void initialize(LibraryId libraryId) throws LibraryManagerException
    {
        libId = libraryId;
        handlerId = libraryId.getHandlerId();

        libLocation = libraryId.getLibraryLocation();

        libFile = new File(libLocation);

        objectMap = new HashMap<VLNVT, String>();

        libraryChangeListenerList = new ListenerList();
        // Seeds the stamp with the root directory's own time; File.lastModified gives 0 when the
        // directory does not exist, and the scan then raises it to the newest directory time it
        // finds.
        libModificationStamp = libFile.lastModified();
        checkLocation = true;

        // Build the object map right away.
        getObjectsIds();
    }

    public LibraryId getLibraryId()
    {
        return libId;
    }

    /**
     * Invalidates the cache and rescans, which raises the stamp to the newest scanned directory
     * time, then raises it further to the newest file time, so a file edited in place is still
     * reflected even if its directory's time did not change.
     */
    public void refreshLibraryHandler() throws LibraryManagerException
    {
        refreshObjectIds();
        getObjectsIds();
        libModificationStamp = getLastModStamp();
    }

    /**
     * Returns the larger of the current stamp and the newest lastModified of every file in the
     * library tree. Example: a stamp of 100 with files at 90 and 120 gives 120; with no files the
     * stamp comes back unchanged. The whole tree is walked on each call.
     */
    private long getLastModStamp()
    {
        long modStamp = libModificationStamp;
        List<LmDocumentId> list = getDocumentIdsInLibrary();
        // Iterate through each docId to get the mod stamp of that doc
        // and find the max of those.
        for (LmDocumentId id : list)
        {
            long mod = getFileModificationStamp(id);
            if (mod > modStamp)
            {
                modStamp = mod;
            }
        }
        return modStamp;
    }

    String getLibLocation()
    {
        return libLocation;
    }

    LibraryId getLibId()
    {
        return libId;
    }

    /**
     * Does nothing: the reporter is ignored and no scan or event takes place.
     */
    public void synchronizeLibrary(ProgressReport reporter)
    {
    }

    /**
     * Returns the cached read-only list, building it on first use or after refreshObjectIds
     * cleared it. A missing root directory yields a fresh empty list without touching the cache or
     * objectMap, so getObjectMap then still holds whatever the last scan found.
     */
    public List<VLNVT> getObjectsIds()
    {
        // Only return a list if the library exists.
        if (!libFile.exists() || !checkLocation)
        {
            return Collections.unmodifiableList(new ArrayList<VLNVT>(0));
        }

        if (null == readOnlyList)
        {
            initObjectIds();
        }
        return readOnlyList;

    }

    /**
     * Invalidates the cached list of objects in the library.
     */
    private void refreshObjectIds()
    {
        // The next getObjectsIds or getObjectMap call after this rescans the disk;
        // fireLibraryChangeEvent, refreshLibraryHandler and repairLibrary all rely on that.
        readOnlyList = null;
    }

    /**
     * Rebuilds objectMap in place from disk, then publishes a read-only snapshot of its keys.
     * Directories are walked depth-first with an explicit stack rather than recursion. If two
     * files carry the same VLNVT, the one scanned later replaces the earlier path, so each
     * identifier maps to exactly one file.
     */
    private void initObjectIds()
    {
        // Clearing reuses the same map instance, which is why repairLibrary copies the map before
        // triggering this.
        objectMap.clear();
        String dirLocation =
                libLocation + File.separator + OBJECT_DIR;

        File dirFile = new File(dirLocation);

        // Once a componentLibrary directory exists, only it is scanned, and XML objects placed
        // directly under the root outside it are no longer found. Example: with root /libs/a, the
        // walk starts at /libs/a/componentLibrary when that exists and at /libs/a otherwise.
        if (!dirFile.exists())
        {
            dirLocation = libLocation;
        }

        // Directories still to be scanned.
        Stack<String> dirStack = new Stack<String>();
        dirStack.push(dirLocation);

        while (!dirStack.empty())
        {
            String dirPath = dirStack.pop();

            dirFile = new File(dirPath);

            // The library stamp is raised to the newest directory time seen anywhere in the walk.
            long modStamp = dirFile.lastModified();
            if (modStamp > libModificationStamp)
            {
                libModificationStamp = modStamp;
            }

            getVLNVTIdsInDir(dirFile);

            try
            {
                // Queue the sub-directories so their objects are
                // collected as well.
                List<String> childList = getDirectoriesInPath(dirPath, false);
                for (String childDirName : childList)
                {
                    dirStack.add(dirPath + File.separator + childDirName);
                }

            }
            catch (LibraryManagerException e)
            {
                // A directory that cannot be listed is reported to standard error and the walk
                // continues with the rest of the stack.
                e.printStackTrace();
            }
        }
        // The list is built from a copy of the key set, so later scans that clear objectMap do not
        // alter a list already handed out.
        List<VLNVT> result = new ArrayList<VLNVT>(objectMap.keySet());
        readOnlyList = Collections.unmodifiableList(result);
    }

    /**
     * Parses every .xml file directly inside objectDir, without descending, and records its VLNVT
     * against its absolute path. Files the factory rejects are skipped: XML errors are logged, and
     * documents that are not objects are ignored silently.
     */
    private void getVLNVTIdsInDir(File objectDir)
    {
        FilenameFilter xmlFiles = new XmlFileFilter();
        String[] objFileNames = objectDir.list(xmlFiles);

        try
        {
            // File.list returns null when objectDir is not a readable directory, in which case
            // this directory contributes no entries.
            if (null != objFileNames)
            {
                for (String objFileName : objFileNames)
                {
                    String fileLoc =
                            objectDir.getAbsolutePath() + File.separator
                                    + objFileName;
                    // Opening happens outside the inner try, so a FileNotFoundException goes to
                    // the outer catch and ends the loop for the remaining files of this directory.
                    FileInputStream objFileStream = new FileInputStream(fileLoc);
                    VLNVT vlnvtIdentifier = null;
                    try
                    {
                        vlnvtIdentifier =
                                VLNVTFactory.getVLNVTIdentifier(objFileStream);
                    }
                    catch (XmlException e)
                    {
                        // XML file invalid. Can not read XML file.
                        PxLog.error(this, "Error reading xml file '" + fileLoc
                                + "' \n" + e.getMessage());
                        continue;
                    }
                    catch (FileNotValidException e) 
                    {
                    	// Not a valid object document; skip it.
                    	continue;
                    }
                    finally
                    {
                        // Closing in finally covers the continue paths too; if close itself
                        // throws, the identifier just parsed is not stored and the loop for this
                        // directory ends.
                        objFileStream.close();
                    }
                    // Absolute paths are stored; getObjectStream opens them directly and
                    // getDocumentsByVLNVT makes them relative to libLocation.
                    objectMap.put(vlnvtIdentifier, fileLoc);
                }
            }
        }
        catch (IOException e)
        {
            // Scanning of this directory stops at the first file that
            // cannot be opened or closed.
        }
    }

    /**
     * Looks the identifier up through getObjectMap, which rescans first when the cache was
     * invalidated, and opens the mapped file. The caller owns the returned stream and must close
     * it.
     */
    public InputStream getObjectStream(VLNVT objId)
            throws LibraryManagerException
    {
        if (checkLocation)
        {
            // An unknown objId gives a null location, which is reported as an error.
            String location = getObjectMap().get(objId);
            if (null == location)
            {
                String msg =
                        "No object found with a VLNVT of '" + objId + "'.";
                throw LibraryManagerException.newException(msg);
            }

            try
            {
                InputStream result = new FileInputStream(location);
                return result;
            }
            catch (FileNotFoundException e)
            {
                throw LibraryManagerException.newException(e.getMessage(),
                        e.getCause());
            }
        }
        // Before initialize, checkLocation and libLocation both hold their defaults, so this
        // branch is skipped and the not-initialized message is thrown instead.
        if(null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }

        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * Returns at most one document id: the file whose VLNVT matched, with its absolute path passed
     * through FileUtility.getRelativePath against libLocation. An unknown identifier gives an
     * empty list rather than an error.
     */
    public List<LmDocumentId> getDocumentsByVLNVT(VLNVT objId)
    {
        if (checkLocation)
        {
            List<LmDocumentId> result = new ArrayList<LmDocumentId>();
            String location = getObjectMap().get(objId);

            // Will be null if objId is not in the repository.
            if (null == location)
            {
                // There is nothing here for the vlnv. 
                return Collections.unmodifiableList(result);
            }

            String relativeLocation =
                    FileUtility.getRelativePath(libLocation, location);
            LmDocumentId docId =
                    new LmDocumentIdImpl(handlerId, libLocation, relativeLocation);
            result.add(docId);
            return Collections.unmodifiableList(result);
        }
        return new ArrayList<LmDocumentId>(0);
    }

    /**
     * Resolves location against the directory holding docId's file, not against the root. Example:
     * a docId file componentLibrary/component/cpu/1.0/cpu.xml and location rtl/top.v give
     * componentLibrary/component/cpu/1.0/rtl/top.v. Both the document and the target must exist.
     * The existence checks use this handler's libLocation, while the new id takes its handler id
     * and library location from docId.
     */
    public LmDocumentId getDocumentId(LmDocumentId docId, String location)
            throws LibraryManagerException
    {
        if (checkLocation)
        {
            File parentFile = new File(libLocation, docId.getFileLocation());
            if (!parentFile.exists())
            {
                String msg =
                        "Cannot find file at location '"
                                + parentFile.getAbsolutePath() + "'.";
                throw LibraryManagerException.newException(msg);
            }

            parentFile = parentFile.getParentFile();

            File childFile = new File(parentFile, location);
            if (!childFile.exists())
            {
                String msg =
                        "Cannot find file at location '"
                                + childFile.getAbsolutePath() + "'.";
                throw LibraryManagerException.newException(msg);
            }

            String relativeLocation =
                    FileUtility.getRelativePath(docId.getLibraryLocation(),
                            childFile.getAbsolutePath());
            LmDocumentId lmDocId =
                    new LmDocumentIdImpl(docId.getHandlerId(), 
                    		docId.getLibraryLocation(), 
                    		relativeLocation);

            return lmDocId;
        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * Joins the document's library location and file location with the platform separator; the
     * file is not checked for existence.
     */
    public String getPhysicalFilePath(LmDocumentId docId)
            throws LibraryManagerException
    {
        if (checkLocation)
        {
            return docId.getLibraryLocation() + File.separatorChar
                    + docId.getFileLocation();
        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * location is taken relative to libLocation and must exist; the stored relative path is
     * derived from the file's absolute path through FileUtility.getRelativePath.
     */
    public LmDocumentId getDocumentId(String location)
            throws LibraryManagerException
    {
        if (checkLocation)
        {
            File file = new File(libLocation, location);
            if (!file.exists())
            {
                String msg =
                        "Cannot find file at location '"
                                + file.getAbsolutePath() + "'.";
                throw LibraryManagerException.newException(msg);
            }
            String relativeLocation =
                    FileUtility.getRelativePath(libLocation,
                            file.getAbsolutePath());
            return new LmDocumentIdImpl(handlerId, libLocation,
                                                     relativeLocation);
        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * Opens the document at its library location joined with its file location; the caller must
     * close the stream. A missing file becomes a LibraryManagerException carrying the
     * FileNotFoundException's message.
     */
    public InputStream getFileStream(LmDocumentId docId)
            throws LibraryManagerException
    {
        if (checkLocation)
        {
            try
            {
                FileInputStream result =
                        new FileInputStream(docId.getLibraryLocation() +
                                File.separatorChar + docId.getFileLocation());
                return result;
            }
            catch (FileNotFoundException e)
            {
                throw LibraryManagerException.newException(e.getMessage(),
                        e.getCause());
            }

        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * Lists every regular file under the root, whatever its extension and including files outside
     * componentLibrary, whereas getObjectsIds covers only parsed XML objects. Hidden directories
     * are skipped, hidden files are not.
     */
    public List<LmDocumentId> getDocumentIdsInLibrary()
    {
        if (checkLocation)
        {
            List<LmDocumentId> result = new ArrayList<LmDocumentId>();

            result.addAll(getDocIdsUnderDir(libLocation));
            return Collections.unmodifiableList(result);
        }
        return new ArrayList<LmDocumentId>(0);
    }

    /**
     * Recursive helper whose dirLocation is absolute: it is turned into a path relative to
     * libLocation, and each file and subdirectory name is appended to that relative path. A
     * failure in one directory is logged and whatever was collected for it so far is returned, so
     * callers get a partial list instead of an exception.
     */
    private List<LmDocumentId> getDocIdsUnderDir(String dirLocation)
    {
        List<LmDocumentId> result = new ArrayList<LmDocumentId>(0);

        String relativePath =
                FileUtility.getRelativePath(libLocation, dirLocation);

        try
        {
            List<String> files = getFilesInPath(relativePath);

            for (String filePath : files)
            {
                String relativeLocation =
                        relativePath + File.separator + filePath;
                LmDocumentId docId =
                        new LmDocumentIdImpl(handlerId, libLocation,
                                relativeLocation);
                result.add(docId);
            }

            List<String> directoriesInPath =
                    getDirectoriesInPath(relativePath);

            for (String dirPath : directoriesInPath)
            {
                // The subdirectory is passed back as an absolute path because each call starts by
                // relativizing its argument against libLocation.
                result.addAll(getDocIdsUnderDir(libLocation + File.separator
                        + relativePath + File.separator + dirPath));
            }
        }
        catch (LibraryManagerException e)
        {
            PxLog.exception(null, e);
        }
        return result;
    }

    /**
     * fireLibraryChangeEvent notifies listeners after each successful create, remove, add or
     * delete done through this handler; repairLibrary and refreshLibraryHandler notify no one.
     */
    public void addChangeListener(LmLibraryChangeListener listener)
    {
        libraryChangeListenerList.add(listener);
    }

    public void removeChangeListener(LmLibraryChangeListener listener)
    {
        libraryChangeListenerList.remove(listener);
    }

    /**
     * The value is raised by scans and by refreshLibraryHandler, and overwritten directly by each
     * edit method with the time of the file or directory it touched, without comparing against the
     * previous value.
     */
    public long getLibraryModificationStamp()
    {
        return libModificationStamp;
    }

    /**
     * File.lastModified returns 0 for a file that does not exist, so an id for a missing file
     * gives 0 rather than an error.
     */
    public long getFileModificationStamp(LmDocumentId docId)
    {
        return new File(docId.getLibraryLocation(), 
        				docId.getFileLocation()).lastModified();
    }

    /**
     * Checks only that the root path exists, not whether it is a directory.
     */
    public boolean isLibraryPresent()
    {
        return libFile.exists();
    }

    /**
     * location is relative to libLocation; the entries returned are bare directory names, not
     * paths.
     */
    public List<String> getDirectoriesInPath(String location)
            throws LibraryManagerException
    {
        return getDirectoriesInPath(location, true);
    }

    /**
     * With isRelativePath false, location is used as given, which is how initObjectIds passes
     * absolute paths. Hidden directories are left out, and the order is whatever File.listFiles
     * returns.
     */
    public List<String> getDirectoriesInPath(String location,
            boolean isRelativePath) throws LibraryManagerException
    {
        if (checkLocation)
        {
            File file = null;

            if (isRelativePath)
            {
                file = new File(libLocation, location);
            }
            else
            {
                file = new File(location);
            }
            if (!file.exists())
            {
                String msg =
                        "No valid directory found at '" + libLocation
                                + File.separator + location + "'.";
                throw LibraryManagerException.newException(msg);
            }
            DirFilter dirFilter = new DirFilter();
            File children[] = file.listFiles(dirFilter);
            List<String> results = new ArrayList<String>(0);

            // It is possible for the File.listFiles to return null even after
            // checking the existence of the File.
            if (null != children)
            {
                for (File child : children)
                {
                    results.add(child.getName());
                }
            }
            return (Collections.unmodifiableList(results));
        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * Returns the bare names of the regular files directly inside location, resolved against
     * libLocation; subdirectories are neither listed nor descended into.
     */
    public List<String> getFilesInPath(String location)
            throws LibraryManagerException
    {

        if (checkLocation)
        {
            File parentFile = new File(libLocation, location);
            if (!parentFile.exists())
            {
                String msg =
                        "No valid directory found at '" + libLocation
                                + File.separator + location + "'.";
                throw LibraryManagerException.newException(msg);
            }

            FileTypeFilter fileTypeFilter = new FileTypeFilter();
            File children[] = parentFile.listFiles(fileTypeFilter);
            List<String> results = new ArrayList<String>(0);

            // It is possible for the File.listFiles to return null even after
            // checking the existence of the File.
            if (null != children)
            {
                for (File child : children)
                {
                    results.add(child.getName());
                }
            }
            return (Collections.unmodifiableList(results));
        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * Unlike most methods here, these two checks do not consult checkLocation; both resolve
     * location against libLocation and give false for paths that do not exist.
     */
    public boolean isFile(String location)
    {
        return (new File(libLocation, location)).isFile();
    }

    public boolean isDirectory(String location)
    {
        return (new File(libLocation, location)).isDirectory();
    }

    /**
     * Invalidates the object cache first, so listeners that query the handler get a rescan that
     * reflects the change. The event is built only when at least one listener exists, and that
     * single instance is passed to each listener in turn. A listener that throws stops delivery to
     * the rest, and the exception reaches the edit method's caller after the disk change has
     * already happened.
     */
    void fireLibraryChangeEvent(LibraryId libraryId, LmDocumentId docId,
            VLNVT objId, LmLibraryChangeEvent.EventType eventType)
    {
        refreshObjectIds();
        // The listener list is null only before initialize has run.
        if (null != libraryChangeListenerList)
        {
            LmLibraryChangeEventImpl event = null;
            Object[] listeners = libraryChangeListenerList.getListeners();
            for (Object listener : listeners)
            {
                if (null == event)
                {
                    event =
                            new LmLibraryChangeEventImpl(libraryId, docId,
                                    objId, eventType);
                }
                ((LmLibraryChangeListener) listener).libraryChanged(event);
            }
        }

    }

    /**
     * Returns the last element of the root path; a root of /libs/a gives a.
     */
    public String getLibraryName()
    {
        return libFile.getName();
    }

    /**
     * Creates the root and any missing parent directories. An existing path with the same name,
     * file or directory, is an error. On success LIBRARY_ADDED is fired with no document or
     * object.
     */
    public void createLibrary() throws LibraryManagerException
    {
        if (checkLocation)
        {
            if (libFile.exists())
            {
                String msg =
                        "Could not create Library, a directory with the same name already exists at '"
                                + getLibLocation() + '\'';
                throw LibraryManagerException.newException(msg);
            }
            else
            {
                boolean result = libFile.mkdirs();
                if (!result)
                {
                    String msg =
                            "Could not create directory '" + getLibLocation()
                                    + '\'';
                    throw LibraryManagerException.newException(msg);
                }
                libModificationStamp = libFile.lastModified();
                fireLibraryChangeEvent(getLibId(), null, null,
                        LmLibraryChangeEvent.EventType.LIBRARY_ADDED);
                return;
            }
        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    public void removeLibrary() throws LibraryManagerException
    {
        if (checkLocation)
        {
            if (!libFile.exists())
            {
                String msg =
                        "No Library found at '" + getLibLocation() + '\'';
                throw LibraryManagerException.newException(msg);
            }

            // File.delete removes only an empty directory, so a library that still holds files
            // fails with the exception below instead of being deleted recursively.
            if (libFile.delete())
            {
                // The root no longer exists, so the stamp is taken from its parent directory,
                // whose time changed with the deletion.
                libModificationStamp = libFile.getParentFile().lastModified();
                fireLibraryChangeEvent(getLibId(), null, null,
                        LmLibraryChangeEvent.EventType.LIBRARY_REMOVED);
                return;
            }

            String msg =
                    "Could not delete Library '" + getLibLocation()
                            + "'. The Library contain undeleted files.";
            throw LibraryManagerException.newException(msg);
        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * Returns true when a forced rescan finds a different identifier-to-path mapping than before,
     * for example an object added, removed or moved on disk outside this handler. No listeners are
     * notified.
     */
    public boolean repairLibrary() throws LibraryManagerException
    {
        // A copy is needed because the rescan clears and refills this same map instance; comparing
        // against the instance itself would always report no change.
        HashMap<VLNVT, String> oldMap = new HashMap<VLNVT, String>(getObjectMap());
        boolean result = false;

        refreshObjectIds();
        getObjectsIds();
        result = !oldMap.equals(getObjectMap());

        return result;
    }

    /**
     * With no objId, location is relative to the library root; otherwise it is resolved against
     * the directory that holds the object's first document.
     */
    public void addFile(InputStream fileStream, VLNVT objId, String location,
            Boolean override) throws LibraryManagerException
    {

        if (checkLocation)
        {
            VLNVT newVLNVT = null;
            String objLocation = null;
            File objFile = null;

            if (null == objId)
            {
                objLocation = location;
                objFile = new File(getLibLocation(), objLocation);

            }
            else
            {
                List<LmDocumentId> docIds = getDocumentsByVLNVT(objId);
                if (null == docIds || 0 >= docIds.size())
                {
                    String msg =
                            "Could not create File. Could not find the '"
                                    + objId + "' object";
                    throw LibraryManagerException.newException(msg);
                }

                // Example: if objId's first document is componentLibrary/component/cpu/1.0/cpu.xml
                // and location is rtl/top.v, objLocation becomes
                // componentLibrary/component/cpu/1.0/rtl/top.v, which is then joined under
                // libLocation to form objFile.
                objLocation = new File(new File(docIds.get(0).getFileLocation())
                        .getParentFile(), location).getPath();
                objFile = new File(getLibLocation(), objLocation);
            }

            LmLibraryChangeEvent.EventType eventType;
            // The event type is chosen before writing; because writeStream refuses an existing
            // file unless override is true, FILE_MODIFIED is reported only after an overwrite.
            if (objFile.exists())
            {
                eventType = LmLibraryChangeEvent.EventType.FILE_MODIFIED;
            }
            else
            {
                eventType = LmLibraryChangeEvent.EventType.FILE_ADDED;
            }

            writeStream(fileStream, objFile, override);
            libModificationStamp = objFile.lastModified();
            FileInputStream objFileStream = null;
            try
            {
                // Reading the written file back gives the VLNVT to report; a file that is not an
                // object document leaves newVLNVT null.
                objFileStream = new FileInputStream(objFile);
                newVLNVT = VLNVTFactory.getVLNVTIdentifier(objFileStream);
            }
            catch (FileNotValidException e)
            {
                // Not an object document; no VLNVT is reported.
            }
            catch (FileNotFoundException e)
            {
                // The file could not be read back; no VLNVT is reported.
            }
            finally
            {
                if (null != objFileStream)
                {
                    try
                    {
                        objFileStream.close();
                    }
                    catch (IOException e)
                    {
                        // Is empty, as nothing needs to be done on an
                        // IOException.
                    }
                }
            }
            // getDocumentId requires the file to exist, which the write has just ensured, and
            // fireLibraryChangeEvent invalidates the cache so a new object is found on the next
            // lookup.
            fireLibraryChangeEvent(getLibId(), getDocumentId(objLocation),
                    newVLNVT, eventType);
            return;

        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * With no objId, location is relative to the library root; otherwise it is resolved against
     * the directory that holds the object's first document.
     */
    public void removeFile(VLNVT objId, String location)
            throws LibraryManagerException
    {

        if (checkLocation)
        {
            String objLocation = null;
            File objFile = null;

            if (null == objId)
            {
                objFile = new File(getLibLocation(), location);
            }
            else
            {
                List<LmDocumentId> docIds = getDocumentsByVLNVT(objId);
                if (null == docIds || 0 >= docIds.size())
                {
                    String msg =
                            "Could not find the '" + objId + "' object";
                    throw LibraryManagerException.newException(msg);
                }
                objLocation = docIds.get(0).getFileLocation();
                objFile = new File(new File(getLibLocation(), objLocation)
                        .getParentFile(), location);
            }

            // File.delete fails both for a missing file and for a non-empty directory, and both
            // cases are reported with the same message.
            if (!objFile.delete())
            {
                String msg =
                        "Could not delete '" + objFile.getAbsolutePath()
                                + "'.";
                throw LibraryManagerException.newException(msg);
            }
            // The deleted file has no time of its own anymore, so the stamp comes from its parent
            // directory.
            libModificationStamp = objFile.getParentFile().lastModified();
            // The document id is built straight from the absolute path, because getDocumentId
            // would reject a file that no longer exists; objId is passed through unchanged and is
            // null for root-relative removals.
            fireLibraryChangeEvent(getLibId(),
                    new LmDocumentIdImpl(handlerId, libLocation,
                            FileUtility.getRelativePath(libLocation,
                                    objFile.getAbsolutePath())),
                    objId, LmLibraryChangeEvent.EventType.FILE_REMOVED);
            return;
        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * Places the document at a path derived only from objId's type, name and version; the stream's
     * content is not checked against objId. Example: a component named cpu with version 2.1 goes
     * to componentLibrary/component/cpu/2.1/cpu.xml, or to
     * componentLibrary/component/cpu/1.0/cpu.xml when the version is null; a bus definition named
     * axi goes to componentLibrary/busdef/axi.xml.
     */
    public void addObject(InputStream fileStream, VLNVT objId, Boolean override)
            throws LibraryManagerException
    {

        if (checkLocation)
        {
            // type must be non-null, since equals is called on it below.
            String type = objId.getType();
            String version = objId.getVersion();
            String name = objId.getName();
            String objLocation = null;
            File objFile = null;
            if (type.equals(SpiritObjectTypes.COMPONENT.toString()))
            {
                objLocation =
                        OBJECT_DIR + File.separatorChar + 
                        "component" + File.separatorChar + name
                            + File.separatorChar;
                if (null != version)
                {
                    objLocation += version;
                }
                else
                {
                    objLocation += "1.0";
                }
                objLocation +=
                        File.separatorChar + name + sInitialExtension;

            }
            else
            {
                String compLibDir =
                        OBJECT_DIR + File.separatorChar;
                if (type.equals(SpiritObjectTypes.BUS_DEFINITION.toString()))
                {
                    objLocation =
                            compLibDir
                                    + "busdef"
                                    + File.separatorChar + name
                                    + sInitialExtension;
                }
                else if (type.equals(SpiritObjectTypes.GENERATOR_CHAIN
                        .toString()))
                {
                    objLocation =
                            compLibDir
                                    + "generator"
                                    + File.separatorChar + name
                                    + sInitialExtension;
                }
                else if (type.equals(SpiritObjectTypes.PMD.toString()))
                {
                    objLocation =
                            compLibDir
                                    + "platformmetadata"
                                    + File.separatorChar + name
                                    + File.separatorChar + name
                                    + sInitialExtension;
                }
                else
                {
                    // Any other type string is used as a directory name under componentLibrary as
                    // it stands.
                    objLocation =
                            compLibDir + type + File.separator + name +
                            	sInitialExtension;
                }
            }
            objFile = new File(getLibLocation(), objLocation);

            LmLibraryChangeEvent.EventType eventType;
            if (objFile.exists())
            {
                eventType = LmLibraryChangeEvent.EventType.FILE_MODIFIED;
            }
            else
            {
                eventType = LmLibraryChangeEvent.EventType.FILE_ADDED;
            }
            writeStream(fileStream, objFile, override);
            // Because objects are written under componentLibrary, later scans start from that
            // directory once it exists.
            libModificationStamp = objFile.lastModified();

            fireLibraryChangeEvent(getLibId(), getDocumentId(objLocation),
                    objId, eventType);
            return;
        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * Deletes only the file of the object's first document; other files in its directory remain. A
     * file already missing from disk is not an error, so the event still fires and the cache is
     * still invalidated.
     */
    public void removeObject(VLNVT objId) throws LibraryManagerException
    {
        if (checkLocation)
        {
            List<LmDocumentId> docIds = getDocumentsByVLNVT(objId);

            if (null == docIds || 0 >= docIds.size())
            {
                String msg =
                        "No object found with a VLNVT of '" + objId + "'.";
                throw LibraryManagerException.newException(msg);
            }
            
            String objLocation =
                    getLibLocation() + File.separator
                            + docIds.get(0).getFileLocation();
            File objFile = new File(objLocation);

            if (objFile.exists() && !objFile.delete())
            {
                String msg =
                        "Could not delete file at '" + objLocation + "'.";
                throw LibraryManagerException.newException(msg);
            }
            
            libModificationStamp = objFile.getParentFile().lastModified();
            fireLibraryChangeEvent(getLibId(), docIds.get(0),
                    objId, LmLibraryChangeEvent.EventType.FILE_REMOVED);
            return;
        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * Copies fileStream into objFile, creating parent directories as needed. With override true
     * any existing file is deleted first; otherwise an existing file is an error. The caller keeps
     * ownership of fileStream, which is read to its end but not closed here.
     */
    private void writeStream(InputStream fileStream, File objFile,
            Boolean override) throws LibraryManagerException
    {
        if (checkLocation)
        {
            FileOutputStream outputStream = null;
            boolean exceptionThrown = false;

            // override is a Boolean that is unboxed here, so it must not be null.
            if (override)
            {
                objFile.delete();
            }

            // A file that still exists after an override means the delete failed, as it does for a
            // non-empty directory, and is reported the same way as an existing file without
            // override.
            if (objFile.exists())
            {
                String msg =
                        "A file already exist at'" + objFile.getAbsolutePath()
                                + "'.";
                throw LibraryManagerException.newException(msg);
            }

            try
            {
                objFile.getParentFile().mkdirs();
                objFile.createNewFile();
                outputStream = new FileOutputStream(objFile);
                byte[] buf = new byte[WRITE_BUFFER_SIZE];
                int len;
                // Copies in chunks of up to WRITE_BUFFER_SIZE bytes until read reports the end of
                // the stream.
                while (0 < (len = fileStream.read(buf)))
                {
                    outputStream.write(buf, 0, len);
                }
            }
            catch (FileNotFoundException e)
            {
                exceptionThrown = true;
                throw LibraryManagerException.newException(e.getMessage(),
                        e.getCause());
            }
            catch (IOException e)
            {
                exceptionThrown = true;
                throw LibraryManagerException.newException(e.getMessage(),
                        e.getCause());
            }
            finally
            {
                try
                {
                    // The stream is null if creating the file failed.
                    if (null != outputStream)
                    {
                        outputStream.close();
                    }
                }
                catch (IOException e)
                {
                    // A close failure is reported only when no earlier exception is already in
                    // flight, so it cannot replace the original error thrown from the try block.
                    if (!exceptionThrown)
                    {
                        throw LibraryManagerException.newException(e
                                .getMessage(), e.getCause());
                    }
                }
            }
            return;
        }
        if (null != libLocation)
        {
            String msg = "Could not find a valid key for the library at '"
                + libLocation + "'.";
            throw LibraryManagerException.newException(msg);
        }
        String msg = S_NOT_INITIALIZED_ERROR_MSG;
        throw LibraryManagerException.newException(msg);
    }

    /**
     * Calls getObjectsIds first so the map is rebuilt when the cache was invalidated, then returns
     * the live field rather than a copy; callers within the class only read from it.
     */
    private HashMap<VLNVT, String> getObjectMap()
    {
        getObjectsIds();
        return objectMap;
    }

    /**
     * Accepts directories whose names do not start with a dot, so hidden directories are excluded
     * from both the object scan and the document listing.
     */
    private static class DirFilter implements FileFilter
    {
        public boolean accept(File f)
        {
            return (f.isDirectory() && !f.getName().startsWith("."));
        }
    }

    /**
     * Accepts regular files of any name, hidden ones included.
     */
    private static class FileTypeFilter implements FileFilter
    {
        public boolean accept(File f)
        {
            return f.isFile();
        }
    }

    private static class XmlFileFilter implements FilenameFilter
    {

        /**
         * Compares the text after the last dot, ignoring case: cpu.XML and .xml pass, while a bare
         * xml with no dot and cpu.xml.bak do not.
         */
        public boolean accept(File dir, String name)
        {
            int dotIndex = name.lastIndexOf('.');
            if (0 > dotIndex)
            {
                return false;
            }

            String extension = name.substring(dotIndex + 1, name.length());

            return "xml".equalsIgnoreCase(extension);
        }

    }

    private LibraryId libId;

    /**
     * Root directory path taken from the LibraryId; relative document locations are resolved
     * against it.
     */
    private String libLocation;

    /**
     * Copied into each document id this handler creates.
     */
    private String handlerId;

    private File libFile;

    /**
     * Null until initialize creates it.
     */
    private ListenerList libraryChangeListenerList;

    /**
     * Cached read-only identifier list; null marks it stale, and the next getObjectsIds rescans.
     */
    private List<VLNVT> readOnlyList;

    /**
     * Maps each found VLNVT to the absolute path of its XML file; each scan clears and refills it
     * in place.
     */
    private HashMap<VLNVT, String> objectMap;

    /**
     * Assigned only in initialize, where it is set to true; while it is false each guarded method
     * throws or returns an empty list.
     */
    private boolean checkLocation;

    /**
     * Milliseconds since the epoch, as reported by File.lastModified.
     */
    private long libModificationStamp;

    /**
     * Size in bytes of the copy buffer used by writeStream.
     */
    private static final int WRITE_BUFFER_SIZE = 1024;

    /** The message to be thrown if the library is uninitialized. */
    private static final String S_NOT_INITIALIZED_ERROR_MSG =
        "Library not initialized. Please initialize Library first.";

    /**
     * Extension given to each document that addObject writes.
     */
    private static final String sInitialExtension = ".xml";

    /**
     * Subdirectory of the root where addObject places objects and where the scan starts when it
     * exists.
     */
    private static final String OBJECT_DIR = "componentLibrary";

}
