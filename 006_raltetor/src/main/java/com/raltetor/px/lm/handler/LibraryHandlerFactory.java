package com.raltetor.px.lm.handler;

import com.raltetor.px.impl.lm.handler.DefaultLibraryHandlerImpl;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.manager.LibraryManagerException;

import java.util.HashMap;

/**
 * Caches one handler per LibraryId for the life of the process. Lookups depend on LibraryId equals
 * and hashCode, and the map is not synchronized.
 */
public class LibraryHandlerFactory
{
    private static HashMap<LibraryId,DefaultLibraryHandlerImpl> handlerMap = new HashMap<LibraryId,DefaultLibraryHandlerImpl>();

    /**
     * Creates or returns an existing handler instance for a given identifier
     * 
     * @param libId the library id
     * @return a LibraryHandler instance
     */
   
    public static LibraryHandler getLibraryHandler(LibraryId libId)
            throws LibraryManagerException
    {
        // A cached handler is returned without initialize being called again; refreshing it is the
        // caller's job.
        LibraryHandler libHandler = handlerMap.get(libId);
        if ( null != libHandler )
        {
            return libHandler;
        }
        libHandler = new DefaultLibraryHandlerImpl();
        // Initialize runs before the handler goes into the map, so when it throws, no
        // half-initialized handler is cached.
        libHandler.initialize(libId);
        handlerMap.put(libId,(DefaultLibraryHandlerImpl) libHandler);
        return libHandler;
    }
    
    /**
     * Creates or returns an existing editable handler instance for a given identifier
     * 
     * @param libId the library id
     * @return a LibraryHandlerEdit instance
     */
   
    public static LibraryHandlerEdit getEditableLibraryHandler(LibraryId libId)
            throws LibraryManagerException
    {
        // Shares the map with getLibraryHandler, so both methods return the same instance for a
        // given id. The read-only and editable views are one object.
        LibraryHandlerEdit libHandlerEdit = handlerMap.get(libId);
        if ( null != libHandlerEdit )
        {
            return libHandlerEdit;
        }
        libHandlerEdit = new DefaultLibraryHandlerImpl();
        libHandlerEdit.initialize(libId);
        handlerMap.put(libId,(DefaultLibraryHandlerImpl) libHandlerEdit);
        return libHandlerEdit;
    }
}
