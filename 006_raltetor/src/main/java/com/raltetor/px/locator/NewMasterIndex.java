package com.raltetor.px.locator;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.locator.PxIndexerException;
import com.raltetor.PlatformExpressImpl.locator.IndexInformationMap;
import com.raltetor.PlatformExpressImpl.locator.PxNewIndexer;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.SchemaVersion;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.lm.handler.LibraryHandler;
import com.raltetor.px.lm.handler.LibraryHandlerFactory;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.identifier.LibraryIdFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.SAXException;

/**
 * Master index over a set of Px component libraries, backed by one
 * cached index file per library.
 * 
 *
 */
public class NewMasterIndex
{
    // library dirs
    public static final String COMPONENT_DIR = "component";

    public static final String LIBRARY_DIR = "componentLibrary";

    public static final String CLASS_DIR = "class";

    public static final String INDEX_FILE_NAME = "index.xml";

    public static final String LIBRARY_PATH = "libraryPath";
    
    private static final String CURRENT_VERSION = "top-of-trunk";
    
    private static final String INDEX_VERSION_ATTR = "indexCreatedWith";
    
    private static final String LAST_MOD_TIME  = "lastModTime";
    
    private List <LibraryId> paths;

    private List <Map<String, VLNVT[]> > indeces;
    
    private Map<String, List<VLNVT>>     masterIndex;

    static final String INDEX_SCHEMA = 
        "http://schemas.vendor.example/platform_ex/XMLSchema/" + //$NON-NLS-1$
        SchemaVersion.getCurrent() +
        "/index.xsd"; //$NON-NLS-1$
    
    private IndexInformationMap infoMap;

    private List<Collection <Map <VLNVT, Map<String, Object>>>> libInfo;

