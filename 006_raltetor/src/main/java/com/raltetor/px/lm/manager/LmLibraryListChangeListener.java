package com.raltetor.px.lm.manager;

/**
 * this interface describes library list changes in a way independant of the library
 * internal controls
 */
public interface LmLibraryListChangeListener
{

    /**
     * called when the list chaanged
     * 
     * @param event the event describing the list change
     */
    public void libraryListChanged(LmLibraryListChangeEvent event);

}
