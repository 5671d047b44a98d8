/*
 * Builds LibraryId values by passing either a handler id and location pair, or a single combined
 * string, to the LibraryIdImpl constructors.
 */
package com.raltetor.px.lm.identifier;

import com.raltetor.px.impl.lm.identifier.LibraryIdImpl;
import com.raltetor.px.lm.manager.LibraryManagerException;

public final class LibraryIdFactory
{

    public static LibraryId getLibraryId(String handlerId, String libLocation)
            throws LibraryManagerException
    {
        return new LibraryIdImpl(handlerId,libLocation);
    }
    
    public static LibraryId getLibraryId(String id)
    {
        return new LibraryIdImpl(id);
    }

}