    /**
     * Builds and writes the cache file for a single library without adding it to any master index.
     * A location that is not a valid library is only logged and skipped.
     */
    static void createIndexFile(String library) throws Exception {
        LibraryId libId = LibraryIdFactory.getLibraryId(library);
        LibraryHandler libHandler = LibraryHandlerFactory.getLibraryHandler(libId);
        if (!libHandler.isLibraryPresent()) {
            PxLog.error(null, "Will not create index for '"+library+"' as it is not a valid Px component library."); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        PxElement index = PxNewIndexer.createIndex(libId);
        String indexFileLoc = getIndexFileLocation(libHandler);
        writeIndexFile(index, indexFileLoc, libHandler.getLibraryModificationStamp());
    }
    
    /**
     * Parse the given paths and create an index for each path.
     * 
     * @param  paths    the PX libraries to index.
     */
    public NewMasterIndex(String paths[]) {
        try {
            // Index errors are logged rather than thrown, so the object is still built with
            // whatever libraries indexed successfully.
            initialize(paths);
        } catch (PxIndexerException e) {
            PxLog.error(this, e.getMessage());
        }
    }

    /**
     * Add new paths to the master index.
     * 
     * @param  extensionPaths    the new paths
     * @param  insertAtFirst     whether to insert the paths at first
     * @return true if the paths changed the index
     * @throws Exception if an error occurs adding the paths
     */
    public boolean extendIndex(String extensionPaths[], boolean insertAtFirst)
        throws Exception
    {
        boolean changed = false;
        if(insertAtFirst){
            // Iterating backwards while each library is inserted at position 0 leaves the
            // extension paths at the front in their given order. For example, [A, B] over [C]
            // gives [A, B, C].
            for(int i = extensionPaths.length - 1 ; i>=0 ;i--){
                changed |= addLibrary(LibraryIdFactory.getLibraryId(extensionPaths[i]), insertAtFirst);
            }
        }else{
            for(String path:extensionPaths){
                changed |= addLibrary(LibraryIdFactory.getLibraryId(path));
            }
        }
        if (changed) {
            // The cached master index and information map are built lazily from the per-library
            // lists, so they are dropped whenever those lists change.
            clearMasterIndexInfo();
        }
        return changed;
    }
    
    /**
     * Change the paths that have been indexed.
     * 
     * @param  paths    the new paths
     */
    public void setPaths(String paths[]) {
        try {
            initialize(paths);
        } catch (PxIndexerException e) {
            PxLog.error(this, e.getMessage());
        }
    }

    private static final List<VLNVT> EMPTY_LIST = new ArrayList<VLNVT>(0);
    /**
     * Retrieve all objects of a given type.
     * 
     * @param  type    the type of objects to find
     * @return the matching objects, or an empty list
     *             if there are no objects of the given type
     */
    public List<VLNVT> getObjects(String type) {
        // The returned list is the live master-index list, or the shared EMPTY_LIST, so callers
        // mutating it would alter shared state.
        List<VLNVT>   list = getMasterIndex().get(type);

        if (list == null) {
            list = EMPTY_LIST;
        }

        return list;
    }

    /**
     * Retrieve all objects in the index.
     * 
     * @return all objects, or an empty array
     */
    public VLNVT[] getAllObjects() {
        List<VLNVT>           result = new ArrayList<VLNVT>();
        Set<Map.Entry<String, List<VLNVT>>>    entries =
            getMasterIndex().entrySet();
        Iterator<Map.Entry<String, List<VLNVT>>> iter = entries.iterator();

        while(iter.hasNext()) {
            Map.Entry<String, List<VLNVT>>     entry = iter.next();

            result.addAll(entry.getValue());
        }
        return result.toArray(new VLNVT[result.size()]);
    }

    private void initialize(String paths[]) throws PxIndexerException {
        // Clearing first means no cached view survives from an earlier set of paths. All three
        // parallel lists are then rebuilt empty and kept in the same order by addPath.
        clearMasterIndexInfo();
        indeces = new ArrayList<Map<String, VLNVT[]>>(paths.length);
        this.paths = new ArrayList<LibraryId>(paths.length);
        libInfo = new ArrayList<Collection<Map<VLNVT,Map<String,Object>>>>();
        String errorMessage = ""; //$NON-NLS-1$
        // A failing library is logged and skipped while the remaining paths are still indexed. Its
        // message is collected, and one exception reporting all failures is thrown after the loop.
        for (String path:paths) {
            LibraryId libraryId = LibraryIdFactory.getLibraryId(path);
            try {
                addLibrary(libraryId);
            } catch(Exception e) {
                String message = "Error creating index for library '"+libraryId+"' : "+e.getMessage(); //$NON-NLS-1$ //$NON-NLS-2$
                errorMessage += message+"\n"; //$NON-NLS-1$
                PxLog.exception(null, e);
            }
        }
        // The collected message is non-empty only if at least one library failed.
        if(errorMessage.length()>0){
            throw new PxIndexerException(
                "Errors occurred while creating index, "+ //$NON-NLS-1$
                "The errored libraries will not be included in the index:\n" +errorMessage); //$NON-NLS-1$
        }
    }

    private boolean addLibrary(LibraryId library) throws Exception{
        return addLibrary(library,false);
    }
    
    /**
     * Add a library to the list of paths, if it is not already there.
     * The cached index is recreated if it is missing, outdated or the library changed.
     * 
     * @param  libraryId        the new library
     * @param  insertAtFirst    whether to insert the library at first
     * @return true if the library was added.
     */
    private boolean addLibrary(LibraryId libraryId, boolean insertAtFirst) throws Exception{
        boolean added = false;
        // Duplicates are skipped, so the same library added twice does not change the order of
        // paths and does not return true.
        if (!paths.contains(libraryId)) {
            LibraryHandler libHandler = LibraryHandlerFactory.getLibraryHandler(libraryId);
            // The handler is refreshed before its modification stamp is read, so the stamp
            // compared against the cached index reflects the library's current state.
            libHandler.refreshLibraryHandler();
            PxElement index = getIndexFile(libHandler);
            boolean olderVersion = isOlderVersion(index);
            long libModTime = libHandler.getLibraryModificationStamp();
            boolean libraryChanged = isLibChanged(index, libModTime);
            if (index != null && olderVersion) {
                PxLog.warn(this, "Index for '"+libraryId.getLibraryLocation()+"' was created using an older version of Px."); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (index != null && libraryChanged && !olderVersion) {
                PxLog.warn(this, "Library '"+libraryId.getLibraryLocation()+"' was modified. Recreating Index"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            // A missing index, an older-version index or a changed library all lead to a rebuild.
            // The new index is written back with the stamp read before indexing, so the next call
            // sees it as current.
            if (index == null || olderVersion || libraryChanged) {
                PxLog.warn(this, "Creating index for '"+libraryId.getLibraryLocation()+"'.");    //$NON-NLS-1$ //$NON-NLS-2$
                index = PxNewIndexer.createIndex(libraryId);
                String indexFileLoc = getIndexFileLocation(libHandler);
                writeIndexFile(index, indexFileLoc, libModTime);
            }
            // The per-type maps are taken from the index element whether it was just created or
            // read from the cache, so both paths feed addPath the same shape of data.
            Map <String, Map<VLNVT,Map<String, Object>>>map = PxNewIndexer.readIndex(index);
            addPath(libraryId,map,insertAtFirst ? 0:-1);
            added = true;
        }
        return added;
    }
    
    private static boolean isLibChanged(PxElement index, long libraryModificationStamp) {
        if (index == null) {
            return true;
        }
        String modTime = index.getAttribute(LAST_MOD_TIME);
        if (!StringUtility.isValidNonWhiteString(modTime)) {
            return true;
        }
        // The index is rebuilt only when the library stamp is strictly newer than the stored one;
        // an equal stamp reuses the cached file. A non-numeric stored value makes parseLong throw
        // NumberFormatException out of addLibrary.
        return Long.parseLong(modTime) < libraryModificationStamp;
    }

    private static void writeIndexFile(PxElement index, String indexFileLoc, long libModTime)
                    throws FileNotFoundException {
        // Both attributes are set on the element before it is written, so a freshly created
        // in-memory index also carries its version and stamp for this session.
        index.setAttribute(INDEX_VERSION_ATTR, CURRENT_VERSION);
        index.setAttribute(LAST_MOD_TIME,String.valueOf(libModTime));
        
        ((PxElementImpl)index).getDoc().setSchema(INDEX_SCHEMA);
        // The stream is opened here and handed to write; it is not closed in this method.
        index.write(new FileOutputStream(new File(indexFileLoc)));
    }

    private void addPath(LibraryId libraryId, Map<String, Map<VLNVT,Map<String, Object>>>map, int index) {
        Set<String> types = map.keySet();
        HashMap<String, VLNVT[]> indexMap = new HashMap<String, VLNVT[]>();
        Iterator<String> iter = types.iterator();
        while (iter.hasNext()) {
            String type = iter.next();
            Map<VLNVT, Map<String, Object>> objsMap = map.get(type);
            // Types with no objects get no entry, which keeps every array stored in indexMap
            // non-empty.
            if (objsMap==null || objsMap.isEmpty()) {
                continue;
            }
            Set<VLNVT>keys = objsMap.keySet();
            VLNVT objArray[] = new VLNVT[keys.size()];
            objArray=keys.toArray(objArray);
            indexMap.put(type, objArray);
        }
        // A negative position appends. paths, indeces and libInfo are always inserted at the same
        // position, so entry i of each refers to the same library.
        if(index>=0){
            paths.add(index, libraryId);
            indeces.add(index, indexMap);
            libInfo.add(index,map.values());
        }else{
            paths.add(libraryId);
            indeces.add(indexMap);
            libInfo.add(map.values());
        }
    }

    /**
     * Reads the cached index file of the given library and returns it as a PxElement.
     * The index directory is created if it does not exist.
     * 
     * @param handler the handler of the library.
     * @return the contents of the index as a PxElement, or null if no readable index file exists.
     * @throws Exception if there is an error reading the index file.
     */
    private static PxElement getIndexFile(LibraryHandler handler) throws Exception {
        // index directory
        String indexFileLoc = getIndexFileLocation(handler);
        File indexFile = new File(indexFileLoc);
        File parentFile = indexFile.getParentFile();
        // The index directory is created here so that a later write to the cache location has a
        // parent directory to write into.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // try to find existing index
        if(!indexFile.canRead()) {
            // An unreadable or absent file is reported as null, which makes addLibrary create a
            // new index. A file that exists but fails to parse raises an exception instead.
            return null;
        }
        
        try {
            PxElement index = PxDataWrapperFactoryImpl.getElement(indexFile.getAbsolutePath(), 0, null);
            return index;
        } catch (SAXException e) {
            throw new PxIndexerException("Error reading Index File '"+indexFile.getAbsolutePath()+"' : "+e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (IOException e) {
            throw new PxIndexerException("Error reading Index File '"+indexFile.getAbsolutePath()+"' : "+e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    private static String getIndexFileLocation(LibraryHandler handler) throws Exception {
        LibraryId id = handler.getLibraryId();
        // The file name mixes the handler id, the location's hashCode and the library name, so
        // libraries with the same name at different locations get separate cache files. Two
        // locations with equal hash codes and names would share one file.
        String libName = id.getHandlerId()+"_"+id.getLibraryLocation().hashCode()+"_"+handler.getLibraryName(); //$NON-NLS-1$ //$NON-NLS-2$ 
        return getIndexDir()+File.separatorChar+libName+".xml"; //$NON-NLS-1$
    }

    public static String getIndexDir() throws Exception {
        String dotPxrcPath = PxHome.getDotPxrc(1);
        return dotPxrcPath+File.separatorChar+"index"; //$NON-NLS-1$
    }

    /**
     * Retrieve the map of persistent data for all indexed objects.
     * For each object the data of the first library containing it is used.
     * 
     * @return the information map
     */
    public IndexInformationMap getInformationMap() {
        if (infoMap == null) {
            infoMap = new IndexInformationMap();
            VLNVT objects[] = getAllObjects();

            // Objects found in several libraries keep the information of the earliest library in
            // paths order, because later matches are skipped once information is set.
            for (VLNVT objId:objects) {
                if (infoMap.getInformation(objId)==null) {
                    for (Collection<Map<VLNVT, Map<String,Object>>> maps:libInfo) {
                        if (infoMap.getInformation(objId)!=null) {
                            break;
                        }
                        for (Map<VLNVT, Map<String,Object>>map:maps) {
                            // The cast assumes each per-object map is a HashMap; any other Map
                            // type would cause a ClassCastException here.
                            HashMap<String,Object> objInfoMap = (HashMap<String,Object>)map.get(objId);
                            if (objInfoMap!=null) {
                                infoMap.setInformation(objId , objInfoMap);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return infoMap;
    }
    
    private Map<String, List<VLNVT>> getMasterIndex() {
        if (masterIndex == null) {
            // Identifiers are merged in library order with duplicates removed, so each type's list
            // keeps first-seen order across libraries.
            masterIndex = new HashMap<String, List<VLNVT>>();
            Iterator<Map<String, VLNVT[]>> iter = indeces.iterator();

            while (iter.hasNext()) {
                Map<String, VLNVT[]>       index = iter.next();
                Set<String>             types = index.keySet();

                for (String type:types) {
                    addIdentifiersToMasterIndex(index, masterIndex, type);
                }
            }
        }
        return masterIndex;
    }

    private static void addIdentifiersToMasterIndex(
        Map<String, VLNVT[]>   index,
        Map<String, List<VLNVT>> masterIndex,
        String              type)
    {
        VLNVT identifiers[] = index.get(type);

        // The length is read without a null check. This holds because addPath never stores null or
        // empty arrays.
        if (identifiers.length > 0) {
            List<VLNVT> resultIdList = masterIndex.get(type);

            if (resultIdList == null) {
                resultIdList = new ArrayList<VLNVT>();
                masterIndex.put(type, resultIdList);
            }
            for (VLNVT identifier:identifiers) {
                // contains() is a linear scan, so merging costs O(n²) per type in the number of
                // identifiers.
                if (!resultIdList.contains(identifier)) {
                    resultIdList.add(identifier);
                }
            }
        }
    }

    private void clearMasterIndexInfo() {
        masterIndex = null;
        infoMap     = null;
    }

    
    private static boolean isOlderVersion(PxElement index) {
        if (index == null) {
            // no index, so it has to be created
            return true;
        }
        
        String indexVersion =
            index.getAttribute(INDEX_VERSION_ATTR);
        if (!StringUtility.isValidNonWhiteString(indexVersion)) {
            // index created with older version
            return true;
        }
        
        // Any stored version containing "top" counts as current, so an index written with
        // CURRENT_VERSION is never reported as older and is not rebuilt on version grounds alone.
        if (indexVersion.indexOf("top") > -1) {
        	return false;
        }
        
        // Only reached for version strings without "top". The comparison is lexicographic, so a
        // stored value sorting before "top-of-trunk" counts as older and forces a rebuild.
        return (indexVersion.compareTo(CURRENT_VERSION) < 0);
    }


    public static void main(String[] args)  {
    }

    public static int run(String[] args) {
        return 0;
    }

   
}
