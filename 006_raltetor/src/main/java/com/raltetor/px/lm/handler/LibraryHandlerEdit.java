/*
 * Extends the read-only library handler contract with operations that change storage: creating,
 * removing and repairing a whole library, and adding or removing single files and objects keyed by
 * a VLNVT. Each operation reports failure through LibraryManagerException.
 */
package com.raltetor.px.lm.handler;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.lm.manager.LibraryManagerException;

import java.io.InputStream;

public interface LibraryHandlerEdit extends LibraryHandler
{

    public void createLibrary() throws LibraryManagerException;

    public void removeLibrary() throws LibraryManagerException;

    public boolean repairLibrary() throws LibraryManagerException;
    
    public void addFile(InputStream stream, VLNVT objectId,
            String fileName, Boolean create) throws LibraryManagerException;

    public void removeFile(VLNVT objectId, String fileId)
            throws LibraryManagerException;

    public void addObject(InputStream stream, VLNVT objectId, Boolean create)
            throws LibraryManagerException;

    public void removeObject(VLNVT id) throws LibraryManagerException;
}
