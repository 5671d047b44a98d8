package com.raltetor.px.impl.lm.identifier;

import com.raltetor.px.lm.identifier.LmDocumentId;

/**
 * Library Manager specific document identifier.
 */
public class LmDocumentIdImpl implements LmDocumentId {

    private String handlerId;
    private String libraryLocation;
    private String fileLocation;

    /**
     * Constructor for a LmDocumentIdImpl instance.
     * @param handlerId handler identifier 
     * @param libLocation library location
     * @param fileLocation location of document 
     */
    public LmDocumentIdImpl(String handlerId, String libLocation, 
                            String fileLocation) {
        // Values are stored as given with no defaulting or null check, unlike LibraryIdImpl.
        this.handlerId = handlerId;
        this.libraryLocation = libLocation;
        this.fileLocation = fileLocation;
    }

    /**
     * Retrieves the host library handler identifier.
     * @return library handler identifier
     */
    @Override
    public String getHandlerId() {
        return handlerId;
    }

    /**
     * Retrieves the host library location.
     * @return library location
     */
    @Override
    public String getLibraryLocation() {
        return libraryLocation;
    }

    /**
     * Retrieves the document location.
     * @return document location
     */
    @Override
    public String getFileLocation() { // NOPMD
        return fileLocation;
    }

    /**
     * Returns a string representation of document identifier according to the
     * "document@library" format.
     * @return string representation of document identifier
     */
    @Override
    public String toString() {
        // The handler ID is left out, so documents that differ only in handler print the same.
        return fileLocation + '@' + libraryLocation;
    }
}
