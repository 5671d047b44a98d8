package com.raltetor.PlatformExpressImpl.design;

import java.util.EventListener;

/**
 * Listener for events that happen to a PxUndoManager. Currently the only event of
 * interest is undo and redo status changes.
 */
public interface PxUndoChangeListener extends EventListener 
{
    /**
     * Called whenever there is a change in the "undo" or "redo" state in the
     * PxUndoManager.
     * 
     * @param undoChangeEvent information about the current state of the
     * PxUndoManager.
     */
    public void undoChanged(PxUndoChangeEvent undoChangeEvent);
}
