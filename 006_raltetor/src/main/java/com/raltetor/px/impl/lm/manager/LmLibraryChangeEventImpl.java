package com.raltetor.px.impl.lm.manager;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.identifier.LmDocumentId;
import com.raltetor.px.lm.manager.LmLibraryChangeEvent;

/**
 * Implementation of LmLibraryChangeEvent interface.
 * @see com.raltetor.px.lm.manager.LmLibraryChangeEvent
 */
public class LmLibraryChangeEventImpl implements LmLibraryChangeEvent {

    private LibraryId libId;
    private LmDocumentId docId;
    private VLNVT objId;
    private EventType eventType;

    /**
     * Constructor for a LmLibraryChangeEventImpl instance.
     * @param libId library id 
     * @param docId document id
     * @param objId object id
     * @param eventType type of the change
     */
    public LmLibraryChangeEventImpl( LibraryId libId, LmDocumentId docId,
                                     VLNVT objId, EventType eventType ) {
        // Any of the IDs may be null, depending on what the change event concerns; nothing is
        // checked here.
        this.libId = libId;
        this.docId = docId;
        this.objId = objId;
        this.eventType = eventType;
    }

    /**
     * Returns the identifier of the library affected by the change event
     * @return the affected library ID
     */
    @Override
    public LibraryId getChangedLibraryId() {
        return libId;
    }

    /**
     * Returns the identifier of the document affected by the change event
     * @return the affected document ID
     */
    @Override
    public LmDocumentId getDocumentId() {
        return docId;
    }

    /**
     * Returns the identifier of the VLNVT affected by the change event
     * @return the affected VLNVT ID
     */
    @Override
    public VLNVT getObjectId() {
        return objId;
    }

    /**
     * Returns the event type
     * @return the event type
     */
    @Override
	public EventType getEventType() {
        return eventType;
    }
}
