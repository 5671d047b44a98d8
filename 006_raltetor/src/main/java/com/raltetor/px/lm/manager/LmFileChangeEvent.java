package com.raltetor.px.lm.manager;

import com.raltetor.px.lm.identifier.LmDocumentId;

/**
 * Reports a single changed file by its document id.
 */
public interface LmFileChangeEvent
{

    /**
     * returns the id of the changed file
     * 
     * @return the id of the changed file
     */
    public LmDocumentId getChangedDocumentId();
}
