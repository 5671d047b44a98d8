package com.raltetor.px.lm.manager;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.common.utility.ProgressReport;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.identifier.LmDocumentId;

import java.io.InputStream;
import java.util.List;

/**
 * The LibraryManager provides an interface to store independent retrieval of
 * library objects and files. The structure of thelibraries is not assumed but
 * oriented towards a unique url like interpretation.
 */
public interface LibraryManager
{

    /**
     * Sets the list of libraries for the library manager and initializes a
     * LibraryHandler for each library. All previously set libraries are treated
     * as obsolete.
     * 
     * @param libId a list of valid (till unique?) library ids.
     * @throws LibraryManagerException
     */
    public void setLibraryList(List<LibraryId> libId)
            throws LibraryManagerException;
    
    /**
     * Sets the list of libraries for the library manager and initializes a
     * LibraryHandler for each library. All previously set libraries are treated
     * as obsolete. listChanged events are fired
     * 
     * @param libIds a list of valid (till unique?) library ids.
     * @param append extend list rather than replace
     * @throws LibraryManagerException
     */
    public void extendLibraryList(List<LibraryId> libIds, boolean append)
    throws LibraryManagerException;

    /**
     * removes a library from the list of managed libraries
     * 
     * @param libId
     */
    public void removeLibraryFromList(LibraryId libId);

    /**
     * Returns a list of the identifiers of the libraries managed by the
     * LibraryManager
     * 
     * @return a list of library ids
     */
    public List<LibraryId> getLibrariesInList();

    /**
     * method to return a list with the ids of all objects in the libraries
     * 
     * @return the list of vlnvs
     */
    public List<VLNVT> getObjectsIds();

    /**
     * method to return an inputStream for the given object file
     * 
     * @param objectId the id of the object
     * @return thje inputstream, null if library or object not found
     */
    public InputStream readObjectStream(VLNVT objectId)
            throws LibraryManagerException;

    /**
     * returns the file ids for an object, identified by a vlnvt
     * 
     * @param objectId
     * @return list of file ids or an empty list, when no document or file
     *         identified for the object id
     */
    public List<LmDocumentId> getDocumentByVLNVT(VLNVT objectId);

    /**
     * Method to get a document id, given a starting library, identified by a
     * library id and a partial file path.
     * 
     * @param docId the library handler/location to start the search
     * @param filePath the (possibly partial) path within the library location.
     * @return the fileId or null when no file isfound
     */
    public LmDocumentId getDocumentId(LmDocumentId docId, String filePath)
            throws LibraryManagerException;

    /**
     * Method to get a document Id (library and path), given a library id and a
     * partial library path. The library need not to be in the list the library
     * manager is managing.
     * 
     * @param docId the library handler/location to start the search
     * @param path the (possibly partial) path within the library location.
     * @return the fileId or null when no file is found irrespective if the path
     *         is a file or folder
     */
    public LmDocumentId locateDocument(LmDocumentId docId, String path)
            throws LibraryManagerException;

    /**
     * Method to return the physical path for a file this can be
     * differentiated from the fileId for files in a library that goes
     * beyond directory structure, like atomic mdm archive or clearcase.
     * 
     * @param documentId
     * @return
     */
    public String getPhysicalFilePath(LmDocumentId documentId)
            throws LibraryManagerException;

    /**
     * Method returimg a file stream for read.
     * 
     * @param documentId for a valia file in a library
     * @return the inputstream or null when file or libray did notexist
     * @throws LibraryManagerException
     */
    public InputStream getFileStream(LmDocumentId documentId)
            throws LibraryManagerException;

    /**
     * add a library manager change listener
     * 
     * @param libListener
     */
    public void addChangeListener(LmLibraryChangeListener libListener);
    
    /**
     * add a library list change listener
     * 
     * @param libListener
     */
    public void addChangeListener(LmLibraryListChangeListener libListener);

    /**
     * remove a library change listener from the library manager
     * 
     * @param libListener the listener to remove
     */
    public void removeChangeListener(LmLibraryChangeListener libListener);
    
    /**
     * remove a library list change listener from the library manager
     * 
     * @param libListener the listener to remove
     */
    public void removeChangeListener(LmLibraryListChangeListener libListener);

    /**
     * return the modification stamp of a library
     * 
     * @param lib
     * @return
     */
    public long getLibraryModificationStamp(LibraryId lib)
            throws LibraryManagerException;

    /**
     * synchronize (tries to reread) the library files for a given library
     * 
     * @param lib
     * @param report
     */
    public void synchronizeLibrary(LibraryId lib, ProgressReport report);

    /**
     * get "last modified" stamp of a file in library
     * 
     * @param libDocId
     * @return the stamp
     */
    public long getFileModificationStamp(LmDocumentId libDocId)
            throws LibraryManagerException;

    /**
     * get the child directories by relative path
     * 
     * @param libId
     * @param dirPath
     * @return
     * @throws LibraryManagerException
     */
    public List<String> getDirectoriesInPath(LibraryId libId, String dirPath)
            throws LibraryManagerException;

    /**
     * get the files in the folder identified by the relative path
     * 
     * @param libId
     * @param dirPath
     * @return
     * @throws LibraryManagerException
     */
    public List<String> getFilesInPath(LibraryId libId, String dirPath)
            throws LibraryManagerException;

    /**
     * get all files in the library as lib document ids
     * 
     * @param libId
     * @return
     * @throws LibraryManagerException
     */
    public List<LmDocumentId> getFilesInLib(LibraryId libId)
            throws LibraryManagerException;

    /**
     * is the relative path inside the given library a file?
     * 
     * @param libId
     * @param path
     * @return
     */
    public boolean isFile(LibraryId libId, String path)
            throws LibraryManagerException;

    /**
     * is the relative path inside the given library a directory?
     * 
     * @param libId
     * @param path
     * @return
     */
    public boolean isDirectory(LibraryId libId, String path)
            throws LibraryManagerException;

}
