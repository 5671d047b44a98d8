package com.raltetor.px.impl.lm.manager;

import com.raltetor.px.lm.handler.LibraryHandler;
import com.raltetor.px.lm.handler.LibraryHandlerFactory;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.manager.LibraryManagerException;

/**
 * Wrapper-/helper-class for LibraryHandlerFactory.
 * 
 * @see com.raltetor.px.lm.handler.LibraryHandlerFactory
 */
public class LmHandlerInit {

    /**
     * Creates a library handler for a library identifier
     * 
     * @param libId Library identifier
     * @return library handler according to library id type.
     * @throws LibraryManagerException If not able to map to a handler
     *                                 of specified libId.
     *  
     * @see com.raltetor.px.lm.handler.LibraryHandlerFactory#getLibraryHandler 
     */
    public static LibraryHandler initHandler(LibraryId libId) // NOPMD
	    throws LibraryManagerException {
        // This only delegates to the factory, and any failure to map libId to a handler surfaces
        // as LibraryManagerException.
        return LibraryHandlerFactory.getLibraryHandler(libId);
    }
}
