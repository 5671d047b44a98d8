package com.raltetor.px.lm.manager;

/**
 * this interface describes file changes in a way independant of the library
 * internal controls
 */
public interface LmFileChangeListener
{

    /**
     * called when a file change occurs
     * 
     * @param event the event describing the changed file
     */
    public void fileChanged(LmFileChangeEvent event);

}
