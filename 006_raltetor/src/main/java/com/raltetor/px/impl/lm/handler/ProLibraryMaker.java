package com.raltetor.px.impl.lm.handler;

import com.raltetor.px.lm.manager.LibraryManagerException;

/**
 * An interface for Library Handlers that can create a new Library from a
 * specified source.
 */
public interface ProLibraryMaker {
    /**
     * Creates a new library at the specified location.
     * 
     * @param libLocation
     *            The Location of the Library that will be created.
     * @exception LibraryManagerException
     *                If an exception occurs while creating the library.
     */
    void createProLibrary(String libLocation) throws LibraryManagerException;
}
