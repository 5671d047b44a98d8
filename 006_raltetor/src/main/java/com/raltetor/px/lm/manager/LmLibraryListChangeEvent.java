package com.raltetor.px.lm.manager;

/**
 * this interface describes library list changes in a way independant of the library
 * internal controls
 */
public interface LmLibraryListChangeEvent
{

    public static enum EventType
    {
        LIBRARY_LIST_SET /* when library list was set new */,
        LIBRARY_LIST_EXTENDED /* when the library list was extended */,
        /**
         * The trailing comma is legal in a Java enum constant list.
         */
        LIBRARY_REMOVED_FROM_LIST, 
    };

    /**
     * returns the type of the change event
     * 
     * @return the type of the change event
     */
    public EventType getEventType();
}
