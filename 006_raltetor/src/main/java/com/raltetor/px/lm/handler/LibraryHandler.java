package com.raltetor.px.lm.handler;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.identifier.LmDocumentId;
import com.raltetor.px.lm.manager.LibraryManagerException;
import com.raltetor.px.lm.manager.LmLibraryChangeListener;

import java.io.InputStream;
import java.util.List;

/**
 * The LibraryHandler provides an interface for library storage independent
 * retrieval of library objects and library files.
 */
public interface LibraryHandler
{

    /**
     * initializes the library handler based on it's library id.
     * 
     * @param libId the library id
     * @throws LibraryManagerException
     */
    public void initialize(LibraryId libId) throws LibraryManagerException;

    /**
     * returns the library handlers LibraryId
     * 
     * @return the library id
     */
    public LibraryId getLibraryId();
    
    /**
     * refreshes the control file.
     * 
     * @throws LibraryManagerException
     */
    public void refreshLibraryHandler() throws LibraryManagerException;
    
    /**
     * method to return a list with the ids of all objects in a library
     * 
     * @return the list of vlnvs or null if nothing found
     */
    public List<VLNVT> getObjectsIds();

    /**
     * method to return an inputStream for the given object file
     * 
     * @param id the id of the object
     * @return thje inputstream, null if object not found
     */
    public InputStream getObjectStream(VLNVT id) throws LibraryManagerException;

    /**
     * returns a list with all LmDocumentId's of a library object identified by
     * the given vlnvt
     * 
     * @param objectId the vlnvt of the requested object
     * @return the list of document Ids or null if no document found
     */
    public List<LmDocumentId> getDocumentsByVLNVT(VLNVT objectId);

    /**
     * locates a file in the library, given a starting path
     * 
     * @param path the relative (partial) file path to search for
     * @return an lm document id or null if not found
     */
    public LmDocumentId getDocumentId(LmDocumentId libId, String path)
            throws LibraryManagerException;

    /**
     * locates a file within the libraries managed by the handler
     * 
     * @param path the relative (partial) file path to search for
     * @return an lm document id or null if not found
     */
    public LmDocumentId getDocumentId(String path)
            throws LibraryManagerException;

    /**
     * returns the physical file path of an identified document
     * 
     * @param documentId a valid document id
     * @return the physical path
     */
    public String getPhysicalFilePath(LmDocumentId documentId)
            throws LibraryManagerException;

    /**
     * returns a stream for a file, identified by a file id
     * 
     * @param documentId the file id of the file to read
     */
    public InputStream getFileStream(LmDocumentId documentId)
            throws LibraryManagerException;

    /**
     * method to return a list with the ids of all files in a library
     * 
     * @return the list of library fie ids or an empty list if the library
     *         doesn't exist or contains no files
     */
    public List<LmDocumentId> getDocumentIdsInLibrary();

    /**
     * add a library change listener to the library handler
     * 
     * @param listener the listener to add
     */
    public void addChangeListener(LmLibraryChangeListener listener);

    /**
     * remove a library change listener from the library handler
     * 
     * @param listener the listener to remove
     */
    public void removeChangeListener(LmLibraryChangeListener listener);

    /**
     * get "last modified" stamp of management file in library
     * 
     * @return the stamp
     */
    public long getLibraryModificationStamp();

    /**
     * get "last modified" stamp of a file in library
     * 
     * @param libDocId
     * @return the stamp
     */
    public long getFileModificationStamp(LmDocumentId libDocId);

    /**
     * is library present
     */
    public boolean isLibraryPresent();

    /**
     * get the child directories by relative path
     * 
     * @param dirPath
     * @return
     * @throws LibraryManagerException
     */
    public List<String> getDirectoriesInPath(String dirPath)
            throws LibraryManagerException;

    /**
     * get the files in the folder identified by the relative path
     * 
     * @param dirPath
     * @return
     * @throws LibraryManagerException
     */
    public List<String> getFilesInPath(String dirPath)
            throws LibraryManagerException;

    /**
     * is relative path representing a file?
     * 
     * @param path
     * @return
     */
    public boolean isFile(String path);
    
    /**
     * is relative path representing a directory?
     * 
     * @param path
     * @return
     */
    public boolean isDirectory(String path);
    
    /**
     * Returns the name of the library this handler serves; the other methods here already have
     * Javadoc, so only the still undocumented members take comments.
     */
    public String getLibraryName();
    
}
