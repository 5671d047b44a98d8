package com.raltetor.px.lm.identifier;

/**
 * Identifies a file by handler, library location and file location together, so equal file paths
 * in different libraries remain distinct.
 */
public interface LmDocumentId
{


    /**
     * returns the name of the handler that is capable of managing this
     * library / file
     * 
     * @return the managing handlers name
     */
    public String getHandlerId();

    /**
     * returns an identifier for the physical location of the library
     * 
     * @return the library location within the library factory
     */
    public String getLibraryLocation();


    /**
     * Return a file identifier, unique across libraries
     * 
     * @return the file id for the file or an empty string if it is the library itself
     */
    public String getFileLocation();
}
