package com.raltetor.px.lm.manager;

/**
 * this interface describes library changes in a way independant of the library
 * internal controls
 */
public interface LmLibraryChangeListener
{

    /**
     * called when any change in the library occurs
     * 
     * @param event the event describing the new library
     */
    public void libraryChanged(LmLibraryChangeEvent event);

}
