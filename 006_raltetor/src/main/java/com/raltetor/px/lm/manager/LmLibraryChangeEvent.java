package com.raltetor.px.lm.manager;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.identifier.LmDocumentId;

/**
 * this interface describes library changes in a way independant of the library
 * internal controls
 */
public interface LmLibraryChangeEvent
{

    /**
     * Library events carry a document id only for the FILE kinds; for LIBRARY_ADDED and
     * LIBRARY_REMOVED the getDocumentId method may return null.
     */
    public static enum EventType
    {
        LIBRARY_ADDED, LIBRARY_REMOVED, FILE_ADDED, FILE_MODIFIED, FILE_REMOVED
    };

    /**
     * getter for the changed libraries id
     * 
     * @return the id of the changed library
     */
    public LibraryId getChangedLibraryId();

    /**
     * get the id of the document identified in the event (if applicable)
     * 
     * @return a library file id instance or null, if no document id applicable.
     */
    public LmDocumentId getDocumentId();

    /**
     * get the id of the changed object, relative to the changed library
     * 
     * @return the changed objects id, libId unspecified
     */
    public VLNVT getObjectId();

    /**
     * returns the type of the change event
     * 
     * @return the type of the change event
     */
    public EventType getEventType();
}
